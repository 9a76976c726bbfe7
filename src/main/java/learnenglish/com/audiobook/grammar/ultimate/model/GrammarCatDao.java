/*
 * Maps GrammarCat objects to rows of the grammar_cats table through greenDAO's AbstractDao, with
 * the id as the Long key. The static createTable and dropTable build or remove the table. The
 * instance methods bind an entity's fields into insert statements and read them back from a
 * cursor. The id column is _id, an INTEGER PRIMARY KEY, so SQLite gives a row inserted without an
 * id its own rowid, and updateKeyAfterInsert writes that back into the entity.
 */
package learnenglish.com.audiobook.grammar.ultimate.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import learnenglish.com.audiobook.grammar.listen.model.DaoSession;

/** 
 * DAO for table "grammar_cats".
*/
public class GrammarCatDao extends AbstractDao<GrammarCat, Long> {

    public static final String TABLENAME = "grammar_cats";

    /**
     * Properties of entity GrammarCat.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 and 1 match the cursor offsets below, and each ordinal plus one gives the
         * statement parameter index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
    }

    public GrammarCatDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"grammar_cats\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TITLE\" TEXT);"); // 1: title
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"grammar_cats\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GrammarCat entity) {
        stmt.clearBindings();
        // Statement parameters are 1-based. A null field is left unbound after clearBindings, so
        // it is stored as NULL, and a null id lets SQLite assign the rowid.
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        if (entity.getTitle() != null) stmt.bindString(2, entity.getTitle());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GrammarCat entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GrammarCat readEntity(Cursor cursor, int offset) {
        GrammarCat entity = new GrammarCat();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GrammarCat entity, int offset) {
        // offset is where this entity's columns start in the cursor row, so _id is read at offset
        // and TITLE at offset + 1.
        entity.setId(readKey(cursor, offset));
        entity.setTitle(cursor.getString(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(GrammarCat entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GrammarCat entity) {
        // A null entity yields a null key rather than an exception.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(GrammarCat entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

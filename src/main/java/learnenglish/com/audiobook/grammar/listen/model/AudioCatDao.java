/*
 * greenDAO access object mapping AudioCat to the two-column audio_cats table, _id and TITLE.
 * bindValues writes an entity into statement slots 1 and 2. The readEntity methods fill one back
 * from a cursor starting at a column offset. attachEntity gives each loaded or inserted category
 * this DAO's session, which AudioCat needs later to resolve its lessons.
 */
package learnenglish.com.audiobook.grammar.listen.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "audio_cats".
*/
public class AudioCatDao extends AbstractDao<AudioCat, Long> {

    public static final String TABLENAME = "audio_cats";

    /**
     * Properties of entity AudioCat.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 and 1 must match the column order in createTable and the offsets read in
         * readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
    }

    /**
     * Kept only to hand to entities in attachEntity.
     */
    private DaoSession daoSession;

    public AudioCatDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is instead of making execSQL
        // fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"audio_cats\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TITLE\" TEXT);"); // 1: title
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"audio_cats\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AudioCat entity) {
        // The statement is reused across entities. Clearing first makes a null field, whose bind
        // is skipped, stay NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        // A null id leaves slot 1 NULL, so SQLite picks the rowid for the INTEGER PRIMARY KEY on
        // insert.
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        if (entity.getTitle() != null) stmt.bindString(2, entity.getTitle());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AudioCat entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void attachEntity(AudioCat entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AudioCat readEntity(Cursor cursor, int offset) {
        AudioCat entity = new AudioCat();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AudioCat entity, int offset) {
        entity.setId(readKey(cursor, offset));
        entity.setTitle(cursor.getString(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AudioCat entity, long rowId) {
        // Copies SQLite's assigned rowid into the entity: rowId 7 leaves getId() returning 7.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AudioCat entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(AudioCat entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

/*
 * Maps rows of the cat_dl table, which pairs a nullable catId and dlId with a required ordering
 * number, to and from JoinAudioCatWithLesson entities. The table has no primary key, so the key
 * type is Void: readKey, getKey and updateKeyAfterInsert return null, and hasKey returns false.
 * Column positions 0, 1 and 2 must stay in the same order across Properties, createTable, the
 * 1-based bind indexes and the cursor offsets in readEntity.
 */
package learnenglish.com.audiobook.grammar.listen.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "cat_dl".
*/
public class JoinAudioCatWithLessonDao extends AbstractDao<JoinAudioCatWithLesson, Void> {

    public static final String TABLENAME = "cat_dl";

    /**
     * Properties of entity JoinAudioCatWithLesson.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's ordinal is its column position in createTable and its cursor offset in
         * readEntity; catId and dlId use Long because their columns allow NULL.
         */
        public final static Property CatId = new Property(0, Long.class, "catId", false, "CAT_ID");
        public final static Property DlId = new Property(1, Long.class, "dlId", false, "DL_ID");
        public final static Property Ordering = new Property(2, int.class, "ordering", false, "ORDERING");
    }


    public JoinAudioCatWithLessonDao(DaoConfig config) {
        super(config);
    }
    
    public JoinAudioCatWithLessonDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // For example, ifNotExists true gives CREATE TABLE IF NOT EXISTS "cat_dl" (...).
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"cat_dl\" (" + //
                "\"CAT_ID\" INTEGER," + // 0: catId
                "\"DL_ID\" INTEGER," + // 1: dlId
                "\"ORDERING\" INTEGER NOT NULL );"); // 2: ordering
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"cat_dl\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, JoinAudioCatWithLesson entity) {
        // Clearing bindings first means that when catId or dlId is null, its parameter stays
        // unbound and is stored as NULL, rather than keeping a value bound for an earlier entity.
        stmt.clearBindings();
 
        Long catId = entity.getCatId();
        if (catId != null) {
            stmt.bindLong(1, catId);
        }
 
        Long dlId = entity.getDlId();
        if (dlId != null) {
            stmt.bindLong(2, dlId);
        }
        // ordering is a primitive int on a NOT NULL column, so it is bound unconditionally.
        stmt.bindLong(3, entity.getOrdering());
    }

    /**
     * Same binding as above, for the Android SQLiteStatement path.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, JoinAudioCatWithLesson entity) {
        stmt.clearBindings();
 
        Long catId = entity.getCatId();
        if (catId != null) {
            stmt.bindLong(1, catId);
        }
 
        Long dlId = entity.getDlId();
        if (dlId != null) {
            stmt.bindLong(2, dlId);
        }
        stmt.bindLong(3, entity.getOrdering());
    }

    /**
     * With no key column, no key can be read, so readKey yields null.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public JoinAudioCatWithLesson readEntity(Cursor cursor, int offset) {
        // isNull is checked before getLong so that a NULL id becomes null rather than a number;
        // offset lets the row's columns start partway through a wider cursor.
        JoinAudioCatWithLesson entity = new JoinAudioCatWithLesson( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // catId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // dlId
            cursor.getInt(offset + 2) // ordering
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, JoinAudioCatWithLesson entity, int offset) {
        entity.setCatId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDlId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setOrdering(cursor.getInt(offset + 2));
     }
    
    /**
     * The SQLite row id returned by an insert has no key field to go into, so it is discarded.
     */
    @Override
    protected final Void updateKeyAfterInsert(JoinAudioCatWithLesson entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(JoinAudioCatWithLesson entity) {
        return null;
    }

    /**
     * Returning false tells greenDAO that no entity of this type carries a key.
     */
    @Override
    public boolean hasKey(JoinAudioCatWithLesson entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

/*
 * Maps JoinGrammarCatWithLesson objects to the grammar_cat_lesson table, whose rows pair a
 * category id with a lesson id and an ordering number. The table has no primary key, so the DAO's
 * key type is Void. readKey, getKey and updateKeyAfterInsert return null and hasKey returns false,
 * which leaves greenDAO no key to find a single row by. Rows are written through either bindValues
 * overload and read through the readEntity pair, all in the column order CAT_ID, LESSON_ID,
 * ORDERING.
 */
package learnenglish.com.audiobook.grammar.ultimate.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import learnenglish.com.audiobook.grammar.listen.model.DaoSession;

/** 
 * DAO for table "grammar_cat_lesson".
*/
public class JoinGrammarCatWithLessonDao extends AbstractDao<JoinGrammarCatWithLesson, Void> {

    public static final String TABLENAME = "grammar_cat_lesson";

    /**
     * Properties of entity JoinGrammarCatWithLesson.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property CatId = new Property(0, Long.class, "catId", false, "CAT_ID");
        public final static Property LessonId = new Property(1, Long.class, "lessonId", false, "LESSON_ID");
        /**
         * Ordering is a primitive int, matching the NOT NULL column, while the two ids are
         * nullable Longs.
         */
        public final static Property Ordering = new Property(2, int.class, "ordering", false, "ORDERING");
    }


    public JoinGrammarCatWithLessonDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"grammar_cat_lesson\" (" + //
                "\"CAT_ID\" INTEGER," + // 0: catId
                "\"LESSON_ID\" INTEGER," + // 1: lessonId
                "\"ORDERING\" INTEGER NOT NULL );"); // 2: ordering
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"grammar_cat_lesson\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, JoinGrammarCatWithLesson entity) {
        // Parameters not bound after clearBindings are NULL, so a null catId or lessonId is stored
        // as NULL. Ordering is always bound because its column rejects NULL.
        stmt.clearBindings();
 
        Long catId = entity.getCatId();
        if (catId != null) {
            stmt.bindLong(1, catId);
        }
 
        Long lessonId = entity.getLessonId();
        if (lessonId != null) {
            stmt.bindLong(2, lessonId);
        }
        stmt.bindLong(3, entity.getOrdering());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, JoinGrammarCatWithLesson entity) {
        // This does the same binding as the DatabaseStatement overload, but directly on the
        // Android SQLiteStatement. The two must be changed together to keep the column order in
        // step.
        stmt.clearBindings();
 
        Long catId = entity.getCatId();
        if (catId != null) {
            stmt.bindLong(1, catId);
        }
 
        Long lessonId = entity.getLessonId();
        if (lessonId != null) {
            stmt.bindLong(2, lessonId);
        }
        stmt.bindLong(3, entity.getOrdering());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public JoinGrammarCatWithLesson readEntity(Cursor cursor, int offset) {
        // Reads the three columns at offset, offset + 1 and offset + 2. A NULL id column becomes
        // null rather than a number.
        JoinGrammarCatWithLesson entity = new JoinGrammarCatWithLesson( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // catId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // lessonId
            cursor.getInt(offset + 2) // ordering
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, JoinGrammarCatWithLesson entity, int offset) {
        entity.setCatId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLessonId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setOrdering(cursor.getInt(offset + 2));
     }
    
    /**
     * No rowid is kept, as the entity has no key field to receive it.
     */
    @Override
    protected final Void updateKeyAfterInsert(JoinGrammarCatWithLesson entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(JoinGrammarCatWithLesson entity) {
        return null;
    }

    @Override
    public boolean hasKey(JoinGrammarCatWithLesson entity) {
        // Always false, since the entity carries no key field.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

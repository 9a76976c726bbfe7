/*
 * greenDAO access object for AudioLesson rows in the dialogs table: _id, eight TEXT columns and
 * two NOT NULL integers. Rows are written through bindValues into statement slots 1 to 11 and read
 * back through readEntity at a cursor offset. Properties, createTable and both methods must keep
 * one column order. It also answers AudioCat's lessons relation by joining JoinAudioCatWithLesson
 * rows, sorted by their ordering.
 */
package learnenglish.com.audiobook.grammar.listen.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "dialogs".
*/
public class AudioLessonDao extends AbstractDao<AudioLesson, Long> {

    public static final String TABLENAME = "dialogs";

    /**
     * Properties of entity AudioLesson.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's index in createTable and its offset in readEntity, so
         * changing one means changing all three places.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Audio = new Property(2, String.class, "audio", false, "AUDIO");
        public final static Property Updated = new Property(3, String.class, "updated", false, "UPDATED");
        public final static Property Dialog = new Property(4, String.class, "dialog", false, "DIALOG");
        public final static Property Question = new Property(5, String.class, "question", false, "QUESTION");
        public final static Property Note = new Property(6, String.class, "note", false, "NOTE");
        public final static Property Vocabulary = new Property(7, String.class, "vocabulary", false, "VOCABULARY");
        public final static Property Grammars = new Property(8, String.class, "grammars", false, "GRAMMARS");
        public final static Property Status = new Property(9, int.class, "status", false, "STATUS");
        public final static Property Liked = new Property(10, int.class, "liked", false, "LIKED");
    }

    /**
     * Built once under this DAO's lock and then shared, while each thread works on its own copy
     * from forCurrentThread.
     */
    private Query<AudioLesson> audioCat_LessonsQuery;

    public AudioLessonDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"dialogs\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"AUDIO\" TEXT," + // 2: audio
                "\"UPDATED\" TEXT," + // 3: updated
                "\"DIALOG\" TEXT," + // 4: dialog
                "\"QUESTION\" TEXT," + // 5: question
                "\"NOTE\" TEXT," + // 6: note
                "\"VOCABULARY\" TEXT," + // 7: vocabulary
                "\"GRAMMARS\" TEXT," + // 8: grammars
                "\"STATUS\" INTEGER NOT NULL ," + // 9: status
                "\"LIKED\" INTEGER NOT NULL );"); // 10: liked
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"dialogs\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AudioLesson entity) {
        // Cleared first so that a null text field, whose bind is skipped, stays NULL instead of
        // keeping the previous entity's value.
        stmt.clearBindings();
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        // The texts are listed in column order TITLE through GRAMMARS, so element i binds slot i +
        // 2: title at i = 0 goes to slot 2, and grammars at i = 7 goes to slot 9.
        String[] texts = {entity.getTitle(), entity.getAudio(), entity.getUpdated(), entity.getDialog(), entity.getQuestion(),
                entity.getNote(), entity.getVocabulary(), entity.getGrammars()};
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) stmt.bindString(i + 2, texts[i]);
        }
        // Both int columns are NOT NULL, so they are bound on every write, even when the value is
        // 0.
        stmt.bindLong(10, entity.getStatus());
        stmt.bindLong(11, entity.getLiked());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AudioLesson entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AudioLesson readEntity(Cursor cursor, int offset) {
        AudioLesson entity = new AudioLesson();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AudioLesson entity, int offset) {
        // The offset lets a lesson start mid-row, as in a join: with offset 3, id comes from
        // column 3 and liked from column 13.
        entity.setId(readKey(cursor, offset));
        entity.setTitle(cursor.getString(offset + 1));
        entity.setAudio(cursor.getString(offset + 2));
        entity.setUpdated(cursor.getString(offset + 3));
        entity.setDialog(cursor.getString(offset + 4));
        entity.setQuestion(cursor.getString(offset + 5));
        entity.setNote(cursor.getString(offset + 6));
        entity.setVocabulary(cursor.getString(offset + 7));
        entity.setGrammars(cursor.getString(offset + 8));
        entity.setStatus(cursor.getInt(offset + 9));
        entity.setLiked(cursor.getInt(offset + 10));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AudioLesson entity, long rowId) {
        // Copies SQLite's assigned rowid into the entity: rowId 42 leaves getId() returning 42.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AudioLesson entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(AudioLesson entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "lessons" to-many relationship of AudioCat, through cat_dl by its ordering. */
    public List<AudioLesson> _queryAudioCat_Lessons(Long catId) {
        synchronized (this) {
            // The catId passed on the first call is built into the shared query, which is why
            // parameter 0 is set again below on every call.
            if (audioCat_LessonsQuery == null) {
                // distinct drops repeated lessons when one lesson is linked to the same category
                // more than once.
                QueryBuilder<AudioLesson> queryBuilder = queryBuilder().distinct();
                queryBuilder.join(JoinAudioCatWithLesson.class, JoinAudioCatWithLessonDao.Properties.DlId)
                    .where(JoinAudioCatWithLessonDao.Properties.CatId.eq(catId));
                // J1 is the alias the query builder gives the first join, so lessons come out in
                // the link rows' ORDERING. Adding a join before this one would change that alias.
                queryBuilder.orderRaw("J1.ORDERING ASC");
                audioCat_LessonsQuery = queryBuilder.build();
            }
        }
        Query<AudioLesson> query = audioCat_LessonsQuery.forCurrentThread();
        // Parameter 0 is the catId condition on the join, the query's only condition.
        query.setParameter(0, catId);
        // Loads all matching lessons at once; a catId with no link rows gives an empty list.
        return query.list();
    }

}

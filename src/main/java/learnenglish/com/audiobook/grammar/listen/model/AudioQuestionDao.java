/*
 * greenDAO access object mapping AudioQuestion to the questions table: _id plus QUESTION, ANSWERS
 * and CORRECT as TEXT. bindValues fills statement slots 1 to 4, and readEntity reads the same four
 * columns starting at a cursor offset. Properties, createTable and both methods must keep one
 * column order. Unlike AudioCatDao, it gives its entities no session.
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
 * DAO for table "questions".
*/
public class AudioQuestionDao extends AbstractDao<AudioQuestion, Long> {

    public static final String TABLENAME = "questions";

    /**
     * Properties of entity AudioQuestion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 must match the column order in createTable and the offsets read in
         * readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Question = new Property(1, String.class, "question", false, "QUESTION");
        public final static Property Answers = new Property(2, String.class, "answers", false, "ANSWERS");
        public final static Property Correct = new Property(3, String.class, "correct", false, "CORRECT");
    }

    public AudioQuestionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is kept instead of making execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"questions\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"QUESTION\" TEXT," + // 1: question
                "\"ANSWERS\" TEXT," + // 2: answers
                "\"CORRECT\" TEXT);"); // 3: correct
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"questions\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AudioQuestion entity) {
        // The statement is reused, so clearing first makes a null field, whose bind is skipped,
        // stay NULL instead of keeping the previous question's value.
        stmt.clearBindings();
        // Leaving slot 1 unbound for a null id lets SQLite assign the rowid on insert.
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        if (entity.getQuestion() != null) stmt.bindString(2, entity.getQuestion());
        if (entity.getAnswers() != null) stmt.bindString(3, entity.getAnswers());
        if (entity.getCorrect() != null) stmt.bindString(4, entity.getCorrect());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AudioQuestion entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AudioQuestion readEntity(Cursor cursor, int offset) {
        AudioQuestion entity = new AudioQuestion();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AudioQuestion entity, int offset) {
        // With offset 0, columns 0 to 3 fill id, question, answers and correct in turn; a larger
        // offset shifts all four.
        entity.setId(readKey(cursor, offset));
        entity.setQuestion(cursor.getString(offset + 1));
        entity.setAnswers(cursor.getString(offset + 2));
        entity.setCorrect(cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AudioQuestion entity, long rowId) {
        // Copies SQLite's assigned rowid into the entity so later updates and deletes can find the
        // row by key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AudioQuestion entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(AudioQuestion entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

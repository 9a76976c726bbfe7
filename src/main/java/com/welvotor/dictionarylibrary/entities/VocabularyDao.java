/*
 * Maps Vocabulary entities to the VOCABULARY SQLite table for greenDAO. Properties fixes each
 * field's ordinal, Java name and column name, and createTable and dropTable manage the schema
 * under those same column names. bindValues writes an entity into statement parameters 1 to 12,
 * and both readEntity methods read the same twelve columns back from a cursor, so all four must
 * keep one shared column order. The key is the Long id stored in _id, filled in from the row id
 * after an insert.
 */
package com.welvotor.dictionarylibrary.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class VocabularyDao extends AbstractDao<Vocabulary, Long> {

    public static final String TABLENAME = "VOCABULARY";

    public static class Properties {
        /**
         * Ordinals match column positions: a property's cursor column is offset + ordinal and its
         * statement parameter is ordinal + 1, so Stars at ordinal 9 binds to parameter 10 and
         * reads from offset + 9.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Word = new Property(1, String.class, "word", false, "WORD");
        public final static Property En_us_pron = new Property(2, String.class, "en_us_pron", false, "EN_US_PRON");
        public final static Property En_us_mp3 = new Property(3, String.class, "en_us_mp3", false, "EN_US_MP3");
        public final static Property En_uk_pron = new Property(4, String.class, "en_uk_pron", false, "EN_UK_PRON");
        public final static Property En_uk_mp3 = new Property(5, String.class, "en_uk_mp3", false, "EN_UK_MP3");
        public final static Property Mean = new Property(6, String.class, "mean", false, "MEAN");
        public final static Property Examples = new Property(7, String.class, "examples", false, "EXAMPLES");
        public final static Property Img = new Property(8, String.class, "img", false, "IMG");
        /**
         * Stars and Favorite use primitive types, matching their NOT NULL columns, so they are
         * always bound and never read as null.
         */
        public final static Property Stars = new Property(9, int.class, "stars", false, "STARS");
        public final static Property Note = new Property(10, String.class, "note", false, "NOTE");
        public final static Property Favorite = new Property(11, boolean.class, "favorite", false, "FAVORITE");
    };


    public VocabularyDao(DaoConfig config) {
        super(config);
    }

    public VocabularyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "VOCABULARY"
        // (...), so running it against an existing table does nothing instead of raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY, which SQLite treats as the row id itself, so the
        // row id returned by an insert equals the stored id.
        db.execSQL("CREATE TABLE " + constraint + "\"VOCABULARY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"WORD\" TEXT," + // 1: word
                "\"EN_US_PRON\" TEXT," + // 2: en_us_pron
                "\"EN_US_MP3\" TEXT," + // 3: en_us_mp3
                "\"EN_UK_PRON\" TEXT," + // 4: en_uk_pron
                "\"EN_UK_MP3\" TEXT," + // 5: en_uk_mp3
                "\"MEAN\" TEXT," + // 6: mean
                "\"EXAMPLES\" TEXT," + // 7: examples
                "\"IMG\" TEXT," + // 8: img
                "\"STARS\" INTEGER NOT NULL ," + // 9: stars
                "\"NOTE\" TEXT," + // 10: note
                "\"FAVORITE\" INTEGER NOT NULL );"); // 11: favorite
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VOCABULARY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Vocabulary entity) {
        // Bindings are cleared first because null fields below are skipped rather than bound;
        // without this a reused statement would keep the previous entity's value for those
        // parameters, while cleared ones go in as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 unbound, so an insert receives NULL for _id and SQLite
            // assigns the next row id.
            stmt.bindLong(1, id);
        }

        String word = entity.getWord();
        if (word != null) {
            stmt.bindString(2, word);
        }

        String en_us_pron = entity.getEn_us_pron();
        if (en_us_pron != null) {
            stmt.bindString(3, en_us_pron);
        }

        String en_us_mp3 = entity.getEn_us_mp3();
        if (en_us_mp3 != null) {
            stmt.bindString(4, en_us_mp3);
        }

        String en_uk_pron = entity.getEn_uk_pron();
        if (en_uk_pron != null) {
            stmt.bindString(5, en_uk_pron);
        }

        String en_uk_mp3 = entity.getEn_uk_mp3();
        if (en_uk_mp3 != null) {
            stmt.bindString(6, en_uk_mp3);
        }

        String mean = entity.getMean();
        if (mean != null) {
            stmt.bindString(7, mean);
        }

        String examples = entity.getExamples();
        if (examples != null) {
            stmt.bindString(8, examples);
        }

        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(9, img);
        }
        stmt.bindLong(10, entity.getStars());

        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(11, note);
        }
        // Favorite is stored as 1 or 0, which readEntity turns back into a boolean by testing for
        // non-zero.
        stmt.bindLong(12, entity.getFavorite() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Vocabulary entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String word = entity.getWord();
        if (word != null) {
            stmt.bindString(2, word);
        }

        String en_us_pron = entity.getEn_us_pron();
        if (en_us_pron != null) {
            stmt.bindString(3, en_us_pron);
        }

        String en_us_mp3 = entity.getEn_us_mp3();
        if (en_us_mp3 != null) {
            stmt.bindString(4, en_us_mp3);
        }

        String en_uk_pron = entity.getEn_uk_pron();
        if (en_uk_pron != null) {
            stmt.bindString(5, en_uk_pron);
        }

        String en_uk_mp3 = entity.getEn_uk_mp3();
        if (en_uk_mp3 != null) {
            stmt.bindString(6, en_uk_mp3);
        }

        String mean = entity.getMean();
        if (mean != null) {
            stmt.bindString(7, mean);
        }

        String examples = entity.getExamples();
        if (examples != null) {
            stmt.bindString(8, examples);
        }

        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(9, img);
        }
        stmt.bindLong(10, entity.getStars());

        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(11, note);
        }
        stmt.bindLong(12, entity.getFavorite() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column at offset + 0 is read, giving null for a NULL _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Vocabulary readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row: at offset 0 word is
        // column 1, and if twelve columns from another table came first, word would be column 13.
        Vocabulary entity = new Vocabulary( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // word
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // en_us_pron
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // en_us_mp3
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // en_uk_pron
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // en_uk_mp3
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // mean
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // examples
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // img
            cursor.getInt(offset + 9), // stars
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // note
            cursor.getShort(offset + 11) != 0 // favorite
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Vocabulary entity, int offset) {
        // Overwrites every field of an existing instance in place instead of allocating a new one,
        // using the same offsets as the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWord(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEn_us_pron(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEn_us_mp3(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEn_uk_pron(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEn_uk_mp3(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMean(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setExamples(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setImg(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStars(cursor.getInt(offset + 9));
        entity.setNote(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFavorite(cursor.getShort(offset + 11) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Vocabulary entity, long rowId) {
        // Copies the insert's row id into the entity, which matches _id because that column is the
        // row id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Vocabulary entity) {
        // Returns null for a null entity, unlike hasKey, which calls getId directly and so needs a
        // non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Vocabulary entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

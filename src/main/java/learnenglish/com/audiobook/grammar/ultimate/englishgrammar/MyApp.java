/*
 * Holds app-wide data access: a static LessonDataSource set by ListTypesActivity, and a greenDAO
 * DaoSession on the englisteningv5 database. ini must run before getDaoSession returns a session;
 * after an ordinary exception there, the session stays null. getLessons lists the audio lessons of
 * one category through a join table, ordered by that table. dpiToPx turns density-independent
 * values into pixels.
 */
package learnenglish.com.audiobook.grammar.ultimate.englishgrammar;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import learnenglish.com.audiobook.grammar.listen.helper.DatabaseOpenHelper;
import learnenglish.com.audiobook.grammar.listen.model.AudioCat;
import learnenglish.com.audiobook.grammar.listen.model.AudioLesson;
import learnenglish.com.audiobook.grammar.listen.model.DaoMaster;
import learnenglish.com.audiobook.grammar.listen.model.DaoSession;
import learnenglish.com.audiobook.grammar.listen.model.DbHelper;
import learnenglish.com.audiobook.grammar.listen.model.JoinAudioCatWithLesson;
import learnenglish.com.audiobook.grammar.listen.model.JoinAudioCatWithLessonDao;
import learnenglish.com.audiobook.grammar.ultimate.helper.LessonDataSource;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class MyApp {
    public static LessonDataSource model;
    private Context mcontext;
    private DaoSession daoSession;
    public static final String DATABASE_NAME = "englisteningv5";
    public static final boolean ENCRYPTED = false;

    public Context getInstance() {
        return mcontext;
    }

    /**
     * If DatabaseOpenHelper cannot be loaded, the database is opened through DbHelper with 6
     * instead. Any other exception is dropped, leaving daoSession unchanged.
     */
    public void ini(Context context) {
        this.mcontext = context;
        try {
            DatabaseOpenHelper helperAll = new DatabaseOpenHelper(this.mcontext, DATABASE_NAME);
            Database db = helperAll.getWritableDb();
            daoSession = new DaoMaster(db).newSession();
        } catch (NoClassDefFoundError er) {
            // fall back to the older database helper
            DbHelper helperOld = new DbHelper(this.mcontext, 6);
            final SQLiteDatabase db = helperOld.getWritableDatabase();
            daoSession = new DaoMaster(db).newSession();
        } catch (Exception er) {

        }
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }


    public static int dpiToPx(float dpi, Context context) {
        try {
            int dpis = context.getResources().getDisplayMetrics().densityDpi;
            // Scales by densityDpi over 160 and truncates: 10 at 480 dpi gives 10 × 3.0 = 30. On
            // any exception the input is returned truncated.
            return (int) (dpi * (dpis / 160f));
        } catch (Exception e) {
            return (int) dpi;
        }
    }

    public List<AudioLesson> getLessons(AudioCat cat, DaoSession daoSession) {
        QueryBuilder<AudioLesson> builderQ = daoSession.getAudioLessonDao().queryBuilder();
        // distinct() keeps a lesson linked to the category more than once from repeating. The raw
        // ordering names the join table by greenDAO's J1 alias.
        builderQ = builderQ.distinct();
        builderQ.join(JoinAudioCatWithLesson.class, JoinAudioCatWithLessonDao.Properties.DlId)
                .where(JoinAudioCatWithLessonDao.Properties.CatId.eq(cat.getId()));
        Query<AudioLesson> query = builderQ.orderRaw("J1.ordering ASC").build().forCurrentThread();
        // Rebinds the category id to the first where parameter of the built query.
        query.setParameter(0, cat.getId());
        List<AudioLesson> lessonList = query.list();
        synchronized (this) {
            return lessonList;
        }
    }
}

/*
 * Holds one greenDAO session for the whole process in static fields. The first DicApp built opens
 * dictionary.db, and later instances share that session unless the application context differs.
 */
package com.welvotor.dictionarylibrary;

import android.content.Context;

import com.welvotor.dictionarylibrary.entities.DaoMaster;
import com.welvotor.dictionarylibrary.entities.DaoSession;

import org.greenrobot.greendao.database.Database;

public class DicApp {
    public static final String DATABASE_NAME = "dictionary.db";
    // one session per application: opened on first use, then shared
    private static Context appContext;
    private static DaoSession daoSession;

    public DicApp(Context context) {
        // Storing the application context rather than the caller keeps an Activity out of the
        // static field.
        Context app = context.getApplicationContext();
        synchronized (DicApp.class) {
            if (daoSession == null || appContext != app) {
                Database db = new DaoMaster.DevOpenHelper(app, DATABASE_NAME).getWritableDb();
                daoSession = new DaoMaster(db).newSession();
                appContext = app;
            }
        }
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}

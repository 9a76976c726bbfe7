package learnenglish.com.audiobook.grammar.listen.helper;

import android.content.Context;

import learnenglish.com.audiobook.grammar.listen.model.DaoMaster;

/** The listening database: a fresh one gets its tables, an older schema is rebuilt (the lessons sync again). */
public class DatabaseOpenHelper extends DaoMaster.DevOpenHelper {
    public DatabaseOpenHelper(Context context, String name) {
        super(context, name);
    }
}

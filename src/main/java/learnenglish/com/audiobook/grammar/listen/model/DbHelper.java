/*
 * Opens the prepackaged SQLite database named by DATABASE_NAME through SQLiteAssetHelper, using
 * the version number the caller supplies.
 */
package learnenglish.com.audiobook.grammar.listen.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class DbHelper extends SQLiteAssetHelper {
    public static final String DATABASE_NAME = "englisteningv5";

	public DbHelper(Context context, int version) {
		super(context, DATABASE_NAME, null, version);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Whether or not the asset helper's upgrade throws a RuntimeException, control reaches the
		// log line below.
		try{
			super.onUpgrade(db, oldVersion, newVersion);
		}catch(RuntimeException e){
			// upgrade failures are ignored
		}
		Log.v("upgrade", "upgrade database from " + oldVersion + " to " + newVersion);
	}
	
}

// Stand-in for the dictation audio server (audio.nghenangcao.example): the mp3 of every lesson of nghe_nang_cao.sqlite.
package standin;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.net.URI;
import java.util.HashSet;
import java.util.Set;

import tallevia.com.dailyenglishconversations.MCrypt;

public class DictationRoutes {

    /** A silent mp3 for each lesson nghe_nang_cao.sqlite links (/nghe_nang_cao/d1.mp3, ...) as Base_Note_Audio asks for it, 404 for any other path. */
    public static void install(ContentServer server) {
        Set<String> lessons = new HashSet<>();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(new File("src/main/assets/nghe_nang_cao.sqlite").getAbsolutePath(), null,
                SQLiteDatabase.OPEN_READONLY);
        // the dictation rows hold their link as it is; the listening rows hold it encrypted, without ".mp3",
        // and the player asks for it without "intermedicate_listen/"
        try (Cursor dictation = db.rawQuery("select link_mp3 from nghe_nang_cao", null);
             Cursor listening = db.rawQuery("select link_mp3 from listening", null)) {
            while (dictation.moveToNext()) lessons.add(URI.create(dictation.getString(0)).getPath());
            while (listening.moveToNext()) lessons.add(URI.create(new MCrypt().giai_ma(listening.getString(0)) + ".mp3")
                    .getPath().replace("intermedicate_listen/", ""));
        }
        db.close();
        server.route("/nghe_nang_cao/", (path, params) -> lessons.contains(path) ? ContentServer.silentMp3() : null);
    }
}

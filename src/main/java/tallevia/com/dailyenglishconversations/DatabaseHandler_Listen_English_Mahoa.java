/*
 * Reads rows of the listen_english table, filtered by menu id or by row id, and decrypts the
 * encrypted text columns through one MCrypt instance before returning them. getid and gettitle run
 * the same id_menu filter: the first returns the row ids as integers, the second the decrypted
 * titles. get_listen_basic fills one Listen_English from the row with the given id.
 */
package tallevia.com.dailyenglishconversations;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

// the listen_english table of the same asset database: title, conversation, cauhoi, traloi and link_audio are encrypted
public class DatabaseHandler_Listen_English_Mahoa extends DatabaseHandler_Speaking_Basic_MaHoa {

    /**
     * Shared by all three queries; each encrypted column goes through its giai_ma method.
     */
    private final MCrypt giai_ma = new MCrypt();

    public DatabaseHandler_Listen_English_Mahoa(Context context) {
        super(context);
    }

    @Override
    public ArrayList<Integer> getid(int id) throws Exception {
        ArrayList<Integer> list = new ArrayList<Integer>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor curUpdate = db.rawQuery("select id from listen_english where id_menu = '"+id+"'", null);
        // An empty result skips the loop, so a menu with no lessons gives an empty list.
        if (curUpdate.moveToFirst()) {
            do {
                // The id is read as a string and then parsed. A value that is not a whole number
                // throws NumberFormatException out of the method.
                list.add(Integer.parseInt(curUpdate.getString(0)));
            } while (curUpdate.moveToNext());
        }
        curUpdate.close();
        return list;
    }

    @Override
    public ArrayList<String> gettitle(int id) throws Exception {
        ArrayList<String> list = new ArrayList<String>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor curUpdate = db.rawQuery("select title from listen_english where id_menu = '"+id+"'", null);
        if (curUpdate.moveToFirst()) {
            do {
                list.add(giai_ma.giai_ma(curUpdate.getString(0)));
            } while (curUpdate.moveToNext());
        }
        curUpdate.close();
        return list;
    }

    public Listen_English get_listen_basic(int id) {
        Listen_English le = new Listen_English();
        SQLiteDatabase db = this.getWritableDatabase();
        // The getString indexes 0 to 3 below depend on this column order.
        Cursor curUpdate = db.rawQuery("select conversation,cauhoi,traloi,link_audio from listen_english where id = '"+id+"'", null);
        // With no matching row, the object is returned without any of its setters called.
        if (curUpdate.moveToFirst()) {
            le.setConversation(giai_ma.giai_ma(curUpdate.getString(0)));
            le.setCauhoi(giai_ma.giai_ma(curUpdate.getString(1)));
            le.setTraloi(giai_ma.giai_ma(curUpdate.getString(2)));
            le.setLink_audio(giai_ma.giai_ma(curUpdate.getString(3)));
        }
        curUpdate.close();
        return le;
    }
}

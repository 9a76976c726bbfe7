/*
 * Small helpers that write, read, delete and size-check files by name in the app's private files
 * directory.
 */
package zalnevan.com.audiobook.audiobooklibrary.audiobookplayandtext;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class SaveJson {
    public String pkname = "/audiobooks";
    Context context;
public SaveJson(Context context){
    this.context=context;
}
    public boolean clear_all(String text,Context context) {

        // delete() reports failure by returning false rather than throwing, so this returns true
        // whether or not a file was removed.
        File myFile = new File(context.getFilesDir(), text);
        try {
            myFile.delete();
            return true;
        } catch (Exception e) {
            return false;
        }

    }

    public boolean writeToFile(String data, String text, Context context) {
        File myFile = new File(context.getFilesDir(), text);
        try {
            // The stream is opened without append, so any existing file is replaced; the writer
            // uses the platform default charset.
            FileOutputStream fOut = new FileOutputStream(myFile);
            Writer myOutWriter = new OutputStreamWriter(fOut);
            myOutWriter.write(data);
            myOutWriter.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public String readFromFile(Context context, String namefile) {
        File myFile = new File(context.getFilesDir(), namefile);
        String ret = "";
        try {

            FileInputStream fIn = new FileInputStream(myFile);
            BufferedReader myReader = new BufferedReader(
                    new InputStreamReader(fIn));

            String aDataRow = "";
            StringBuilder aBuffer = new StringBuilder();

            // readLine drops line breaks, so a multi-line file comes back joined into one string:
            // "a\nb" reads as "ab".
            while ((aDataRow = myReader.readLine()) != null) {
                aBuffer.append(aDataRow);
            }

            fIn.close();
            ret = aBuffer.toString();

        } catch (FileNotFoundException e) {
            Log.e("login activity", "File not found: " + e.toString());
        } catch (IOException e) {
            Log.e("login activity", "Can not read file: " + e.toString());
        }

        // When the file is missing or unreadable, the error is logged and the empty initial value
        // is returned.
        return ret;

    }

    public boolean check_exist(String namefile) {
        String zipExtractPath = context.getFilesDir() + "/"+ namefile;
        File f1 =  new File(zipExtractPath);
        // Size in whole kilobytes, rounded down; a missing file has length 0. The check needs more
        // than 1, so 2047 bytes gives 1 and false, while 2048 bytes gives 2 and true.
        long size = f1.length()/1024;
        String s = String.valueOf(size);
        int size_file =Integer.parseInt(s);
         if(f1.exists() && size_file>1){

            return true;
        }else {
            return false;
        }
    }

}

/*
 * Downloads one URL to a named file in the app's storage directory on a background thread, then
 * reports the result to the caller's Handler. The constructor fixes the URL, the file name and the
 * Handler, and any arguments passed to execute() are ignored. doInBackground returns "done" after
 * the copy, or "false" on a URL or I/O error. onPostExecute then passes that string on.
 */
package learnenglish.com.audiobook.grammar.ultimate.englishgrammar;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class Download extends AsyncTask<String, Void, String> {

    ProgressDialog mProgressDialog;
    Context context;
    String urlDownload;
    String local_file;

    private Handler handler;

    public Download(Context context,String urlDownload, String local_file, Handler h){
        Log.v("download", "downloading");
        this.context = context;
        this.urlDownload = urlDownload;
        this.local_file = local_file;
        this.handler = h;
    }

    @Override
    protected void onPreExecute() {

        Log.v("DOWNLOAD", "Wait for downloading url : " +  urlDownload);
    }
    @Override
    protected String doInBackground(String... params) {

        // Declared outside the try so the finally block can close whatever was opened, on success
        // or on error.
        HttpURLConnection conn = null;
        FileOutputStream fos = null;
        InputStream inputStream = null;
        try {
            URL url_download_link = new URL(urlDownload);
            Log.w("DOWNLOAD","URL TO CALL : " +url_download_link.toString());
             conn = (HttpURLConnection) url_download_link
                    .openConnection();
            conn.connect();

            Environment.getExternalStorageDirectory()
                    .getAbsolutePath();

            File download_file = getFileDir();
            if(!download_file.exists()){
                download_file.mkdir();
            }

            File file = new File(download_file, local_file);

            fos = new FileOutputStream(file);

            inputStream = conn.getInputStream();
            // getContentLength is -1 when the server sends no length. The value is only logged and
            // never ends the loop.
            int total_progress_size = conn.getContentLength();
            int downloadedDataSize = 0;
            byte[] buffer = new byte[1024];
            int n;
            // read returns -1 at the end of the stream, which stops the loop. Each chunk of up to
            // 1024 bytes is written as soon as it is read.
            while ((n = inputStream.read(buffer)) > 0) {

                fos.write(buffer, 0, n);
                downloadedDataSize += n;

                Log.v("DOWNLOADDING", "progress " + downloadedDataSize + " / "+total_progress_size);
            }

            fos.close();
            return "done";
        } catch (MalformedURLException e1) {
            Log.e("DOWNLOAD", "ERROR : " + e1);
            return "false";
        } catch (IOException e1) {
            Log.e("DOWNLOAD", "ERROR : " + e1);
            return "false";
        } finally {
            try {
                if (fos != null) fos.close();
                if (inputStream != null) inputStream.close();
            } catch (IOException e1) {
            }
            if (conn != null) conn.disconnect();
        }
    }

    /**
     * Uses the app-specific external files directory when external storage is mounted, otherwise
     * the internal files directory.
     */
    public File getFileDir() {
        File file = null;

        // SD Card Mounted
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            file = context.getExternalFilesDir(null);
            file.mkdir();
        }
        // Not Mounted
        else {
            file = context.getFilesDir();
        }

        return file;
    }

    /**
     * Runs on the UI thread. The Handler receives a Message whose data Bundle holds the result
     * under "RESPONSE".
     */
    @Override
    protected void onPostExecute(String response) {
        Message msg = handler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putString("RESPONSE",response);
        msg.setData(bundle);
        handler.sendMessage(msg);

    }
}

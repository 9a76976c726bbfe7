/*
 * Posts a form to a url and reports the result to a Handler. The caller sets the handler and,
 * optionally, the params, then runs execute with the url as its first argument. doInBackground
 * URL-encodes the params into a form body, POSTs it, and returns the response code as a string, or
 * "false" on an IOException. onPostExecute runs on the main thread and sends that string to the
 * handler under "RESPONSE". isConnected is a separate check for an active network connection.
 */
package learnenglish.com.audiobook.grammar.ultimate.englishgrammar;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/** POSTs a form to a url, then messages the handler with the answer's status code (RESPONSE, "false" on failure). */
public class DownloadWebpageTask extends AsyncTask<String, Void, String> {

    private Handler handler;
    /**
     * Each entry is a pair of name and value; only elements 0 and 1 are read.
     */
    private ArrayList<String[]> params = new ArrayList<String[]>();

    public boolean isConnected(Context context) {
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public void setHandle(Handler handler) {
        this.handler = handler;
    }

    public void setParams(ArrayList<String[]> params) {
        this.params = params;
    }

    @Override
    protected String doInBackground(String... urls) {
        HttpURLConnection conn = null;
        try {
            StringBuilder form = new StringBuilder();
            for (String[] param : params) {
                if (form.length() > 0) form.append('&');
                // For example, the pairs {"q","a b"} and {"n","1"} give "q=a+b&n=1".
                // String.valueOf turns a null value into the text "null".
                form.append(URLEncoder.encode(param[0], "UTF-8")).append('=').append(URLEncoder.encode(String.valueOf(param[1]), "UTF-8"));
            }
            conn = (HttpURLConnection) new URL(urls[0]).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            // Any status code, including error codes such as 404, is returned as a number string;
            // only an IOException produces "false".
            return Integer.toString(conn.getResponseCode());
        } catch (IOException e) {
            return "false";
        } finally {
            // The finally block disconnects whether the request succeeded or threw.
            if (conn != null) conn.disconnect();
        }
    }

    @Override
    protected void onPostExecute(String response) {
        // The handler must already be set through setHandle, because the result is always
        // delivered through it.
        Message msg = handler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putString("RESPONSE", response);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }
}

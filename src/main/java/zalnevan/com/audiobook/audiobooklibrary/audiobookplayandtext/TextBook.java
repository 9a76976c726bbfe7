/*
 * A custom LinearLayout that shows a book's text as HTML in a WebViewBase. Zoom buttons change the
 * default font size, and tapping a word looks it up in a dictionary. The web view reports selected
 * words through textSelectionListener, which passes them to translateWord, which opens the
 * dictionary dialog on the UI thread. The context must be an Activity, because it is cast for the
 * dictionary dialog and for runOnUiThread.
 */
package zalnevan.com.audiobook.audiobooklibrary.audiobookplayandtext;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.ZoomControls;

import zalnevan.com.audiobook.audiobooklibrary.R;

import com.welvotor.dictionarylibrary.DictionaryDialogGlobe;
import com.welvotor.dictionarylibrary.TextSelectionListener;
import com.welvotor.dictionarylibrary.TranslateWordListenner;
import com.welvotor.dictionarylibrary.WebViewBase;

public class TextBook extends LinearLayout implements TranslateWordListenner {
    Context mContext;
    DictionaryDialogGlobe dicDialog;
    Activity activity;
    WebViewBase text_book;
    ZoomControls zoomControls;
    /**
     * Default font size, shared by both zoom buttons and changed in steps of 3.
     */
    int size=19;
    String text;
    WebSettings webSettings;
    Typeface type;
    public TextBook(Context context,String text) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View inflaterView1=inflater.inflate(R.layout.lib_textbook,this,true);
        mContext=context;

        // Typeface.createFromAsset throws if the font asset is missing.
        type= Typeface.createFromAsset(context.getAssets(), "fonts/DEVROYE_.ttf");

        dicDialog = new DictionaryDialogGlobe((Activity)mContext);

        activity = (Activity)mContext;

        text_book=(WebViewBase) inflaterView1.findViewById(R.id.tx_text_book);

        // The text is inserted unescaped inside the main_content div, so any markup in it renders,
        // and with a null base URL, relative links have nothing to resolve against.
        text_book.loadDataWithBaseURL(
                null,
                "<html>" +
                        "<head>  " +
                        "</head>" +
                        "<body>" +
                        "<div id=\"main_content\">" + text + "</div>" +
                        "</body>" +
                        "</html>",
                "text/html",
                "UTF-8",
                null);

        text_book.getSettings().setBuiltInZoomControls(true);
        text_book.getSettings().setSupportZoom(true);
        text_book.putTextSelectionListener(textSelectionListener);
        zoomControls = (ZoomControls) findViewById(R.id.zoomControls);

        zoomControls.setOnZoomInClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Starting from 19, one zoom-in gives 22; a zoom-out from there returns to 19, and
                // a zoom-out straight from 19 gives 16.
                size +=3;
                webSettings = text_book.getSettings();
                webSettings.setDefaultFontSize(size);
            }
        });

        zoomControls.setOnZoomOutClickListener(new OnClickListener() {
            public void onClick(View v) {
                size -=3;
                webSettings = text_book.getSettings();
                webSettings.setDefaultFontSize(size);
            }
        });




    }
    public TextSelectionListener textSelectionListener = new TextSelectionListener() {
        @Override
        @JavascriptInterface
        public void jsError(String message) {
            System.err.println("Javascript error: " + message);
        }
        @Override
        @JavascriptInterface
        public void jsSelectWord(String text) {
            System.out.println("Activity translate " + text);
            // JavaScript interface methods are called off the UI thread, which is why
            // translateWord posts the dialog work through runOnUiThread.
            translateWord(text);
        }
    };
    @Override
    public void translateWord(final String text) {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dicDialog.translate(text);
            }
        });
    }

}

/*
 * Activity showing one book's details and chapter list, offering a full-screen ad on leaving.
 * onCreate reads the book id from the intent, and LoadUITask queries DatabaseHandler_Mix off the
 * main thread, getting the book's own row first and then one row per chapter. update_ui fills the
 * header views, loads the cover, applies the asset font, makes the description's words clickable
 * for translation and adds a Base_Chapter per chapter row. The back key shows the interstitial
 * only after its listener marks it loaded.
 */
package zalnevan.com.audiobook.classicbooks.classicaudiobooks;

import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import zalnevan.com.audiobook.classicbooks.Model.Books;
import zalnevan.com.audiobook.classicbooks.Model.DatabaseHandler_Mix;
import zalnevan.com.audiobook.classicbooks.R;
import zalnevan.com.audiobook.classicbooks.base.Base_Chapter;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

import translate.coder.translate.TranslateTran;
import translate.coder.translate.WordListennerTran;
import translate.coder.translate.WordSpanTran;

public class Book_View extends BaseActivity {
	DatabaseHandler_Mix db;
	/**
	 * Index 0 carries the book's metadata; indices 1 onward each carry one chapter.
	 */
	ArrayList<Books> book_id;
	TextView book_name;
	TextView book_author;
	TextView book_year_publish;
	TextView book_lang;
	TextView book_genre;
	TextView book_text_hint;
	ImageView thich;
	ImageView anh_chinh;
	String txt_thich, id_get;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//theme
		setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar);
		setContentView(R.layout.book_view);
		// Must be read before LoadUITask starts, since its query uses this id.
		id_get = getIntent().getStringExtra("com.classicaudiobooks.truyen");
		new LoadUITask().execute();

	}
	ArrayList<TextView> wordList ;

	/**
	 * Wraps the view in a one-element list for WordSpanTran.click, whose listener hands each
	 * clicked word to tran.settupLang.
	 */
	private void dich(TextView bookIntroduction)
	{
		wordList = new ArrayList<>();
		wordList.add(bookIntroduction);

		final TranslateTran tran  = new TranslateTran(this);
		tran.setColor(getResources().getColor(R.color.colorPrimary));

		WordListennerTran o = new WordListennerTran()
		{
			@Override
			public void translateWord(String word) {
				tran.settupLang(word);
			}
		};
		WordSpanTran.click(wordList,o);
	}


	/**
	 * Must run on the main thread after LoadUITask has filled book_id; an empty list makes get(0)
	 * throw.
	 */
	public void update_ui() {

		book_name = (TextView) findViewById(R.id.book_name);
		book_author = (TextView) findViewById(R.id.book_author);
		book_year_publish = (TextView) findViewById(R.id.book_year_publish);
		book_lang = (TextView) findViewById(R.id.book_lang);
		book_genre = (TextView) findViewById(R.id.book_genre);
		book_text_hint = (TextView) findViewById(R.id.book_text_hint);
		thich = (ImageView) findViewById(R.id.like);
		anh_chinh = (ImageView) findViewById(R.id.img_main);
		Books id_final = book_id.get(0);
		id_final.getRow_id();
		String book_name_bundle = id_final.getBook_name();
		String book_author_bundle = id_final.getBook_author();
		String book_year_publish_bundle = id_final.getBook_year_publish();
		String book_lang_bundle = id_final.getBook_language();
		String book_genre_bundle = id_final.getBook_genre();
		String book_text_hint_bundle = id_final.getBook_text_hint_book();
		String link_Image = id_final.getBook_link_image();

		// Rewrites the stored link's thumbnail prefix to another host, then UrlImageViewHelper
		// loads it asynchronously with R.drawable.adventure as the placeholder.
		link_Image = link_Image.replace("http://etc.usf.edu/lit2go/static/thumbnails/books/",
				"http://books.example/imageclassicbook/");
		UrlImageViewHelper.setUrlDrawable((ImageView)findViewById(R.id.img_main),link_Image,R.drawable.adventure);

		txt_thich = id_final.getBook_thich();
		// Only "1" counts as liked; anything else, null included, hides the icon.
		if ("1".equals(txt_thich)) {
			thich.setImageResource(R.drawable.liked);
		} else {
			thich.setVisibility(View.GONE);
		}

		book_name.setText(book_name_bundle);
		book_author.setText(book_author_bundle);
		book_year_publish.setText(book_year_publish_bundle);
		book_lang.setText(book_lang_bundle);
		book_genre.setText(book_genre_bundle);
		// The hint is stored as HTML, so Html.fromHtml renders it instead of showing tags.
		book_text_hint.setText(Html.fromHtml(book_text_hint_bundle));
		// setText : set text for text view
	        	/*
	        	 * setTypeface change font for text view
	        	 */
		Typeface myfont = Typeface.createFromAsset(getAssets(),
				"fonts/DEVROYE_.ttf");
		book_text_hint.setTypeface(myfont);
		dich(book_text_hint);
		book_genre.setTypeface(myfont);
		book_lang.setTypeface(myfont);
		book_year_publish.setTypeface(myfont);
		book_author.setTypeface(myfont);
		book_name.setTypeface(myfont);
		LinearLayout ll_chapter = (LinearLayout) findViewById(R.id.chua_chapter);

		// liet ke chapter

		for (int i = 1; i < book_id.size(); i++) {
			Books id_final_chapter = book_id.get(i);
			String row_id_bundle = id_final_chapter.getRow_id();
			String chapter_title_bundle = id_final_chapter.getChapter_title();
			String chapter_text_hint_bundle = id_final_chapter
					.getChapter_text_hint() + " ";
			String chapter_text_bundle = id_final_chapter.getChapter_text();
			Base_Chapter base_chapter = new Base_Chapter(this, row_id_bundle,
					chapter_title_bundle, chapter_text_bundle,
					chapter_text_hint_bundle);
			ll_chapter.addView(base_chapter);
		}
		// The spinner is hidden only after every chapter view has been added.
		findViewById(R.id.progressBar5).setVisibility(View.GONE);
		
	}
   @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {

        // Back tries the interstitial, finishes through onBackPressed, and still passes the event
        // to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            display_quangcao();
            super.onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }
	/**
	 * An IOException from creation becomes an Error; an SQLException from opening is rethrown
	 * unchanged.
	 */
	private void mo_data_base(DatabaseHandler_Mix db) {
		try {
			db.createDataBase();

		} catch (IOException ioe) {

			throw new Error("Unable to create database");

		}

		try {

			db.openDataBase();

		}catch(SQLException sqle){

			throw sqle;

		}
	}

    class LoadUITask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... f_url) {
            db = new DatabaseHandler_Mix(getApplicationContext());

            try {
                getActionBar().hide();
            }catch (Exception e){}
            // Create or open failures are swallowed here, so the query below still runs.
            try {
                db.createDataBase();

                db.openDataBase();

            } catch(Exception sqle){

            }

            book_id = new ArrayList<Books>();
            book_id = db.get_book_list_id(id_get);

            db.close();
            return null;
        }

        @Override
        protected void onProgressUpdate(String... f) {

        }

        /**
         * onPostExecute already runs on the main thread, so runOnUiThread runs update_ui
         * immediately.
         */
        @Override
        protected void onPostExecute(String a) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    update_ui();
                }
            });
        }
    }
    private InterstitialAd adInterstitial;
	/**
	 * Static, so once any ad has loaded it stays 1 across Book_View instances; nothing here resets
	 * it.
	 */
	private static int flag_tai_quangcao = 0;
    public void initAdFullscreen() {
        adInterstitial = new InterstitialAd(this);
        adInterstitial.setAdUnitId(getResources().getString(R.string.full));
        AdRequest adRequest = new AdRequest.Builder().build();
        adInterstitial.loadAd(adRequest);
        adInterstitial.setAdListener(new StartAdFullscreenListener());
    }
    class StartAdFullscreenListener extends AdListener {
        public void onAdLoaded() {
            super.onAdLoaded();

            // Sets the shared flag only when the ad reports itself loaded, which display_quangcao
            // checks before show().
            if (adInterstitial != null && adInterstitial.isLoaded()) {
                flag_tai_quangcao = 1;
            }
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
        }

        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
        }
    }
    public void display_quangcao() {
        if (flag_tai_quangcao == 1) {
            adInterstitial.show();
        }
    }
    /**
     * On any exception it logs and returns null, and onPostExecute sets that null bitmap on the
     * target view.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
	    ImageView bmImage;

	    public DownloadImageTask(ImageView bmImage) {
	        this.bmImage = bmImage;
	    }

	    protected Bitmap doInBackground(String... urls) {
	        String urldisplay = urls[0];
	        Bitmap mIcon11 = null;
	        try {
	            java.io.InputStream in = new URL(urldisplay).openStream();
	            mIcon11 = BitmapFactory.decodeStream(in);
	        } catch (Exception e) {
	            Log.e("Error", e.getMessage());
	            e.printStackTrace();
	        }
	        return mIcon11;
	    }

	    protected void onPostExecute(Bitmap result) {
	        bmImage.setImageBitmap(result);
	    }
	}
}

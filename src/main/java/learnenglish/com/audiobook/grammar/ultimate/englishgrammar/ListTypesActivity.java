/*
 * Builds the main grammar menu. On creation it opens the lesson database and publishes it through
 * the static MyApp.model. It then inflates one row_type row per grammar topic into the txtrung
 * layout. Each row holds a hidden type id that its click handler forwards to ListLessonsActivity.
 * Public handlers that take a View start the test, its settings, favorites, listening, rating and
 * promoted apps, mostly through TrungstormsixHelper. The popup methods build a promotion dialog
 * from a JSON preference, or from fixed fallbacks, and its OK button calls finish, which closes
 * the database and clears MyApp.model.
 */
package learnenglish.com.audiobook.grammar.ultimate.englishgrammar;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.koushikdutta.ion.Ion;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.ionicons_typeface_library.Ionicons;

import java.util.Random;

import learnenglish.com.audiobook.grammar.R;
import learnenglish.com.audiobook.grammar.listen.englishlisteningfull.ListeningActivity;
import learnenglish.com.audiobook.grammar.ultimate.helper.AdHelper;
import learnenglish.com.audiobook.grammar.ultimate.helper.AppConfig;
import learnenglish.com.audiobook.grammar.ultimate.helper.LessonDataSource;
import learnenglish.com.audiobook.grammar.ultimate.helper.TrungstormsixHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListTypesActivity extends AppCompatActivity {
  private ActionBar ab;
  protected AdRequest adRequest;
  /**
   * Opened in onCreate and closed in finish; other screens reach it through MyApp.model, which
   * finish resets to null.
   */
  LessonDataSource datasource;
  SearchView searchView;
  MenuItem searchMenuItem;
  TrungstormsixHelper helper;
  protected ProgressDialog dialog;

  /**
   * Ad helper built with false; its onAdLoaded override only defers to the superclass.
   */
  private AdHelper iniAdListener = new AdHelper(this, false) {
    @Override
    public void onAdLoaded() {
      super.onAdLoaded();
    }
  };
  private AdHelper bannerAdListener = new AdHelper(this, true);

  /**
   * Package that listening() hands to helper.gotoApp.
   */
  private String promote_package = "com.example.englishlistening";
  /**
   * Coin flip set in onCreate. With 1, the rateUs image is hidden and ourApp opens the grammar
   * video. With 0, ourApp shows the helper's other-apps list.
   */
  int rand_other_app = 1;

  /**
   * Set true by popup() and reset to false on every onResume.
   */
  boolean is_last = false;
  private AdView fadView;

  private Toolbar toolbar;

  private void onConfigActionBar() {
    this.ab = getSupportActionBar();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    this.getSystemService(Context.ACTIVITY_SERVICE);
    // The helper must exist before the preference reads and the topic rows below, since both go
    // through it.
    helper = new TrungstormsixHelper(this);

    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_list_types);
    getSupportActionBar().setTitle(R.string.app_name);
    // A stored value of 0 marks the first run. The Long is unboxed inside the try, so any
    // exception there is printed and start-up goes on.
    Long time = this.helper.getLongPref("nextShowAd");
    try {
      if (time == 0) {
        // first run: schedule the first ad 20 seconds from now
        this.helper.setLongPref("nextShowAd", System.currentTimeMillis() + 20000);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Database set-up and topic rows share one try. If creating or opening the database throws, no
    // rows are added, MyApp.model stays unset and the exception is dropped silently.
    try {
      datasource = new LessonDataSource(this);
      datasource.createDatabase();
      datasource.open();
      // Passing -1 makes the child indexes start at 0, so topics appear in the order written in
      // initeTypeFromDB.
      initeTypeFromDB(-1);
      MyApp.model = datasource;
    } catch (Exception e) {

    }
    // nextInt(2) gives 0 or 1 with equal chance; ourApp later branches on the same value.
    this.rand_other_app = (new Random()).nextInt(2);
    if (this.rand_other_app == 1) {
      try {
        // Wrapped so a layout without a rateUs ImageView cannot stop start-up. The image is
        // hidden, yet its icon and padding are still replaced.
        ImageView im5 = (ImageView) findViewById(R.id.rateUs);
        im5.setVisibility(View.GONE);
        im5.setImageResource(R.drawable.ic_video);
        im5.setPadding(0, 0, 0, 0);
      } catch (Exception er) {

      }

    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    this.is_last = false;
    if (!AppConfig.IS_PRO) {
    }

  }

  /**
   * Puts a favorites row at index 0, above the topic rows. Its click sends the row's label text as
   * the title extra to FavoriteLessonActivity.
   */
  private void addMyStoriesRow() {
    // parent
    LinearLayout parent = (LinearLayout) findViewById(R.id.txtrung);
    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = inflater.inflate(R.layout.row_type, parent, false);
    TextView label = (TextView) view.findViewById(R.id.label);
    label.setText(R.string.favorite_lesson);
    ImageView img = (ImageView) view.findViewById(R.id.icon);
    img.setImageDrawable(new IconicsDrawable(this).icon(Ionicons.Icon.ion_android_favorite).color(Color.WHITE)
        .sizeDp(24));
    parent.addView(view, 0);
    int sdk = Build.VERSION.SDK_INT;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String title = ((TextView) v.findViewById(R.id.label)).getText().toString();
        Context context = v.getContext();
        Intent in = new Intent(context, FavoriteLessonActivity.class);
        in.putExtra("title", title);
        ListTypesActivity.this.startActivity(in);
      }
    });
  }

  /**
   * Reads the test settings from preferences, defaulting to 10 questions, category 0 and level 0.
   * They go to TestActivity as the number, category and level extras.
   */
  public void takeTest(View v) {
    Intent in = new Intent(this, TestActivity.class);
    int number = helper.getIntPref("testnumber", 10);
    int category = helper.getIntPref("category", 0);
    int level = helper.getIntPref("level", 0);
    in.putExtra("number", number);
    in.putExtra("category", category);
    in.putExtra("level", level);
    startActivity(in);
  }


  public void configTest(View v) {
    startActivity(new Intent(this, ConfigActivity.class));
  }

  public void listening(View v) {
    this.helper.gotoApp(this.promote_package);
  }

  /**
   * Only the positive button acts, by calling helper.rate(); the negative button just closes the
   * dialog.
   */
  public void rateUs(View v) {
    new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT)
        .setTitle(R.string.rate_5_stars_title)
        .setIcon(R.mipmap.ic_launcher)
        .setMessage(R.string.rate_5_stars_content)
        .setPositiveButton(R.string.rate_5_stars_ok, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            helper.rate();
          }
        })
        .setNegativeButton(R.string.rate_5_stars_cancel, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {

          }
        })
        .show();
  }

  /**
   * Branches on the coin flip from onCreate: 1 opens the grammar video app, 0 asks the helper for
   * other apps.
   */
  public void ourApp(View v) {
    if (this.rand_other_app == 1) {

      this.openGrammarVideo();
    } else {
      helper.otherApps();
    }
  }

  /**
   * Adds the topic rows in a fixed order, each with child index number + k and a topic id string.
   * With number -1 the indexes run 0 to 21, one per insertion, so each addView appends. The ids
   * are not sequential: Pronouns is 199 and Question Tags 201. They must parse as ints, because
   * addRowType looks up icons with Integer.parseInt. The result is always false.
   */
  private boolean initeTypeFromDB(int number) {
    this.addRowType("Nouns", number + 1, "1");
    this.addRowType("Pronouns", number + 2, "199");
    this.addRowType("Present Tenses", number + 3, "11");
    this.addRowType("Future Tenses", number + 4, "6");
    this.addRowType("Determiners", number + 5, "13");
    this.addRowType("Adjectives", number + 6, "2");
    this.addRowType("Adjectives - Comparisons", number + 7, "3");
    this.addRowType("Past Tenses", number + 8, "10");
    this.addRowType("Adverbs", number + 9, "12");
    this.addRowType("Quantifiers", number + 10, "14");
    this.addRowType("Question Tags", number + 11, "201");
    this.addRowType("Gerund and Present Participle", number + 12, "7");
    this.addRowType("Infinitive", number + 13, "8");
    this.addRowType("Verbs and Verb Tenses", number + 14, "4");
    this.addRowType("Passive Voice", number + 15, "9");
    this.addRowType("Conditional (If)", number + 16, "5");
    this.addRowType("Relative Clauses", number + 17, "17");
    this.addRowType("Direct and Indirect Speech", number + 18, "16");
    this.addRowType("Distributives", number + 19, "15");
    this.addRowType("Punctuation", number + 20, "18");
    this.addRowType("Prepositions", number + 21, "31");
    this.addRowType("Verb - Vocabularies", number + 22, "30");
    return false;
  }

  /**
   * Inflates one topic row and stores type_id in the row's own TextView so the click handler can
   * read it back. The icon is set only when the helper returns a non-zero resource. id is the
   * addView child index and must not exceed the parent's current child count.
   */
  private void addRowType(String text, int id, String type_id) {
    // parent
    LinearLayout parent = (LinearLayout) findViewById(R.id.txtrung);
    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = inflater.inflate(R.layout.row_type, parent, false);
    TextView label = (TextView) view.findViewById(R.id.label);
    label.setText(text);
    TextView type_id_label = (TextView) view.findViewById(R.id.type_id);
    type_id_label.setText(type_id);
    ImageView img = (ImageView) view.findViewById(R.id.icon);
    int icon = this.helper.getIconResource(Integer.parseInt(type_id));
    if (icon != 0) {
      img.setImageResource(icon);
    }
    parent.addView(view, id);
    int sdk = Build.VERSION.SDK_INT;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // get id
        String id = ((TextView) v.findViewById(R.id.type_id)).getText().toString();
        String title = ((TextView) v.findViewById(R.id.label)).getText().toString();
        Context context = v.getContext();
        Intent in = new Intent(context, ListLessonsActivity.class);
        in.putExtra("id", id);
        in.putExtra("title", title);
        in.putExtra("position", 0);
        ListTypesActivity.this.startActivity(in);
      }
    });
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    this.getMenuInflater().inflate(R.menu.menu_list_types_activity, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Acts on the share and listening items, then defers to the superclass for every item, whose
    // result decides whether the click counts as consumed.
    int id = item.getItemId();
    if (id == R.id.share) {
      this.share();
    } else if (id == R.id.listening) {
      this.startActivity(new Intent(this, ListeningActivity.class));
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Sends a plain-text ACTION_SEND through a chooser. The body ends with this app's own package
   * name, so the store link matches the installed package.
   */
  private void share() {
    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
    shareIntent.setType("text/plain");
    String shareBody = "This is a  wonderful app for learning English Grammar. Check out this app on google playstore:  https://play.google.com/store/apps/details?id="
        + this.getPackageName();
    // Add data to the intent, the receiving app will decide
    // what to do with it.
    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "English Grammar In Use And Test");
    shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
    startActivity(Intent.createChooser(shareIntent, "Share this app"));
  }

  /**
   * Same target as the listening menu item, with a slide transition applied right after the start.
   */
  public void openEnglishListening(View v) {
    this.startActivity(new Intent(this, ListeningActivity.class));
    this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
  }

  /**
   * Unlike addMyStoriesRow, this passes a fixed English title rather than a label's text.
   */
  public void openFavoriteLessons(View vie) {
    Intent in = new Intent(this, FavoriteLessonActivity.class);
    in.putExtra("title", "Your Favorite Lessons");
    this.startActivity(in);
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  /**
   * Builds a row the way addRowType does, and also sets a helper-supplied background keyed by
   * type_id. It uses setBackgroundDrawable below API 16 and setBackground from API 16. A click
   * opens the developer page through the store app, falling back to the web store.
   */
  private void othersApp(String text, int id, String type_id) {
    // parent
    LinearLayout parent = (LinearLayout) findViewById(R.id.txtrung);
    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = inflater.inflate(R.layout.row_type, parent, false);
    TextView label = (TextView) view.findViewById(R.id.label);
    label.setText(text);
    TextView type_id_label = (TextView) view.findViewById(R.id.type_id);
    type_id_label.setText(type_id);
    ImageView img = (ImageView) view.findViewById(R.id.icon);
    int icon = this.helper.getIconResource(Integer.parseInt(type_id));
    if (icon != 0) {
      img.setImageResource(icon);
    }
    parent.addView(view, id);
    int sdk = Build.VERSION.SDK_INT;
    Drawable pattern = null;
    pattern = this.helper.getBgResource(Integer.parseInt(type_id));
    if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
      view.setBackgroundDrawable(pattern);
    } else {
      view.setBackground(pattern);
    }

    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // open the developer page in the store, falling back to the web store
        try {
          startActivity(new Intent(Intent.ACTION_VIEW,
              Uri.parse("market://developer?id=Example+Studio")));
        } catch (android.content.ActivityNotFoundException anfe) {
          startActivity(new Intent(Intent.ACTION_VIEW,
              Uri.parse("http://play.google.com/store/apps/developer?id=Example+Studio")));
        }
      }
    });
  }

  @Override
  public void finish() {

    if (!AppConfig.IS_PRO) {
    }
    // super.finish() runs first; the database is closed and the shared MyApp.model cleared
    // afterwards, so other screens lose the shared source once this one finishes.
    super.finish();

    this.datasource.close();
    MyApp.model = null;
  }

  /**
   * Marks is_last, then reads the promote preference. A null value, or one of at most two
   * characters such as an empty array "[]", falls back to defaultPopup. Otherwise the first object
   * of the JSON array fills the top slot and an optional second fills the lower slot. Each object
   * needs package, image, title and groups keys.
   */
  public void popup() {
    this.is_last = true;
    String json_promote = this.helper.getprefString("promote");
    if (json_promote == null || json_promote.length() <= 2) {
      this.defaultPopup();
    }
    else {
      try {
        JSONArray jsonObj = new JSONArray(json_promote);
        final String promote_package;
        final String promote_image1;
        final String promote_title1;
        final JSONArray promote_relative1;
        int total = jsonObj.length();

        // A missing entry or key throws JSONException. The catch below then skips the whole
        // dialog.
        JSONObject object = jsonObj.getJSONObject(0);
        promote_package = object.getString("package");
        promote_image1 = object.getString("image");
        promote_title1 = object.getString("title");
        promote_relative1 = object.getJSONArray("groups");
        final Dialog dialog = new Dialog(this);

        dialog.setContentView(R.layout.dialog_layout);
        dialog.setTitle("Learn More...");

        RelativeLayout relativeLayout1 = (RelativeLayout)dialog.findViewById(R.id.toeictest);
        TextView txtNotify = (TextView)relativeLayout1.findViewById(R.id.tetext);
        ImageView imageView = (ImageView)relativeLayout1.findViewById(R.id.teimage);
        txtNotify.setText(promote_title1);
        // Loads the promo image asynchronously from a fixed base URL plus the image path, showing
        // a loading placeholder meanwhile.
        Ion.with(this).load("http://promo.example"+promote_image1).withBitmap().placeholder(R.drawable.ajax_loader).
                // attach ImageView
                        intoImageView(imageView);
        relativeLayout1.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // prefer an installed related app over the promoted package
            String pack = promote_package;
            // Scans the whole groups list, so when several listed apps are installed the last one
            // found wins. If none is installed, the promoted package is used.
            for (int j = 0; j < promote_relative1.length(); j++) {
              try {
                if (helper.isAppInstalled(promote_relative1.getString(j))) {
                  pack = promote_relative1.getString(j);
                }
              } catch (JSONException e) {
                e.printStackTrace();
              }
            }
            helper.gotoApp(pack);
          }
        });
        RelativeLayout relativeLayout2 = (RelativeLayout)dialog.findViewById(R.id.englishgrammar);
        // With only one entry, the lower slot keeps its layout content and opens a fixed package
        // instead.
        if (total >= 2) {
          JSONObject object2 = jsonObj.getJSONObject(1);
          final String promote_title2 = object2.getString("title");
          final String promote_image2 = object2.getString("image");
          final String promote_package2 = object2.getString("package");
          final JSONArray promote_relative2 = object2.getJSONArray("groups");

          final TextView txtNotify2 = (TextView)relativeLayout2.findViewById(R.id.text);
          final ImageView imageView2 = (ImageView)relativeLayout2.findViewById(R.id.image);
          txtNotify2.setText(promote_title2);
          Ion.with(this).load("http://promo.example"+promote_image2)
                  // attach ImageView
                  .withBitmap().placeholder(R.drawable.ajax_loader).intoImageView(imageView2);
          relativeLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // prefer an installed related app over the promoted package
              String pack = promote_package2;
              for (int j = 0; j < promote_relative2.length(); j++) {
                try {
                  if (helper.isAppInstalled(promote_relative2.getString(j))) {
                    pack = promote_relative2.getString(j);
                  }
                } catch (JSONException e) {
                  e.printStackTrace();
                }
              }
              helper.gotoApp(pack);
            }
          });
        } else {

          relativeLayout2.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
              helper.gotoApp("com.welvotor.englishlisteningfull");
            }
          });
        }
        // add btnInstall on dialog
        Button btnInstall = (Button) dialog.findViewById(R.id.dialogButtonInstall);
        // Install always targets the first entry's package and ignores any installed group app.
        btnInstall.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            String pack = promote_package;
            helper.gotoApp(pack);
            dialog.dismiss();
          }
        });
        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        // if button is clicked, close the custom dialog
        dialogButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            int rand_show = (new Random()).nextInt(100);
            if (helper.isShowPopup() && rand_show <= 100) {
              String networks = helper.getprefString("key_startapp", "");
              if (!networks.equals("face")) {

              }
            }
            finish();
            dialog.cancel();
          }
        });
        // Reached only after the whole dialog is built. A NullPointerException or JSONException
        // earlier leaves nothing shown, and the NullPointerException is not even logged.
        dialog.show();
      } catch (NullPointerException e) {
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Fallback dialog with fixed targets. The englishgrammar slot and the install button open the
   * same listening package, and OK finishes the activity before dismissing.
   */
  public void defaultPopup() {
    // default popup
    final Dialog dialog = new Dialog(this);
    dialog.setContentView(R.layout.dialog_layout);
    dialog.setTitle("Install Learn English by Listening");
    RelativeLayout relativeLayout1 = (RelativeLayout)dialog.findViewById(R.id.englishgrammar);
    relativeLayout1.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String pack = "learnenglish.com.audiobook.grammar.ultimate.englishlistening";
        helper.gotoApp(pack);
      }
    });
    RelativeLayout relativeLayout2 = (RelativeLayout)dialog.findViewById(R.id.toeictest);
    // Chosen once when the dialog is built, not at click time: the first package if it is
    // installed, otherwise the second.
    final String finalAppil = helper.isAppInstalled("com.welvotor.ieltsvocabularies")
        ? "com.welvotor.ieltsvocabularies" : "com.welvotor.ocilvoc";
    relativeLayout2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        helper.gotoApp(finalAppil);
      }
    });

    // add btnInstall on dialog
    Button btnInstall = (Button) dialog.findViewById(R.id.dialogButtonInstall);
    btnInstall.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String pack = "learnenglish.com.audiobook.grammar.ultimate.englishlistening";
        helper.gotoApp(pack);
        dialog.dismiss();
      }
    });
    Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
    // if button is clicked, close the custom dialog
    dialogButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
        dialog.dismiss();
      }
    });
    dialog.show();
  }

  /**
   * Public wrapper that takes a View so the private openGrammarVideo can serve as a click handler.
   */
  public void OpenGrammarVideo(View v) {
    this.openGrammarVideo();
  }

  /**
   * If the video app is absent, opens its store page, trying the market: scheme first and the web
   * URL when no activity handles it. If installed, starts its playlist activity directly by
   * component with category id 9 and a fixed title.
   */
  private void openGrammarVideo() {

    if (!this.helper.isAppInstalled("com.welvotor.englishvideo")) {
      try {
        startActivity(new Intent(Intent.ACTION_VIEW,
            Uri.parse("market://details?id=" + "com.welvotor.englishvideo")));
      } catch (android.content.ActivityNotFoundException anfe) {
        startActivity(new Intent(Intent.ACTION_VIEW,
            Uri.parse("http://play.google.com/store/apps/details?id=" + "com.welvotor.englishvideo")));
      }
    } else {
      Intent intent = new Intent();
      intent.setComponent(new ComponentName("com.welvotor.englishvideo",
          "com.welvotor.englishvideo.ActivityListPlaylist"));
      intent.putExtra("cat_id", 9L);
      intent.putExtra("cat_title", "English Grammar - Videos");
      this.startActivity(intent);
    }
  }

}

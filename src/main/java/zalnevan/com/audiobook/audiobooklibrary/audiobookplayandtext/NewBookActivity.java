/*
 * Main library screen. A single container, grid_gen, shows either an AllBooks view for the current
 * genre or a Liked view, and the bottom navigation bar swaps between them. The field all holds the
 * AllBooks view built most recently: it starts with Config.typebook and is replaced when a genre
 * is picked from the menu dialog. Search submissions, closing the search box and the "all" tab all
 * act on that view. The back key first tries to show an interstitial ad loaded by
 * initAdFullscreen, then falls through to default back handling.
 */
package zalnevan.com.audiobook.audiobooklibrary.audiobookplayandtext;

import android.app.Dialog;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import zalnevan.com.audiobook.audiobooklibrary.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.Random;

public class NewBookActivity extends AppCompatActivity {



    /**
     * genre holds a Liked view, not a genre name.
     */
    private LinearLayout more,genre;
    /**
     * Fill-parent layout params are built once in onCreate and reused by add_view, so add_view
     * depends on onCreate having run.
     */
    LinearLayout.LayoutParams LParams;
    private AllBooks all;
    private SearchView searchView;
    private LinearLayout grid_gen;
    private InterstitialAd adInterstitial;
    /**
     * Static, so it outlives any single instance of this activity. It is set to 1 once an ad
     * reports loaded, and nothing here resets it.
     */
    private static int flag_tai_quangcao = 0;
    /**
     * The genre dialog shown most recently; its item click dismisses it through this field.
     */
    Dialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.lib_activitymain);


        grid_gen= (LinearLayout) findViewById(R.id.grid_gen);
        // Built here but not attached; the navigation handler creates its own Liked view each time
        // that tab is chosen.
        genre = new Liked(this,"");
        LParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        genre.setLayoutParams(LParams);


        all=new AllBooks(this,Config.typebook);





        all.setLayoutParams(LParams);

        // Clearing first keeps only one child in the container, and the same view instance cannot
        // be added while it still has a parent.
        grid_gen.removeAllViews();
        grid_gen.addView(all);

        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        Random ran = new Random();
        Log.d("diff :", "" + ran.nextInt(10));



        // Initialises the mobile ads SDK with the app id from the string resources before any ad
        // is requested.
        MobileAds.initialize(this, getResources().getString(R.string.appid));




    }
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {

            // Builds a new Liked view on each selection rather than reusing the earlier instance.
            if(item.getItemId() == R.id.navigation_gen){
                grid_gen.removeAllViews();
                genre = new Liked(NewBookActivity.this,"");
                grid_gen.addView(genre);

                return true;}

            // Re-adds the current all view, so a genre chosen earlier stays in effect when
            // returning to this tab.
            if(item.getItemId() == R.id.navigation_all){
                grid_gen.removeAllViews();
                grid_gen.addView(all);

                return true;}


            // Returning false for any other item leaves the bar's selection unchanged.
            return false;
        }
    };
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.lib_menu_main, menu);
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        // Lấy tham chiếu đến mục tìm kiếm
        MenuItem selectgene = menu.findItem(R.id.action_gene);

        selectgene.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                show_dialog_gene();
                // Returning false lets the menu's default handling continue after the dialog
                // opens.
                return false;
            }
        });

        MenuItem mSearchMenuItem = menu.findItem(R.id.action_search);

        searchView = (SearchView) mSearchMenuItem.getActionView();

        searchView.setQueryHint("Search don't use space");

        // Gán cấu hình "có thể tìm kiếm" mặc định
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        // Lets the expanded search field use the whole toolbar width.
        searchView.setMaxWidth(Integer.MAX_VALUE);

        // Chạy listener cho sự kiện thay đổi văn bản
        searchView.setOnQueryTextListener(
                new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {

                        Log.d("text:",query);
                        // Searches within the current AllBooks view. Returning false lets
                        // SearchView also run its default submit action with the searchable info
                        // set above.
                        all.find(query);



                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {

                        Log.d("text-ch:",newText);
                        return false;
                    }
                }
        );

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                Log.d("text-ch:","close");
                // Calls close() on the current AllBooks view, the counterpart of the find() call
                // made on submit.
                all.close();
                return false;
            }
        });
        return true;
    }

    /**
     * Takes a View so a layout can call it through an onClick attribute; it just opens the genre
     * dialog.
     */
    public void select_gene(View view){
        show_dialog_gene();
    }

    public void show_dialog_gene() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);


        dialog.setContentView(R.layout.lib_select_gene);

        final ListView gene = (ListView) dialog.findViewById(R.id.lib_select_gene);
        // The display labels double as genre keys. The clicked string goes unchanged to add_view,
        // and position indexes this same array because the adapter is built from it.
        final String[] text = new String[]{"all", "Children", "Comedy", "Adventure","Fairy_tales","Fantasy", "Fiction","Historical_Fiction","History","Humor"
        , "Literature","Mystery","Non-fiction","Philosophy","Art","Animals","Short_stories","Romance","Poetry"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, text);
        gene.setAdapter(adapter);
        gene.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                add_view(text[position]);

                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Replaces all, so later searches and the "all" tab target the newly chosen genre; the
     * previous AllBooks view is removed from the container.
     */
    public void add_view(String gene) {
        all = new AllBooks(this,gene);
        all.setLayoutParams(LParams);

        grid_gen.removeAllViews();
        grid_gen.addView(all);
    }


    public void get_story(String v) {


        // Only the three lower-case keys produce a log line, and any other value does nothing. A
        // null v throws, because switching on a null String throws.
        switch (v) {
            case "children":
                Log.d("id button:", "children ");
                break;
            case "adventure":
                Log.d("id button:", "adventure ");
                break;
            case "top100":
                Log.d("id button:", "top100 ");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();


    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back, the interstitial is tried first. Any exception, such as a null ad when
        // initAdFullscreen has not run, is swallowed so that super still handles the key.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                try {
                    display_quangcao();
                } catch (Exception e) {
                }

                break;

        }

        return super.onKeyDown(keyCode, event);
    }
    /**
     * A rating prompt with five stars preset. The yes button opens the store page through
     * show_rate; the no button closes the dialog and finishes the activity.
     */
    public void show_dia_quangcao() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.lib_dialog);
        RatingBar ratingBar = (RatingBar) dialog.findViewById(R.id.ratingBar);
        ratingBar.setRating(5);
        Button dialogButton = (Button) dialog.findViewById(R.id.btn_yes);
        // opens the store page, then closes the dialog
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                show_rate();
                dialog.dismiss();
            }
        });

        Button dialogButton1 = (Button) dialog.findViewById(R.id.btn_no);
        // if button is clicked, close the custom dialog
        dialogButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                exit();
            }
        });

        dialog.show();
    }

    public void show_rate() {
        String appPackageName = getApplicationContext().getPackageName();
        try {
            // Tries the store app's market scheme first; if no activity handles it, the same
            // listing opens on the web.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }

    }
    public void exit(){
        this.finish();
    }
    public void initAdFullscreen() {
        adInterstitial = new InterstitialAd(this);
        adInterstitial.setAdUnitId(getResources().getString(R.string.full));
        // The request registers Config.testdevice as a test device and loads the unit id taken
        // from the full string resource.
        adInterstitial.loadAd(new AdRequest.Builder().addTestDevice(Config.testdevice).build());

        adInterstitial.setAdListener(new StartAdFullscreenListener());
    }

    class StartAdFullscreenListener extends AdListener {

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            // Checks that the ad object exists and is loaded before raising the shared flag.
            if(adInterstitial != null && adInterstitial.isLoaded()){
                flag_tai_quangcao =1;
            }
        }
        @Override
        public void onAdLeftApplication() {
        }

        @Override
        public void onAdOpened() {
        }
    }


    public void display_quangcao() {
        try {

            adInterstitial.show();

        } catch (Exception e) {

        }
    }
}

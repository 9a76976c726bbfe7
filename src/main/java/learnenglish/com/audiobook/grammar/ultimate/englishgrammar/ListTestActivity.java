/*
 * Shows the tests available for one grammar category as a ListView of pages. onCreate reads the
 * category id and title from the Intent, falling back to "1" and "Nouns". It makes sure the shared
 * LessonDataSource exists, then asks a web endpoint how many questions the category has. That
 * count is turned into pages of 15 that the adapter displays; a count of zero starts a random test
 * instead. Tapping a page opens TestByCatActivity with the category and the page position. The
 * loading, noInternet and list views are toggled so that only one state shows at a time.
 */
package learnenglish.com.audiobook.grammar.ultimate.englishgrammar;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.AdView;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.koushikdutta.ion.builder.Builders;

import java.util.ArrayList;

import learnenglish.com.audiobook.grammar.R;
import learnenglish.com.audiobook.grammar.listen.englishlisteningfull.ListeningActivity;
import learnenglish.com.audiobook.grammar.ultimate.adapter.Story;
import learnenglish.com.audiobook.grammar.ultimate.adapter.TestListViewAdapter;
import learnenglish.com.audiobook.grammar.ultimate.adapter.TypeData;
import learnenglish.com.audiobook.grammar.ultimate.helper.AdHelper;
import learnenglish.com.audiobook.grammar.ultimate.helper.AppConfig;
import learnenglish.com.audiobook.grammar.ultimate.helper.LessonDataSource;
import learnenglish.com.audiobook.grammar.ultimate.helper.TrungstormsixHelper;

public class ListTestActivity extends AppCompatActivity {

    DownloadWebpageTask internet_helper;
    TrungstormsixHelper helper;
    MyApp app;
    LessonDataSource datasource;
    ListView lv;
    MenuItem searchMenuItem;
    SearchView searchView;

    String id_2;

    private Toolbar toolbar;

    private ActionBar ab;

    private AdView fadView;

    private ArrayList<Story> Stories = new ArrayList<Story>();

    private AdHelper bannerListener = new AdHelper(this, true);
    /**
     * Number of test pages; the adapter shows this many rows once the server count arrives.
     */
    int page = 0;

    private TestListViewAdapter adapter = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        helper = new TrungstormsixHelper(this);

        super.onCreate(savedInstanceState);

        internet_helper = new DownloadWebpageTask();

        setContentView(R.layout.activity_list_test);

        // A local MyApp instance is created and initialised with the application context.
        app = new MyApp();
        app.ini(getApplicationContext());

        try {
            // Creates and opens a database only when no shared one exists; an existing instance is
            // reused without calling open again. Any exception is swallowed, leaving datasource
            // null if creation failed.
            if (MyApp.model == null) {
                datasource = new LessonDataSource(this);
                datasource.createDatabase();

                // open the database
                 datasource.open();


            } else {
                datasource = MyApp.model;
            }

            MyApp.model = datasource;

        } catch (Exception e) {}
        // get id
        Intent intent = getIntent();
        id_2 = intent.getStringExtra("id");

        // A missing or empty id falls back to category "1".
        if (id_2 == null || id_2.equals("")) {
            id_2 = "1";
        }

        String title = intent.getStringExtra("title");

        if (title == null || title.equals("")) {
            title = "Nouns";
        }

        getSupportActionBar().setTitle("Test - "+title);

        lv = findViewById(R.id.listTests);

        TypeData cat = new TypeData(id_2, title);
        // The adapter starts with zero pages until _getTests reports the count.
        adapter = new TestListViewAdapter(this, page);
        adapter.setCat(cat);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // The clicked position is passed as the page index within the category.
                Intent taketest = new Intent(ListTestActivity.this, TestByCatActivity.class);
                taketest.putExtra("cat_id", id_2);
                taketest.putExtra("position", position);

                startActivity(taketest);
            }
        });

        // get number of tests
         _getTests();
        _initAds();
    }

    /**
     * get tests and add to list view
     */
    public void loadTests(View v)
    {
        _getTests();
    }

    /**
     * get data and show to listview
     */
    private void _getTests()
    {


        // Hides the list and shows the spinner while the count request runs.
        lv.setVisibility(View.GONE);
        findViewById(R.id.loading).setVisibility(View.VISIBLE);
        findViewById(R.id.noInternet).setVisibility(View.GONE);

        if (helper.isInternetConnected())
        {
            // Asynchronous GET that returns the number of questions in this category as plain
            // text.
            Builders.Any.B b = Ion.with(this).load("http://grammar-lessons.example/apiv1/api/grammar/numb-cat-questions/"+id_2);

            // Execute GET Ajax
            b.asString().withResponse().setCallback(new FutureCallback<Response<String>>() {

                @Override
                public void onCompleted(Exception e, Response<String> result) {
                    // do stuff with the result
                    // or error
                    if (result != null && result.getHeaders().code() == 200)
                    {
                        lv.setVisibility(View.VISIBLE);
                        findViewById(R.id.loading).setVisibility(View.GONE);

                        try {

                            String result2 = result.getResult();

                                    // The body must be a bare integer; anything else throws, and
                                    // the catch shows a "server busy" toast.
                                    int tests = Integer.valueOf(result2);



                                    // With no questions for the category, a random test starts
                                    // instead, and the list stays empty.
                                    if (tests == 0)
                                    {
                                        RandomTest();
                                        return;
                                    }
                                    else
                                    {
                                        // count pages of 15 questions
                                        int amount = (int) Math.ceil(tests/15.0);

                                        page = amount;
                                        adapter.setCount(page);
                                        adapter.notifyDataSetChanged();
                                    }




                            } catch (Exception ea) {

                            helper.toast("Server is too busy at this time, please try again later!");
                        }


                    }
                    else{
                        // A failed request or a non-200 status shows the same view as being
                        // offline.
                        findViewById(R.id.loading).setVisibility(View.GONE);
                        findViewById(R.id.noInternet).setVisibility(View.VISIBLE);

                    }
                }
            });
        }
        else
        {
            findViewById(R.id.loading).setVisibility(View.GONE);
            findViewById(R.id.noInternet).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {

        // Refreshes the rows on return only once the page count is known.
        if (page > 0) {
            adapter.notifyDataSetChanged();
        }
        super.onResume();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Overrides onAdLoaded only to call the parent behaviour.
     */
    private AdHelper iniAdListener = new AdHelper(this, false) {
        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
        }
    };

    private AdHelper bannerAdListener = new AdHelper(this, true);

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;

    }



    /**
     * onOptionsItemSelected
     *
     * @param item
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items


        switch (item.getItemId()) {
            case R.id.go_pro:

                break;
            case R.id.share:
                share();
                break;

            case R.id.listening:

                startActivity(new Intent(this, ListeningActivity.class));
                break;

            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * share app
     */
    private void share(){


        // Shares a store link built from this package name through the system chooser.
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");

        String shareBody = "This is a  wonderful app for learning English Grammar. Check out this app on google playstore:  https://play.google.com/store/apps/details?id=" + getPackageName();
        String shareSub = "English Grammar In Use And Test";
        share.putExtra(Intent.EXTRA_SUBJECT, shareSub);
        share.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(share, "Share this app"));

    }


    @Override
    protected void onPause() {

        super.onPause();


    }

    @Override
    public void finish() {
        if (AppConfig.IS_PRO)
            super.finish();
        else {
            super.finish();
        }

    }

    /**
     * Starts a mixed test from the saved preferences: 15 questions by default, with category and
     * level defaulting to 0.
     */
    public void RandomTest() {

        Intent taketest = new Intent(this, TestActivity.class);
        // number of questions
        int number = helper.getIntPref("testnumber", 15);
        int category = helper.getIntPref("category", 0);
        int level = helper.getIntPref("level", 0);

        taketest.putExtra("number", number);
        taketest.putExtra("category", category);
        taketest.putExtra("level", level);

        startActivity(taketest);
    }

    /**
     * init ads
     */
    private void _initAds()
    {

    }

}

/*
 * Lists the lessons that the data source's getAllStories returns, in the order saved under the
 * "myStoryOrder" preference, as rows inflated into one LinearLayout. onCreate opens the database
 * and calls initeStoriesFromDB, which adds one row per story, or a single placeholder row when
 * there are none. Each lesson row keeps its id in its type_id text view. Tapping a row reads the
 * id and title back and opens DetaiActivity with them as the "id" and "title" extras, while
 * tapping the placeholder closes the screen.
 */
package learnenglish.com.audiobook.grammar.ultimate.englishgrammar;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import learnenglish.com.audiobook.grammar.R;
import learnenglish.com.audiobook.grammar.listen.englishlisteningfull.ListeningActivity;
import learnenglish.com.audiobook.grammar.ultimate.adapter.Story;
import learnenglish.com.audiobook.grammar.ultimate.helper.AdHelper;
import learnenglish.com.audiobook.grammar.ultimate.helper.LessonDataSource;
import learnenglish.com.audiobook.grammar.ultimate.helper.TrungstormsixHelper;

public class FavoriteLessonActivity extends AppCompatActivity {

    private ActionBar ab;

    private Handler handler;
    private Toolbar toolbar;
    private TextView textView;
    private InterstitialAd interstitial;
    protected AdRequest adRequest;
    protected ProgressDialog dialog;
    MenuItem searchMenuItem;
    SearchView searchView;
    TrungstormsixHelper helper;
    private int limit = 0;

    MyApp app;
    private ArrayList<Story> lessons;
    LessonDataSource datasource;
    private String id_2 = null;
    private String order = null;

    private ArrayList<Story> Stories = new ArrayList<Story>();
    private ModelAdapter adapter;
    /**
     * Shows the interstitial as soon as an ad finishes loading, then passes the event on.
     */
    private AdHelper iniAdListener = new AdHelper(FavoriteLessonActivity.this,false){

        @Override
        public void onAdLoaded() {
            interstitial.show();
            super.onAdLoaded();
        }
    };

    private void onConfigActionBar(){
        ab = getSupportActionBar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        getSystemService(ACTIVITY_SERVICE);

        helper = new TrungstormsixHelper(this);

        super.onCreate(savedInstanceState);

        app = new MyApp();
        order = helper.getStringPref("myStoryOrder");

        setContentView(R.layout.activity_list_lessons);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        getSupportActionBar().setTitle(R.string.favorite_lesson);
        textView = (TextView) findViewById(R.id.fullscreen_content);

        Intent intent = getIntent();
        // Capture the layout's TextView and set the string as its text
        String example_type = intent.getStringExtra("id");
        textView.setText(example_type);

        id_2 = intent.getStringExtra("id");

        lessons = new ArrayList<Story>();

        // Creating, opening and reading the database share one try. Any exception stops the
        // listing, and its text is shown as a toast.
        try{
            datasource =  new LessonDataSource(this);
            datasource.createDatabase();
            datasource.open();

            initeStoriesFromDB();

        }catch(Exception e){
            helper.toast(e.toString());
        }
    }

    /***
     * Initialize Stories from DB
     */
    private boolean initeStoriesFromDB() {

        // Rows are inserted at indexes 0, 1, 2 and so on, so the list keeps the order the data
        // source returned, and limit records the count. Returns true only when at least one lesson
        // row was added.
        Stories =  datasource.getAllStories(order);

        limit = Stories.size();

        int i = 0;

        if(Stories.size() != 0){
            for(Story ar:Stories){
                addRowType(ar.getTitle(), i, Long.toString(ar.getId()), ar.getIntroImg(),ar);
                i++;
            }

            return true;
        }else{
            addRowSelectMoreStories(
                    "No Lesson here, please add.", 0);
        }

        return false;
    }

    /**
     * Inflates the same row layout as a lesson, but with the launcher icon. For the empty-list
     * text it hides the vote icon and the count, and tapping the row finishes the activity.
     */
    private void addRowSelectMoreStories(String categoryName, int index) {
        LinearLayout listStoryViewGroup = (LinearLayout) findViewById(R.id.list_stories);

        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View newTypeRow = inflater.inflate(R.layout.item_lesson_row, listStoryViewGroup, false);

        TextView rowChapterTextView = (TextView) newTypeRow
                .findViewById(R.id.label);

        rowChapterTextView.setText(categoryName);

        ImageView icon = (ImageView) newTypeRow
                .findViewById(R.id.icon);
        icon.setImageResource(R.mipmap.ic_launcher);

        ImageView vote_icon = (ImageView) newTypeRow
                .findViewById(R.id.vote_icon);

        if(categoryName=="No Lesson here, please add."){
            vote_icon.setVisibility(View.GONE);

            TextView vote_text = (TextView) newTypeRow
                    .findViewById(R.id.vote_text);
            vote_text.setVisibility(View.GONE);
        }

        listStoryViewGroup.addView(newTypeRow, index);


         final View finalNewTypeRow = newTypeRow;
                finalNewTypeRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Click handler that takes a View and opens ConfigActivity.
     */
    public void takeTest(View v) {
        Intent intent = new Intent(this, ConfigActivity.class);
        startActivity(intent);
    }

    /**
     * Fills a lesson row with its title, id and vote count, then inserts it at index. The liked
     * icon is set only when is_voted is exactly 1; any other value keeps the layout's default
     * icon.
     */
    private void addRowType(String categoryName, int index,
                            final String mainId, String intro_img, Story story) {

        int vote = story.getVote();
        int is_voted = story.getIs_voted();

        LinearLayout listStoryViewGroup = (LinearLayout) findViewById(R.id.list_stories);

        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View newTypeRow = inflater.inflate(R.layout.item_lesson_row, listStoryViewGroup, false);

        TextView rowChapterTextView = (TextView) newTypeRow
                .findViewById(R.id.label);

        TextView rowTypeIdTextView = (TextView) newTypeRow
                .findViewById(R.id.type_id);

        TextView rowTypeVoteTextView = (TextView) newTypeRow
                .findViewById(R.id.vote_text);


        rowChapterTextView.setText(categoryName);

        rowTypeIdTextView.setText(mainId);

        rowTypeVoteTextView.setText(Integer.toString(vote));

            ImageView vote_icon = (ImageView) newTypeRow
                .findViewById(R.id.vote_icon);

        if(is_voted==1){
            vote_icon.setImageResource(R.drawable.ic_liked);
        }

        listStoryViewGroup.addView(newTypeRow, index);

        final View finalNewTypeRow = newTypeRow;

                finalNewTypeRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The id and title are read from the clicked row's own views, so each row opens
                // the lesson it displays.
                String id = ((TextView) (v
                        .findViewById(R.id.type_id))).getText().toString();

                String title = ((TextView) (v
                        .findViewById(R.id.label))).getText().toString();

                Intent intent = new Intent(v.getContext(), DetaiActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("title", title);
                startActivity(intent);
            }
        });
    }


    /**
     * The sync wrapper in the shared layout is hidden every time this screen resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();

        findViewById(R.id.syncWrapper).setVisibility( View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * overridePendingTransition is called right after startActivity, so the slide animations apply
     * to this transition.
     */
    public void openEnglishListening(View view) {
        Intent englishListening = new Intent(this, ListeningActivity.class);
        startActivity(englishListening);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Returns true without inflating any menu resource.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

}

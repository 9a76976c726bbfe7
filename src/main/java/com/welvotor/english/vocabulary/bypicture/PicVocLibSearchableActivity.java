/*
 * Handles the two search intents, once at creation and again through onNewIntent when the running
 * activity is reused. A VIEW intent forwards its data uri to DetaiActivity and closes this screen.
 * A SEARCH intent puts the query in the title and restarts loader 0 with it. The loader queries
 * CountryContentProvider.CONTENT_URI with the query as its only selection argument. onLoadFinished
 * copies column 0 into ids and column 1 into titles and shows the titles, and a tap sends that
 * row's id and title to DetaiActivity.
 */
package com.welvotor.english.vocabulary.bypicture;

import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import java.util.ArrayList;

import learnenglish.com.audiobook.grammar.ultimate.englishgrammar.CountryContentProvider;
import learnenglish.com.audiobook.grammar.ultimate.englishgrammar.DetaiActivity;

/**
 * The searchable activity of the lessons: a search lists the lessons whose titles match (CountryContentProvider's
 * "countries") and a tap opens one; a picked suggestion opens its lesson directly.
 */
public class PicVocLibSearchableActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    private ListView list;
    /**
     * ids and titles are parallel lists: entry i of each belongs to list row i, and the click
     * handler depends on that alignment.
     */
    private final ArrayList<String> ids = new ArrayList<String>();
    private final ArrayList<String> titles = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = new ListView(this);
        setContentView(list);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PicVocLibSearchableActivity.this, DetaiActivity.class);
                intent.putExtra("id", ids.get(position));
                intent.putExtra("title", titles.get(position));
                startActivity(intent);
            }
        });
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the latest intent rather than the one that first
        // started the activity.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            startActivity(new Intent(this, DetaiActivity.class).setData(intent.getData()));
            // Finishing right after forwarding means a picked suggestion leaves no empty list
            // screen behind on the back stack.
            finish();
        } else if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            getSupportActionBar().setTitle(query);
            Bundle args = new Bundle();
            args.putString("query", query);
            // restartLoader rather than initLoader, because initLoader would keep the earlier
            // query's results for the same id 0.
            LoaderManager.getInstance(this).restartLoader(0, args, this);
        }
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // There is no selection string here; the query travels only as the selection argument, and
        // the provider decides how to match it.
        return new CursorLoader(this, CountryContentProvider.CONTENT_URI, null, null, new String[]{args.getString("query")}, null);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
        // Cleared first so that a new result set replaces the old one instead of being appended;
        // an empty cursor leaves an empty list.
        ids.clear();
        titles.clear();
        while (cursor.moveToNext()) {
            ids.add(cursor.getString(0));
            titles.add(cursor.getString(1));
        }
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        // Detaches the adapter when the loader is reset, so the list stops showing rows from the
        // old cursor.
        list.setAdapter(null);
    }
}

/*
 * Loads every Vocabulary row once and feeds the same list to both a ListView and a ViewPager of
 * cards, so a list position and a pager page point at the same word. The two views take turns on
 * screen: showCards makes one visible and the other GONE, and the pager's visibility is the only
 * state deciding what Back does.
 */
package com.welvotor.dictionarylibrary;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.welvotor.dictionarylibrary.adapter.VocListViewAdapter;
import com.welvotor.dictionarylibrary.adapter.VocsPagerAdapter;
import com.welvotor.dictionarylibrary.entities.Vocabulary;
import com.welvotor.dictionarylibrary.fragments.VocFragment;

import java.util.List;

// The saved words; a tap on one shows its card, Back returns to the list.
public class ListVocDicActivity extends AppCompatActivity implements VocFragment.OnFragmentInteractionListener {

    ListView lvVocs;
    ViewPager vpVocs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_voc_dic);
        setTitle(R.string.dic_word_list);

        // This is a synchronous read on the main thread, and sharing this single list is what
        // keeps list rows and pager pages aligned. A word saved while this screen is open won't
        // appear until the Activity is recreated.
        List<Vocabulary> vocs = new DicApp(this).getDaoSession().getVocabularyDao().loadAll();
        lvVocs = (ListView) findViewById(R.id.lvVocs);
        lvVocs.setEmptyView(findViewById(R.id.tvEmpty));
        lvVocs.setAdapter(new VocListViewAdapter(this, vocs));
        vpVocs = (ViewPager) findViewById(R.id.vpVocs);
        vpVocs.setAdapter(new VocsPagerAdapter(getSupportFragmentManager(), vocs));

        lvVocs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Passing false skips the smooth scroll, so the tapped word's card shows directly
                // instead of paging past earlier ones.
                vpVocs.setCurrentItem(position, false);
                showCards(true);
            }
        });
    }

    private void showCards(boolean show) {
        lvVocs.setVisibility(show ? View.GONE : View.VISIBLE);
        vpVocs.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Otherwise the default Back handling runs, which leaves the Activity.
        if (vpVocs.getVisibility() == View.VISIBLE) {
            showCards(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }
}

/*
 * Shows one Vocabulary as a page with its word, UK pronunciation and a favorite icon; the entry is
 * reloaded by id in onCreate and must exist before onCreateView reads it. A speech button starts
 * the platform recognizer, and onActivityResult scores the best recognized phrase against the word
 * with compareString and saves a 0 to 5 star rating in preferences. Toggling the favorite writes
 * the entity back through the DAO, and translateWord, the callback registered on the title through
 * CustomSpanWordUtils, passes a word to a shared DictionaryDialogGlobe.
 */
package com.welvotor.dictionarylibrary.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welvotor.dictionarylibrary.CustomSpanWordUtils;
import com.welvotor.dictionarylibrary.DicApp;
import com.welvotor.dictionarylibrary.DictionaryDialogGlobe;
import com.welvotor.dictionarylibrary.R;
import com.welvotor.dictionarylibrary.TranslateWordListenner;
import com.welvotor.dictionarylibrary.TrungstormsixHelper;
import com.welvotor.dictionarylibrary.entities.DaoSession;
import com.welvotor.dictionarylibrary.entities.Vocabulary;
import com.welvotor.dictionarylibrary.entities.VocabularyDao;

import java.util.ArrayList;

public class VocFragment extends Fragment implements TranslateWordListenner {
    // argument key for the vocabulary id
    private static final String ARG_PARAM1 = "voc";
    private OnFragmentInteractionListener mListener;
    View rootView;
    TextView tvTitle;
    ImageView btnSpeak;
    TextView tvPronun;
    DictionaryDialogGlobe dicDialog;
    private Vocabulary vocabulary;
    ImageView playAudio;
    ImageView imgFav;
    MediaPlayer player;
    TrungstormsixHelper helper;
    private int stars = 0;
    protected static final int RESULT_SPEECH = 1;
    VocabularyDao vocabularyDao;
    private Long vocId;

    public static VocFragment newInstance(Long id) {
        VocFragment fragment = new VocFragment();
        Bundle args = new Bundle();
        // id must be non-null: putLong takes a primitive long, so a null Long throws
        // NullPointerException on unboxing.
        args.putLong(ARG_PARAM1, id);
        fragment.setArguments(args);
        return fragment;
    }

    private void setFav() {
        if (vocabulary.getFavorite()) {
            imgFav.setImageResource(R.drawable.ic_action_favorite);
        } else {
            imgFav.setImageResource(R.drawable.ic_action_favorite_outline);
        }
    }

    public void ClickView() {
        checkSpeak();
    }

    public void checkSpeak() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");
        // The prompt includes the word so the user knows what to say; the request code
        // RESULT_SPEECH routes the answer to onActivityResult.
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Try to say: " + vocabulary.getWord() + "!");

        try {
            // On a device without a speech recognizer the ActivityNotFoundException is caught and
            // the tap does nothing.
            startActivityForResult(intent, RESULT_SPEECH);
        } catch (ActivityNotFoundException a) {

        }
    }

    /**
     * Scores str2 against str1 from 0 to 100: one point per str1 character found anywhere in str2,
     * one more per position where both match, minus the length gap, then halved and divided by
     * str1's length. For "cat" and "cut", c and t are found (2) and c and t match in place (4);
     * with no gap, 4 / 2 / 3 * 100 gives about 66.7.
     */
    public float compareString(String str1, String str2) {
        if (str1.equals(str2)) {
            return 100;
        }
        // Trimming happens only after the exact check, so " cat" against "cat" still scores 100
        // here.
        str1 = str1.trim();
        str2 = str2.trim();
        if (str1.equals(str2)) {
            return 100;
        }
        char[] words = str1.toCharArray();
        int diff = 0;
        //compare chars list
        for (char w : words) {
            if (str2.indexOf(w) >= 0) {
                diff++;
            }
        }
        int i = 0;
        for (char w : words) {
            if (i >= str2.length()) {
                break;
            }

            if (w == str2.charAt(i)) {
                diff++;
            }
            i++;
        }
        // Subtracting the length difference lowers the score for extra or missing characters, and
        // the floor at zero keeps it from going negative.
        diff = Math.max(0, diff - Math.abs(str1.length() - str2.length()));
        float diff2 = diff * 1.0f / 2;
        diff2 = diff2 / str1.length();
        diff2 = diff2 * 100;
        Log.v("text", str1 + " " + str2 + " Total words: " + words.length + " Count: " + diff + " Percent value: " + diff2);
        return diff2;
    }

    public void favorite(ImageView img) {
        boolean isFavorite = vocabulary.getFavorite();
        vocabulary.setFavorite(!isFavorite);
        vocabularyDao.update(vocabulary);
        setFav();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RESULT_SPEECH: {
                Activity a = getActivity();
                if (resultCode == Activity.RESULT_OK && null != data) {
                    ArrayList<String> res = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    float temp = 0;
                    // Keeps the best score over all alternatives, stopping early at an exact
                    // match.
                    for (String r : res) {
                        temp = Math.max(temp, compareString(vocabulary.getWord(), r));
                        if (temp == 100) {
                            break;
                        }
                        Log.v("text", r + " " + temp);
                    }

                    // Maps the 0 to 100 score to 0 to 5 stars: 66.7 / 20 = 3.33 rounds to 3, and a
                    // perfect 100 gives 5.
                    int newStars = Math.round(temp / 20);
                    // The rating is kept in preferences under the vocabulary id followed by
                    // "_stars", not in the entity's Stars column.
                    helper.setIntPref(vocabulary.getId() + "_stars", newStars);
                    helper.getIntPref(vocabulary.getId() + "_stars", -1);
                }
                break;
            }
        }
    }

    public VocFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnFragmentInteractionListener; attaching to any other
        // host fails immediately.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        // Releases the audio player so it does not outlive the fragment's attachment.
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Reloads the entry from the database by the id in the arguments, replacing any object
            // handed over through setVoc; this also restores it after the fragment is recreated,
            // when only the arguments survive.
            vocId = getArguments().getLong(ARG_PARAM1);
            DaoSession daoSession = new DicApp(getContext()).getDaoSession();
            vocabulary = daoSession.getVocabularyDao().loadByRowId(vocId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_voc, container, false);
        tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
        tvPronun = (TextView) rootView.findViewById(R.id.tvPronun);
        btnSpeak = (ImageView) rootView.findViewById(R.id.btnSpeak);
        imgFav = (ImageView) rootView.findViewById(R.id.imgFav);
        playAudio = (ImageView) rootView.findViewById(R.id.playAudio);
        DaoSession futureDaoSession = new DicApp(getContext()).getDaoSession();
        vocabularyDao = futureDaoSession.getVocabularyDao();
        // vocabulary must be non-null here, since its word and pronunciation are read without a
        // check.
        tvTitle.setText(vocabulary.getWord());
        CustomSpanWordUtils.init(tvTitle, VocFragment.this);
        helper = new TrungstormsixHelper(getActivity());
        setFav();
        tvPronun.setText(vocabulary.getEn_uk_pron());
        btnSpeak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkSpeak();
            }
        });
        return rootView;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    public void playAudio(final ImageView img) {
        if (vocabulary == null) {
            return;
        }

        img.setImageResource(R.drawable.ic_sound_active);

        try {
            // Any previous player is released before a new one is made, so repeated taps hold at
            // most one.
            if (player != null) {
                player.release();
            }
            player = new MediaPlayer();
        } catch (Exception e) {
            e.toString();
            e.printStackTrace();
        }

        if (player != null) {
            player.start();
        }

    }

    /**
     * Replaced by the database copy if onCreate runs afterwards with arguments present.
     */
    public void setVoc(Vocabulary vocabulary) {
        this.vocabulary = vocabulary;
    }

    @Override
    public void translateWord(String word) {
        // The dialog is created on first use and reused for later words.
        if (dicDialog==null){
            dicDialog = new DictionaryDialogGlobe(getActivity());
        }
        dicDialog.translate(word);

    }
}

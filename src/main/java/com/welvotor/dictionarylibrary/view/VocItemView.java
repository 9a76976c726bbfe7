/*
 * A list row for one Vocabulary entry. setVoc shows the word and pronunciation as HTML, sets the
 * favourite icon and wires the play icon to playAudio. playAudio plays the entry's en-us MP3 from
 * a copy in the helper's file directory if one exists. Otherwise it streams from the URL while Ion
 * writes a copy to that path for the next play. The player field holds the current MediaPlayer,
 * and playAudio returns early until setVoc has stored voc.
 */
package com.welvotor.dictionarylibrary.view;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;
import com.welvotor.dictionarylibrary.R;
import com.welvotor.dictionarylibrary.TrungstormsixHelper;
import com.welvotor.dictionarylibrary.entities.Vocabulary;

import java.io.File;
import java.io.IOException;
import java.net.URL;

public class VocItemView extends RelativeLayout{

    Context mContext;
    /**
     * The current MediaPlayer, or null when none is active; it is released before being replaced.
     */
    MediaPlayer player;


    ImageView imgFav;
    TextView tvVocTitle;
    ImageView imgPlay;

    Vocabulary voc;

    public VocItemView(Context context) {
        super(context);
        this.mContext = context;
        LayoutInflater inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_list_voc_dic, this, true);
    }

    /**
     * view is the tapped play icon. It switches to the active image at once and switches back only
     * in the completion listener, so after an IOException it stays active.
     */
    public void playAudio(View view){
        if (voc == null){
            return;
        }
        final ImageView imgPlay = (ImageView) view;
        imgPlay.setImageResource(R.drawable.ic_sound_active);


        try {
            // Releasing the earlier player stops a clip that is still playing, so two clips never
            // overlap.
            if (player != null) {
                player.release();
            }
            player = new MediaPlayer();
            URL urlMp3 =  new URL(voc.getEn_us_mp3());
            File file = new File(TrungstormsixHelper.getFileDir(mContext) + "/" + urlMp3.getFile());
            if (!file.exists()){
                // Cache the file for later plays while streaming it this time
                Ion.with(mContext)
                        .load(voc.getEn_us_mp3())
                        .write(file);

                // Ion's write runs in the background, so this play streams from the URL instead of
                // waiting for the download.
                player.setDataSource(voc.getEn_us_mp3());
            }else{
                player.setDataSource(TrungstormsixHelper.getFileDir(mContext) + "/" + urlMp3.getFile());
            }


            // Returns at once; playback starts in the OnPrepared listener set below.
            player.prepareAsync();
        } catch (IOException e) {
            e.toString();
            e.printStackTrace();
            if (player != null) {
                player.release();
            }
            player = null;
        }
        if (player != null) {
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    imgPlay.setImageResource(R.drawable.ic_sound);
                    mp.release();
                    // The field is cleared only if it still points to this player, so a newer
                    // player started by a later tap is not lost.
                    if (player == mp) {
                        player = null;
                    }
                }
            });

        }
    }

    public VocItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        LayoutInflater inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_list_voc_dic, this, true);
    }

    /**
     * The cast to Activity throws if this view was built with a non-Activity context.
     */
    public void setVoc(Vocabulary voc) {
        imgFav = (ImageView) findViewById(R.id.imgFav);
        tvVocTitle = (TextView) findViewById(R.id.tvVocTitle);

        imgPlay = (ImageView) findViewById(R.id.imgPlay);

        String titleTxt = voc.getWord() + " " + voc.getEn_us_pron();
        tvVocTitle.setText(Html.fromHtml(titleTxt));

        TrungstormsixHelper helper = new TrungstormsixHelper((Activity) mContext);


        imgFav.setImageResource( voc.getFavorite() ? R.drawable.ic_action_favorite :  R.drawable.ic_action_favorite_outline  );
        imgPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                playAudio(view);

            }
        });

        // voc is stored last, so playAudio does nothing until binding has finished.
        this.voc = voc;
    }
}

/*
 * Plays the lesson that Global holds as the clicked item. A Base_Note_Audio view gets its title,
 * text, mp3 link and a local file name, and a like icon toggles the lesson's thich flag.
 */
package tallevia.com.com.dictation;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import zalnevan.com.audiobook.classicbooks.classicaudiobooks.BaseActivity;

import tallevia.com.com.base.Base_Note_Audio;
import tallevia.com.com.model.DatabaseHandler_Mix;
import tallevia.com.dailyenglishconversations.R;

/** The dictation player: the lesson clicked in a list (Global), its title, text and audio, and its like. */
public class List_Story_Tow extends BaseActivity {

	Global global;
	ListViewItems itm;
	Base_Note_Audio note_audio;
	ImageView like;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dictation_list_story_tow);
		global = (Global) getApplicationContext();
		// Needs set_click_itm to have been called first; a null item fails on the next line.
		itm = global.get_click_itm();

		// The file name joins table and row id, so rows of the two tables with equal ids get
		// different names, for example "nghe_nang_cao5.mp3" and "listening5.mp3".
		note_audio = new Base_Note_Audio(this, itm.getTieu_de(), itm.get_text(), itm.getLink_mp3(), itm.getLink_mp3(), itm.getBang() + itm.getRow_id() + ".mp3");
		((LinearLayout) findViewById(R.id.layout_note_audio)).addView(note_audio);

		like = (ImageView) findViewById(R.id.like);
		show_like();
		like.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				itm.setThich("1".equals(itm.getThich()) ? "0" : "1");
				DatabaseHandler_Mix db = new DatabaseHandler_Mix(List_Story_Tow.this);
				// The handler is opened for this single write and closed at once; the icon is
				// redrawn from the item's new value.
				db.set_thich(itm.getRow_id(), itm.getThich(), itm.getBang());
				db.close();
				show_like();
			}
		});
	}

	private void show_like() {
		like.setImageResource("1".equals(itm.getThich()) ? R.drawable.liked : R.drawable.like_xanh);
	}

	@Override
	protected void onDestroy() {
		note_audio.setCo_audio(0);
		super.onDestroy();
	}
}

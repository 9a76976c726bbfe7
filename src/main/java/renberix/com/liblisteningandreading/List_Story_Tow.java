/*
 * Shows one book, looked up by the id in the Story_Detail.ID_TRUYEN extra, with its title, its
 * text and a play button for its mp3 link. The MediaPlayer prepares the audio asynchronously. The
 * button stays disabled until onPrepared, then toggles between start and pause, and its label
 * resets when playback completes.
 */
package renberix.com.liblisteningandreading;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.IOException;

import renberix.com.model.Books;
import renberix.com.model.DatabaseHandler_Mix;

public class List_Story_Tow extends Activity {

	MediaPlayer mp = new MediaPlayer();
	private Button play;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advance_story);
		DatabaseHandler_Mix db = new DatabaseHandler_Mix(getApplicationContext());
		Books books = db.get_books(getIntent().getStringExtra(Story_Detail.ID_TRUYEN));
		// The book is read before the handler is closed; everything after this works only on the
		// Books object.
		db.close();
		((TextView) findViewById(R.id.title)).setText(books.getTitle());
		((TextView) findViewById(R.id.text_show_conver)).setText(books.getText());
		play = (Button) findViewById(R.id.btn_play);
		play.setEnabled(false);
		mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				play.setEnabled(true);
			}
		});
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				play.setText(R.string.advance_play);
			}
		});
		play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mp.isPlaying()) {
					mp.pause();
					play.setText(R.string.advance_play);
				} else {
					mp.start();
					play.setText(R.string.advance_pause);
				}
			}
		});
		// If setDataSource throws IOException, prepareAsync is never called and the button stays
		// disabled.
		try {
			mp.setDataSource(books.getLink_mp3());
			mp.prepareAsync();
		} catch (IOException e) {
		}
	}

	@Override
	protected void onDestroy() {
		mp.release();
		super.onDestroy();
	}
}

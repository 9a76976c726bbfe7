/*
 * Shows one listening lesson, loaded by the id stored in the fragment's arguments, so init must be
 * called before the fragment is displayed. onCreateView loads the lesson and renders its HTML
 * dialogue with tap-to-translate, which sends words to ListeningActivity.translate. It also builds
 * the note, one question row per listed question id, the like toggle, and starts preparing the
 * audio in the background. The player and the prepared flag are shared by the prepared listener
 * and the play button: playback starts by itself once ready, and the button only pauses or resumes
 * after that. onDestroyView releases the player.
 */
package learnenglish.com.audiobook.grammar.listen.fragment;

import android.app.Fragment;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welvotor.dictionarylibrary.CustomSpanWordUtils;
import com.welvotor.dictionarylibrary.TranslateWordListenner;

import java.io.IOException;

import learnenglish.com.audiobook.grammar.R;
import learnenglish.com.audiobook.grammar.listen.englishlisteningfull.ListeningActivity;
import learnenglish.com.audiobook.grammar.listen.model.AudioLesson;
import learnenglish.com.audiobook.grammar.listen.model.AudioLessonDao;
import learnenglish.com.audiobook.grammar.listen.model.AudioQuestion;
import learnenglish.com.audiobook.grammar.listen.model.DaoSession;
import learnenglish.com.audiobook.grammar.ultimate.englishgrammar.MyApp;

/** A listening lesson: its audio plays, its dialogue (tap a word to look it up), questions, notes and like. */
public class PlayAudioFragment extends Fragment {

    private Long lessonId;
    private AudioLesson lesson;
    private AudioLessonDao lessonDao;
    private MediaPlayer player;
    /**
     * Stays false until onPrepared runs; until then the play button ignores taps, because starting
     * an unprepared MediaPlayer is not allowed.
     */
    private boolean prepared = false;

    public void init(Long lessonId) {
        this.lessonId = lessonId;
        Bundle args = new Bundle();
        args.putLong("lessonId", lessonId);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.listening_fragment_play, container, false);
        // Read back from the arguments rather than relying on the field, which is empty when the
        // system recreates the fragment.
        lessonId = getArguments().getLong("lessonId");
        MyApp app = new MyApp();
        app.ini(getActivity().getApplicationContext());
        DaoSession daoSession = app.getDaoSession();
        lessonDao = daoSession.getAudioLessonDao();
        lesson = lessonDao.load(lessonId);
        getActivity().setTitle(lesson.getTitle());

        TextView dialog = view.findViewById(R.id.dialog);
        // The SPANNABLE buffer type makes the shown text spannable, so spans can be attached to it
        // after it is set.
        dialog.setText(Html.fromHtml(lesson.getDialog()), TextView.BufferType.SPANNABLE);
        // The listener casts getActivity() to ListeningActivity, so this fragment must be hosted
        // by that activity for a tapped word to reach translate.
        CustomSpanWordUtils.init(dialog, new TranslateWordListenner() {
            @Override
            public void translateWord(String word) {
                ((ListeningActivity) getActivity()).translate(word);
            }
        });
        ((TextView) view.findViewById(R.id.note)).setText(Html.fromHtml(lesson.getNote() + "<br/><b>Vocabulary:</b> "
                + lesson.getVocabulary() + "<br/><b>Grammar:</b> " + lesson.getGrammars()));

        LinearLayout questions = view.findViewById(R.id.questions);
        // The question field holds comma-separated ids. For example, "3, ,7" loads ids 3 and 7:
        // blank entries are skipped and ids with no row are ignored. A non-numeric entry makes
        // Long.valueOf throw.
        for (String id : lesson.getQuestion().split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            AudioQuestion question = daoSession.getAudioQuestionDao().load(Long.valueOf(id.trim()));
            if (question != null) {
                addQuestion(inflater, questions, question);
            }
        }

        final ImageView like = view.findViewById(R.id.like);
        showLike(like);
        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Liked is kept at 0 or 1, so 1 minus the value flips it: 0 becomes 1 and 1
                // becomes 0. The change is then saved and the icon redrawn.
                lesson.setLiked(1 - lesson.getLiked());
                lessonDao.update(lesson);
                showLike(like);
            }
        });

        final Button play = view.findViewById(R.id.play);
        player = new MediaPlayer();
        // The listener is set before prepareAsync below so that the prepared callback cannot
        // arrive before anyone is listening.
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                mp.start();
                play.setText("Pause");
            }
        });
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isPlaying is false both before preparation and while paused; the prepared flag
                // tells these two cases apart.
                if (player.isPlaying()) {
                    player.pause();
                    play.setText("Play");
                } else if (prepared) {
                    player.start();
                    play.setText("Pause");
                }
            }
        });
        try {
            player.setDataSource(lesson.getAudio());
            player.prepareAsync();
        } catch (IOException e) {
            // If the data source cannot be set, the button is disabled and prepared stays false,
            // so playback never starts.
            play.setEnabled(false);
        }
        return view;
    }

    private void showLike(ImageView like) {
        // Only a value of exactly 1 shows the liked icon; anything else shows the outline.
        like.setImageResource(lesson.getLiked() == 1 ? R.drawable.ic_liked : R.drawable.ic_action_favorite_outline);
    }

    private void addQuestion(LayoutInflater inflater, LinearLayout questions, final AudioQuestion question) {
        View row = inflater.inflate(R.layout.listening_question, questions, false);
        ((TextView) row.findViewById(R.id.question)).setText(question.getQuestion());
        final TextView result = row.findViewById(R.id.result);
        RadioGroup answers = row.findViewById(R.id.answers);
        // Answers are separated by "|", escaped because split takes a regular expression; for
        // example "am|is|are" gives three radio buttons.
        for (String answer : question.getAnswers().split("\\|")) {
            RadioButton button = new RadioButton(getActivity());
            button.setText(answer);
            answers.addView(button);
        }
        answers.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button's text is compared with the correct answer as an exact string
                // match, so case and spacing must agree.
                String answer = ((RadioButton) group.findViewById(checkedId)).getText().toString();
                result.setText(answer.equals(question.getCorrect()) ? "Correct!" : "Wrong, the answer is: " + question.getCorrect());
            }
        });
        questions.addView(row);
    }

    @Override
    public void onDestroyView() {
        // The player is created anew in each onCreateView, so releasing it here frees the one
        // belonging to the view being destroyed.
        player.release();
        super.onDestroyView();
    }
}

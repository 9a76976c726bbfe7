package learnenglish.com.audiobook.grammar.listen.englishlisteningfull;

import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import learnenglish.com.audiobook.grammar.R;
import learnenglish.com.audiobook.grammar.listen.model.NavDrawerItem;
import tallevia.com.dailyenglishconversations.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListeningTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView shown(ListeningActivity activity) {
        idle();
        ListView list = (ListView) ((ViewGroup) activity.findViewById(R.id.frame_container)).getChildAt(0);
        shadowOf(list).populateItems();
        return list;
    }

    private static String row(ListView list, int position) {
        return ((TextView) list.getChildAt(position)).getText().toString();
    }

    /** L1: a sync fills the drawer; a category lists its lessons in order; a lesson plays with its dialogue and questions. */
    @Test
    public void syncFillsTheDrawerAndALessonPlays() {
        Host.setUp();
        ListeningActivity activity = Robolectric.setupActivity(ListeningActivity.class);
        ListView drawer = activity.findViewById(R.id.list_slidermenu);
        Host.waitFor(() -> drawer.getAdapter().getCount() == 4);
        NavDrawerItem daily = (NavDrawerItem) drawer.getAdapter().getItem(2);
        assertEquals("Daily life", daily.getTitle());
        assertEquals("3", daily.getCount());

        shadowOf(drawer).populateItems();
        shadowOf(drawer).performItemClick(2);
        ListView lessons = shown(activity);
        assertEquals("At the coffee shop", row(lessons, 0));
        assertEquals("Making a doctor's appointment", row(lessons, 2));

        shadowOf(lessons).performItemClick(0);
        idle();
        TextView dialog = activity.findViewById(R.id.dialog);
        assertTrue(dialog.getText().toString().contains("A large latte, please."));
        assertEquals("Pause", ((TextView) activity.findViewById(R.id.play)).getText().toString());

        RadioGroup answers = activity.findViewById(R.id.answers);
        ((RadioButton) answers.getChildAt(0)).setChecked(true);
        assertEquals("Wrong, the answer is: A large latte", ((TextView) activity.findViewById(R.id.result)).getText().toString());
        ((RadioButton) answers.getChildAt(1)).setChecked(true);
        assertEquals("Correct!", ((TextView) activity.findViewById(R.id.result)).getText().toString());

        activity.translate("latte");
        idle();
        WebView translation = ShadowDialog.getLatestDialog().findViewById(com.welvotor.dictionarylibrary.R.id.webtrans);
        assertTrue(shadowOf(translation).getLastLoadedUrl().endsWith("/latte"));
    }

    /** A liked lesson is counted and listed among the favourites. */
    @Test
    public void likedLessonIsAFavorite() {
        Host.setUp();
        ListeningActivity activity = Robolectric.setupActivity(ListeningActivity.class);
        ListView drawer = activity.findViewById(R.id.list_slidermenu);
        Host.waitFor(() -> drawer.getAdapter().getCount() == 4);
        shadowOf(drawer).populateItems();
        shadowOf(drawer).performItemClick(3);
        shadowOf(shown(activity)).performItemClick(1);
        idle();
        activity.findViewById(R.id.like).performClick();

        activity = Robolectric.setupActivity(ListeningActivity.class);
        ListView again = activity.findViewById(R.id.list_slidermenu);
        assertEquals("1", ((NavDrawerItem) again.getAdapter().getItem(0)).getCount());
        shadowOf(again).populateItems();
        shadowOf(again).performItemClick(0);
        assertEquals("Checking in at a hotel", row(shown(activity), 0));
    }
}

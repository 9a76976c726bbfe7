/*
 * Drives the advance lessons flow in one Robolectric test. It lays out the lesson list, taps the
 * like on the third row and reads the stored flag back through DatabaseHandler_Mix. It then
 * follows the favourites button into a second Story_Detail built from the started intent, opens
 * that list's second row into List_Story_Tow and presses Play. Each screen is built from the
 * intent the one before it recorded as started, so the steps must run in this order.
 */
package renberix.com.liblisteningandreading;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import renberix.com.model.DatabaseHandler_Mix;
import tallevia.com.dailyenglishconversations.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdvanceTest {

    /**
     * Host.setUp runs before the test, ahead of any activity being built.
     */
    @Before
    public void setUp() {
        Host.setUp();
    }

    /**
     * Reads a row's title by child index, so it sees only rows that have been laid out; position
     * counts from the first child view, not from the adapter.
     */
    private static String row(ListView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.title)).getText().toString();
    }

    /** R1: the lessons; a like is stored and shows in the favourites; a lesson opens with its text and plays. */
    @Test
    public void lessonsLikeFavouritesAndALessonThatPlays() {
        Story_Detail lessons = Robolectric.setupActivity(Story_Detail.class);
        ListView list = lessons.findViewById(R.id.story_detail_lisview);
        // A ListView creates no child rows until it is laid out; the 480 by 800 bounds make rows
        // exist so getChildCount and getChildAt have something to return.
        list.layout(0, 0, 480, 800);
        assertEquals(3, list.getChildCount());
        assertEquals("The History of Tea", row(list, 0));

        // Liking the third child must store "1" in the thich field of book "3", read back through
        // a fresh DatabaseHandler_Mix.
        list.getChildAt(2).findViewById(R.id.like).performClick();
        assertEquals("1", new DatabaseHandler_Mix(lessons).get_books("3").getThich());

        lessons.findViewById(R.id.btn_favorite).performClick();
        Intent next = shadowOf(lessons).getNextStartedActivity();
        Story_Detail favourites = Robolectric.buildActivity(Story_Detail.class, next).setup().get();
        ListView liked = favourites.findViewById(R.id.story_detail_lisview);
        liked.layout(0, 0, 480, 800);
        assertEquals("My Favorite", ((TextView) favourites.findViewById(R.id.tieu_de)).getText().toString());
        assertEquals(2, liked.getChildCount());
        assertEquals("Why We Sleep", row(liked, 1));

        shadowOf(liked).performItemClick(1);
        List_Story_Tow lesson = Robolectric.buildActivity(List_Story_Tow.class, shadowOf(favourites).getNextStartedActivity()).setup().get();
        // Drains the main looper so work posted during setup has run before the title and text are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Why We Sleep", ((TextView) lesson.findViewById(R.id.title)).getText().toString());
        assertTrue(((TextView) lesson.findViewById(R.id.text_show_conver)).getText().toString().startsWith("Scientists still"));
        lesson.findViewById(R.id.btn_play).performClick();
        assertTrue(lesson.mp.isPlaying());
    }
}

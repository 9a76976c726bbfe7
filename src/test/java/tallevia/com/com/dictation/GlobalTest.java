package tallevia.com.com.dictation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GlobalTest {

    /**
     * The application that Robolectric builds from the manifest; the cast fails if the manifest
     * names a different class.
     */
    Global global = (Global) RuntimeEnvironment.getApplication();

    private static List<String> ids(ArrayList<ListViewItems> items) {
        List<String> ids = new ArrayList<>();
        for (ListViewItems itm : items) ids.add(itm.getRow_id());
        return ids;
    }

    /** A chapter or level is the rows of its id_story, tagged with their table, the slices the old menu reads. */
    @Test
    public void chaptersAndLevelsAreTheRowsOfTheirStory() {
        // subList's end is exclusive: chapter 2 is items 40 to 79, 40 rows in all.
        assertEquals(global.getListViewItems().subList(40, 80), global.getChapter2());
        assertEquals("nghe_nang_cao", global.getChapter2().get(0).getBang());
        // Level 6 is items 481 to 570 of the listening rows, 90 in all.
        assertEquals(global.getListViewItems_listening().subList(481, 571), global.getLevel6());
        ListViewItems first = global.getLevel1().get(0);
        assertEquals("listening", first.getBang());
        assertEquals("A: Hi, I'm Tom. What's your name?*B: I'm Anna. Nice to meet you, Tom.", first.get_text());
        assertEquals("http://audio.nghenangcao.example/nghe_nang_cao/intermedicate_listen/l1.mp3", first.getLink_mp3());
    }

    /** The favourites of each table are its liked rows, and follow a like. */
    @Test
    public void favouritesAreTheLikedRows() {
        assertEquals(Arrays.asList("1", "42"), ids(global.get_thich_dictation()));
        // Liking an in-memory row must show up in the next favourites read. Here the ids come back
        // in ascending row order.
        global.getLevel3().get(0).setThich("1");
        assertEquals(Arrays.asList("2", "120", "224"), ids(global.get_thich_listening()));
    }
}

/*
 * Checks that the about screen shows its text and that the email button starts a chooser wrapping
 * an ACTION_SEND intent addressed to one support address.
 */
package tallevia.com.dailyenglishconversations;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelloJniTest {

    @Test
    public void aboutShowsItsTextAndMailsSupport() {
        HelloJni about = Robolectric.setupActivity(HelloJni.class);
        assertTrue(((TextView) about.findViewById(R.id.text_about)).getText().toString().startsWith("Daily English Conversations helps you"));

        about.findViewById(R.id.email).performClick();
        Intent chooser = shadowOf(about).getNextStartedActivity();
        // The mail intent travels inside the chooser under EXTRA_INTENT, so it is unwrapped before
        // its action and recipients are checked.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"support@app.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }
}

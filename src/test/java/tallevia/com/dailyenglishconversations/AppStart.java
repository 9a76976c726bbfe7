/*
 * Runs the app headless as a single Robolectric test. It takes the launcher activity from the
 * package manager, or the class named by the start system property, and builds and sets it up with
 * that intent. After letting pending work finish, it prints the activity title and then a
 * depth-first walk of the visible views. print writes each shown view's resource entry name and
 * any TextView text, and name turns an id into its entry name.
 */
package tallevia.com.dailyenglishconversations;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): launches the manifest's launcher activity, or the one named by -Dstart,
 * on the host set up as a phone, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Host.setUp();
        // An empty default means no -Dstart was given, which selects the launcher path.
        String name = System.getProperty("start", "");
        Intent intent;
        if (name.isEmpty()) {
            PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
            // getLaunchIntentForPackage returns null when no launcher activity is declared, and
            // the next line would then throw.
            intent = pm.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            name = intent.getComponent().getClassName();
        } else {
            intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(name));
        }
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
        Host.waitFor(() -> true);
        // The sleep gives background threads a second to finish, and the idle then runs what they
        // posted to the main looper.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + activity.getTitle());
        print(activity.getWindow().getDecorView(), activity);
    }

    private static void print(View view, Activity activity) {
        // A hidden view hides its whole subtree, so returning here skips the children too.
        if (!view.isShown()) return;
        // An id of 0 or below skips the lookup; a line prints only when there is a name or text,
        // such as "title: Lesson 1" or just "title".
        String id = view.getId() > 0 ? name(view, activity) : "";
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        if (!id.isEmpty() || !text.isEmpty()) System.out.println(id + (text.isEmpty() ? "" : ": " + text));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), activity);
        }
    }

    private static String name(View view, Activity activity) {
        try {
            return activity.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}

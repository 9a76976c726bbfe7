/*
 * Plain Activity subclass that only declares shared constants and fields for its subclasses and
 * adds no behavior.
 */
package zalnevan.com.audiobook.classicbooks.classicaudiobooks;

import android.app.Activity;

public class BaseActivity extends Activity {

	public static final String ADMOD_BANNER = "";

	public static final String ADMOD_FULLSCREEN = "";

	public String key = "123456";

	public int co_click_quang_cao = 0;
}

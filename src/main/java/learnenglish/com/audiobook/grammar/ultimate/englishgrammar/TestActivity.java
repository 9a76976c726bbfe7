package learnenglish.com.audiobook.grammar.ultimate.englishgrammar;

import android.content.Intent;
import android.os.Bundle;

/**
 * The random test (ConfigActivity, the "take a test" buttons): extras number, category and level (0: all categories,
 * all levels). It runs as a category's test runs, on the server's random test of those settings.
 */
public class TestActivity extends TestByCatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        intent.putExtra("cat_id", "random/" + intent.getIntExtra("category", 0) + "/" + intent.getIntExtra("level", 0)
                + "/" + intent.getIntExtra("number", 10));
        super.onCreate(savedInstanceState);
    }
}

/*
 * Shows a test score from the launching Intent: correct over total, the whole-number percentage,
 * and the two titles.
 */
package learnenglish.com.audiobook.grammar.ultimate.englishgrammar;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import learnenglish.com.audiobook.grammar.R;

/** The score of a test just checked: extras total, correct, title and cat_title. */
public class ResultActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        Intent intent = getIntent();
        int total = intent.getIntExtra("total", 0);
        // Missing extras default to 0, and a total of 0 shows 0% instead of dividing by zero.
        // Integer division truncates, so 2 correct out of 3 shows 66%.
        int correct = intent.getIntExtra("correct", 0);
        getSupportActionBar().setTitle(intent.getStringExtra("title"));
        ((TextView) findViewById(R.id.cat_title)).setText(intent.getStringExtra("cat_title"));
        ((TextView) findViewById(R.id.result)).setText(correct + "/" + total);
        ((TextView) findViewById(R.id.percent)).setText((total == 0 ? 0 : correct * 100 / total) + "%");
    }
}

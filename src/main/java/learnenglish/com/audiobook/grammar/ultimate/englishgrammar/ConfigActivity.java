/*
 * Settings screen where the user picks a category, a level and a question count from three
 * spinners filled from string-array resources, then starts TestActivity. Submitting needs an
 * internet connection. The choices are saved through the helper under fixed keys and also passed
 * as intent extras. Category and level travel as selected positions, while the question count is
 * the parsed text of the selected item.
 */
package learnenglish.com.audiobook.grammar.ultimate.englishgrammar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import learnenglish.com.audiobook.grammar.R;
import learnenglish.com.audiobook.grammar.ultimate.helper.TrungstormsixHelper;

public class ConfigActivity extends AppCompatActivity {
    private Spinner category, level,number_questions;
    private Button btnSubmit;
    TrungstormsixHelper helper;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config);
        // The helper must exist before the click listener runs, since the listener uses it to
        // check connectivity, store preferences and show the offline message.
        helper = new TrungstormsixHelper(this);
        addItemsOnlevel();
        _addItemOnCategories();
        _addItemOnNumberQuestions();
        addListenerOnButton();
    }

    private void _addItemOnCategories() {
        category = (Spinner) findViewById(R.id.category);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.config_category, R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        category.setAdapter(adapter);
    }

    private void _addItemOnNumberQuestions() {
        number_questions = (Spinner) findViewById(R.id.number_questions);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.config_number, R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        number_questions.setAdapter(adapter);
    }

    public void addItemsOnlevel() {
        level = (Spinner) findViewById(R.id.level);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.config_level, R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        level.setAdapter(adapter);
    }

    public void addListenerOnButton() {
        // The spinners are looked up again here, so this method works whichever order it is called
        // in relative to the adapter setup methods.
        category = (Spinner) findViewById(R.id.category);
        level = (Spinner) findViewById(R.id.level);
        number_questions = (Spinner) findViewById(R.id.number_questions);
        btnSubmit = (Button) findViewById(R.id.next);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (helper.isInternetConnected()) {
                    Intent intent = new Intent(ConfigActivity.this, TestActivity.class);
                    // Fallback count: if the selected item is missing or its text is not an
                    // integer, parseInt throws and 10 is used. An item reading 20 gives 20.
                    int num = 10;
                    try {
                        num = Integer.parseInt(String.valueOf(number_questions.getSelectedItem()));
                    } catch (Exception ignored) {
                    }
                    // Stored under the same names as the intent extras below, with the same
                    // values.
                    helper.setIntPref("testnumber", num);
                    helper.setIntPref("category", category.getSelectedItemPosition());
                    helper.setIntPref("level", level.getSelectedItemPosition());
                    intent.putExtra("number", num);
                    intent.putExtra("category", category.getSelectedItemPosition());
                    intent.putExtra("level", level.getSelectedItemPosition());
                    startActivity(intent);
                } else {
                    // Without a connection nothing is saved and no screen starts; only a message
                    // is shown.
                    helper.toast(R.string.please_connect_internet_for_this);
                }
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
    }
}

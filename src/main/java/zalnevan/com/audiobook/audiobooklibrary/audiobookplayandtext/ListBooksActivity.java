/*
 * Shows the books of one genre. onCreate reads the genre string from the launching intent's
 * Config.GENE_BOOK extra, builds an AllBooks view for it, and adds that view to list_layout so it
 * fills the layout.
 */
package zalnevan.com.audiobook.audiobooklibrary.audiobookplayandtext;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import zalnevan.com.audiobook.audiobooklibrary.R;

public class ListBooksActivity extends AppCompatActivity {
    LinearLayout list_layout;LinearLayout all_book;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_listbooks);
        list_layout = (LinearLayout) findViewById(R.id.list_layout);

        // This is null when the extra is absent, and it is passed to AllBooks as is.
        String genre = getIntent().getStringExtra(Config.GENE_BOOK);
        all_book = new AllBooks(this,genre);
        LinearLayout.LayoutParams LParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        all_book.setLayoutParams(LParams);
        list_layout.addView(all_book);
    }
}

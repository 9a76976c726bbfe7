/*
 * Shows every classic book from Model.get_all in a list. Tapping a row opens Book_View with that
 * row's id_book under Story_Detail.ID_TRUYEN, and the favourites button opens Story_Detail with
 * menu_type set to "thich".
 */
package zalnevan.com.audiobook.classicbooks.classicaudiobooks;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import zalnevan.com.audiobook.classicbooks.Model.Model;
import zalnevan.com.audiobook.classicbooks.R;
import zalnevan.com.audiobook.classicbooks.adapter.ListViewItems_Adapter;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_classic_main);
        // Kept final so the click listener reads the same list the adapter shows, which lets
        // position index it directly.
        final ArrayList<ListViewItems> listViewItems = new Model(this).get_all();
        ListView listview = (ListView) findViewById(R.id.lib_classic_list);
        listview.setAdapter(new ListViewItems_Adapter(this, listViewItems));
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(MainActivity.this, Book_View.class);
                intent.putExtra(Story_Detail.ID_TRUYEN, listViewItems.get(position).getId_book());
                startActivity(intent);
            }
        });
    }

    /* XML onClick of the favourites button */
    public void favorite_click(View view) {
        // Must stay public, return void and take one View, so that the XML onClick binding can
        // find it.
        Intent intent = new Intent(this, Story_Detail.class);
        intent.putExtra("menu_type", "thich");
        startActivity(intent);
    }
}

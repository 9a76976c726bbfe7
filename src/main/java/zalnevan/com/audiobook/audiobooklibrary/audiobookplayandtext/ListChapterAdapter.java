/*
 * Adapts a list of Book objects to rows that each show a chapter title. It inflates
 * lib_listchapteradapter afresh on every getView call.
 */
package zalnevan.com.audiobook.audiobooklibrary.audiobookplayandtext;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import zalnevan.com.audiobook.audiobooklibrary.R;
import zalnevan.com.audiobook.audiobooklibrary.audiobookplayandtext.model.Book;

import java.util.ArrayList;

public class ListChapterAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference, so changes to the caller's list show up once the list is redrawn.
     */
    private ArrayList<Book> arraybooks;

    public ListChapterAdapter(Context context, ArrayList<Book> books) {
        this.context = context;
        this.arraybooks = books;

    }

    @Override
    public int getCount() {
        return arraybooks.size();
    }

    @Override
    public Object getItem(int position) {
        return arraybooks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @SuppressWarnings("unused")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View gridView = inflater.inflate(R.layout.lib_listchapteradapter, null);
        TextView title = (TextView) gridView
                .findViewById(R.id.title_book);
        TextView desc_book = (TextView) gridView
                .findViewById(R.id.desc_book);
        // Reads getTitle_chapter, so any Book passed here needs its chapter title set; it is shown
        // in the title_book view.
        title.setText(arraybooks.get(position).getTitle_chapter());


        return gridView;
    }




}

/*
 * Binds each ListViewItems entry to a book row that shows the title in a font loaded from assets,
 * the year, genre, description, a cover image and a like icon. Tapping the like icon flips the
 * item's thich value between "1" and "0" in the list. It writes that value to the database through
 * mo_data_base and set_thich, keyed by the item's row id, swaps the icon, closes the database and
 * calls notifyDataSetChanged. The list redraws and getView again sets the icon from the stored
 * thich.
 */
package zalnevan.com.audiobook.classicbooks.adapter;

import android.content.Context;
import android.database.SQLException;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import zalnevan.com.audiobook.classicbooks.Model.DatabaseHandler_Mix;
import zalnevan.com.audiobook.classicbooks.R;
import zalnevan.com.audiobook.classicbooks.classicaudiobooks.ListViewItems;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.io.IOException;
import java.util.ArrayList;

public class ListViewItems_Adapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, so setThich in the click handler changes the caller's own items.
     */
    private ArrayList<ListViewItems> listViewItems;

    public ListViewItems_Adapter(Context context, ArrayList<ListViewItems> listViewItems) {
        this.context = context;
        this.listViewItems = listViewItems;
    }

    @Override
    public int getCount() {
        return listViewItems.size();
    }

    @Override
    public Object getItem(int position) {
        return listViewItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id refers to whatever item sits at that index.
        return position;
    }
    ImageView like;
    /**
     * Reassigned on every getView call, so these always point at the views of the row bound last.
     */
    TextView book_year,book_gen,lib_classic_desc;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;

        if (view == null) {
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = mInflater.inflate(R.layout.lib_classic_layout_basic_one, null);
        }
        // khai bao db
        final  DatabaseHandler_Mix db = new DatabaseHandler_Mix(context);

        // Final so the click listener can change the icon of this row's own view.
        final ImageView like = (ImageView) view.findViewById(R.id.lib_classic_like);
        final ImageView image = (ImageView) view.findViewById(R.id.lib_classic_icon);

        TextView title = (TextView) view.findViewById(R.id.lib_classic_title);
        book_year = (TextView) view.findViewById(R.id.lib_classic_book_year);
        book_gen = (TextView) view.findViewById(R.id.lib_classic_book_gen);
        lib_classic_desc = (TextView) view.findViewById(R.id.lib_classic_desc);
        lib_classic_desc.setText(listViewItems.get(position).getBook_desc());
        // The font is loaded from assets again on every row bind.
        Typeface typeFace = Typeface.createFromAsset(context.getAssets(),"fonts/DEVROYE_.ttf");
        title.setTypeface(typeFace);
        book_year.setText(listViewItems.get(position).getBook_year());
        book_gen.setText(listViewItems.get(position).getBook_gen());
        // Xu ly like
        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Anything other than "1", including null, counts as not liked, so a null thich
                // becomes "1" on the first tap.
                if( "1".equals(listViewItems.get(position).getThich()) ) {
                    // Dat de cho khi thay doi doi tuong neu chua luu se update vao row_id
                    listViewItems.get(position).setThich("0");
                    // The database is opened before each write and closed right after, so no
                    // connection is kept between taps.
                    mo_data_base(db);
                    Log.d("return",""+db.set_thich(""+listViewItems.get(position).getRow_id(), "0"));
                    like.setImageResource(R.drawable.like_xanh);
                    db.close();
                } else
                {
                    listViewItems.get(position).setThich("1");
                    mo_data_base(db);
                    db.set_thich(""+listViewItems.get(position).getRow_id(), "1");
                    like.setImageResource(R.drawable.liked);
                    db.close();
                }
                Log.d("binh","likeeeeeeeeeeeeee: "+position+"->"+listViewItems.get(position).getThich());
                // Triggers getView for the visible rows, where the icon is set again from the
                // updated thich.
                notifyDataSetChanged();
            }
        });

        // The cover link's fixed prefix is replaced with another host before loading;
        // R.drawable.adventure is shown until the image arrives.
        UrlImageViewHelper.setUrlDrawable(image, listViewItems.get(position).getLink_image().replace("http://etc.usf.edu/lit2go/static/thumbnails/books/", "http://img-host.example/imageclassicbook/"), R.drawable.adventure);
        title.setText(listViewItems.get(position).getTieu_de());
        // Must be set on every bind, because a recycled view still shows the icon of the row it
        // last held.
        if( "1".equals(listViewItems.get(position).getThich()) ) {
            like.setImageResource(R.drawable.liked);
        } else
        {
            like.setImageResource(R.drawable.like_xanh);
        }
        return view;
    }
    /**
     * Calls createDataBase and then openDataBase, the order this class uses before every write. An
     * IOException becomes an unchecked Error, and a SQLException is rethrown unchanged.
     */
    private void mo_data_base(DatabaseHandler_Mix db)
    {
        try {
            db.createDataBase();
        } catch (IOException ioe) {
            throw new Error("Unable to create database");
        }

        try {
            db.openDataBase();
        } catch (SQLException sqle) {
            throw sqle;
        }
    }
}

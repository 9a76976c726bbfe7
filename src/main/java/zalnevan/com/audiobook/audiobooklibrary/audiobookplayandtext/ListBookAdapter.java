/*
 * Binds a list of Book objects to rows showing title, author, description, cover image and a like
 * icon, and saves like changes to the local database. Each getView call inflates a new row, fills
 * it from the Book at that position and wires the like icon's click handler. A click flips the
 * Book's like flag between "1" and "0" in memory, writes the same value through NewBookModel, then
 * asks the list to redraw.
 */
package zalnevan.com.audiobook.audiobooklibrary.audiobookplayandtext;

import android.content.Context;
import android.database.SQLException;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import zalnevan.com.audiobook.audiobooklibrary.R;
import zalnevan.com.audiobook.audiobooklibrary.audiobookplayandtext.model.Book;
import zalnevan.com.audiobook.audiobooklibrary.audiobookplayandtext.model.NewBookModel;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.io.IOException;
import java.util.ArrayList;

public class ListBookAdapter extends BaseAdapter {
    private Context context;
    /**
     * Stored by reference, not copied, so like toggles change the caller's Book objects too.
     */
    private ArrayList<Book> arraybooks;
    ImageView like;
    TextView title_au;

    public ListBookAdapter(Context context, ArrayList<Book> books) {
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
        // The row id is just the position, so ids shift if the list is reordered.
        return position;
    }

    @SuppressWarnings("unused")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View gridView = inflater.inflate(R.layout.lib_listbookadapter, null);
        TextView title = (TextView) gridView
                .findViewById(R.id.title_book);
        TextView desc_book = (TextView) gridView
                .findViewById(R.id.desc_book);
        desc_book.setText(Html.fromHtml((arraybooks.get(position).getDesc_book()+" ").trim()));
        title_au = (TextView) gridView
                .findViewById(R.id.title_au);
        title_au.setText(Html.fromHtml(arraybooks.get(position).getAuthor_book()+" "));
        title.setText(Html.fromHtml(arraybooks.get(position).getTitle_book()));
        ImageView image_book = (ImageView) gridView.findViewById(R.id.imagebook);

        final ImageView like = (ImageView) gridView.findViewById(R.id.like);
        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Comparing with the "1" literal first means a null flag cannot throw here; any
                // value that is not "1" becomes "1".
                if ("1".equals(arraybooks.get(position).getLike())) {

                    arraybooks.get(position).setLike("0");
                    like.setImageResource(R.drawable.like_xanh);
                    // The in-memory Book and the icon change before the database write, so an
                    // exception from set_like surfaces after the row already shows the new state.
                    set_like(arraybooks.get(position),"0");

                } else   {


                    arraybooks.get(position).setLike("1");
                    like.setImageResource(R.drawable.liked);
                    set_like(arraybooks.get(position),"1");
                }
                // Redraws the list so rows rebuilt later read the updated flag.
                notifyDataSetChanged();
                Log.d("like clik",arraybooks.get(position).getLike());
            }

        });


        // Starts loading the cover from the Book's image URL into this row's image view.
        UrlImageViewHelper.setUrlDrawable(image_book, arraybooks.get(position).getUrl_image_book());


        // Only "1" and "0" show an icon; any other flag value, including null, hides the like
        // button, so that row cannot be toggled.
        if("1".equals(arraybooks.get(position).getLike()))
        {
            like.setImageResource(R.drawable.liked);
        }
        else if("0".equals(arraybooks.get(position).getLike())){
            like.setImageResource(R.drawable.like_xanh);
        }
        else {like.setVisibility(View.GONE);}


        return gridView;
    }




    /**
     * Creates a fresh NewBookModel on every toggle and writes the flag through set_thich.
     * createDataBase must run before openDataBase, and close follows the write. An IOException
     * from creation becomes an Error, and a SQLException from opening is rethrown unchanged.
     */
    @SuppressWarnings("null")
    private void set_like(Book book, String s) {

        NewBookModel sqLiteHelper1 = new NewBookModel(context);
        try {

            sqLiteHelper1.createDataBase();



        } catch (IOException ioe) {

            throw new Error("Unable to create database");

        }

        try {

            sqLiteHelper1.openDataBase();

        }catch (SQLException sqle){

            throw sqle;

        }
        sqLiteHelper1.set_thich(book,s);

        sqLiteHelper1.close();

    }
}

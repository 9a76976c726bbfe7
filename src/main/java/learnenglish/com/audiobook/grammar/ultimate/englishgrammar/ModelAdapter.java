/*
 * List adapter that shows Story items as item_lesson_row rows with a title and a remote intro
 * image. The constructor keeps the caller's list for getCount and getItem, and a private copy for
 * getView and getItemId. Later changes to the caller's list change the count but not the rows. The
 * public imageLoader must be assigned before any row is drawn.
 */
package learnenglish.com.audiobook.grammar.ultimate.englishgrammar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import learnenglish.com.audiobook.grammar.R;
import learnenglish.com.audiobook.grammar.ultimate.adapter.Story;
import learnenglish.com.audiobook.grammar.ultimate.helper.ImageLoader;

public class ModelAdapter extends BaseAdapter {
    // Declare Variables
    public ImageLoader imageLoader;
    LayoutInflater inflater;
    private Context context;
    private List<Story> arrayLesson;
    private ArrayList<Story> arraylist;

    public ModelAdapter(Context context, List<Story> planetList) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.arrayLesson = planetList;
        this.arraylist = new ArrayList<Story>();
        this.arraylist.addAll(planetList);
    }

    @Override
    public View getView(final int position, final View convertView,
            final ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each call inflates a fresh row and ignores convertView, so no view is recycled.
        Story story = arraylist.get(position);
        View view;
        view = inflater.inflate(R.layout.item_lesson_row, parent, false);
        ImageView image = (ImageView) view.findViewById(R.id.icon);

        String url = "http://stories.example/android/truyen_ngan/"+story.getIntroImg();
         imageLoader.DisplayImage(url, image);
        TextView label = (TextView) view.findViewById(R.id.label);
        label.setText(story.getTitle());

        return view;
    }

    @Override
    public int getCount() {
        if (arrayLesson != null)
            return arrayLesson.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        // A null or empty list yields the Integer 0 instead of a Story, so callers must check the
        // type.
        if (arrayLesson != null && arrayLesson.size() > 0)
            return arrayLesson.get(position);
        else
            return 0;
    }

    @Override
    public long getItemId(int position) {
        // Reads from the constructor's copy, not from the caller's list.
        Story story = arraylist.get(position);
        return story.getId();
    }
}

/*
 * Adapter for a fixed number of test rows within one category, each drawn by a TestItemView. The
 * row count comes from the constructor or setCount. setCat must be called before rows are drawn,
 * since each row's title and stored score key are built from the category's id and title.
 */
package learnenglish.com.audiobook.grammar.ultimate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import learnenglish.com.audiobook.grammar.ultimate.View.TestItemView;
import learnenglish.com.audiobook.grammar.ultimate.englishgrammar.ListTestActivity;
import learnenglish.com.audiobook.grammar.ultimate.helper.TrungstormsixHelper;

public class TestListViewAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context mContext = null;
    private TypeData cat;
    private int count;

    public TestListViewAdapter(Context context) {
        this.mContext = context;
    }

    public TestListViewAdapter(Context context, int _count) {
        this.mContext = context;
        this.count = _count;
    }

    public void setCount(int _count) {
        this.count = _count;
    }

    public void setCat(TypeData cat) {
        this.cat = cat;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Requires the context given to the constructor to be a ListTestActivity; any other
        // context fails this cast.
        TrungstormsixHelper helper = new TrungstormsixHelper((ListTestActivity) mContext);

        if (convertView == null)
            convertView = new TestItemView(mContext, null);

        TestItemView listitem = (TestItemView) convertView;
        // Any exception thrown in this block is swallowed, leaving the row's earlier content in
        // place.
        try {
            // The score is read per category and position, defaulting to 0. For category id 3 and
            // the first row the key is cat_test_3_0, and the title reads the category title
            // followed by Test 1.
            int percent = helper.getIntPref("cat_test_" + this.cat.getId() + "_" + position, 0);
            listitem.setTest(percent, this.cat.getTitle() + " - Test " + (position + 1));
        } catch (Exception ignored) {
        }

        return convertView;
    }

}

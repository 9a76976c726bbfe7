/*
 * Builds a plain list of lesson titles for one drawer entry, choosing the query by the catId
 * stored in the fragment's arguments. init must run before the fragment is shown, because
 * onCreateView reads catId from those arguments. Each time the view is built, a new MyApp is
 * initialised to reach the DAO session and fill lessons. A tap replaces frame_container with a
 * PlayAudioFragment for the tapped lesson's id.
 */
package learnenglish.com.audiobook.grammar.listen.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import learnenglish.com.audiobook.grammar.R;
import learnenglish.com.audiobook.grammar.listen.model.AudioLesson;
import learnenglish.com.audiobook.grammar.listen.model.AudioLessonDao;
import learnenglish.com.audiobook.grammar.listen.model.DaoSession;
import learnenglish.com.audiobook.grammar.ultimate.englishgrammar.MyApp;

/** The lessons of a drawer row: the favourites, the newest lessons or the lessons of one category; a tap plays one. */
public class ListAudiosFragment extends Fragment {

    private Long catId;
    private List<AudioLesson> lessons;

    /** @param catId 0 for the favourite lessons, -1 for the newest, else a category's id */
    public void init(Long catId) {
        // Also stored in the arguments, so the value is still there when the system recreates the
        // fragment without calling init.
        this.catId = catId;
        Bundle args = new Bundle();
        args.putLong("catId", catId);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        catId = getArguments().getLong("catId");
        MyApp app = new MyApp();
        app.ini(getActivity().getApplicationContext());
        DaoSession daoSession = app.getDaoSession();
        AudioLessonDao lessonDao = daoSession.getAudioLessonDao();
        // 0 and -1 are reserved values; any other value is loaded as an AudioCat id and its
        // lessons are fetched through MyApp.
        if (catId == 0) {
            // Only lessons whose Liked column equals 1 are listed.
            lessons = lessonDao.queryBuilder().where(AudioLessonDao.Properties.Liked.eq(1)).list();
        } else if (catId == -1) {
            // Newest first by Updated, with at most 21 rows.
            lessons = lessonDao.queryBuilder().orderDesc(AudioLessonDao.Properties.Updated).limit(21).list();
        } else {
            lessons = app.getLessons(daoSession.getAudioCatDao().load(catId), daoSession);
        }
        ArrayList<String> titles = new ArrayList<String>();
        // Titles are added in the order of lessons, so list position i matches lessons.get(i) in
        // the click handler.
        for (AudioLesson lesson : lessons) {
            titles.add(lesson.getTitle());
        }
        ListView list = new ListView(getActivity());
        list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PlayAudioFragment fragment = new PlayAudioFragment();
                fragment.init(lessons.get(position).getId());
                getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
            }
        });
        return list;
    }
}

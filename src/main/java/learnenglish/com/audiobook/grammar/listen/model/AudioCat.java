package learnenglish.com.audiobook.grammar.listen.model;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/** A listening category; its lessons come through cat_dl once it is attached to a session (loaded or inserted). */
public class AudioCat {
    private Long id;
    private String title;
    private List<AudioLesson> lessons;
    private transient DaoSession daoSession;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<AudioLesson> getLessons() {
        if (lessons == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<AudioLesson> lessonsNew = daoSession.getAudioLessonDao()._queryAudioCat_Lessons(id);
            synchronized (this) {
                if (lessons == null) {
                    lessons = lessonsNew;
                }
            }
        }
        return lessons;
    }
}

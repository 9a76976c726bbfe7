/*
 * Binds one set of DAOs to a single greenDAO session. The constructor works in three ordered
 * steps: it copies each registered DaoConfig from the master's map and gives the copy the
 * requested identity scope, then creates each DAO on its copy with this session, then maps each
 * entity class to its DAO. Because the identity scopes live in these per-session copies, separate
 * sessions do not share entity caches. clear empties those caches, and the getters return the same
 * DAO instances for the life of the session.
 */
package learnenglish.com.audiobook.grammar.listen.model;

import java.util.Map;

import learnenglish.com.audiobook.grammar.ultimate.model.GrammarCat;
import learnenglish.com.audiobook.grammar.ultimate.model.GrammarCatDao;
import learnenglish.com.audiobook.grammar.ultimate.model.GrammarLesson;
import learnenglish.com.audiobook.grammar.ultimate.model.GrammarLessonDao;
import learnenglish.com.audiobook.grammar.ultimate.model.JoinGrammarCatWithLesson;
import learnenglish.com.audiobook.grammar.ultimate.model.JoinGrammarCatWithLessonDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configurations; each one holds this session's identity
     * scope.
     */
    private final DaoConfig joinAudioCatWithLessonDaoConfig;
    private final DaoConfig audioLessonDaoConfig;
    private final DaoConfig audioCatDaoConfig;
    private final DaoConfig audioQuestionDaoConfig;
    private final DaoConfig grammarCatDaoConfig;
    private final DaoConfig grammarLessonDaoConfig;
    private final DaoConfig joinGrammarCatWithLessonDaoConfig;

    /**
     * Each DAO is built from its matching configuration field above and refers back to this
     * session.
     */
    private final JoinAudioCatWithLessonDao joinAudioCatWithLessonDao;
    private final AudioLessonDao audioLessonDao;
    private final AudioCatDao audioCatDao;
    private final AudioQuestionDao audioQuestionDao;
    private final GrammarCatDao grammarCatDao;
    private final GrammarLessonDao grammarLessonDao;
    private final JoinGrammarCatWithLessonDao joinGrammarCatWithLessonDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The master's config is cloned so that initIdentityScope changes only this session's copy
        // and leaves the shared map untouched; get returns null for a class DaoMaster did not
        // register, and that would fail here.
        joinAudioCatWithLessonDaoConfig = daoConfigMap.get(JoinAudioCatWithLessonDao.class).clone();
        joinAudioCatWithLessonDaoConfig.initIdentityScope(type);

        audioLessonDaoConfig = daoConfigMap.get(AudioLessonDao.class).clone();
        audioLessonDaoConfig.initIdentityScope(type);

        audioCatDaoConfig = daoConfigMap.get(AudioCatDao.class).clone();
        audioCatDaoConfig.initIdentityScope(type);

        audioQuestionDaoConfig = daoConfigMap.get(AudioQuestionDao.class).clone();
        audioQuestionDaoConfig.initIdentityScope(type);

        grammarCatDaoConfig = daoConfigMap.get(GrammarCatDao.class).clone();
        grammarCatDaoConfig.initIdentityScope(type);

        grammarLessonDaoConfig = daoConfigMap.get(GrammarLessonDao.class).clone();
        grammarLessonDaoConfig.initIdentityScope(type);

        joinGrammarCatWithLessonDaoConfig = daoConfigMap.get(JoinGrammarCatWithLessonDao.class).clone();
        joinGrammarCatWithLessonDaoConfig.initIdentityScope(type);

        // The DAOs are created only after every config has its identity scope, because each DAO
        // reads its config when constructed; passing this lets a DAO reach its session.
        joinAudioCatWithLessonDao = new JoinAudioCatWithLessonDao(joinAudioCatWithLessonDaoConfig, this);
        audioLessonDao = new AudioLessonDao(audioLessonDaoConfig, this);
        audioCatDao = new AudioCatDao(audioCatDaoConfig, this);
        audioQuestionDao = new AudioQuestionDao(audioQuestionDaoConfig, this);
        grammarCatDao = new GrammarCatDao(grammarCatDaoConfig, this);
        grammarLessonDao = new GrammarLessonDao(grammarLessonDaoConfig, this);
        joinGrammarCatWithLessonDao = new JoinGrammarCatWithLessonDao(joinGrammarCatWithLessonDaoConfig, this);

        // These mappings let AbstractDaoSession's generic entity methods find the DAO for an
        // object from its class, so every entity type used through the session needs an entry
        // here.
        registerDao(JoinAudioCatWithLesson.class, joinAudioCatWithLessonDao);
        registerDao(AudioLesson.class, audioLessonDao);
        registerDao(AudioCat.class, audioCatDao);
        registerDao(AudioQuestion.class, audioQuestionDao);
        registerDao(GrammarCat.class, grammarCatDao);
        registerDao(GrammarLesson.class, grammarLessonDao);
        registerDao(JoinGrammarCatWithLesson.class, joinGrammarCatWithLessonDao);
    }
    
    /**
     * Emptying the identity scopes makes later loads build new entity objects instead of returning
     * cached ones; objects that callers already hold are left as they are.
     */
    public void clear() {
        joinAudioCatWithLessonDaoConfig.clearIdentityScope();
        audioLessonDaoConfig.clearIdentityScope();
        audioCatDaoConfig.clearIdentityScope();
        audioQuestionDaoConfig.clearIdentityScope();
        grammarCatDaoConfig.clearIdentityScope();
        grammarLessonDaoConfig.clearIdentityScope();
        joinGrammarCatWithLessonDaoConfig.clearIdentityScope();
    }

    public JoinAudioCatWithLessonDao getJoinAudioCatWithLessonDao() {
        return joinAudioCatWithLessonDao;
    }

    public AudioLessonDao getAudioLessonDao() {
        return audioLessonDao;
    }

    public AudioCatDao getAudioCatDao() {
        return audioCatDao;
    }

    public AudioQuestionDao getAudioQuestionDao() {
        return audioQuestionDao;
    }

    public GrammarCatDao getGrammarCatDao() {
        return grammarCatDao;
    }

    public GrammarLessonDao getGrammarLessonDao() {
        return grammarLessonDao;
    }

    public JoinGrammarCatWithLessonDao getJoinGrammarCatWithLessonDao() {
        return joinGrammarCatWithLessonDao;
    }

}

/*
 * Gives each session its own VocabularyDao, built from a copy of the master's config whose
 * identity scope is set to the type the master passes in. clear empties that scope's cache, and
 * getVocabularyDao returns the single DAO built in the constructor.
 */
package com.welvotor.dictionarylibrary.entities;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig vocabularyDaoConfig;

    private final VocabularyDao vocabularyDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so that initIdentityScope below gives this session its own cache instead of
        // changing the master's shared config.
        vocabularyDaoConfig = daoConfigMap.get(VocabularyDao.class).clone();
        vocabularyDaoConfig.initIdentityScope(type);

        vocabularyDao = new VocabularyDao(vocabularyDaoConfig, this);

        // Lets the base session's generic entity calls for Vocabulary reach this DAO.
        registerDao(Vocabulary.class, vocabularyDao);
    }
    
    public void clear() {
        vocabularyDaoConfig.clearIdentityScope();
    }

    public VocabularyDao getVocabularyDao() {
        return vocabularyDao;
    }

}

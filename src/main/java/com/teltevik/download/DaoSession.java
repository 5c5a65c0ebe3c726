/*
 * A greenDAO session that owns one DAO, for EasyTaskEntity. The DAO is built from a
 * session-private copy of its config, using the requested identity scope type; clear() empties
 * that scope's cached entities.
 */
package com.teltevik.download;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig easyTaskEntityDaoConfig;
    private final EasyTaskEntityDao easyTaskEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);
        // Cloning keeps the identity scope set up next private to this session, rather than stored
        // in the shared config from the map.
        easyTaskEntityDaoConfig = daoConfigMap.get(EasyTaskEntityDao.class).clone();
        easyTaskEntityDaoConfig.initIdentityScope(type);
        easyTaskEntityDao = new EasyTaskEntityDao(easyTaskEntityDaoConfig, this);
        // Registering lets the base session's generic entity methods route EasyTaskEntity to this
        // DAO.
        registerDao(EasyTaskEntity.class, easyTaskEntityDao);
    }

    public void clear() {
        easyTaskEntityDaoConfig.clearIdentityScope();
    }

    public EasyTaskEntityDao getEasyTaskEntityDao() {
        return easyTaskEntityDao;
    }
}

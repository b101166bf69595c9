/*
 * Builds one session of greenDAO DAOs over a database. The constructor reads the shared table
 * configs keyed by DAO class and, for each table, does three steps: it clones the config, gives
 * the clone an identity scope of the requested type, and builds the DAO on that clone with this
 * session. It then registers each DAO under its entity class. The clones are the state that the
 * DAOs and clear() share, since clear() empties the identity scope held in each one. After
 * construction, the getters hand out the same DAO instances for the life of the session.
 */
package com.lanlanix.dbDao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Extends AbstractDaoSession, which keeps the SQLiteDatabase given to super and the
 * entity-class-to-DAO map that registerDao fills.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the table configs, each with its own identity scope, so entities
     * cached by this session are not mixed with those of another session built from the same map.
     * Each DAO below is built on the config of its own table, so the DAO and its scope stay in
     * step.
     */
    private final DaoConfig messagesConfig;
    private final DaoConfig dMessagesConfig;
    private final DaoConfig dMessageSettingConfig;
    private final DaoConfig messageSettingConfig;
    private final DaoConfig patientRecommendConfig;
    private final DaoConfig szrSecretaryConfig;
    private final DaoConfig doctorRecommendConfig;
    private final DaoConfig postImgInfoConfig;
    private final DaoConfig evaluateItemConfig;
    private final DaoConfig myStudioInfoConfig;
    private final DaoConfig studioNoticeConfig;
    private final DaoConfig billNoticeConfig;
    private final DaoConfig evaluationNoticeConfig;
    private final DaoConfig tdistrictConfig;
    private final DaoConfig thospitalConfig;
    private final DaoConfig tdepartmentConfig;
    private final DaoConfig tsymptomDeptConfig;
    private final DaoConfig tdeptDiseaseConfig;
    private final DaoConfig ttitleConfig;
    private final DaoConfig doctorInfoConfig;
    private final DaoConfig cacheEntityConfig;

    /**
     * One DAO per table, built once in the constructor. The fields are final, so they are never
     * replaced.
     */
    private final MessagesDao messagesDao;
    private final D_MessagesDao dMessagesDao;
    private final D_MessageSettingDao dMessageSettingDao;
    private final MessageSettingDao messageSettingDao;
    private final PatientRecommendDao patientRecommendDao;
    private final SzrSecretaryDao szrSecretaryDao;
    private final DoctorRecommendDao doctorRecommendDao;
    private final PostImgInfoDao postImgInfoDao;
    private final EvaluateItemDao evaluateItemDao;
    private final MyStudioInfoDao myStudioInfoDao;
    private final StudioNoticeDao studioNoticeDao;
    private final BillNoticeDao billNoticeDao;
    private final EvaluationNoticeDao evaluationNoticeDao;
    private final TDISTRICTDao tdistrictDao;
    private final THOSPITALDao thospitalDao;
    private final TDEPARTMENTDao tdepartmentDao;
    private final TSYMPTOMDEPTDao tsymptomDeptDao;
    private final TDEPTDISEASEDao tdeptDiseaseDao;
    private final TTITLEDao ttitleDao;
    private final DoctorInfoDao doctorInfoDao;
    private final CacheEntityDao cacheEntityDao;

    /**
     * Precondition: daoConfigMap must hold an entry for each of the 21 DAO classes used below. A
     * missing entry makes get return null, and the clone call then throws NullPointerException.
     * The map's own configs are left as they are, because only the clones receive an identity
     * scope.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Hands the database to AbstractDaoSession, which keeps it for session-level work such as
        // running transactions.
        super(db);

        // Clone first, then initIdentityScope, so the scope lives only on the copy. The same map
        // can then seed other sessions, each with its own scope and IdentityScopeType.
        messagesConfig = daoConfigMap.get(MessagesDao.class).clone();
        messagesConfig.initIdentityScope(type);

        dMessagesConfig = daoConfigMap.get(D_MessagesDao.class).clone();
        dMessagesConfig.initIdentityScope(type);

        dMessageSettingConfig = daoConfigMap.get(D_MessageSettingDao.class).clone();
        dMessageSettingConfig.initIdentityScope(type);

        messageSettingConfig = daoConfigMap.get(MessageSettingDao.class).clone();
        messageSettingConfig.initIdentityScope(type);

        patientRecommendConfig = daoConfigMap.get(PatientRecommendDao.class).clone();
        patientRecommendConfig.initIdentityScope(type);

        szrSecretaryConfig = daoConfigMap.get(SzrSecretaryDao.class).clone();
        szrSecretaryConfig.initIdentityScope(type);

        doctorRecommendConfig = daoConfigMap.get(DoctorRecommendDao.class).clone();
        doctorRecommendConfig.initIdentityScope(type);

        postImgInfoConfig = daoConfigMap.get(PostImgInfoDao.class).clone();
        postImgInfoConfig.initIdentityScope(type);

        evaluateItemConfig = daoConfigMap.get(EvaluateItemDao.class).clone();
        evaluateItemConfig.initIdentityScope(type);

        myStudioInfoConfig = daoConfigMap.get(MyStudioInfoDao.class).clone();
        myStudioInfoConfig.initIdentityScope(type);

        studioNoticeConfig = daoConfigMap.get(StudioNoticeDao.class).clone();
        studioNoticeConfig.initIdentityScope(type);

        billNoticeConfig = daoConfigMap.get(BillNoticeDao.class).clone();
        billNoticeConfig.initIdentityScope(type);

        evaluationNoticeConfig = daoConfigMap.get(EvaluationNoticeDao.class).clone();
        evaluationNoticeConfig.initIdentityScope(type);

        tdistrictConfig = daoConfigMap.get(TDISTRICTDao.class).clone();
        tdistrictConfig.initIdentityScope(type);

        thospitalConfig = daoConfigMap.get(THOSPITALDao.class).clone();
        thospitalConfig.initIdentityScope(type);

        tdepartmentConfig = daoConfigMap.get(TDEPARTMENTDao.class).clone();
        tdepartmentConfig.initIdentityScope(type);

        tsymptomDeptConfig = daoConfigMap.get(TSYMPTOMDEPTDao.class).clone();
        tsymptomDeptConfig.initIdentityScope(type);

        tdeptDiseaseConfig = daoConfigMap.get(TDEPTDISEASEDao.class).clone();
        tdeptDiseaseConfig.initIdentityScope(type);

        ttitleConfig = daoConfigMap.get(TTITLEDao.class).clone();
        ttitleConfig.initIdentityScope(type);

        doctorInfoConfig = daoConfigMap.get(DoctorInfoDao.class).clone();
        doctorInfoConfig.initIdentityScope(type);

        cacheEntityConfig = daoConfigMap.get(CacheEntityDao.class).clone();
        cacheEntityConfig.initIdentityScope(type);

        // DAOs are created only after every config has its identity scope, since each DAO is built
        // on its config. Passing this gives each DAO its session while the session's constructor
        // is still running.
        messagesDao = new MessagesDao(messagesConfig, this);
        dMessagesDao = new D_MessagesDao(dMessagesConfig, this);
        dMessageSettingDao = new D_MessageSettingDao(dMessageSettingConfig, this);
        messageSettingDao = new MessageSettingDao(messageSettingConfig, this);
        patientRecommendDao = new PatientRecommendDao(patientRecommendConfig, this);
        szrSecretaryDao = new SzrSecretaryDao(szrSecretaryConfig, this);
        doctorRecommendDao = new DoctorRecommendDao(doctorRecommendConfig, this);
        postImgInfoDao = new PostImgInfoDao(postImgInfoConfig, this);
        evaluateItemDao = new EvaluateItemDao(evaluateItemConfig, this);
        myStudioInfoDao = new MyStudioInfoDao(myStudioInfoConfig, this);
        studioNoticeDao = new StudioNoticeDao(studioNoticeConfig, this);
        billNoticeDao = new BillNoticeDao(billNoticeConfig, this);
        evaluationNoticeDao = new EvaluationNoticeDao(evaluationNoticeConfig, this);
        tdistrictDao = new TDISTRICTDao(tdistrictConfig, this);
        thospitalDao = new THOSPITALDao(thospitalConfig, this);
        tdepartmentDao = new TDEPARTMENTDao(tdepartmentConfig, this);
        tsymptomDeptDao = new TSYMPTOMDEPTDao(tsymptomDeptConfig, this);
        tdeptDiseaseDao = new TDEPTDISEASEDao(tdeptDiseaseConfig, this);
        ttitleDao = new TTITLEDao(ttitleConfig, this);
        doctorInfoDao = new DoctorInfoDao(doctorInfoConfig, this);
        cacheEntityDao = new CacheEntityDao(cacheEntityConfig, this);

        // Registration maps each entity class to its DAO, so AbstractDaoSession's generic calls
        // such as insert(entity) or load(Class, key) can find the DAO from the entity's class. An
        // entity class left out here would be reachable only through its own getter.
        registerDao(Messages.class, messagesDao);
        registerDao(D_Messages.class, dMessagesDao);
        registerDao(D_MessageSetting.class, dMessageSettingDao);
        registerDao(MessageSetting.class, messageSettingDao);
        registerDao(PatientRecommend.class, patientRecommendDao);
        registerDao(SzrSecretary.class, szrSecretaryDao);
        registerDao(DoctorRecommend.class, doctorRecommendDao);
        registerDao(PostImgInfo.class, postImgInfoDao);
        registerDao(EvaluateItem.class, evaluateItemDao);
        registerDao(MyStudioInfo.class, myStudioInfoDao);
        registerDao(StudioNotice.class, studioNoticeDao);
        registerDao(BillNotice.class, billNoticeDao);
        registerDao(EvaluationNotice.class, evaluationNoticeDao);
        registerDao(TDISTRICT.class, tdistrictDao);
        registerDao(THOSPITAL.class, thospitalDao);
        registerDao(TDEPARTMENT.class, tdepartmentDao);
        registerDao(TSYMPTOMDEPT.class, tsymptomDeptDao);
        registerDao(TDEPTDISEASE.class, tdeptDiseaseDao);
        registerDao(TTITLE.class, ttitleDao);
        registerDao(DoctorInfo.class, doctorInfoDao);
        registerDao(CacheEntity.class, cacheEntityDao);
    }
    
    /**
     * Empties the identity-scope cache of every table. The scopes are independent, so their order
     * does not matter. Rows read afterwards are loaded into new objects, and objects already
     * handed out are no longer the cached instance for their key. Nothing is deleted from the
     * database.
     */
    public void clear() {
        messagesConfig.getIdentityScope().clear();
        dMessagesConfig.getIdentityScope().clear();
        dMessageSettingConfig.getIdentityScope().clear();
        messageSettingConfig.getIdentityScope().clear();
        patientRecommendConfig.getIdentityScope().clear();
        szrSecretaryConfig.getIdentityScope().clear();
        doctorRecommendConfig.getIdentityScope().clear();
        postImgInfoConfig.getIdentityScope().clear();
        evaluateItemConfig.getIdentityScope().clear();
        myStudioInfoConfig.getIdentityScope().clear();
        studioNoticeConfig.getIdentityScope().clear();
        billNoticeConfig.getIdentityScope().clear();
        evaluationNoticeConfig.getIdentityScope().clear();
        tdistrictConfig.getIdentityScope().clear();
        thospitalConfig.getIdentityScope().clear();
        tdepartmentConfig.getIdentityScope().clear();
        tsymptomDeptConfig.getIdentityScope().clear();
        tdeptDiseaseConfig.getIdentityScope().clear();
        ttitleConfig.getIdentityScope().clear();
        doctorInfoConfig.getIdentityScope().clear();
        cacheEntityConfig.getIdentityScope().clear();
    }

    /**
     * Each getter from here on only returns a final field set in the constructor, so repeated
     * calls on one session yield the same DAO object.
     */
    public MessagesDao getMessagesDao() {
        return messagesDao;
    }

    public D_MessagesDao getD_MessagesDao() {
        return dMessagesDao;
    }

    public D_MessageSettingDao getD_MessageSettingDao() {
        return dMessageSettingDao;
    }

    public MessageSettingDao getMessageSettingDao() {
        return messageSettingDao;
    }

    public PatientRecommendDao getPatientRecommendDao() {
        return patientRecommendDao;
    }

    public SzrSecretaryDao getSzrSecretaryDao() {
        return szrSecretaryDao;
    }

    public DoctorRecommendDao getDoctorRecommendDao() {
        return doctorRecommendDao;
    }

    public PostImgInfoDao getPostImgInfoDao() {
        return postImgInfoDao;
    }

    public EvaluateItemDao getEvaluateItemDao() {
        return evaluateItemDao;
    }

    public MyStudioInfoDao getMyStudioInfoDao() {
        return myStudioInfoDao;
    }

    public StudioNoticeDao getStudioNoticeDao() {
        return studioNoticeDao;
    }

    public BillNoticeDao getBillNoticeDao() {
        return billNoticeDao;
    }

    public EvaluationNoticeDao getEvaluationNoticeDao() {
        return evaluationNoticeDao;
    }

    public TDISTRICTDao getTDISTRICTDao() {
        return tdistrictDao;
    }

    public THOSPITALDao getTHOSPITALDao() {
        return thospitalDao;
    }

    public TDEPARTMENTDao getTDEPARTMENTDao() {
        return tdepartmentDao;
    }

    public TSYMPTOMDEPTDao getTSYMPTOMDEPTDao() {
        return tsymptomDeptDao;
    }

    public TDEPTDISEASEDao getTDEPTDISEASEDao() {
        return tdeptDiseaseDao;
    }

    public TTITLEDao getTTITLEDao() {
        return ttitleDao;
    }

    public DoctorInfoDao getDoctorInfoDao() {
        return doctorInfoDao;
    }

    public CacheEntityDao getCacheEntityDao() {
        return cacheEntityDao;
    }

}

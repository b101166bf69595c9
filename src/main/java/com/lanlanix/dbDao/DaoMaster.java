/*
 * Defines the app's greenDAO schema at version 30. It creates or drops all 21 tables by calling
 * each DAO's static createTable or dropTable, and registers the same 21 DAO classes so that their
 * configs land in daoConfigMap. An Android SQLiteOpenHelper subclass creates the tables when the
 * database is first made, and DevOpenHelper hands version upgrades to MigrationHelper. A DaoMaster
 * wraps an open SQLiteDatabase and hands out DaoSession objects that share that database and
 * config map.
 */
package com.lanlanix.dbDao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.lanlanix.dhome.greendao.MigrationHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 30): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both SQLiteOpenHelper and AbstractDaoMaster. When a database on the device has a
     * lower stored version, Android calls onUpgrade with that old version and 30 before the
     * database is used.
     */
    public static final int SCHEMA_VERSION = 30;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // Each new DAO needs a line here, in dropAllTables and in the constructor; otherwise its
        // table or its config will be missing.
        MessagesDao.createTable(db, ifNotExists);
        D_MessagesDao.createTable(db, ifNotExists);
        D_MessageSettingDao.createTable(db, ifNotExists);
        MessageSettingDao.createTable(db, ifNotExists);
        PatientRecommendDao.createTable(db, ifNotExists);
        SzrSecretaryDao.createTable(db, ifNotExists);
        DoctorRecommendDao.createTable(db, ifNotExists);
        PostImgInfoDao.createTable(db, ifNotExists);
        EvaluateItemDao.createTable(db, ifNotExists);
        MyStudioInfoDao.createTable(db, ifNotExists);
        StudioNoticeDao.createTable(db, ifNotExists);
        BillNoticeDao.createTable(db, ifNotExists);
        EvaluationNoticeDao.createTable(db, ifNotExists);
        TDISTRICTDao.createTable(db, ifNotExists);
        THOSPITALDao.createTable(db, ifNotExists);
        TDEPARTMENTDao.createTable(db, ifNotExists);
        TSYMPTOMDEPTDao.createTable(db, ifNotExists);
        TDEPTDISEASEDao.createTable(db, ifNotExists);
        TTITLEDao.createTable(db, ifNotExists);
        DoctorInfoDao.createTable(db, ifNotExists);
        CacheEntityDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        // Drops every table along with its rows. With ifExists false, the first missing table
        // makes execSQL throw, and the remaining drops do not run.
        MessagesDao.dropTable(db, ifExists);
        D_MessagesDao.dropTable(db, ifExists);
        D_MessageSettingDao.dropTable(db, ifExists);
        MessageSettingDao.dropTable(db, ifExists);
        PatientRecommendDao.dropTable(db, ifExists);
        SzrSecretaryDao.dropTable(db, ifExists);
        DoctorRecommendDao.dropTable(db, ifExists);
        PostImgInfoDao.dropTable(db, ifExists);
        EvaluateItemDao.dropTable(db, ifExists);
        MyStudioInfoDao.dropTable(db, ifExists);
        StudioNoticeDao.dropTable(db, ifExists);
        BillNoticeDao.dropTable(db, ifExists);
        EvaluationNoticeDao.dropTable(db, ifExists);
        TDISTRICTDao.dropTable(db, ifExists);
        THOSPITALDao.dropTable(db, ifExists);
        TDEPARTMENTDao.dropTable(db, ifExists);
        TSYMPTOMDEPTDao.dropTable(db, ifExists);
        TDEPTDISEASEDao.dropTable(db, ifExists);
        TTITLEDao.dropTable(db, ifExists);
        DoctorInfoDao.dropTable(db, ifExists);
        CacheEntityDao.dropTable(db, ifExists);
    }
    
    /**
     * Ties every helper to SCHEMA_VERSION and supplies onCreate; subclasses must still supply
     * onUpgrade, which SQLiteOpenHelper requires.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        /**
         * Android calls this when the database is newly created, so ifNotExists is false; any
         * table already present would make createAllTables throw.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
    
    /**
     * Helper whose upgrade step is handed entirely to MigrationHelper.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Every upgrade passes this same list of DAO classes, whatever oldVersion and
            // newVersion are. What becomes of each table and its rows is decided inside
            // MigrationHelper, and DAOs missing from this list are not passed to it.
            MigrationHelper.getInstance().migrate(db,
                    DoctorRecommendDao.class,
                    MessagesDao.class,
                    MessageSettingDao.class,
                    SzrSecretaryDao.class,
                    PostImgInfoDao.class,
                    BillNoticeDao.class,
                    D_MessagesDao.class,
                    D_MessageSettingDao.class,
                    TDEPARTMENTDao.class,
                    TDEPTDISEASEDao.class,
                    THOSPITALDao.class,
                    TSYMPTOMDEPTDao.class,
                    TTITLEDao.class
                    );
        }
    }

    /**
     * Wraps an already opened database. Each registerDaoClass call adds that DAO's config to
     * daoConfigMap, which both newSession methods pass on, so a DAO that is not registered here is
     * absent from every session.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(MessagesDao.class);
        registerDaoClass(D_MessagesDao.class);
        registerDaoClass(D_MessageSettingDao.class);
        registerDaoClass(MessageSettingDao.class);
        registerDaoClass(PatientRecommendDao.class);
        registerDaoClass(SzrSecretaryDao.class);
        registerDaoClass(DoctorRecommendDao.class);
        registerDaoClass(PostImgInfoDao.class);
        registerDaoClass(EvaluateItemDao.class);
        registerDaoClass(MyStudioInfoDao.class);
        registerDaoClass(StudioNoticeDao.class);
        registerDaoClass(BillNoticeDao.class);
        registerDaoClass(EvaluationNoticeDao.class);
        registerDaoClass(TDISTRICTDao.class);
        registerDaoClass(THOSPITALDao.class);
        registerDaoClass(TDEPARTMENTDao.class);
        registerDaoClass(TSYMPTOMDEPTDao.class);
        registerDaoClass(TDEPTDISEASEDao.class);
        registerDaoClass(TTITLEDao.class);
        registerDaoClass(DoctorInfoDao.class);
        registerDaoClass(CacheEntityDao.class);
    }
    
    /**
     * Uses the Session identity scope, so within one session, loading the same row twice returns
     * the same cached entity object.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    /**
     * Lets the caller choose the identity scope; for example, IdentityScopeType.None turns off
     * entity caching.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}

/*
 * Gives greenDAO access to DOCTOR_RECOMMEND rows as DoctorRecommend objects, leaving the shared
 * column mapping to the generic PushNoticeDao it extends. This class supplies only what differs
 * per table: the table name, the Properties used to build queries, a way to make a new
 * DoctorRecommend, and static createTable and dropTable entry points that pass TABLENAME to the
 * inherited helpers.
 */
package com.lanlanix.dbDao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DOCTOR_RECOMMEND".
 */
public class DoctorRecommendDao extends PushNoticeDao<DoctorRecommend> {

    /**
     * Both static entry points below pass this constant, so it alone decides which table they
     * create or drop.
     */
    public static final String TABLENAME = "DOCTOR_RECOMMEND";

    /**
     * Properties of entity DoctorRecommend.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 21 are column positions, and PkId, a String, is the only primary key.
         * These Properties match EvaluationNoticeDao's in ordinal and column name, so a condition
         * built from either names the same column.
         */
        public final static Property PkId = new Property(0, String.class, "pkId", true, "PK_ID");
        public final static Property CreateTime = new Property(1, String.class, "createTime", false, "CREATE_TIME");
        public final static Property InnerPushSubType = new Property(2, String.class, "innerPushSubType", false, "INNER_PUSH_SUB_TYPE");
        public final static Property PushUserInfoJson = new Property(3, String.class, "pushUserInfoJson", false, "PUSH_USER_INFO_JSON");
        public final static Property OptTime = new Property(4, String.class, "optTime", false, "OPT_TIME");
        public final static Property Remark = new Property(5, String.class, "remark", false, "REMARK");
        public final static Property PushStatus = new Property(6, String.class, "pushStatus", false, "PUSH_STATUS");
        public final static Property PushServiceId = new Property(7, String.class, "pushServiceId", false, "PUSH_SERVICE_ID");
        public final static Property FromUserId = new Property(8, String.class, "fromUserId", false, "FROM_USER_ID");
        public final static Property FromUserInfoJson = new Property(9, String.class, "fromUserInfoJson", false, "FROM_USER_INFO_JSON");
        public final static Property ToUserInfoJson = new Property(10, String.class, "toUserInfoJson", false, "TO_USER_INFO_JSON");
        public final static Property PushUserId = new Property(11, String.class, "pushUserId", false, "PUSH_USER_ID");
        public final static Property ToUserId = new Property(12, String.class, "toUserId", false, "TO_USER_ID");
        public final static Property PushServiceMsgStatus = new Property(13, String.class, "pushServiceMsgStatus", false, "PUSH_SERVICE_MSG_STATUS");
        public final static Property PushServiceTitle = new Property(14, String.class, "pushServiceTitle", false, "PUSH_SERVICE_TITLE");
        public final static Property PushServiceMsg = new Property(15, String.class, "pushServiceMsg", false, "PUSH_SERVICE_MSG");
        public final static Property InnerPushType = new Property(16, String.class, "innerPushType", false, "INNER_PUSH_TYPE");
        public final static Property PushServiceCount = new Property(17, String.class, "pushServiceCount", false, "PUSH_SERVICE_COUNT");
        public final static Property PushServiceType = new Property(18, String.class, "pushServiceType", false, "PUSH_SERVICE_TYPE");
        public final static Property PushServiceMoney = new Property(19, String.class, "pushServiceMoney", false, "PUSH_SERVICE_MONEY");
        public final static Property OptTimeStamp = new Property(20, String.class, "optTimeStamp", false, "OPT_TIME_STAMP");
        public final static Property MyUserId = new Property(21, String.class, "myUserId", false, "MY_USER_ID");
    };

    public DoctorRecommendDao(DaoConfig config) {
        super(config);
    }

    public DoctorRecommendDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Calls the inherited three-argument static createTable, since the two-argument one is
        // this method itself. Passing TABLENAME is what makes the table DOCTOR_RECOMMEND.
        createTable(db, ifNotExists, TABLENAME);
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Same pattern as createTable: the name passed in selects the table to drop, and ifExists
        // is forwarded unchanged.
        dropTable(db, ifExists, TABLENAME);
    }

    @Override
    protected DoctorRecommend newEntity() {
        // PushNoticeDao is generic in its entity type, and Java cannot construct a type parameter,
        // so this subclass supplies the DoctorRecommend instance itself.
        return new DoctorRecommend();
    }
}

package com.lanlanix.dbDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "BILL_NOTICE".
 */
public class BillNoticeDao extends AbstractDao<BillNotice, String> {

    public static final String TABLENAME = "BILL_NOTICE";

    /**
     * Properties of entity BillNotice.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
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

    public BillNoticeDao(DaoConfig config) {
        super(config);
    }

    public BillNoticeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BILL_NOTICE\" (" + //
                "\"PK_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: pkId
                "\"CREATE_TIME\" TEXT," + // 1: createTime
                "\"INNER_PUSH_SUB_TYPE\" TEXT," + // 2: innerPushSubType
                "\"PUSH_USER_INFO_JSON\" TEXT," + // 3: pushUserInfoJson
                "\"OPT_TIME\" TEXT," + // 4: optTime
                "\"REMARK\" TEXT," + // 5: remark
                "\"PUSH_STATUS\" TEXT," + // 6: pushStatus
                "\"PUSH_SERVICE_ID\" TEXT," + // 7: pushServiceId
                "\"FROM_USER_ID\" TEXT," + // 8: fromUserId
                "\"FROM_USER_INFO_JSON\" TEXT," + // 9: fromUserInfoJson
                "\"TO_USER_INFO_JSON\" TEXT," + // 10: toUserInfoJson
                "\"PUSH_USER_ID\" TEXT," + // 11: pushUserId
                "\"TO_USER_ID\" TEXT," + // 12: toUserId
                "\"PUSH_SERVICE_MSG_STATUS\" TEXT," + // 13: pushServiceMsgStatus
                "\"PUSH_SERVICE_TITLE\" TEXT," + // 14: pushServiceTitle
                "\"PUSH_SERVICE_MSG\" TEXT," + // 15: pushServiceMsg
                "\"INNER_PUSH_TYPE\" TEXT," + // 16: innerPushType
                "\"PUSH_SERVICE_COUNT\" TEXT," + // 17: pushServiceCount
                "\"PUSH_SERVICE_TYPE\" TEXT," + // 18: pushServiceType
                "\"PUSH_SERVICE_MONEY\" TEXT," + // 19: pushServiceMoney
                "\"OPT_TIME_STAMP\" TEXT," + // 20: optTimeStamp
                "\"MY_USER_ID\" TEXT);"); // 21: myUserId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BILL_NOTICE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, BillNotice entity) {
        stmt.clearBindings();
 
        String pkId = entity.getPkId();
        if (pkId != null) {
            stmt.bindString(1, pkId);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(2, createTime);
        }
 
        String innerPushSubType = entity.getInnerPushSubType();
        if (innerPushSubType != null) {
            stmt.bindString(3, innerPushSubType);
        }
 
        String pushUserInfoJson = entity.getPushUserInfoJson();
        if (pushUserInfoJson != null) {
            stmt.bindString(4, pushUserInfoJson);
        }
 
        String optTime = entity.getOptTime();
        if (optTime != null) {
            stmt.bindString(5, optTime);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(6, remark);
        }
 
        String pushStatus = entity.getPushStatus();
        if (pushStatus != null) {
            stmt.bindString(7, pushStatus);
        }
 
        String pushServiceId = entity.getPushServiceId();
        if (pushServiceId != null) {
            stmt.bindString(8, pushServiceId);
        }
 
        String fromUserId = entity.getFromUserId();
        if (fromUserId != null) {
            stmt.bindString(9, fromUserId);
        }
 
        String fromUserInfoJson = entity.getFromUserInfoJson();
        if (fromUserInfoJson != null) {
            stmt.bindString(10, fromUserInfoJson);
        }
 
        String toUserInfoJson = entity.getToUserInfoJson();
        if (toUserInfoJson != null) {
            stmt.bindString(11, toUserInfoJson);
        }
 
        String pushUserId = entity.getPushUserId();
        if (pushUserId != null) {
            stmt.bindString(12, pushUserId);
        }
 
        String toUserId = entity.getToUserId();
        if (toUserId != null) {
            stmt.bindString(13, toUserId);
        }
 
        String pushServiceMsgStatus = entity.getPushServiceMsgStatus();
        if (pushServiceMsgStatus != null) {
            stmt.bindString(14, pushServiceMsgStatus);
        }
 
        String pushServiceTitle = entity.getPushServiceTitle();
        if (pushServiceTitle != null) {
            stmt.bindString(15, pushServiceTitle);
        }
 
        String pushServiceMsg = entity.getPushServiceMsg();
        if (pushServiceMsg != null) {
            stmt.bindString(16, pushServiceMsg);
        }
 
        String innerPushType = entity.getInnerPushType();
        if (innerPushType != null) {
            stmt.bindString(17, innerPushType);
        }
 
        String pushServiceCount = entity.getPushServiceCount();
        if (pushServiceCount != null) {
            stmt.bindString(18, pushServiceCount);
        }
 
        String pushServiceType = entity.getPushServiceType();
        if (pushServiceType != null) {
            stmt.bindString(19, pushServiceType);
        }
 
        String pushServiceMoney = entity.getPushServiceMoney();
        if (pushServiceMoney != null) {
            stmt.bindString(20, pushServiceMoney);
        }
 
        String optTimeStamp = entity.getOptTimeStamp();
        if (optTimeStamp != null) {
            stmt.bindString(21, optTimeStamp);
        }
 
        String myUserId = entity.getMyUserId();
        if (myUserId != null) {
            stmt.bindString(22, myUserId);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BillNotice readEntity(Cursor cursor, int offset) {
        BillNotice entity = new BillNotice( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),  // pkId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),  // createTime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),  // innerPushSubType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),  // pushUserInfoJson
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),  // optTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),  // remark
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),  // pushStatus
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),  // pushServiceId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),  // fromUserId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),  // fromUserInfoJson
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),  // toUserInfoJson
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),  // pushUserId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12),  // toUserId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13),  // pushServiceMsgStatus
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14),  // pushServiceTitle
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15),  // pushServiceMsg
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16),  // innerPushType
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17),  // pushServiceCount
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18),  // pushServiceType
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19),  // pushServiceMoney
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20),  // optTimeStamp
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21) // myUserId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BillNotice entity, int offset) {
        entity.setPkId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCreateTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setInnerPushSubType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPushUserInfoJson(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOptTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRemark(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPushStatus(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPushServiceId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFromUserId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFromUserInfoJson(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setToUserInfoJson(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPushUserId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setToUserId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPushServiceMsgStatus(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPushServiceTitle(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPushServiceMsg(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setInnerPushType(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setPushServiceCount(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setPushServiceType(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setPushServiceMoney(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setOptTimeStamp(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setMyUserId(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(BillNotice entity, long rowId) {
        return entity.getPkId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(BillNotice entity) {
        if(entity != null) {
            return entity.getPkId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}

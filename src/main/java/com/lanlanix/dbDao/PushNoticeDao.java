/*
 * Maps PushNotice entities to and from SQLite rows for greenDAO, using one 22-column layout shared
 * by every subclass's table. createTable and dropTable build the DDL for a table name the caller
 * passes in. bindValues writes an entity's fields into a statement, and the two readEntity methods
 * turn a cursor row back into an entity, with newEntity supplying the concrete type. Column order
 * ties them together: a field's cursor position is its column index plus the offset, and its
 * statement parameter is that index plus one. The key is the caller-supplied pkId, never the
 * SQLite rowid.
 */
package com.lanlanix.dbDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * The DAO of the pushed notices' tables (PushNotice): the same columns in each, keyed by pkId.
 * Each table's DAO gives its name, its Properties (greenDAO reads them from the DAO's own class)
 * and its entity.
 */
public abstract class PushNoticeDao<T extends PushNotice> extends AbstractDao<T, String> {

    protected PushNoticeDao(DaoConfig config) {
        super(config);
    }

    protected PushNoticeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** A new, empty entity of the table. */
    protected abstract T newEntity();

    /**
     * Takes the table name as a parameter so each subclass's table gets the same columns. With
     * ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing when the
     * table already exists; with false, a second call throws from execSQL.
     */
    protected static void createTable(SQLiteDatabase db, boolean ifNotExists, String table) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The numbers in the trailing comments are column indexes. bindValues and readEntity
        // depend on this exact order, so adding or moving a column means changing all three in
        // step.
        db.execSQL("CREATE TABLE " + constraint + "\"" + table + "\" (" + //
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

    protected static void dropTable(SQLiteDatabase db, boolean ifExists, String table) {
        // Quotes the table name the same way createTable does. With ifExists false, dropping a
        // table that does not exist throws.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + table + "\"");
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, T entity) {
        // The statement may still hold values bound for a previous entity. Clearing first makes
        // every field skipped below as null go in as SQL NULL instead of an older value.
        stmt.clearBindings();
 
        String pkId = entity.getPkId();
        if (pkId != null) {
            // Parameters are 1-based, so column 0 (PK_ID) is bound at 1. If pkId is null the
            // parameter stays NULL, and the NOT NULL key rejects the row.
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
            // The last parameter, 22, matches column 21, MY_USER_ID.
            stmt.bindString(22, myUserId);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; it is 0 when the query
        // selects only this table. The key is the first of these columns.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public T readEntity(Cursor cursor, int offset) {
        // Creates the entity through the subclass, then fills it with the three-argument
        // readEntity, so both paths share one column mapping.
        T entity = newEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, T entity, int offset) {
        // Each column is read at offset plus its index. For offset 3, pkId comes from cursor
        // column 3 and myUserId from column 24. isNull is checked first, so a NULL column sets the
        // field to null.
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
        // The cursor must carry all 22 columns from offset onward, in createTable's order.
        entity.setMyUserId(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
    }

    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(T entity, long rowId) {
        // The key is the text the caller set in pkId, so the SQLite rowid is ignored and the
        // entity's key does not change on insert.
        return entity.getPkId();
    }

    /** @inheritdoc */
    @Override
    public String getKey(T entity) {
        // A null entity gives a null key instead of throwing.
        return entity != null ? entity.getPkId() : null;
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}

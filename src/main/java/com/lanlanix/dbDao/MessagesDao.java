/*
 * Converts between Messages objects and rows of the 22-column MESSAGES table for greenDAO's
 * AbstractDao. bindValues copies each getter into a statement parameter for inserts and updates,
 * readEntity builds or refills an object from a cursor row, and updateKeyAfterInsert writes the
 * SQLite row id back into the object. Property ordinals, CREATE TABLE order, bind indexes (ordinal
 * + 1) and cursor offsets (offset + ordinal) must all agree, so a column is added or moved in all
 * five places together. Null values round-trip as SQL NULL, and the three Boolean fields are
 * stored as INTEGER 1 or 0.
 */
package com.lanlanix.dbDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "MESSAGES".
 */
public class MessagesDao extends AbstractDao<Messages, Long> {

    /**
     * The SQL in createTable and dropTable spells the name out itself, so changing this constant
     * alone does not rename the table.
     */
    public static final String TABLENAME = "MESSAGES";

    /**
     * Properties of entity Messages.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id, ordinal 0, is the only property flagged as primary key. Every other ordinal must
         * match its place in createTable, from PK_ID at 1 to BACK_UP_3 at 21.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property PkId = new Property(1, String.class, "pkId", false, "PK_ID");
        /**
         * OpTimestamp is a Long stored as INTEGER, while MessageTime at ordinal 7 is a String
         * stored as TEXT. Queries on the two compare numbers and text respectively.
         */
        public final static Property OpTimestamp = new Property(2, Long.class, "opTimestamp", false, "OP_TIMESTAMP");
        public final static Property FaceUrl = new Property(3, String.class, "faceUrl", false, "FACE_URL");
        public final static Property MessageTitle = new Property(4, String.class, "messageTitle", false, "MESSAGE_TITLE");
        public final static Property MessageType = new Property(5, Integer.class, "messageType", false, "MESSAGE_TYPE");
        public final static Property MessageContent = new Property(6, String.class, "messageContent", false, "MESSAGE_CONTENT");
        public final static Property MessageTime = new Property(7, String.class, "messageTime", false, "MESSAGE_TIME");
        public final static Property JobTitle = new Property(8, String.class, "jobTitle", false, "JOB_TITLE");
        public final static Property MessageId = new Property(9, String.class, "messageId", false, "MESSAGE_ID");
        public final static Property UnReadNum = new Property(10, Long.class, "unReadNum", false, "UN_READ_NUM");
        public final static Property UserLevel = new Property(11, String.class, "userLevel", false, "USER_LEVEL");
        public final static Property OpType = new Property(12, Integer.class, "opType", false, "OP_TYPE");
        public final static Property IsNeverCome = new Property(13, Boolean.class, "isNeverCome", false, "IS_NEVER_COME");
        public final static Property MyUserId = new Property(14, String.class, "myUserId", false, "MY_USER_ID");
        public final static Property IsTop = new Property(15, Boolean.class, "isTop", false, "IS_TOP");
        public final static Property TopStamp = new Property(16, Long.class, "topStamp", false, "TOP_STAMP");
        public final static Property UserName = new Property(17, String.class, "userName", false, "USER_NAME");
        /**
         * ReadState is one of three Boolean properties, with IsNeverCome and IsTop. Query values
         * for it must be 1 or 0, the way bindValues stores it.
         */
        public final static Property ReadState = new Property(18, Boolean.class, "readState", false, "READ_STATE");
        /**
         * The three BackUp properties are plain nullable TEXT columns, read and written like the
         * other strings.
         */
        public final static Property BackUp_1 = new Property(19, String.class, "backUp_1", false, "BACK_UP_1");
        public final static Property BackUp_2 = new Property(20, String.class, "backUp_2", false, "BACK_UP_2");
        public final static Property BackUp_3 = new Property(21, String.class, "backUp_3", false, "BACK_UP_3");
    };

    public MessagesDao(DaoConfig config) {
        super(config);
    }

    /**
     * Hands the session to the base class along with the table config; the one-argument
     * constructor passes only the config.
     */
    public MessagesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Without IF NOT EXISTS, the CREATE fails when MESSAGES already exists, so repeatable
        // setup code passes true.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is INTEGER PRIMARY KEY AUTOINCREMENT, which makes it the SQLite row id. Leaving it
        // NULL on insert lets SQLite pick a number higher than any it has used in this table.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGES\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PK_ID\" TEXT," + // 1: pkId
                "\"OP_TIMESTAMP\" INTEGER," + // 2: opTimestamp
                "\"FACE_URL\" TEXT," + // 3: faceUrl
                "\"MESSAGE_TITLE\" TEXT," + // 4: messageTitle
                "\"MESSAGE_TYPE\" INTEGER," + // 5: messageType
                "\"MESSAGE_CONTENT\" TEXT," + // 6: messageContent
                "\"MESSAGE_TIME\" TEXT," + // 7: messageTime
                "\"JOB_TITLE\" TEXT," + // 8: jobTitle
                "\"MESSAGE_ID\" TEXT," + // 9: messageId
                "\"UN_READ_NUM\" INTEGER," + // 10: unReadNum
                "\"USER_LEVEL\" TEXT," + // 11: userLevel
                "\"OP_TYPE\" INTEGER," + // 12: opType
                "\"IS_NEVER_COME\" INTEGER," + // 13: isNeverCome
                "\"MY_USER_ID\" TEXT," + // 14: myUserId
                "\"IS_TOP\" INTEGER," + // 15: isTop
                "\"TOP_STAMP\" INTEGER," + // 16: topStamp
                "\"USER_NAME\" TEXT," + // 17: userName
                "\"READ_STATE\" INTEGER," + // 18: readState
                "\"BACK_UP_1\" TEXT," + // 19: backUp_1
                "\"BACK_UP_2\" TEXT," + // 20: backUp_2
                "\"BACK_UP_3\" TEXT);"); // 21: backUp_3
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table throws, so pass true when the table may
        // not exist yet.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGES\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Messages entity) {
        // Clearing is needed because skipped null fields are not bound. Without it, a reused
        // statement would write the previous entity's values into those columns.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Parameter 1 is bound only for a saved entity. A new entity with id null inserts with ID
        // NULL and gets a key from SQLite.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String pkId = entity.getPkId();
        if (pkId != null) {
            stmt.bindString(2, pkId);
        }
 
        Long opTimestamp = entity.getOpTimestamp();
        if (opTimestamp != null) {
            // Index 3 is ordinal 2 plus one. Every bind index in this method is its Property
            // ordinal plus one, because SQLite parameters count from 1.
            stmt.bindLong(3, opTimestamp);
        }
 
        String faceUrl = entity.getFaceUrl();
        if (faceUrl != null) {
            stmt.bindString(4, faceUrl);
        }
 
        String messageTitle = entity.getMessageTitle();
        if (messageTitle != null) {
            stmt.bindString(5, messageTitle);
        }
 
        Integer messageType = entity.getMessageType();
        if (messageType != null) {
            // The Integer widens to long for bindLong, and readEntity narrows it back with getInt.
            // Values that fit in an int round-trip unchanged.
            stmt.bindLong(6, messageType);
        }
 
        String messageContent = entity.getMessageContent();
        if (messageContent != null) {
            stmt.bindString(7, messageContent);
        }
 
        String messageTime = entity.getMessageTime();
        if (messageTime != null) {
            stmt.bindString(8, messageTime);
        }
 
        String jobTitle = entity.getJobTitle();
        if (jobTitle != null) {
            stmt.bindString(9, jobTitle);
        }
 
        String messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindString(10, messageId);
        }
 
        Long unReadNum = entity.getUnReadNum();
        if (unReadNum != null) {
            // unReadNum is a Long bound as is, so a count such as 3 is stored as INTEGER 3 and
            // read back with getLong.
            stmt.bindLong(11, unReadNum);
        }
 
        String userLevel = entity.getUserLevel();
        if (userLevel != null) {
            stmt.bindString(12, userLevel);
        }
 
        Integer opType = entity.getOpType();
        if (opType != null) {
            stmt.bindLong(13, opType);
        }
 
        Boolean isNeverCome = entity.getIsNeverCome();
        if (isNeverCome != null) {
            // true is stored as 1 and false as 0, while null skips the bind and leaves the column
            // NULL. That keeps "unset" apart from false.
            stmt.bindLong(14, isNeverCome ? 1L: 0L);
        }
 
        String myUserId = entity.getMyUserId();
        if (myUserId != null) {
            stmt.bindString(15, myUserId);
        }
 
        Boolean isTop = entity.getIsTop();
        if (isTop != null) {
            stmt.bindLong(16, isTop ? 1L: 0L);
        }
 
        Long topStamp = entity.getTopStamp();
        if (topStamp != null) {
            stmt.bindLong(17, topStamp);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(18, userName);
        }
 
        Boolean readState = entity.getReadState();
        if (readState != null) {
            // readState follows the same 1/0/NULL rule at index 19, ordinal 18.
            stmt.bindLong(19, readState ? 1L: 0L);
        }
 
        String backUp_1 = entity.getBackUp_1();
        if (backUp_1 != null) {
            stmt.bindString(20, backUp_1);
        }
 
        String backUp_2 = entity.getBackUp_2();
        if (backUp_2 != null) {
            stmt.bindString(21, backUp_2);
        }
 
        String backUp_3 = entity.getBackUp_3();
        if (backUp_3 != null) {
            // Index 22 is the last parameter, matching BACK_UP_3 at ordinal 21 and the 22 columns
            // in createTable.
            stmt.bindString(22, backUp_3);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column at offset + 0 is read. A NULL there gives null rather than 0,
        // because isNull is checked before getLong.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Messages readEntity(Cursor cursor, int offset) {
        // Argument order must match the Messages constructor and the column order. Column offset +
        // n feeds ordinal n; with offset 4, pkId comes from column 5.
        Messages entity = new Messages( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),  // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),  // pkId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2),  // opTimestamp
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),  // faceUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),  // messageTitle
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5),  // messageType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),  // messageContent
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),  // messageTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),  // jobTitle
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),  // messageId
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10),  // unReadNum
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),  // userLevel
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12),  // opType
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0,  // isNeverCome
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14),  // myUserId
            cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0,  // isTop
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16),  // topStamp
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17),  // userName
            cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0,  // readState
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19),  // backUp_1
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20),  // backUp_2
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21) // backUp_3
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Messages entity, int offset) {
        // Refills an existing instance column by column, so every field, including one whose
        // column is NULL, is overwritten.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPkId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOpTimestamp(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setFaceUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMessageTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // getInt reads back the value bindValues widened to long for MESSAGE_TYPE.
        entity.setMessageType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setMessageContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMessageTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setJobTitle(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMessageId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUnReadNum(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setUserLevel(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setOpType(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        // getShort(...) != 0 turns a stored 1 into true and 0 into false, and NULL into null. The
        // same applies to isTop at 417 and readState at 420.
        entity.setIsNeverCome(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setMyUserId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setIsTop(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
        entity.setTopStamp(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setUserName(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setReadState(cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0);
        entity.setBackUp_1(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setBackUp_2(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        // BACK_UP_3 at offset + 21 is the last column read, so a cursor must provide at least
        // offset + 22 columns.
        entity.setBackUp_3(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Messages entity, long rowId) {
        // The row id SQLite returns equals ID, because ID is the INTEGER PRIMARY KEY. It is stored
        // on the entity and returned as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Messages entity) {
        // A null entity or an unsaved one with id null both give null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class write into entity instances, as updateKeyAfterInsert
        // does with the new id.
        return true;
    }
    
}

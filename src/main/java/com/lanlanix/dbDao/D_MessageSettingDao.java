/*
 * Maps D_MessageSetting objects to rows of the SQLite table D__MESSAGE_SETTING through greenDAO's
 * AbstractDao, keyed by a Long id. Properties gives each field an ordinal that is also its column
 * position. createTable declares the columns in that order, bindValues fills statement slot
 * ordinal+1, and both readEntity methods read cursor column offset+ordinal, so all four must
 * change together. Boolean fields are stored as INTEGER 1 or 0 and null fields as SQL NULL. After
 * an insert, updateKeyAfterInsert copies the new row id into the entity.
 */
package com.lanlanix.dbDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "D__MESSAGE_SETTING".
 */
public class D_MessageSettingDao extends AbstractDao<D_MessageSetting, Long> {

    /**
     * createTable and dropTable spell this name out again in their SQL, so renaming the table
     * needs all three places.
     */
    public static final String TABLENAME = "D__MESSAGE_SETTING";

    /**
     * Properties of entity D_MessageSetting.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position in the table and in cursors. The true flag
         * marks id as the only primary key, so greenDAO loads, updates and deletes by the ID
         * column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property MessageType = new Property(1, Integer.class, "messageType", false, "MESSAGE_TYPE");
        public final static Property MessageId = new Property(2, String.class, "messageId", false, "MESSAGE_ID");
        public final static Property IsNeverCome = new Property(3, Boolean.class, "isNeverCome", false, "IS_NEVER_COME");
        public final static Property MyUserId = new Property(4, String.class, "myUserId", false, "MY_USER_ID");
        public final static Property IsTop = new Property(5, Boolean.class, "isTop", false, "IS_TOP");
        public final static Property TopStamp = new Property(6, Long.class, "topStamp", false, "TOP_STAMP");
    };

    public D_MessageSettingDao(DaoConfig config) {
        super(config);
    }

    public D_MessageSettingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert with a null id lets SQLite pick a
        // new row id that is never reused, and that id comes back through updateKeyAfterInsert.
        // With ifNotExists true, an existing table is kept as it is, even if its columns differ.
        db.execSQL("CREATE TABLE " + constraint + "\"D__MESSAGE_SETTING\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MESSAGE_TYPE\" INTEGER," + // 1: messageType
                "\"MESSAGE_ID\" TEXT," + // 2: messageId
                "\"IS_NEVER_COME\" INTEGER," + // 3: isNeverCome
                "\"MY_USER_ID\" TEXT," + // 4: myUserId
                "\"IS_TOP\" INTEGER," + // 5: isTop
                "\"TOP_STAMP\" INTEGER);"); // 6: topStamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"D__MESSAGE_SETTING\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, D_MessageSetting entity) {
        // Clearing first means a null field leaves its slot unbound, which SQLite reads as NULL.
        // Without it, the slot would keep a value bound for an earlier entity on the same
        // statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer messageType = entity.getMessageType();
        if (messageType != null) {
            stmt.bindLong(2, messageType);
        }
 
        String messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindString(3, messageId);
        }
 
        Boolean isNeverCome = entity.getIsNeverCome();
        if (isNeverCome != null) {
            // Booleans are written as 1 or 0 and read back with getShort(...) != 0, so true and
            // false round-trip and null stays null.
            stmt.bindLong(4, isNeverCome ? 1L: 0L);
        }
 
        String myUserId = entity.getMyUserId();
        if (myUserId != null) {
            stmt.bindString(5, myUserId);
        }
 
        Boolean isTop = entity.getIsTop();
        if (isTop != null) {
            stmt.bindLong(6, isTop ? 1L: 0L);
        }
 
        Long topStamp = entity.getTopStamp();
        if (topStamp != null) {
            stmt.bindLong(7, topStamp);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public D_MessageSetting readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin. With offset 2, id comes
        // from column 2 and topStamp from column 8. Each column is checked for NULL first, so a
        // missing value becomes null rather than 0 or false.
        D_MessageSetting entity = new D_MessageSetting( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),  // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1),  // messageType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),  // messageId
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0,  // isNeverCome
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),  // myUserId
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0,  // isTop
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // topStamp
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, D_MessageSetting entity, int offset) {
        // Refills an existing object in place, overwriting every field, including with null where
        // the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMessageType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setMessageId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsNeverCome(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setMyUserId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsTop(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setTopStamp(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(D_MessageSetting entity, long rowId) {
        // For an INTEGER PRIMARY KEY table, SQLite's rowId is the ID value itself, so storing it
        // keeps the entity's id equal to its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(D_MessageSetting entity) {
        if(entity != null) {
            return entity.getId();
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

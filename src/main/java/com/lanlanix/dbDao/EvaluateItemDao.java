/*
 * Maps EvaluateItem objects to and from the EVALUATE_ITEM table for greenDAO. Properties fixes
 * each field's column ordinal, and createTable lays out the columns in that same order. bindValues
 * and both readEntity methods depend on those ordinals, so all of them must change together. On
 * insert, the entity is bound through bindValues and the new row id is written back by
 * updateKeyAfterInsert. On load, readKey and readEntity rebuild objects from a cursor starting at
 * a given column offset.
 */
package com.lanlanix.dbDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "EVALUATE_ITEM".
 */
public class EvaluateItemDao extends AbstractDao<EvaluateItem, Long> {

    public static final String TABLENAME = "EVALUATE_ITEM";

    /**
     * Properties of entity EvaluateItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal, used as the cursor offset. Only Id is marked
         * as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Item = new Property(1, String.class, "item", false, "ITEM");
        public final static Property ItemType = new Property(2, String.class, "itemType", false, "ITEM_TYPE");
        public final static Property IcCheck = new Property(3, Boolean.class, "icCheck", false, "IC_CHECK");
        public final static Property MyUserId = new Property(4, String.class, "myUserId", false, "MY_USER_ID");
        public final static Property PageType = new Property(5, String.class, "pageType", false, "PAGE_TYPE");
    }


    public EvaluateItemDao(DaoConfig config) {
        super(config);
    }
    
    public EvaluateItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists set, the call does nothing on a database that already has the table. ID
        // INTEGER PRIMARY KEY makes ID the SQLite rowid, so a row inserted with a null ID gets the
        // next rowid.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"EVALUATE_ITEM\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ITEM\" TEXT," + // 1: item
                "\"ITEM_TYPE\" TEXT," + // 2: itemType
                "\"IC_CHECK\" INTEGER," + // 3: icCheck
                "\"MY_USER_ID\" TEXT," + // 4: myUserId
                "\"PAGE_TYPE\" TEXT);"); // 5: pageType
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EVALUATE_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, EvaluateItem entity) {
        // Bindings from the previous entity are cleared first. Without this, a null field would
        // keep the last row's value instead of being stored as NULL. Bind slots are the ordinal
        // plus one; for example, item (ordinal 1) goes to slot 2.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String item = entity.getItem();
        if (item != null) {
            stmt.bindString(2, item);
        }
 
        String itemType = entity.getItemType();
        if (itemType != null) {
            stmt.bindString(3, itemType);
        }
 
        Boolean icCheck = entity.getIcCheck();
        if (icCheck != null) {
            // true is stored as 1 and false as 0; null leaves the column NULL.
            stmt.bindLong(4, icCheck ? 1L: 0L);
        }
 
        String myUserId = entity.getMyUserId();
        if (myUserId != null) {
            stmt.bindString(5, myUserId);
        }
 
        String pageType = entity.getPageType();
        if (pageType != null) {
            stmt.bindString(6, pageType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, and the key is the first of
        // them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public EvaluateItem readEntity(Cursor cursor, int offset) {
        // Any nonzero icCheck value reads as true, for example 1 gives true, 0 gives false and
        // NULL gives null. This mirrors the encoding in bindValues.
        EvaluateItem entity = new EvaluateItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // item
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // itemType
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // icCheck
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // myUserId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // pageType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, EvaluateItem entity, int offset) {
        // Overwrites every field of an existing object, setting a field to null where its column
        // is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setItem(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setItemType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIcCheck(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setMyUserId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPageType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected Long updateKeyAfterInsert(EvaluateItem entity, long rowId) {
        // Because ID is the rowid, the row id returned by the insert is the key. It is stored on
        // the entity so later updates and deletes can find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(EvaluateItem entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update and refresh EvaluateItem rows in place.
        return true;
    }
    
}

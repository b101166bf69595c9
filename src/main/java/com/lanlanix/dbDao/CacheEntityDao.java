/*
 * Stores CacheEntity rows in CACHE_ENTITY through greenDAO's AbstractDao with a Long key.
 * createTable makes the table plus a unique index over type, sub type and user; bindValues copies
 * an entity into an insert or update statement; readKey and both readEntity methods read a cursor
 * row back from a given column offset; updateKeyAfterInsert puts the new row id into the entity.
 * The column order id, cacheType, subCacheType, myUserSeqId, cacheJsonStr is shared by the table,
 * the Properties ordinals, the bind indices and the cursor offsets, so a new column must take the
 * same place in all four.
 */
package com.lanlanix.dbDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "CACHE_ENTITY".
 */
public class CacheEntityDao extends AbstractDao<CacheEntity, Long> {

    public static final String TABLENAME = "CACHE_ENTITY";

    /**
     * Properties of entity CacheEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only property with the primary-key flag set.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property CacheType = new Property(1, String.class, "cacheType", false, "CACHE_TYPE");
        public final static Property SubCacheType = new Property(2, String.class, "subCacheType", false, "SUB_CACHE_TYPE");
        public final static Property MyUserSeqId = new Property(3, String.class, "myUserSeqId", false, "MY_USER_SEQ_ID");
        public final static Property CacheJsonStr = new Property(4, String.class, "cacheJsonStr", false, "CACHE_JSON_STR");
    };

    public CacheEntityDao(DaoConfig config) {
        super(config);
    }

    public CacheEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix goes into both statements, so with ifNotExists true a database that
        // already has the table and the index keeps them unchanged.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is INTEGER PRIMARY KEY, so it is SQLite's row id. In the unique index SQLite treats
        // NULLs as distinct, so rows with a null CACHE_TYPE or MY_USER_SEQ_ID never clash and are
        // never replaced; only the sub type is folded by IFNULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CACHE_ENTITY\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CACHE_TYPE\" TEXT," + // 1: cacheType
                "\"SUB_CACHE_TYPE\" TEXT," + // 2: subCacheType
                "\"MY_USER_SEQ_ID\" TEXT," + // 3: myUserSeqId
                "\"CACHE_JSON_STR\" TEXT);"); // 4: cacheJsonStr
        // One row per type, sub type and user: insertOrReplace replaces the cached answer. A missing
        // sub type counts as one value here, so it is replaced too.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_CACHE_ENTITY_TYPE_USER ON CACHE_ENTITY" +
                " (\"CACHE_TYPE\", IFNULL(\"SUB_CACHE_TYPE\", ''), \"MY_USER_SEQ_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // SQLite drops a table's indexes with it, so IDX_CACHE_ENTITY_TYPE_USER goes too.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CACHE_ENTITY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CacheEntity entity) {
        // The statement is reused for each entity, and null fields are skipped below instead of
        // bound; without clearing, a null field would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, i.e. NULL, so an insert gets a fresh ID from
        // AUTOINCREMENT. Bind indices are 1-based, one above the ordinal: id is ordinal 0, index
        // 1; cacheJsonStr is ordinal 4, index 5.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String cacheType = entity.getCacheType();
        if (cacheType != null) {
            stmt.bindString(2, cacheType);
        }
 
        String subCacheType = entity.getSubCacheType();
        if (subCacheType != null) {
            stmt.bindString(3, subCacheType);
        }
 
        String myUserSeqId = entity.getMyUserSeqId();
        if (myUserSeqId != null) {
            stmt.bindString(4, myUserSeqId);
        }
 
        String cacheJsonStr = entity.getCacheJsonStr();
        if (cacheJsonStr != null) {
            stmt.bindString(5, cacheJsonStr);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, 0 for a plain query on this
        // table; ID is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CacheEntity readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first because getLong gives 0 for a NULL cell; the
        // check keeps a missing value null in the entity.
        CacheEntity entity = new CacheEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),  // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),  // cacheType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),  // subCacheType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),  // myUserSeqId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // cacheJsonStr
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CacheEntity entity, int offset) {
        // Overwrites all five fields of an instance the caller already holds instead of creating a
        // new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCacheType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSubCacheType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMyUserSeqId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCacheJsonStr(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(CacheEntity entity, long rowId) {
        // With ID as the row id, the value SQLite returns is the new key; storing it lets later
        // updates and deletes of this object find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CacheEntity entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // true lets the base class update and refresh rows by key, which needs the entity's id to
        // be set, as after an insert.
        return true;
    }
    
}

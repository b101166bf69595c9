/*
 * Persists TTITLE entities in a two-column TEXT table through greenDAO's AbstractDao. The create
 * and drop SQL, bindValues and both readEntity methods use the order CODE then TITLE_NAME. The key
 * type is Void, so rows have no primary key and the key methods yield null.
 */
package com.lanlanix.dbDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "TTITLE".
 */
public class TTITLEDao extends AbstractDao<TTITLE, Void> {

    public static final String TABLENAME = "TTITLE";

    /**
     * Properties of entity TTITLE.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Code = new Property(0, String.class, "code", false, "CODE");
        public final static Property Title_name = new Property(1, String.class, "title_name", false, "TITLE_NAME");
    };

    public TTITLEDao(DaoConfig config) {
        super(config);
    }

    public TTITLEDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Neither column is unique or a key, so the same code may be stored more than once.
        db.execSQL("CREATE TABLE " + constraint + "\"TTITLE\" (" + //
                "\"CODE\" TEXT," + // 0: code
                "\"TITLE_NAME\" TEXT);"); // 1: title_name
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, the drop raises an SQLite error when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TTITLE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, TTITLE entity) {
        // Clearing is required because null fields are skipped, and the reused statement would
        // otherwise keep the last entity's value in that slot.
        stmt.clearBindings();
 
        String code = entity.getCode();
        if (code != null) {
            // code, ordinal 0, binds at slot 1, and title_name binds at slot 2.
            stmt.bindString(1, code);
        }
 
        String title_name = entity.getTitle_name();
        if (title_name != null) {
            stmt.bindString(2, title_name);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public TTITLE readEntity(Cursor cursor, int offset) {
        // With offset k, code is column k and title_name is column k + 1, and NULL cells become
        // null.
        TTITLE entity = new TTITLE( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),  // code
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // title_name
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TTITLE entity, int offset) {
        // Overwrites both fields of an existing object in place with the same mapping.
        entity.setCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTitle_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(TTITLE entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(TTITLE entity) {
        // Returns null, since there is no key property.
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}

/*
 * Persists THOSPITAL entities in a two-column TEXT table through greenDAO's AbstractDao.
 * createTable and dropTable work alongside bindValues and the readEntity methods, which all use
 * the column order HOSPITAL_ID then HOSPITAL_NAME. The key type is Void, so there is no primary
 * key and the key methods return null.
 */
package com.lanlanix.dbDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "THOSPITAL".
 */
public class THOSPITALDao extends AbstractDao<THOSPITAL, Void> {

    public static final String TABLENAME = "THOSPITAL";

    /**
     * Properties of entity THOSPITAL.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property HOSPITAL_ID = new Property(0, String.class, "HOSPITAL_ID", false, "HOSPITAL_ID");
        public final static Property HOSPITAL_NAME = new Property(1, String.class, "HOSPITAL_NAME", false, "HOSPITAL_NAME");
    };

    public THOSPITALDao(DaoConfig config) {
        super(config);
    }

    public THOSPITALDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Neither column is a key or unique, so the same HOSPITAL_ID can appear in several rows.
        db.execSQL("CREATE TABLE " + constraint + "\"THOSPITAL\" (" + //
                "\"HOSPITAL_ID\" TEXT," + // 0: HOSPITAL_ID
                "\"HOSPITAL_NAME\" TEXT);"); // 1: HOSPITAL_NAME
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, the drop fails with an SQLite error when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"THOSPITAL\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, THOSPITAL entity) {
        // Cleared first because a null field is skipped below and must end up NULL rather than
        // keep the last entity's value in the reused statement.
        stmt.clearBindings();
 
        String HOSPITAL_ID = entity.getHOSPITAL_ID();
        if (HOSPITAL_ID != null) {
            stmt.bindString(1, HOSPITAL_ID);
        }
 
        String HOSPITAL_NAME = entity.getHOSPITAL_NAME();
        if (HOSPITAL_NAME != null) {
            stmt.bindString(2, HOSPITAL_NAME);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public THOSPITAL readEntity(Cursor cursor, int offset) {
        // With offset k, the id is read from column k and the name from column k + 1, and NULL
        // cells become null.
        THOSPITAL entity = new THOSPITAL( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),  // HOSPITAL_ID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // HOSPITAL_NAME
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, THOSPITAL entity, int offset) {
        // Refreshes both fields of an existing object in place, using the same offsets as the
        // constructor form.
        entity.setHOSPITAL_ID(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setHOSPITAL_NAME(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(THOSPITAL entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(THOSPITAL entity) {
        // Returns null, since no key property is defined.
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}

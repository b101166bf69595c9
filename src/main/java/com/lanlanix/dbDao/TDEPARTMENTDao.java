/*
 * Maps TDEPARTMENT objects to and from the TDEPARTMENT SQLite table through greenDAO's
 * AbstractDao, with Void as the key type. The table has no primary key, so every key hook returns
 * null. The Property indexes 0 to 3 line up with the column order in createTable, with the 1-based
 * bind positions in bindValues and with the cursor offsets in both readEntity methods, so changing
 * a column means changing all of these places together. Null fields are stored as SQL NULL by
 * leaving their binding cleared, and they are read back as null.
 */
package com.lanlanix.dbDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "TDEPARTMENT".
 */
public class TDEPARTMENTDao extends AbstractDao<TDEPARTMENT, Void> {

    public static final String TABLENAME = "TDEPARTMENT";

    /**
     * Properties of entity TDEPARTMENT.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 must match the column order of the CREATE TABLE statement. The false
         * argument marks none of these columns as the primary key.
         */
        public final static Property Sub_dept_id = new Property(0, String.class, "sub_dept_id", false, "SUB_DEPT_ID");
        public final static Property Dept_id = new Property(1, String.class, "dept_id", false, "DEPT_ID");
        public final static Property Dept_name = new Property(2, String.class, "dept_name", false, "DEPT_NAME");
        public final static Property Sub_dept_name = new Property(3, String.class, "sub_dept_name", false, "SUB_DEPT_NAME");
    };


    public TDEPARTMENTDao(DaoConfig config) {
        super(config);
    }
    
    public TDEPARTMENTDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS "TDEPARTMENT"
        // (...), so repeated calls do not fail on an existing table. No column is declared unique
        // or primary, so inserting the same department twice stores two rows.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TDEPARTMENT\" (" + //
                "\"SUB_DEPT_ID\" TEXT," + // 0: sub_dept_id
                "\"DEPT_ID\" TEXT," + // 1: dept_id
                "\"DEPT_NAME\" TEXT," + // 2: dept_name
                "\"SUB_DEPT_NAME\" TEXT);"); // 3: sub_dept_name
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw an
        // SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TDEPARTMENT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, TDEPARTMENT entity) {
        // Clearing first matters because a null field is skipped rather than bound. On a reused
        // statement, a skipped position would otherwise keep the previous entity's value instead
        // of becoming NULL.
        stmt.clearBindings();
 
        String sub_dept_id = entity.getSub_dept_id();
        if (sub_dept_id != null) {
            // SQLiteStatement positions are 1-based, so property 0 binds at position 1 and
            // property 3 at position 4.
            stmt.bindString(1, sub_dept_id);
        }
 
        String dept_id = entity.getDept_id();
        if (dept_id != null) {
            stmt.bindString(2, dept_id);
        }
 
        String dept_name = entity.getDept_name();
        if (dept_name != null) {
            stmt.bindString(3, dept_name);
        }
 
        String sub_dept_name = entity.getSub_dept_name();
        if (sub_dept_name != null) {
            stmt.bindString(4, sub_dept_name);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so there is nothing to read.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public TDEPARTMENT readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row. With offset 2, for
        // example, the four values come from cursor columns 2 to 5. isNull is checked first so
        // that SQL NULL becomes Java null.
        TDEPARTMENT entity = new TDEPARTMENT( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // sub_dept_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // dept_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // dept_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // sub_dept_name
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TDEPARTMENT entity, int offset) {
        // Overwrites every field of the given instance, null included, instead of creating a new
        // object.
        entity.setSub_dept_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDept_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDept_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSub_dept_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(TDEPARTMENT entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(TDEPARTMENT entity) {
        // Always null, because TDEPARTMENT has no key field.
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}

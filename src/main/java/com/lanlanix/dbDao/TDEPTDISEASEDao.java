/*
 * Reads and writes TDEPTDISEASE rows through greenDAO's AbstractDao. createTable and dropTable
 * manage the five-column table, and bindValues copies an entity's fields into an insert or update
 * statement. The two readEntity methods copy a cursor row back, and all these methods use the same
 * column order 0 to 4. The key type is Void, so rows carry no primary key and every key method
 * returns null.
 */
package com.lanlanix.dbDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "TDEPTDISEASE".
 */
public class TDEPTDISEASEDao extends AbstractDao<TDEPTDISEASE, Void> {

    /**
     * Used by the Properties, but the SQL below spells the name out literally, so the constant and
     * the SQL must change together.
     */
    public static final String TABLENAME = "TDEPTDISEASE";

    /**
     * Properties of entity TDEPTDISEASE.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position, and it must match createTable, readEntity and
         * the bind slot minus one. None of these descriptors sets the primary-key flag.
         */
        public final static Property Disease_id = new Property(0, String.class, "disease_id", false, "DISEASE_ID");
        public final static Property Dept_id = new Property(1, String.class, "dept_id", false, "DEPT_ID");
        public final static Property Source = new Property(2, String.class, "source", false, "SOURCE");
        public final static Property Status = new Property(3, String.class, "status", false, "STATUS");
        public final static Property Disease_name = new Property(4, String.class, "disease_name", false, "DISEASE_NAME");
    };

    public TDEPTDISEASEDao(DaoConfig config) {
        super(config);
    }

    public TDEPTDISEASEDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // All five columns are plain TEXT with no key, NOT NULL or UNIQUE constraint, so duplicate
        // rows and NULL values are stored as given. With ifNotExists true the statement begins
        // CREATE TABLE IF NOT EXISTS.
        db.execSQL("CREATE TABLE " + constraint + "\"TDEPTDISEASE\" (" + //
                "\"DISEASE_ID\" TEXT," + // 0: disease_id
                "\"DEPT_ID\" TEXT," + // 1: dept_id
                "\"SOURCE\" TEXT," + // 2: source
                "\"STATUS\" TEXT," + // 3: status
                "\"DISEASE_NAME\" TEXT);"); // 4: disease_name
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false the statement has no IF EXISTS, so SQLite raises an error when the
        // table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TDEPTDISEASE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, TDEPTDISEASE entity) {
        // The statement is reused between entities, and a null field skips its bind call. Clearing
        // first makes that slot NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        String disease_id = entity.getDisease_id();
        if (disease_id != null) {
            // Bind slots are one-based, so column ordinal n is bound at n + 1: disease_id, ordinal
            // 0, goes to slot 1.
            stmt.bindString(1, disease_id);
        }
 
        String dept_id = entity.getDept_id();
        if (dept_id != null) {
            stmt.bindString(2, dept_id);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(3, source);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(4, status);
        }
 
        String disease_name = entity.getDisease_name();
        if (disease_name != null) {
            stmt.bindString(5, disease_name);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public TDEPTDISEASE readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start. With offset 3, disease_id
        // comes from column 3 and disease_name from column 7. The isNull checks turn SQL NULL into
        // Java null.
        TDEPTDISEASE entity = new TDEPTDISEASE( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),  // disease_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),  // dept_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),  // source
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),  // status
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // disease_name
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TDEPTDISEASE entity, int offset) {
        // Refreshes an existing object in place with the same column mapping, overwriting every
        // field, with null where the column is NULL.
        entity.setDisease_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDept_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSource(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStatus(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDisease_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(TDEPTDISEASE entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(TDEPTDISEASE entity) {
        // Returns null for every entity, because there is no key property to report.
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Reports that entities can be changed through setters, which the in-place readEntity
        // relies on.
        return true;
    }
    
}

/*
 * Persists TSYMPTOMDEPT entities in a six-column TEXT table through greenDAO's AbstractDao.
 * createTable and dropTable issue literal SQL, and bindValues fills a prepared statement from an
 * entity. The two readEntity methods build or refresh an entity from a cursor row, and all of them
 * share the column order symptom_id to dept_id. The key type is Void, so the table has no primary
 * key and the key overrides return null.
 */
package com.lanlanix.dbDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "TSYMPTOMDEPT".
 */
public class TSYMPTOMDEPTDao extends AbstractDao<TSYMPTOMDEPT, Void> {

    /**
     * Used by the Properties, while the SQL below names the table literally, so both must be kept
     * in step.
     */
    public static final String TABLENAME = "TSYMPTOMDEPT";

    /**
     * Properties of entity TSYMPTOMDEPT.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column position shared by createTable, readEntity and the bind slot
         * minus one. No descriptor is marked as the primary key.
         */
        public final static Property Symptom_id = new Property(0, String.class, "symptom_id", false, "SYMPTOM_ID");
        public final static Property Symptom_key_word = new Property(1, String.class, "symptom_key_word", false, "SYMPTOM_KEY_WORD");
        public final static Property Symptom_desc = new Property(2, String.class, "symptom_desc", false, "SYMPTOM_DESC");
        public final static Property Part_id = new Property(3, String.class, "part_id", false, "PART_ID");
        public final static Property Part_name = new Property(4, String.class, "part_name", false, "PART_NAME");
        public final static Property Dept_id = new Property(5, String.class, "dept_id", false, "DEPT_ID");
    };

    public TSYMPTOMDEPTDao(DaoConfig config) {
        super(config);
    }

    public TSYMPTOMDEPTDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // There are no constraints, so one symptom may appear in several rows, for example two
        // rows with the same SYMPTOM_ID and different DEPT_ID values.
        db.execSQL("CREATE TABLE " + constraint + "\"TSYMPTOMDEPT\" (" + //
                "\"SYMPTOM_ID\" TEXT," + // 0: symptom_id
                "\"SYMPTOM_KEY_WORD\" TEXT," + // 1: symptom_key_word
                "\"SYMPTOM_DESC\" TEXT," + // 2: symptom_desc
                "\"PART_ID\" TEXT," + // 3: part_id
                "\"PART_NAME\" TEXT," + // 4: part_name
                "\"DEPT_ID\" TEXT);"); // 5: dept_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, SQLite raises an error if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TSYMPTOMDEPT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, TSYMPTOMDEPT entity) {
        // The reused statement is cleared so that a field skipped for being null is written as
        // NULL rather than as the previous entity's value.
        stmt.clearBindings();
 
        String symptom_id = entity.getSymptom_id();
        if (symptom_id != null) {
            // Slots are one-based: symptom_id goes to slot 1, and dept_id, ordinal 5, goes to slot
            // 6.
            stmt.bindString(1, symptom_id);
        }
 
        String symptom_key_word = entity.getSymptom_key_word();
        if (symptom_key_word != null) {
            stmt.bindString(2, symptom_key_word);
        }
 
        String symptom_desc = entity.getSymptom_desc();
        if (symptom_desc != null) {
            stmt.bindString(3, symptom_desc);
        }
 
        String part_id = entity.getPart_id();
        if (part_id != null) {
            stmt.bindString(4, part_id);
        }
 
        String part_name = entity.getPart_name();
        if (part_name != null) {
            stmt.bindString(5, part_name);
        }
 
        String dept_id = entity.getDept_id();
        if (dept_id != null) {
            stmt.bindString(6, dept_id);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public TSYMPTOMDEPT readEntity(Cursor cursor, int offset) {
        // Columns are read from offset onward. With offset 2, symptom_id is column 2 and dept_id
        // is column 7, and every NULL cell becomes null.
        TSYMPTOMDEPT entity = new TSYMPTOMDEPT( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),  // symptom_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),  // symptom_key_word
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),  // symptom_desc
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),  // part_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),  // part_name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // dept_id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TSYMPTOMDEPT entity, int offset) {
        // Overwrites all six fields of the given object, with the same offsets and null handling
        // as the constructor form.
        entity.setSymptom_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSymptom_key_word(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSymptom_desc(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPart_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPart_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDept_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(TSYMPTOMDEPT entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(TSYMPTOMDEPT entity) {
        // No key property exists, so null is returned.
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Marks the entity as settable, which the in-place readEntity uses.
        return true;
    }
    
}

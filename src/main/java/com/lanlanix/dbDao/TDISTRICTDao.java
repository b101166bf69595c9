/*
 * Stores TDISTRICT entities in a six-column TEXT table of the same name through greenDAO's
 * AbstractDao. createTable and dropTable run literal SQL, and bindValues writes an entity's fields
 * into a prepared statement in column order. The two readEntity methods rebuild or refresh an
 * entity from a cursor in that same order. With Void as the key type the table has no primary key,
 * so the key-related overrides all return null.
 */
package com.lanlanix.dbDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "TDISTRICT".
 */
public class TDISTRICTDao extends AbstractDao<TDISTRICT, Void> {

    /**
     * Used for the Properties, while the SQL strings below repeat the name literally.
     */
    public static final String TABLENAME = "TDISTRICT";

    /**
     * Properties of entity TDISTRICT.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The property name and the column name are both the upper-case field name. Ordinals 0 to
         * 5 give the column position shared by createTable, bindValues and readEntity.
         */
        public final static Property COUNTY_CODE = new Property(0, String.class, "COUNTY_CODE", false, "COUNTY_CODE");
        public final static Property COUNTY_NAME = new Property(1, String.class, "COUNTY_NAME", false, "COUNTY_NAME");
        public final static Property CITY_CODE = new Property(2, String.class, "CITY_CODE", false, "CITY_CODE");
        public final static Property CITY_NAME = new Property(3, String.class, "CITY_NAME", false, "CITY_NAME");
        public final static Property PROVINCE_CODE = new Property(4, String.class, "PROVINCE_CODE", false, "PROVINCE_CODE");
        public final static Property PROVINCE_NAME = new Property(5, String.class, "PROVINCE_NAME", false, "PROVINCE_NAME");
    };

    public TDISTRICTDao(DaoConfig config) {
        super(config);
    }

    public TDISTRICTDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column has a constraint, so the same county may be stored several times and any value
        // may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"TDISTRICT\" (" + //
                "\"COUNTY_CODE\" TEXT," + // 0: COUNTY_CODE
                "\"COUNTY_NAME\" TEXT," + // 1: COUNTY_NAME
                "\"CITY_CODE\" TEXT," + // 2: CITY_CODE
                "\"CITY_NAME\" TEXT," + // 3: CITY_NAME
                "\"PROVINCE_CODE\" TEXT," + // 4: PROVINCE_CODE
                "\"PROVINCE_NAME\" TEXT);"); // 5: PROVINCE_NAME
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Passing ifExists false yields DROP TABLE without IF EXISTS, which makes SQLite raise an
        // error if the table does not exist.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TDISTRICT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, TDISTRICT entity) {
        // Needed because null fields are left unbound. Without clearing, a reused statement would
        // carry the previous entity's value in that slot instead of NULL.
        stmt.clearBindings();
 
        String COUNTY_CODE = entity.getCOUNTY_CODE();
        if (COUNTY_CODE != null) {
            // The slot index is the ordinal plus one, so PROVINCE_NAME, ordinal 5, is bound at
            // slot 6 below.
            stmt.bindString(1, COUNTY_CODE);
        }
 
        String COUNTY_NAME = entity.getCOUNTY_NAME();
        if (COUNTY_NAME != null) {
            stmt.bindString(2, COUNTY_NAME);
        }
 
        String CITY_CODE = entity.getCITY_CODE();
        if (CITY_CODE != null) {
            stmt.bindString(3, CITY_CODE);
        }
 
        String CITY_NAME = entity.getCITY_NAME();
        if (CITY_NAME != null) {
            stmt.bindString(4, CITY_NAME);
        }
 
        String PROVINCE_CODE = entity.getPROVINCE_CODE();
        if (PROVINCE_CODE != null) {
            stmt.bindString(5, PROVINCE_CODE);
        }
 
        String PROVINCE_NAME = entity.getPROVINCE_NAME();
        if (PROVINCE_NAME != null) {
            stmt.bindString(6, PROVINCE_NAME);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public TDISTRICT readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal. For offset 0, COUNTY_CODE is column 0
        // and PROVINCE_NAME is column 5, and a NULL cell becomes null without going through
        // getString.
        TDISTRICT entity = new TDISTRICT( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),  // COUNTY_CODE
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),  // COUNTY_NAME
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),  // CITY_CODE
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),  // CITY_NAME
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),  // PROVINCE_CODE
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // PROVINCE_NAME
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TDISTRICT entity, int offset) {
        // Overwrites all six fields of the given object from the cursor, so a field whose column
        // is NULL ends up null.
        entity.setCOUNTY_CODE(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCOUNTY_NAME(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCITY_CODE(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCITY_NAME(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPROVINCE_CODE(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPROVINCE_NAME(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(TDISTRICT entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(TDISTRICT entity) {
        // No key exists to extract, so callers get null.
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Marks entities as changeable through setters, which the in-place readEntity above
        // depends on.
        return true;
    }
    
}

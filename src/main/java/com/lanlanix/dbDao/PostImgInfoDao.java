/*
 * Maps PostImgInfo entities to rows of the POST_IMG_INFO SQLite table through greenDAO's
 * AbstractDao, keyed by an auto-incremented integer ID. The entity's key may be null before
 * insert: SQLite then assigns the ID, and updateKeyAfterInsert writes it back into the entity.
 * Property ordinal n, schema column n, bind index n+1 and cursor column offset+n must all refer to
 * the same field across Properties, createTable, bindValues and readEntity.
 */
package com.lanlanix.dbDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "POST_IMG_INFO".
 */
public class PostImgInfoDao extends AbstractDao<PostImgInfo, Long> {

    public static final String TABLENAME = "POST_IMG_INFO";

    /**
     * Properties of entity PostImgInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The Long key column, flagged as the primary key; the three String properties that follow
         * are nullable text columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property AliPath = new Property(1, String.class, "aliPath", false, "ALI_PATH");
        public final static Property LocalPath = new Property(2, String.class, "localPath", false, "LOCAL_PATH");
        public final static Property ImgDate = new Property(3, String.class, "imgDate", false, "IMG_DATE");
    };

    public PostImgInfoDao(DaoConfig config) {
        super(config);
    }

    public PostImgInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes ID an alias of the SQLite rowid, and AUTOINCREMENT keeps
        // SQLite from reusing the IDs of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"POST_IMG_INFO\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ALI_PATH\" TEXT," + // 1: aliPath
                "\"LOCAL_PATH\" TEXT," + // 2: localPath
                "\"IMG_DATE\" TEXT);"); // 3: imgDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POST_IMG_INFO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PostImgInfo entity) {
        // Clearing first makes every skipped null field a NULL slot, so a value left over from the
        // previously bound entity on this reused statement cannot leak into this row.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound and therefore NULL, which lets SQLite assign the next ID on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String aliPath = entity.getAliPath();
        if (aliPath != null) {
            stmt.bindString(2, aliPath);
        }
 
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(3, localPath);
        }
 
        String imgDate = entity.getImgDate();
        if (imgDate != null) {
            stmt.bindString(4, imgDate);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first of this entity's columns, with a SQL NULL there yielding
        // null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PostImgInfo readEntity(Cursor cursor, int offset) {
        // The arguments follow the Property ordinal order, starting at the given cursor offset,
        // and SQL NULL becomes Java null.
        PostImgInfo entity = new PostImgInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),  // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),  // aliPath
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),  // localPath
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // imgDate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PostImgInfo entity, int offset) {
        // Overwrites every field of the given instance, so a NULL column clears that field to
        // null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAliPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLocalPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImgDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(PostImgInfo entity, long rowId) {
        // Because ID aliases the rowid, the row ID reported by the insert is the new key; for
        // example, rowId 7 sets the entity's id to 7.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PostImgInfo entity) {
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
        return true;
    }
    
}

/*
 * Replaces xUtils 2's DbUtils (com.lidroid.xutils, not served by any registry).
 * Working replacement, written from the app's calls: a SQLite store for entity classes mapped by
 * TableInfo (@Table, @Column, @Id, @Transient). Tables are made when first written; finding in a
 * table that does not exist yet gives null. Values always go in as ? parameters.
 * create() gives one DbUtils per database file (a file already there, such as one copied from
 * assets, is opened as it is). On a version change the upgrade listener is called; without one
 * the tables are kept as they are.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lidroid.xutils.db.sqlite.DbModelSelector;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.db.table.TableInfo;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DbUtils {

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    private static final Map<String, DbUtils> INSTANCES = new HashMap<String, DbUtils>();

    private final SQLiteDatabase database;

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    public static DbUtils create(Context context) {
        return create(context, null, "xUtils.db", 1, null);
    }

    public static DbUtils create(Context context, String dbName) {
        return create(context, null, dbName, 1, null);
    }

    public static DbUtils create(Context context, String dbDir, String dbName) {
        return create(context, dbDir, dbName, 1, null);
    }

    public static DbUtils create(Context context, String dbName, int dbVersion, DbUpgradeListener listener) {
        return create(context, null, dbName, dbVersion, listener);
    }

    /** dbDir null: the app's databases folder. */
    public static synchronized DbUtils create(Context context, String dbDir, String dbName, int dbVersion,
                                              DbUpgradeListener listener) {
        File file;
        if (dbDir == null) {
            file = context.getApplicationContext().getDatabasePath(dbName);
        } else {
            file = new File(dbDir, dbName);
        }
        String key = file.getAbsolutePath();
        DbUtils db = INSTANCES.get(key);
        if (db == null || !db.database.isOpen()) {
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            db = new DbUtils(SQLiteDatabase.openOrCreateDatabase(file, null));
            INSTANCES.put(key, db);
        }
        int oldVersion = db.database.getVersion();
        if (oldVersion != dbVersion) {
            // Without an upgrade listener the tables are left as they are on a version change,
            // unlike xUtils 2, which drops every table when the old version is not zero.
            if (oldVersion != 0 && listener != null) {
                listener.onUpgrade(db, oldVersion, dbVersion);
            }
            db.database.setVersion(dbVersion);
        }
        return db;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    // ---- tables

    public boolean tableIsExist(Class<?> entityType) throws DbException {
        return tableExists(TableInfo.tableName(entityType));
    }

    private boolean tableExists(String tableName) throws DbException {
        Cursor c = query("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ? COLLATE NOCASE", new String[]{tableName});
        try {
            return c.moveToFirst() && c.getInt(0) > 0;
        } finally {
            c.close();
        }
    }

    public void createTableIfNotExist(Class<?> entityType) throws DbException {
        exec(TableInfo.get(entityType).createTableSql());
    }

    public void dropTable(Class<?> entityType) throws DbException {
        exec("DROP TABLE IF EXISTS " + TableInfo.quote(TableInfo.tableName(entityType)));
    }

    // ---- writing

    /** Inserts the entity; an empty int/long id is assigned by SQLite and set on the entity. */
    public void save(Object entity) throws DbException {
        TableInfo info = TableInfo.get(entity.getClass());
        createTableIfNotExist(entity.getClass());
        // Here save() also writes the SQLite row id back into an empty int/long id; in xUtils 2
        // only saveBindingId() does that, and save() leaves the entity's id as it was.
        insert(info, entity, "INSERT");
    }

    public void saveAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        database.beginTransaction();
        try {
            for (Object entity : entities) {
                save(entity);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** Replaces the row with the entity's id, or inserts it when there is none. */
    public void saveOrUpdate(Object entity) throws DbException {
        TableInfo info = TableInfo.get(entity.getClass());
        createTableIfNotExist(entity.getClass());
        insert(info, entity, "INSERT OR REPLACE");
    }

    private void insert(TableInfo info, Object entity, String verb) throws DbException {
        boolean assignId = info.autoIncrement && info.idIsEmpty(entity);
        Map<String, Object> values = info.values(entity, !assignId);
        StringBuilder sql = new StringBuilder(verb).append(" INTO ").append(TableInfo.quote(info.tableName)).append(" (");
        StringBuilder marks = new StringBuilder();
        for (String column : values.keySet()) {
            sql.append(marks.length() == 0 ? "" : ", ").append(TableInfo.quote(column));
            marks.append(marks.length() == 0 ? "?" : ", ?");
        }
        sql.append(") VALUES (").append(marks).append(')');
        SQLiteStatement statement = compile(sql.toString(), values.values().toArray());
        try {
            long rowId = statement.executeInsert();
            if (rowId == -1) {
                throw new DbException("insert into " + info.tableName + " failed");
            }
            if (assignId) {
                info.setAssignedId(entity, rowId);
            }
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            statement.close();
        }
    }

    /** Writes the named columns (all when none are named) of the row with the entity's id. */
    public void update(Object entity, String... updateColumnNames) throws DbException {
        TableInfo info = TableInfo.get(entity.getClass());
        if (!tableExists(info.tableName)) {
            return;
        }
        if (info.idIsEmpty(entity)) {
            throw new DbException("update of " + info.tableName + " without an id");
        }
        Map<String, Object> values = info.values(entity, false, updateColumnNames);
        if (values.isEmpty()) {
            return;
        }
        StringBuilder sql = new StringBuilder("UPDATE ").append(TableInfo.quote(info.tableName)).append(" SET ");
        List<Object> args = new ArrayList<Object>(values.values());
        boolean first = true;
        for (String column : values.keySet()) {
            sql.append(first ? "" : ", ").append(TableInfo.quote(column)).append(" = ?");
            first = false;
        }
        sql.append(" WHERE ").append(TableInfo.quote(info.idColumn)).append(" = ?");
        args.add(TableInfo.sqlValue(info.getId(entity)));
        SQLiteStatement statement = compile(sql.toString(), args.toArray());
        try {
            statement.executeUpdateDelete();
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            statement.close();
        }
    }

    /** Deletes the row with the entity's id. */
    public void delete(Object entity) throws DbException {
        TableInfo info = TableInfo.get(entity.getClass());
        delete(entity.getClass(), WhereBuilder.b(info.idColumn, "=", info.getId(entity)));
    }

    public void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        String table = TableInfo.tableName(entityType);
        if (!tableExists(table)) {
            return;
        }
        String where = whereBuilder == null ? "" : whereBuilder.toString();
        try {
            database.delete(TableInfo.quote(table), where.length() == 0 ? null : where,
                    where.length() == 0 ? null : whereBuilder.getArgs());
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public void deleteAll(Class<?> entityType) throws DbException {
        delete(entityType, null);
    }

    // ---- finding

    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        TableInfo info = TableInfo.get(selector.getEntityType());
        if (!tableExists(info.tableName)) {
            return null;
        }
        List<T> result = new ArrayList<T>();
        Cursor c = query(selector.toSql(), selector.getArgs());
        try {
            while (c.moveToNext()) {
                result.add((T) info.read(c));
            }
        } finally {
            c.close();
        }
        return result;
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    public <T> T findFirst(Selector selector) throws DbException {
        List<T> list = findAll(selector.limit(1));
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        TableInfo info = TableInfo.get(entityType);
        return findFirst(Selector.from(entityType).where(info.idColumn, "=", idValue));
    }

    public List<DbModel> findDbModelAll(DbModelSelector selector) throws DbException {
        if (!tableIsExist(selector.getEntityType())) {
            return null;
        }
        List<DbModel> result = new ArrayList<DbModel>();
        Cursor c = query(selector.toSql(), selector.getArgs());
        try {
            while (c.moveToNext()) {
                DbModel model = new DbModel();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    model.add(c.getColumnName(i), c.getString(i));
                }
                result.add(model);
            }
        } finally {
            c.close();
        }
        return result;
    }

    // ---- plumbing

    private Cursor query(String sql, String[] args) throws DbException {
        try {
            return database.rawQuery(sql, args);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    private SQLiteStatement compile(String sql, Object[] args) throws DbException {
        SQLiteStatement statement;
        try {
            statement = database.compileStatement(sql);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
        for (int i = 0; i < args.length; i++) {
            Object v = args[i];
            if (v == null) {
                statement.bindNull(i + 1);
            } else if (v instanceof Long) {
                statement.bindLong(i + 1, (Long) v);
            } else if (v instanceof Double) {
                statement.bindDouble(i + 1, (Double) v);
            } else if (v instanceof byte[]) {
                statement.bindBlob(i + 1, (byte[]) v);
            } else {
                statement.bindString(i + 1, v.toString());
            }
        }
        return statement;
    }

    private void exec(String sql) throws DbException {
        try {
            database.execSQL(sql);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public void close() {
        synchronized (DbUtils.class) {
            INSTANCES.values().remove(this);
        }
        database.close();
    }
}

/*
 * Part of the replacement of xUtils 2's SQLite store (com.lidroid.xutils, not served by any
 * registry). Working replacement: how DbUtils maps an entity class to a table.
 * - Table name: @Table(name), else the class name with '.' as '_'.
 * - Columns: every non-static field of the class and its superclasses whose type can be stored
 *   (String, char, the primitive numbers and boolean and their boxes, java.util.Date as ms,
 *   byte[]), named by @Column(column) or the field's name; @Transient fields are left out.
 * - Id: the @Id field (stored even when also marked @Transient), else a field named id or _id.
 *   An int or long id is INTEGER PRIMARY KEY AUTOINCREMENT: saving it as 0 lets SQLite assign it.
 */
package com.lidroid.xutils.db.table;

import android.database.Cursor;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public final class TableInfo {

    private static final Map<Class<?>, TableInfo> INFOS = new ConcurrentHashMap<Class<?>, TableInfo>();

    public final Class<?> type;
    public final String tableName;
    /** column name to field, the id first. */
    public final Map<String, Field> columns = new LinkedHashMap<String, Field>();
    /** the same, looked up without regard to case, as SQLite names are. */
    private final Map<String, Field> columnsAnyCase = new TreeMap<String, Field>(String.CASE_INSENSITIVE_ORDER);
    public final String idColumn;
    public final Field idField;
    public final boolean autoIncrement;

    /**
     * Unlike xUtils 2's TableInfo.get, which also takes the DbUtils instance, this cache is keyed
     * by the entity class alone, so every database shares one mapping per class.
     */
    public static TableInfo get(Class<?> type) throws DbException {
        TableInfo info = INFOS.get(type);
        if (info == null) {
            info = new TableInfo(type);
            INFOS.put(type, info);
        }
        return info;
    }

    public static String tableName(Class<?> type) {
        Table table = type.getAnnotation(Table.class);
        if (table != null && table.name().length() > 0) {
            return table.name();
        }
        return type.getName().replace('.', '_');
    }

    private TableInfo(Class<?> type) throws DbException {
        this.type = type;
        this.tableName = tableName(type);
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                fields.add(f);
            }
        }
        Field id = null;
        for (Field f : fields) {
            if (f.getAnnotation(Id.class) != null) {
                id = f;
                break;
            }
        }
        if (id == null) {
            for (Field f : fields) {
                if ((f.getName().equals("id") || f.getName().equals("_id")) && !Modifier.isStatic(f.getModifiers())) {
                    id = f;
                    break;
                }
            }
        }
        if (id == null || !storable(id.getType())) {
            throw new DbException("no id field in " + type.getName());
        }
        id.setAccessible(true);
        idField = id;
        idColumn = columnName(id);
        Class<?> idType = id.getType();
        autoIncrement = idType == int.class || idType == Integer.class || idType == long.class || idType == Long.class;
        columns.put(idColumn, id);
        for (Field f : fields) {
            if (f == id || Modifier.isStatic(f.getModifiers()) || f.getAnnotation(Transient.class) != null
                    || !storable(f.getType())) {
                continue;
            }
            f.setAccessible(true);
            String name = columnName(f);
            if (!columns.containsKey(name)) {
                columns.put(name, f);
            }
        }
        for (Map.Entry<String, Field> e : columns.entrySet()) {
            if (!columnsAnyCase.containsKey(e.getKey())) {
                columnsAnyCase.put(e.getKey(), e.getValue());
            }
        }
    }

    private static String columnName(Field f) {
        Column column = f.getAnnotation(Column.class);
        if (column != null && column.column().length() > 0) {
            return column.column();
        }
        Id id = f.getAnnotation(Id.class);
        if (id != null && id.column().length() > 0) {
            return id.column();
        }
        return f.getName();
    }

    private static boolean storable(Class<?> t) {
        return t == String.class || t.isPrimitive() && t != void.class || t == Integer.class || t == Long.class
                || t == Short.class || t == Byte.class || t == Boolean.class || t == Float.class
                || t == Double.class || t == Character.class || Date.class.isAssignableFrom(t) || t == byte[].class;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) {
            return "TEXT";
        }
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) {
            return "REAL";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        return "INTEGER";
    }

    public String createTableSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(tableName)).append(" (");
        boolean first = true;
        for (Map.Entry<String, Field> e : columns.entrySet()) {
            if (!first) {
                sql.append(", ");
            }
            first = false;
            sql.append(quote(e.getKey())).append(' ').append(sqlType(e.getValue().getType()));
            if (e.getValue() == idField) {
                sql.append(autoIncrement ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
        }
        return sql.append(')').toString();
    }

    public static String quote(String name) {
        return '"' + name.replace("\"", "\"\"") + '"';
    }

    public Object getId(Object entity) throws DbException {
        try {
            return idField.get(entity);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    /** True when the entity has no id yet: null, or 0 for an int or long id. */
    public boolean idIsEmpty(Object entity) throws DbException {
        Object id = getId(entity);
        return id == null || autoIncrement && ((Number) id).longValue() == 0;
    }

    public void setAssignedId(Object entity, long rowId) throws DbException {
        try {
            Class<?> t = idField.getType();
            if (t == int.class || t == Integer.class) {
                idField.set(entity, (int) rowId);
            } else {
                idField.set(entity, rowId);
            }
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    /** The entity's values of the given columns (all when none are named), as sqlValue gives them. */
    public Map<String, Object> values(Object entity, boolean withId, String... only) throws DbException {
        Map<String, Object> values = new LinkedHashMap<String, Object>();
        try {
            if (only != null && only.length > 0) {
                for (String name : only) {
                    Field f = columnsAnyCase.get(name);
                    if (f == null) {
                        throw new DbException("no column " + name + " in " + tableName);
                    }
                    put(values, name, f.get(entity));
                }
                return values;
            }
            for (Map.Entry<String, Field> e : columns.entrySet()) {
                if (e.getValue() == idField && !withId) {
                    continue;
                }
                put(values, e.getKey(), e.getValue().get(entity));
            }
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
        return values;
    }

    private static void put(Map<String, Object> values, String name, Object v) {
        values.put(name, sqlValue(v));
    }

    /** A value as it is bound into SQL: null, Long (booleans as 1/0, dates as ms), Double, byte[] or String. */
    public static Object sqlValue(Object v) {
        if (v == null || v instanceof byte[] || v instanceof String) {
            return v;
        }
        if (v instanceof Boolean) {
            return (Boolean) v ? 1L : 0L;
        }
        if (v instanceof Date) {
            return ((Date) v).getTime();
        }
        if (v instanceof Float || v instanceof Double) {
            return ((Number) v).doubleValue();
        }
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        return v.toString();
    }

    /** A new entity holding the cursor's current row. */
    public Object read(Cursor cursor) throws DbException {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object entity = constructor.newInstance();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                Field f = columnsAnyCase.get(cursor.getColumnName(i));
                if (f != null) {
                    set(entity, f, cursor, i);
                }
            }
            return entity;
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    private static void set(Object entity, Field f, Cursor c, int i) throws IllegalAccessException {
        Class<?> t = f.getType();
        if (c.isNull(i)) {
            if (!t.isPrimitive()) {
                f.set(entity, null);
            }
            return;
        }
        if (t == String.class) {
            f.set(entity, c.getString(i));
        } else if (t == int.class || t == Integer.class) {
            f.set(entity, c.getInt(i));
        } else if (t == long.class || t == Long.class) {
            f.set(entity, c.getLong(i));
        } else if (t == boolean.class || t == Boolean.class) {
            f.set(entity, c.getInt(i) != 0);
        } else if (t == short.class || t == Short.class) {
            f.set(entity, c.getShort(i));
        } else if (t == byte.class || t == Byte.class) {
            f.set(entity, (byte) c.getInt(i));
        } else if (t == float.class || t == Float.class) {
            f.set(entity, c.getFloat(i));
        } else if (t == double.class || t == Double.class) {
            f.set(entity, c.getDouble(i));
        } else if (t == char.class || t == Character.class) {
            String s = c.getString(i);
            if (s.length() > 0) {
                f.set(entity, s.charAt(0));
            }
        } else if (t == byte[].class) {
            f.set(entity, c.getBlob(i));
        } else if (t == java.sql.Date.class) {
            f.set(entity, new java.sql.Date(c.getLong(i)));
        } else if (Date.class.isAssignableFrom(t)) {
            f.set(entity, new Date(c.getLong(i)));
        }
    }
}

/*
 * Replaces xUtils 2's WhereBuilder (com.lidroid.xutils, not served by any registry).
 * Working replacement: builds a WHERE clause from (column, operator, value) terms joined by AND
 * or OR; values become ? parameters (booleans as 1/0, dates as ms). A null value with "=" or
 * "!=" reads IS NULL / IS NOT NULL; "in" and "not in" take a collection or an array.
 */
package com.lidroid.xutils.db.sqlite;

import com.lidroid.xutils.db.table.TableInfo;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class WhereBuilder {

    private final StringBuilder sql = new StringBuilder();
    private final List<Object> args = new ArrayList<Object>();

    private WhereBuilder() {
    }

    public static WhereBuilder b() {
        return new WhereBuilder();
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder().append(null, columnName, op, value);
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        return append("AND", columnName, op, value);
    }

    public WhereBuilder or(String columnName, String op, Object value) {
        return append("OR", columnName, op, value);
    }

    private WhereBuilder append(String join, String columnName, String op, Object value) {
        if (sql.length() > 0 && join != null) {
            sql.append(' ').append(join).append(' ');
        }
        sql.append(TableInfo.quote(columnName));
        String o = op.trim();
        String lower = o.toLowerCase();
        if (value == null && (o.equals("=") || o.equals("=="))) {
            sql.append(" IS NULL");
        } else if (value == null && (o.equals("!=") || o.equals("<>"))) {
            sql.append(" IS NOT NULL");
        } else if (lower.equals("in") || lower.equals("not in")) {
            List<Object> items = new ArrayList<Object>();
            if (value instanceof Collection) {
                items.addAll((Collection<?>) value);
            } else if (value != null && value.getClass().isArray()) {
                for (int i = 0; i < Array.getLength(value); i++) {
                    items.add(Array.get(value, i));
                }
            } else {
                items.add(value);
            }
            sql.append(' ').append(lower.toUpperCase()).append(" (");
            for (int i = 0; i < items.size(); i++) {
                sql.append(i == 0 ? "?" : ", ?");
                args.add(TableInfo.sqlValue(items.get(i)));
            }
            sql.append(')');
        } else {
            if (!o.matches("=|==|!=|<>|<|<=|>|>=|(?i:like|not like)")) {
                throw new IllegalArgumentException("operator " + op);
            }
            sql.append(' ').append(o).append(" ?");
            args.add(TableInfo.sqlValue(value));
        }
        return this;
    }

    public int getWhereItemSize() {
        return args.size();
    }

    /** The clause without the WHERE keyword, "" when empty. */
    public String toString() {
        return sql.toString();
    }

    /** The values of the clause's ? parameters, as strings for SQLite's bindings. */
    public String[] getArgs() {
        String[] result = new String[args.size()];
        for (int i = 0; i < result.length; i++) {
            Object v = args.get(i);
            result[i] = v == null ? null : String.valueOf(v);
        }
        return result;
    }
}

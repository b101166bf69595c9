/*
 * Replaces xUtils 2's DbModelSelector (com.lidroid.xutils, not served by any registry).
 * Working replacement: a Selector with chosen columns and GROUP BY, read as DbModel rows by
 * DbUtils.findDbModelAll.
 */
package com.lidroid.xutils.db.sqlite;

import com.lidroid.xutils.db.table.TableInfo;

public class DbModelSelector {

    private final Selector selector;
    private String[] columnExpressions;
    private String groupByColumnName;

    DbModelSelector(Selector selector, String groupByColumnName) {
        this.selector = selector;
        this.groupByColumnName = groupByColumnName;
    }

    DbModelSelector(Selector selector, String[] columnExpressions) {
        this.selector = selector;
        this.columnExpressions = columnExpressions;
    }

    public Class<?> getEntityType() {
        return selector.getEntityType();
    }

    public DbModelSelector groupBy(String columnName) {
        this.groupByColumnName = columnName;
        return this;
    }

    /** Column names are quoted; an expression with other characters (count(*) ...) is used as given. */
    public DbModelSelector select(String... columnExpressions) {
        this.columnExpressions = columnExpressions;
        return this;
    }

    public String toSql() {
        String columns = "*";
        if (columnExpressions != null && columnExpressions.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < columnExpressions.length; i++) {
                String c = columnExpressions[i];
                sb.append(i == 0 ? "" : ", ").append(c.matches("\\w+") ? TableInfo.quote(c) : c);
            }
            columns = sb.toString();
        }
        return selector.toSql(columns, groupByColumnName == null ? null : TableInfo.quote(groupByColumnName));
    }

    public String[] getArgs() {
        return selector.getArgs();
    }
}

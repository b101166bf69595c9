/*
 * Replaces xUtils 2's DbModel (com.lidroid.xutils, not served by any registry).
 * Working replacement: one row of a DbModelSelector query, column name to text value.
 */
package com.lidroid.xutils.db.table;

import java.util.HashMap;

public class DbModel {

    private final HashMap<String, String> dataMap = new HashMap<String, String>();

    public void add(String columnName, String value) {
        dataMap.put(columnName, value);
    }

    public String getString(String columnName) {
        return dataMap.get(columnName);
    }

    public HashMap<String, String> getDataMap() {
        return dataMap;
    }
}

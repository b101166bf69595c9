package com.lanlanix.entity;

import android.content.Context;
import android.util.Log;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;

import java.util.List;

/**
 * Base of the dictionary tables (departments, diseases, symptoms, districts, professional titles).
 * db is static and shared by every subclass, like AbstractUserEntity.userdb: one initTable call
 * hands the dictionary database to all of them.
 */
public abstract class AbstractTBEntity<T> {

    public static DbUtils db;

    /** Name of the setting that holds the version of this table's data. */
    public abstract String getCURRENT_VERSION();

    public abstract String getTAG();

    /** The table's name on the server side. */
    public abstract String getTableId();

    public abstract Class gettheclass();

    public void initTable(DbUtils db) {
        AbstractTBEntity.db = db;
    }

    /**
     * Every row of this table, or null when the query fails.
     */
    @SuppressWarnings("unchecked")
    public List<T> fetchAllList(Context context) {
        List<T> list = null;
        try {
            list = db.findAll(Selector.from(gettheclass()));
        } catch (Exception e) {
            Log.e(getTAG(), "", e);
        }
        return list;
    }
}

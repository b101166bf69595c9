/*
 * Copies each existing DAO table into a table named with the _TEMP suffix, lets DaoMaster drop and
 * recreate the whole schema, then copies back the shared columns and drops each copy. The order
 * matters. The copies must exist before dropAllTables, and the inserts must run after
 * createAllTables so that the new columns exist. A DAO whose table is absent is skipped in the
 * copy step, so its new table starts empty.
 */
package com.lanlanix.dhome.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.lanlanix.dbDao.DaoMaster;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Moves a database to the current schema: the rows of the tables of the DAOs handed in are kept
 * (in the columns that the old and the new table share); every table is dropped and created anew.
 */
public class MigrationHelper {

    private static final String TEMP_SUFFIX = "_TEMP";

    private static MigrationHelper instance;

    public static MigrationHelper getInstance() {
        if (instance == null) {
            instance = new MigrationHelper();
        }
        return instance;
    }

    @SafeVarargs
    public final void migrate(SQLiteDatabase db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<DaoConfig> kept = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            // Only a table that already exists is copied, because a table that did not exist yet
            // has no rows to keep.
            if (tableExists(db, config.tablename)) {
                // Any leftover table with the temp name is dropped first, since CREATE TABLE fails
                // when the name is already taken.
                db.execSQL("DROP TABLE IF EXISTS \"" + config.tablename + TEMP_SUFFIX + "\"");
                db.execSQL("CREATE TABLE \"" + config.tablename + TEMP_SUFFIX + "\" AS SELECT * FROM \"" + config.tablename + "\"");
                kept.add(config);
            }
        }
        DaoMaster.dropAllTables(db, true);
        DaoMaster.createAllTables(db, false);
        for (DaoConfig config : kept) {
            String temp = config.tablename + TEMP_SUFFIX;
            List<String> oldColumns = columns(db, temp);
            List<String> shared = new ArrayList<>();
            // Columns are matched by exact name. If the old columns are (A, B) and the new ones
            // are (A, C), only A is copied, and C gets whatever the new table gives an unset
            // column.
            for (String column : config.allColumns) {
                if (oldColumns.contains(column)) {
                    shared.add("\"" + column + "\"");
                }
            }
            // With no shared column the INSERT would have an empty column list, so the copy is
            // skipped, but the temp table is still dropped below.
            if (!shared.isEmpty()) {
                String list = TextUtils.join(",", shared);
                db.execSQL("INSERT INTO \"" + config.tablename + "\" (" + list + ") SELECT " + list + " FROM \"" + temp + "\"");
            }
            db.execSQL("DROP TABLE \"" + temp + "\"");
        }
    }

    private static boolean tableExists(SQLiteDatabase db, String table) {
        Cursor cursor = db.rawQuery("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /**
     * A LIMIT 0 query returns no rows but still reports the result's column names, which is all
     * this method needs.
     */
    private static List<String> columns(SQLiteDatabase db, String table) {
        List<String> names = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null);
        try {
            for (String name : cursor.getColumnNames()) {
                names.add(name);
            }
        } finally {
            cursor.close();
        }
        return names;
    }
}

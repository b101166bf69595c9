/*
 * Stores and reads JSON strings in a local table keyed by cache type, an optional sub-type and the
 * current user's sequence id. getInstance must run before the other calls, because it loads the
 * static DAO from the application's user session and returns the one shared instance. Writes skip
 * empty JSON. Reads take the first row that matches. Both log and swallow any exception, so a
 * failure shows up as a missing write or an empty-string read.
 */
package com.lanlanix.db;

import android.text.TextUtils;

import com.lanlanix.config.Constant;
import com.lanlanix.dbDao.CacheEntity;
import com.lanlanix.dbDao.CacheEntityDao;
import com.lanlanix.dhome.DHomeApplication;

import java.util.List;

import sj.mblog.L;

public class CacheDBHelper {
    private static CacheEntityDao cacheEntityDao;
    private final static CacheDBHelper instance = new CacheDBHelper();

    public static CacheDBHelper getInstance() {
        // Refreshed on every call, so the DAO follows whatever session DHomeApplication holds at
        // that moment.
        cacheEntityDao = DHomeApplication.userDhomeDaoSession.getCacheEntityDao();
        return instance;
    }


    public void addCache(String cacheJsonStr, String cacheType) {
        // Null or empty JSON is ignored and nothing is written.
        if (TextUtils.isEmpty(cacheJsonStr)) {
            return;
        }
        try {
            CacheEntity cacheEntity = new CacheEntity();
            cacheEntity.setCacheType(cacheType);
            cacheEntity.setCacheJsonStr(cacheJsonStr);
            // Tags the row with the signed-in user's id, so reads made under another user do not
            // match it.
            cacheEntity.setMyUserSeqId(Constant.userInfo.getUserSeqId());
            cacheEntityDao.insertOrReplace(cacheEntity);
        } catch (Exception e) {
            L.e("Error", e.toString(), e);
        }
    }

    public void addCache(String cacheJsonStr, String cacheType, String subCacheType) {
        if (TextUtils.isEmpty(cacheJsonStr)) {
            return;
        }
        try {
            CacheEntity cacheEntity = new CacheEntity();
            cacheEntity.setCacheType(cacheType);
            cacheEntity.setCacheJsonStr(cacheJsonStr);
            cacheEntity.setSubCacheType(subCacheType);
            cacheEntity.setMyUserSeqId(Constant.userInfo.getUserSeqId());
            cacheEntityDao.insertOrReplace(cacheEntity);
        } catch (Exception e) {
            L.e("Error", e.toString(), e);
        }
    }

    public String getCacheJson(String cacheType) {
        try {
            // Both conditions must hold; when several rows match, only the first returned row is
            // used.
            List<CacheEntity> list = cacheEntityDao.queryBuilder()
                    .where(CacheEntityDao.Properties.CacheType.eq(cacheType),CacheEntityDao.Properties.MyUserSeqId.eq(Constant.userInfo.getUserSeqId()))
                    .build()
                    .forCurrentThread()
                    .list();
            if (list != null && !list.isEmpty()) {
                return list.get(0).getCacheJsonStr();
            }
        } catch (Exception e) {
            L.e("Error", e.toString(), e);
        }
        // An empty string means either no matching row or a failed query, and callers cannot tell
        // these apart.
        return "";
    }

    public String getCacheJson(String cacheType, String subCacheType) {
        try {
            // Same lookup as the two-argument form, but subCacheType must also be equal.
            List<CacheEntity> list = cacheEntityDao.queryBuilder()
                    .where(CacheEntityDao.Properties.CacheType.eq(cacheType),CacheEntityDao.Properties.MyUserSeqId.eq(Constant.userInfo.getUserSeqId()), CacheEntityDao.Properties.SubCacheType.eq(subCacheType))
                    .build()
                    .forCurrentThread()
                    .list();
            if (list != null && !list.isEmpty()) {
                return list.get(0).getCacheJsonStr();
            }
        } catch (Exception e) {
            L.e("Error", e.toString(), e);
        }
        return "";
    }

}

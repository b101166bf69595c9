/*
 * Holds one cached server answer as JSON text, keyed by cache type, sub type and user, with a Long
 * id that stays null until the row is inserted. CacheEntityDao reads and writes the five fields in
 * one fixed order: id, cacheType, subCacheType, myUserSeqId, cacheJsonStr.
 */
package com.lanlanix.dbDao;

/**
 * A cached server answer (cacheJsonStr) of one type and sub type, for the user myUserSeqId.
 */
public class CacheEntity {

    /**
     * Boxed so an unsaved entity can hold null; the DAO then leaves ID unbound, SQLite assigns
     * one, and updateKeyAfterInsert stores it back here.
     */
    private Long id;
    private String cacheType;
    private String subCacheType;
    private String myUserSeqId;
    private String cacheJsonStr;

    public CacheEntity() {
    }

    public CacheEntity(Long id) {
        this.id = id;
    }

    /**
     * Argument order matches the column ordinals 0 to 4, which is how CacheEntityDao.readEntity
     * builds an entity from a cursor row.
     */
    public CacheEntity(Long id, String cacheType, String subCacheType, String myUserSeqId, String cacheJsonStr) {
        this.id = id;
        this.cacheType = cacheType;
        this.subCacheType = subCacheType;
        this.myUserSeqId = myUserSeqId;
        this.cacheJsonStr = cacheJsonStr;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCacheType() {
        return cacheType;
    }

    public void setCacheType(String cacheType) {
        this.cacheType = cacheType;
    }

    public String getSubCacheType() {
        return subCacheType;
    }

    public void setSubCacheType(String subCacheType) {
        this.subCacheType = subCacheType;
    }

    public String getMyUserSeqId() {
        return myUserSeqId;
    }

    public void setMyUserSeqId(String myUserSeqId) {
        this.myUserSeqId = myUserSeqId;
    }

    public String getCacheJsonStr() {
        return cacheJsonStr;
    }

    public void setCacheJsonStr(String cacheJsonStr) {
        this.cacheJsonStr = cacheJsonStr;
    }

}

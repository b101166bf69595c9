/*
 * Turns pushed detail entities into SzrSecretary rows, saves them through the DAO taken from the
 * application's user DAO session, and pages, deletes or clears them for the user in
 * Constant.userInfo. getInstance sets the shared static DAO on every call, so the other methods
 * depend on it having been called first. Each saved row is tagged with the current user's ID and a
 * numeric timestamp derived from its create time. Paging and clearing filter on that user ID, and
 * paging sorts on that timestamp.
 */
package com.lanlanix.explore;

import com.alibaba.fastjson.JSON;
import com.lanlanix.config.Constant;
import com.lanlanix.dbDao.SzrSecretary;
import com.lanlanix.dbDao.SzrSecretaryDao;
import com.lanlanix.dhome.DHomeApplication;
import com.lanlanix.entity.PushDetailEntity;
import com.lanlanix.util.DisplayTimeUtil;

import java.util.List;

import sj.mblog.L;

public class SzrSecretaryDBHelper {

    private final static SzrSecretaryDBHelper instance = new SzrSecretaryDBHelper();

    private static SzrSecretaryDao secretaryDao;

    public static SzrSecretaryDBHelper getInstance() {
        // Reassigned on every call, so the helper follows whatever session the application holds
        // at that moment rather than the one present when the class loaded.
        secretaryDao = DHomeApplication.userDhomeDaoSession.getSzrSecretaryDao();
        return instance;
    }

    /**
     * Null or empty lists do nothing and null entries are skipped. Any exception while building or
     * saving one entry is logged and skips only that entry, so the rest of the list is still
     * stored.
     */
    public void addSecretaryMessage(List<PushDetailEntity> secretaryMessages) {
        if (secretaryMessages != null && !secretaryMessages.isEmpty()) {
            for (PushDetailEntity secretaryMessage : secretaryMessages) {
                if (secretaryMessage != null) {
                    try {
                        SzrSecretary szrSecretary = new SzrSecretary();
                        // The push office ID is the key, so insertOrReplace overwrites an existing
                        // row with the same key instead of adding a duplicate.
                        szrSecretary.setPkId(secretaryMessage.getDiscoverPushOfficeId());
                        szrSecretary.setCreateTime(secretaryMessage.getCreateTime());
                        szrSecretary.setFromUserId(secretaryMessage.getFromUserId());
                        szrSecretary.setInnerPushSubType(secretaryMessage.getInnerPushSubType());
                        szrSecretary.setInnerPushType(secretaryMessage.getInnerPushType());
                        szrSecretary.setOptTime(secretaryMessage.getOptTime());
                        szrSecretary.setPushServiceId(secretaryMessage.getPushServiceId());
                        szrSecretary.setPushServiceMsg(secretaryMessage.getPushServiceMsg());
                        szrSecretary.setPushServiceMsgStatus(secretaryMessage.getPushServiceMsgStatus());
                        szrSecretary.setPushServiceTitle(secretaryMessage.getPushServiceTitle());
                        szrSecretary.setPushStatus(secretaryMessage.getPushStatus());
                        szrSecretary.setPushUserId(secretaryMessage.getPushUserId());
                        // Remark, sender info and push-user info are serialized to JSON strings
                        // with fastjson and left unset when null. The to-user info is stored as it
                        // is.
                        if (secretaryMessage.getRemark() != null) {
                            szrSecretary.setRemark(JSON.toJSONString(secretaryMessage.getRemark()));
                        }
                        szrSecretary.setToUserId(secretaryMessage.getToUserId());
                        if (secretaryMessage.getFromUserInfo() != null) {
                            szrSecretary.setFromUserInfoJson(JSON.toJSONString(secretaryMessage.getFromUserInfo()));
                        }
                        if (secretaryMessage.getPushUserInfo() != null) {
                            szrSecretary.setPushUserInfoJson(JSON.toJSONString(secretaryMessage.getPushUserInfo()));
                        }
                        szrSecretary.setToUserInfoJson(secretaryMessage.getToUserInfo());
                        szrSecretary.setPushServiceCount(secretaryMessage.getPushServiceCount());
                        szrSecretary.setPushServiceType(secretaryMessage.getPushServiceType());
                        szrSecretary.setPushServiceMoney(secretaryMessage.getPushServiceMoney());
                        szrSecretary.setMyUserId(Constant.userInfo.getUserSeqId());
                        // Numeric form of the create time, which getSecretaryMessages orders by,
                        // newest first.
                        szrSecretary.setOptTimeStamp(DisplayTimeUtil.changeTimeFormatToStyle6(secretaryMessage.getCreateTime()));
                        secretaryDao.insertOrReplace(szrSecretary);
                    } catch (Exception e) {
                        L.e("Error",e.toString(),e);
                    }
                }
            }
        }
    }

    /**
     * offsite is a row offset, not a page number: with 10 rows per page, offsite 20 returns rows
     * 21 to 30 of the current user's messages, newest first. Returns null when no DAO has been
     * fetched yet.
     */
    public List<SzrSecretary> getSecretaryMessages(int offsite) {
        if(secretaryDao != null){
            return secretaryDao.queryBuilder().where(SzrSecretaryDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId())).orderDesc(SzrSecretaryDao.Properties.OptTimeStamp).offset(offsite).limit(10).build().forCurrentThread().list();
        }else{
            return null;
        }
    }



    public void deleteSecretaryMessage(SzrSecretary szrSecretary){
        secretaryDao.delete(szrSecretary);
    }

    /**
     * Removes only the current user's rows, using a bulk delete that leaves already loaded
     * entities attached to the session.
     */
    public void clearSecretaryMessages(){
        secretaryDao.queryBuilder().where(SzrSecretaryDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId())).buildDelete().executeDeleteWithoutDetachingEntities();
    }

}

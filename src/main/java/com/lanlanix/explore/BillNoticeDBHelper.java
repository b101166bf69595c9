/*
 * Singleton around the greenDAO bill-notice table, scoped to the logged-in user. Server push
 * entries are converted to BillNotice rows and upserted by id, and rows are read newest first in
 * pages of ten. Every read and delete filters on the current user's sequence id. Failures are
 * logged and turned into empty or false results instead of being thrown.
 */
package com.lanlanix.explore;

import com.alibaba.fastjson.JSON;
import com.lanlanix.config.Constant;
import com.lanlanix.dbDao.BillNotice;
import com.lanlanix.dbDao.BillNoticeDao;
import com.lanlanix.dhome.DHomeApplication;
import com.lanlanix.entity.PushDetailEntity;
import com.lanlanix.util.DisplayTimeUtil;

import java.util.ArrayList;
import java.util.List;

import sj.mblog.L;

public class BillNoticeDBHelper {

    private static final BillNoticeDBHelper instance = new BillNoticeDBHelper();

    private static BillNoticeDao billNoticeDao;


    public static BillNoticeDBHelper getInstance() {
        // Each call refetches the DAO from the application's session into the static field, so
        // later operations use the session that was current at the most recent call.
        billNoticeDao = DHomeApplication.userDhomeDaoSession.getBillNoticeDao();
        return instance;
    }

    /**
     * 添加订单消息记录
     */
    public void addBillNotice(List<PushDetailEntity> pushDetails) {
        if (pushDetails == null || pushDetails.isEmpty()) return;
        for (PushDetailEntity pushDetail : pushDetails) {
            if (pushDetail == null) continue;
            try {
                // Subtypes 1401 and 1407 are never stored. A null subtype throws here, and the
                // catch below logs it and skips only that entry.
                if (pushDetail.getInnerPushSubType().equals("1401") || pushDetail.getInnerPushSubType().equals("1407"))
                    continue;
                BillNotice billNotice = new BillNotice();
                // This id is the row key; insertOrReplace means the same notice fetched again
                // overwrites its row instead of adding a duplicate.
                billNotice.setPkId(pushDetail.getDiscoverPushOfficeId());
                billNotice.setCreateTime(pushDetail.getCreateTime());
                billNotice.setFromUserId(pushDetail.getFromUserId());
                billNotice.setInnerPushSubType(pushDetail.getInnerPushSubType());
                billNotice.setInnerPushType(pushDetail.getInnerPushType());
                billNotice.setOptTime(pushDetail.getOptTime());
                billNotice.setPushServiceId(pushDetail.getPushServiceId());
                billNotice.setPushServiceMsg(pushDetail.getPushServiceMsg());
                billNotice.setPushServiceMsgStatus(pushDetail.getPushServiceMsgStatus());
                billNotice.setPushServiceTitle(pushDetail.getPushServiceTitle());
                billNotice.setPushStatus(pushDetail.getPushStatus());
                billNotice.setPushUserId(pushDetail.getPushUserId());
                // Remark and the user-info objects are stored as JSON text and left unset when
                // null.
                if (pushDetail.getRemark() != null)
                    billNotice.setRemark(JSON.toJSONString(pushDetail.getRemark()));
                billNotice.setToUserId(pushDetail.getToUserId());
                if (pushDetail.getFromUserInfo() != null)
                    billNotice.setFromUserInfoJson(JSON.toJSONString(pushDetail.getFromUserInfo()));
                if (pushDetail.getPushUserInfo() != null)
                    billNotice.setPushUserInfoJson(JSON.toJSONString(pushDetail.getPushUserInfo()));
                billNotice.setPushServiceCount(pushDetail.getPushServiceCount());
                billNotice.setPushServiceType(pushDetail.getPushServiceType());
                billNotice.setPushServiceMoney(pushDetail.getPushServiceMoney());
                billNotice.setToUserInfoJson(pushDetail.getToUserInfo());
                // Tags the row with its owner; getBillNotices and clearBillNotices select by this
                // value.
                billNotice.setMyUserId(Constant.userInfo.getUserSeqId());
                // Derived from createTime and used as the descending sort key when pages are read.
                billNotice.setOptTimeStamp(DisplayTimeUtil.changeTimeFormatToStyle6(pushDetail.getCreateTime()));

                billNoticeDao.insertOrReplace(billNotice);
            } catch (Exception e) {
                L.e("Error", e.toString(), e);
            }
        }
    }

    /**
     * 从数据库读取从指定位置开始的10条订单消息
     */
    public List<BillNotice> getBillNotices(int offset) {
        List<BillNotice> billNotices = null;
        try {
            // Rows for the current user, newest first by OptTimeStamp, skipping offset and taking
            // at most ten: offset 20 gives rows 21 to 30. forCurrentThread gives a query instance
            // for the calling thread, which here is the AsyncTask worker.
            billNotices = billNoticeDao.queryBuilder().where(BillNoticeDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId())).orderDesc(BillNoticeDao.Properties.OptTimeStamp).offset(offset).limit(10).build().forCurrentThread().list();
        } catch (Exception e) {
            L.e("Error", e.toString(), e);
            // On failure an empty list is returned, which the screen treats as no more notices.
            billNotices = new ArrayList<BillNotice>();
        }
        return billNotices;
    }

    /**
     * 清除当前用户的订单消息记录
     */
    public boolean clearBillNotices() {
        boolean isClear = true;
        try {
            // Deletes only the current user's rows in one statement, without detaching entities
            // that the session already holds in memory.
            billNoticeDao.queryBuilder().where(BillNoticeDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId())).buildDelete().executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            L.e("Error", e.toString(), e);
            isClear = false;
        }
        return isClear;
    }

    public void updateBillNotice(BillNotice billNotice) {
        try {
            // A failed update is only logged; the caller is not told.
            billNoticeDao.update(billNotice);
        } catch (Exception e) {
            L.e("Error", e.toString(), e);
        }
    }

}

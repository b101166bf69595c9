/*
 * Keeps the signed-in user's order evaluation notices in a greenDAO table through one shared
 * instance. getInstance re-reads the DAO from the application's current user session on every
 * call, so the instance methods use whichever DAO the last call fetched and callers must go
 * through getInstance first. Server entities are flattened into rows keyed by their office id and
 * stamped with the current user, and reads return ten rows at a time, newest first. Failures are
 * logged rather than thrown.
 */
package com.lanlanix.explore;

import com.alibaba.fastjson.JSON;
import com.lanlanix.config.Constant;
import com.lanlanix.dbDao.EvaluationNotice;
import com.lanlanix.dbDao.EvaluationNoticeDao;
import com.lanlanix.dhome.DHomeApplication;
import com.lanlanix.entity.PushDetailEntity;
import com.lanlanix.util.DisplayTimeUtil;

import java.util.ArrayList;
import java.util.List;

import sj.mblog.L;

public class EvaluationNoticeDBHelper {
    private static final EvaluationNoticeDBHelper instance = new EvaluationNoticeDBHelper();
    /**
     * Static and replaced on each getInstance call; it is never set before the first call.
     */
    private static EvaluationNoticeDao dao;

    public static EvaluationNoticeDBHelper getInstance() {
        dao = DHomeApplication.userDhomeDaoSession.getEvaluationNoticeDao();
        return instance;
    }

    /**
     * A null list is a no-op and null entries are skipped. Each entry is wrapped in its own try,
     * so one bad entry is logged and the rest are still stored.
     */
    public void addEvaluationNotice(List<PushDetailEntity> pushDetails) {
        if (pushDetails != null) {
            for (PushDetailEntity pushDetail : pushDetails) {
                if (pushDetail != null) {
                    try {
                        EvaluationNotice notice = new EvaluationNotice();
                        // The office id becomes the primary key, so insertOrReplace below
                        // overwrites a notice that arrives again instead of adding a second row.
                        notice.setPkId(pushDetail.getDiscoverPushOfficeId());
                        notice.setCreateTime(pushDetail.getCreateTime());
                        notice.setFromUserId(pushDetail.getFromUserId());
                        notice.setInnerPushSubType(pushDetail.getInnerPushSubType());
                        notice.setInnerPushType(pushDetail.getInnerPushType());
                        notice.setOptTime(pushDetail.getOptTime());
                        notice.setPushServiceId(pushDetail.getPushServiceId());
                        notice.setPushServiceMsg(pushDetail.getPushServiceMsg());
                        notice.setPushServiceMsgStatus(pushDetail.getPushServiceMsgStatus());
                        notice.setPushServiceTitle(pushDetail.getPushServiceTitle());
                        notice.setPushStatus(pushDetail.getPushStatus());
                        notice.setPushUserId(pushDetail.getPushUserId());
                        if (pushDetail.getRemark() != null) {
                            // Nested objects are stored as JSON text, and only when present, so
                            // absent values leave those columns unset.
                            notice.setRemark(JSON.toJSONString(pushDetail.getRemark()));
                        }
                        notice.setToUserId(pushDetail.getToUserId());
                        if (pushDetail.getFromUserInfo() != null) {
                            notice.setFromUserInfoJson(JSON.toJSONString(pushDetail.getFromUserInfo()));
                        }
                        if (pushDetail.getPushUserInfo() != null) {
                            notice.setPushUserInfoJson(JSON.toJSONString(pushDetail.getPushUserInfo()));
                        }
                        notice.setPushServiceCount(pushDetail.getPushServiceCount());
                        notice.setPushServiceType(pushDetail.getPushServiceType());
                        notice.setPushServiceMoney(pushDetail.getPushServiceMoney());
                        notice.setToUserInfoJson(pushDetail.getToUserInfo());
                        // Tags the row with the current user so reads and clears touch only that
                        // user's notices.
                        notice.setMyUserId(Constant.userInfo.getUserSeqId());
                        // Derived from the creation time; reads sort on this column, newest first.
                        notice.setOptTimeStamp(DisplayTimeUtil.changeTimeFormatToStyle6(pushDetail.getCreateTime()));
                        dao.insertOrReplace(notice);
                    } catch (Exception e) {
                        L.e("Error", e.toString(), e);
                    }
                }
            }
        }

    }

    /**
     * Returns up to ten rows for the current user, newest first, starting at the given offset:
     * offset 0 gives rows 1 to 10 and offset 20 gives rows 21 to 30. forCurrentThread gives the
     * query a form usable on the calling background thread. Any failure yields an empty list.
     */
    public List<EvaluationNotice> getEvaluationNotices(int offset) {
        List<EvaluationNotice> notices;
        try {
            notices = dao.queryBuilder().where(EvaluationNoticeDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId())).orderDesc(EvaluationNoticeDao.Properties.OptTimeStamp).offset(offset).limit(10).build().forCurrentThread().list();
        } catch (Exception e) {
            L.e("Error", e.toString(), e);
            notices = new ArrayList<>();
        }
        return notices;
    }

    public boolean clearEvaluationNotices() {
        boolean success = true;
        try {
            // Deletes only the current user's rows directly in the database; entities already held
            // in the session's identity scope are left in place. Returns false if the delete
            // throws.
            dao.queryBuilder().where(EvaluationNoticeDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId())).buildDelete().executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            L.e("Error", e.toString(), e);
            success = false;
        }
        return success;
    }

    public void updateEvaluationNotice(EvaluationNotice notice) {
        try {
            // Errors are logged and swallowed, so the caller gets no sign that the update failed.
            dao.update(notice);
        } catch (Exception e) {
            L.e("Error", e.toString(), e);
        }
    }
}

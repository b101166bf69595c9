/*
 * Wraps the greenDAO table of recommended patients for the logged-in user: it turns server pushes
 * into rows, reads them in pages of ten with the newest first, and counts, deletes and flags them.
 * Every query filters on MyUserId equal to the current user's id. The single shared instance keeps
 * a static dao that getInstance reloads from the application's current user session on each call,
 * so getInstance must run before any other method.
 */
package com.lanlanix.explore;

import com.alibaba.fastjson.JSON;
import com.lanlanix.config.Constant;
import com.lanlanix.dbDao.PatientRecommend;
import com.lanlanix.dbDao.PatientRecommendDao;
import com.lanlanix.dhome.DHomeApplication;
import com.lanlanix.entity.PushDetailEntity;
import com.lanlanix.util.DisplayTimeUtil;

import java.util.ArrayList;
import java.util.List;

import sj.mblog.L;

/**
 * 患者推荐数据库操作实体类
 */
public class PatientRecommendDbHelper {

    private static final PatientRecommendDbHelper instance = new PatientRecommendDbHelper();
    private static PatientRecommendDao dao;

    public static PatientRecommendDbHelper getInstance(){
        // Reassigned on every call, so later operations use whichever user session the application
        // currently holds.
        dao = DHomeApplication.userDhomeDaoSession.getPatientRecommendDao();
        return instance;
    }

    /**
     * Each push is stored with haveRecommend false through insertOrReplace, so a row whose key
     * already exists is replaced. A push that throws is logged and skipped while the rest are
     * still written. Null or empty input writes nothing.
     */
    public void addPatient(List<PushDetailEntity> pushes) {
        if(null != pushes && !pushes.isEmpty()) {
            for (PushDetailEntity detail : pushes) {
                try {
                    PatientRecommend patient = new PatientRecommend();
                    patient.setPkId(detail.getDiscoverPushOfficeId());
                    patient.setRemark(JSON.toJSONString(detail.getRemark()));
                    patient.setPushServiceId(detail.getPushServiceId());
                    patient.setPushServiceTitle(detail.getPushServiceTitle());
                    patient.setFromUserInfoJson(JSON.toJSONString(detail.getFromUserInfo()));
                    patient.setFromUserId(detail.getFromUserId());
                    patient.setPushServiceMoney(detail.getPushServiceMoney());
                    patient.setMyUserId(Constant.userInfo.getUserSeqId());
                    patient.setPushServiceType(detail.getPushServiceType());
                    // OptTimeStamp, derived from createTime, is the sort key for getPatientList.
                    patient.setOptTimeStamp(DisplayTimeUtil.changeTimeFormatToStyle6(detail.getCreateTime()));
                    patient.setCreateTime(detail.getCreateTime());
                    patient.setPushServiceMsg(detail.getPushServiceMsg());
                    patient.setInnerPushSubType(detail.getInnerPushSubType());
                    patient.setHaveRecommend(false);
                    dao.insertOrReplace(patient);
                } catch (Exception e) {
                    L.e("Error", e.toString(), e);
                }
            }
        }
    }

    /**
     * Returns at most ten rows starting at offset, newest OptTimeStamp first. Without a dao, or on
     * any error, it returns an empty list rather than null. forCurrentThread binds the query to
     * the calling thread, here an AsyncTask worker.
     */
    public List<PatientRecommend> getPatientList(int offset) {
        List<PatientRecommend> list;
        try {
            if(null != dao){
                list = dao.queryBuilder().
                        where(PatientRecommendDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId())).
                        orderDesc(PatientRecommendDao.Properties.OptTimeStamp).
                        offset(offset).limit(10).
                        build().forCurrentThread().list();
            }else{
                list = new ArrayList<>();
            }
        } catch (Exception e) {
            L.e("Error", e.toString(), e);
            list = new ArrayList<>();
        }

        return list;
    }

    public long getDataCount() {
        // Counts rows for the current user only.
        return dao.queryBuilder().
                where(PatientRecommendDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId())).
                buildCount().count();
    }

    /**
     * Deletes only the current user's rows. Entities that were already loaded stay in the
     * session's identity scope.
     */
    public void clearData() {
        try {
            dao.queryBuilder().
                    where(PatientRecommendDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId())).
                    buildDelete().executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            L.e("Error", e.toString(), e);
        }
    }

    public void updateAddress(PatientRecommend patient) {
        try {
            dao.update(patient);
        } catch (Exception e) {
            L.e("Error", e.toString(), e);
        }
    }

    /**
     * 删除
     *
     * @param pushServiceId
     */
    public void deletePatient(String pushServiceId) {
        // With no matching row, get(0) throws and the catch logs it, so nothing is deleted.
        try {
            PatientRecommend messageList = dao.queryBuilder().
                    where(PatientRecommendDao.Properties.PushServiceId.eq(pushServiceId),
                            PatientRecommendDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId())).
                    build().list().get(0);
            dao.delete(messageList);
        } catch (Exception e) {
            L.e("Error", e.toString(), e);
        }
    }

    /**
     * 设置已被推荐
     *
     * @param recommendBean
     */
    public void setRecommend(PatientRecommend recommendBean) {
        // update can find the row only if the entity comes from this table with its key set.
        recommendBean.setHaveRecommend(true);
        dao.update(recommendBean);
    }

    /**
     * Reads the stored flag rather than the one on the passed object. Returns false when no row
     * matches the id for this user.
     */
    public boolean getHaveRecommend(PatientRecommend patient) {
        List<PatientRecommend> list = dao.queryBuilder().where(PatientRecommendDao.Properties.PushServiceId.eq(patient.getPushServiceId()),
                PatientRecommendDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId())).
                build().list();
        if (null != list && !list.isEmpty()) {
            return list.get(0).getHaveRecommend();
        }
        return false;
    }
}

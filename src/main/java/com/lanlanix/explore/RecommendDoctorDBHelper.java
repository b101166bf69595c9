/*
 * Stores, pages, updates and deletes doctor-recommendation push messages in a local table, through
 * a DAO taken from the application's user DAO session. getInstance must be called before any
 * instance method, because it is what sets the static doctorRecommendDao, and it fetches the DAO
 * again on every call. Paged reads and the bulk clear are limited to rows whose MyUserId is the
 * current user's id, which addRecommendDoctors stamps on each row it writes.
 */
package com.lanlanix.explore;

import com.alibaba.fastjson.JSON;
import com.lanlanix.config.Constant;
import com.lanlanix.dbDao.DoctorRecommend;
import com.lanlanix.dbDao.DoctorRecommendDao;
import com.lanlanix.dhome.DHomeApplication;
import com.lanlanix.entity.PushDetailEntity;
import com.lanlanix.util.DisplayTimeUtil;

import java.util.List;

import sj.mblog.L;

public class RecommendDoctorDBHelper {

    /**
     * Created once when the class loads; only the DAO changes between getInstance calls.
     */
    private static final RecommendDoctorDBHelper instance =  new RecommendDoctorDBHelper();
    /**
     * Null until the first getInstance call; being static, every caller shares the DAO that was
     * fetched last.
     */
    public static DoctorRecommendDao doctorRecommendDao;

    //单例
    public static RecommendDoctorDBHelper getInstance(){
        doctorRecommendDao = DHomeApplication.userDhomeDaoSession.getDoctorRecommendDao();
        return instance;
    }

    /**
     * 添加医生推荐模块的消息
     */
    public void addRecommendDoctors(List<PushDetailEntity> doctorRecommends){

        // Null or empty input writes nothing.
        if(doctorRecommends == null || doctorRecommends.isEmpty())
        {
            return;
        }
        for (PushDetailEntity s: doctorRecommends
                ) {
            if (s == null)
                continue;
            // Each entry has its own try, so one failing conversion or insert is logged and the
            // remaining entries are still written.
            try{
                DoctorRecommend messageInDB = new DoctorRecommend();
                //推荐id
                messageInDB.setPkId(s.getDiscoverPushOfficeId());
                //发送时间
                messageInDB.setOptTimeStamp(DisplayTimeUtil.changeTimeFormatToStyle6(s.getCreateTime()));
                // OptTimeStamp is converted from createTime by DisplayTimeUtil and is the column
                // that getRecommendDoctors sorts on; the raw createTime is kept as well.
                messageInDB.setCreateTime(s.getCreateTime());
                messageInDB.setRemark(JSON.toJSONString(s.getRemark()));
                //推送服务id
                messageInDB.setPushServiceId(s.getPushServiceId());
                //推送标题
                messageInDB.setPushServiceTitle(s.getPushServiceTitle());
                //推荐医生信息json
                messageInDB.setFromUserInfoJson(JSON.toJSONString(s.getFromUserInfo()));

                messageInDB.setFromUserId(JSON.toJSONString(s.getFromUserId()));

                messageInDB.setPushServiceMsg(s.getPushServiceMsg());

                messageInDB.setInnerPushSubType(s.getInnerPushSubType());

                //推荐人用户id
                messageInDB.setFromUserId(s.getFromUserId());
                //当前用户id
                messageInDB.setMyUserId(Constant.userInfo.getUserSeqId());
                // insertOrReplace overwrites a row that already holds the same key instead of
                // failing on a duplicate.
                doctorRecommendDao.insertOrReplace(messageInDB);

            }catch (Exception ex){
                L.e("Error",ex.toString(),ex);
            }

        }

    }

    /**
     * 按时间倒序分页获取当前用户的医生推荐消息，每次 10 条
     * @param skipNum
     * 跳过条数
     */
    public List<DoctorRecommend> getRecommendDoctors(int skipNum){
        // Returns at most 10 rows, newest OptTimeStamp first; for example, skipNum 20 gives the
        // 21st to 30th rows. Unlike the other methods, exceptions are not caught here, and
        // forCurrentThread ties the query to the calling thread.
        return doctorRecommendDao.queryBuilder()
                .where(DoctorRecommendDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId()))
                .orderDesc(DoctorRecommendDao.Properties.OptTimeStamp)
                .offset(skipNum)
                .limit(10)
                .build()
                .forCurrentThread()
                .list();

    }

    /**
     * 删除该条医生推荐消息
     */
    public void deleteRecommendDoctor(DoctorRecommend doctorRecommend){
        // Null is ignored; DAO errors are logged, not thrown.
        if(doctorRecommend == null){
            return;
        }
        try {
            doctorRecommendDao.delete(doctorRecommend);
        }catch (Exception ex){
            L.e("Error",ex.toString(),ex);
        }
    }

    /**
     * 清空医生推荐消息列表
     */
    public void clearRecommendDoctors(){
        try {
            // Deletes all of the current user's rows in one statement without detaching them, so
            // entities already loaded in memory are not detached from the DAO.
            doctorRecommendDao.queryBuilder().where(
                    DoctorRecommendDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId())
                ).buildDelete().executeDeleteWithoutDetachingEntities();
        }catch (Exception ex){
            L.e("Error",ex.toString(),ex);
        }
    }

    /**
     * 更新消息
     */
    public void updateRecommendDoctor(DoctorRecommend doctorRecommend){
        // Same null and error handling as deleteRecommendDoctor.
        if(doctorRecommend == null){
            return;
        }
        try{
            doctorRecommendDao.update(doctorRecommend);
        }catch (Exception ex){
            L.e("Error",ex.toString(),ex);
        }
    }

}

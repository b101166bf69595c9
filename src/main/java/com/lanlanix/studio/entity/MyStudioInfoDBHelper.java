/*
 * Caches the current account's studio records in a local table through MyStudioInfoDao and answers
 * lookups against that cache. Every query and delete filters on MyUserId equal to
 * Constant.userInfo.getUserSeqId(), and insertOrUpdateStudios stamps the same value, so rows
 * stored under one account are not seen by another sharing the table. The DAO comes from
 * DHomeApplication.userDhomeDaoSession, so that session and Constant.userInfo must be set before
 * use. Status checks compare Office_status against fixed numbers, and the boolean and member-type
 * helpers turn a thrown exception into a logged default.
 */
package com.lanlanix.studio.entity;

import com.lanlanix.config.Constant;
import com.lanlanix.dbDao.MyStudioInfo;
import com.lanlanix.dbDao.MyStudioInfoDao;
import com.lanlanix.dhome.DHomeApplication;
import com.lanlanix.entity.StudioEntity;

import java.util.List;

import sj.mblog.L;

public class MyStudioInfoDBHelper {

    /**
     * Fetched once in the constructor, so a later change of DHomeApplication.userDhomeDaoSession
     * does not reach an existing instance.
     */
    private MyStudioInfoDao myStudioInfoDao;

    /**
     * Built eagerly when the class is initialised, so a null session at that moment makes class
     * initialisation fail.
     */
    private static final MyStudioInfoDBHelper instance = new MyStudioInfoDBHelper();

    public static MyStudioInfoDBHelper getInstance() {
        return instance;
    }

    /**
     * The constructor is public, so extra instances can be made besides the shared one, and each
     * takes the DAO from the session current at its creation.
     */
    public MyStudioInfoDBHelper() {
        myStudioInfoDao = DHomeApplication.userDhomeDaoSession.getMyStudioInfoDao();
    }

    /**
     * Copies each StudioEntity field by field into a new MyStudioInfo and writes it with
     * insertOrReplace. The try sits inside the loop, so a failing entry, including a null element,
     * is logged and skipped while the rest are still written. A null list throws before the loop
     * starts.
     */
    public void insertOrUpdateStudios(List<StudioEntity> studios) {

        for (StudioEntity studio : studios) {
            try {
                MyStudioInfo myStudioInfo = new MyStudioInfo();
                myStudioInfo.setOffice_id(studio.getOffice_id());
                myStudioInfo.setOffice_name(studio.getOffice_name());
                myStudioInfo.setOffice_hand_address(studio.getOffice_hand_address());
                myStudioInfo.setOffice_gaode_addr_gps_lat(studio.getOffice_gaode_addr_gps_lat());
                myStudioInfo.setOffice_gaode_addr_gps_lng(studio.getOffice_gaode_addr_gps_lng());
                myStudioInfo.setOffice_service_quality(studio.getOffice_service_quality());
                myStudioInfo.setOpt_time(studio.getOpt_time());
                myStudioInfo.setOffice_create_user_id(studio.getOffice_create_user_id());
                myStudioInfo.setOffice_services_count(studio.getOffice_services_count());
                myStudioInfo.setOffice_type(studio.getOffice_type());
                myStudioInfo.setOffice_scope(studio.getOffice_scope());
                myStudioInfo.setOffice_halfbody_url(studio.getOffice_halfbody_url());
                myStudioInfo.setOffice_service_attitude(studio.getOffice_service_attitude());
                myStudioInfo.setOffice_master_name(studio.getOffice_master_name());
                myStudioInfo.setOffice_pushmessagetxtcount(studio.getOffice_pushmessagetxtcount());
                myStudioInfo.setOffice_qualification_url(studio.getOffice_qualification_url());
                myStudioInfo.setOffice_status(studio.getOffice_status());
                myStudioInfo.setOffice_master_phone(studio.getOffice_master_phone());
                myStudioInfo.setOffice_businesslicence_urls(studio.getOffice_businesslicence_urls());
                myStudioInfo.setCreate_time(studio.getCreate_time());
                myStudioInfo.setOffice_gaode_address(studio.getOffice_gaode_address());
                myStudioInfo.setOffice_followers_count(studio.getOffice_followers_count());
                myStudioInfo.setOffice_response_speed(studio.getOffice_response_speed());
                myStudioInfo.setOffice_comment_star(studio.getOffice_comment_star());
                myStudioInfo.setOfffice_identify_url(studio.getOfffice_identify_url());
                myStudioInfo.setOffice_face_url(studio.getOffice_face_url());
                // The owner column comes from the logged-in user, not from the studio, and this is
                // what scopes the row for every later query here.
                myStudioInfo.setMyUserId(Constant.userInfo.getUserSeqId());
                myStudioInfo.setRemark(studio.getRemark());
                myStudioInfo.setOffice_desc(studio.getOffice_desc());
                myStudioInfo.setOffice_background_urls(studio.getOffice_background_urls());
                myStudioInfo.setInvite_code(studio.getInvite_code());
                myStudioInfo.setInvite_code_phone(studio.getInvite_code_phone());
                myStudioInfo.setOffice_copy_id(studio.getOffice_copy_id());
                myStudioInfo.setOffice_copy_status(studio.getOffice_copy_status());
                myStudioInfo.setOffice_is_set_goodat(studio.getOffice_is_set_goodat());
                myStudioInfo.setOffice_businesslicence_urls_status(studio.getOffice_businesslicence_urls_status());
                myStudioInfo.setOffice_proficientcount(studio.getOffice_proficientcount());
                myStudioInfo.setOffice_doctor_visit_schedual(studio.getOffice_doctor_visit_schedual());
                // Every sync writes isSelect as false, so a selection flag on a replaced row is
                // cleared.
                myStudioInfo.setIsSelect(false);
                myStudioInfoDao.insertOrReplace(myStudioInfo);
            } catch (Exception e) {
                L.e("Error", e.toString(), e);
            }
        }
    }

    /**
     * Unlike most methods below, this and the other plain queries let DAO exceptions reach the
     * caller.
     */
    public List<MyStudioInfo> getAllStudios() {
        return myStudioInfoDao.queryBuilder().where(MyStudioInfoDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId()))
                .build().list();
    }

    /**
     * Counts in the database without loading any rows.
     */
    public long getStudioCount() {
        return myStudioInfoDao.queryBuilder().where(MyStudioInfoDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId()))
                .buildCount().count();
    }

    /**
     * Only the current account's rows are removed, and entity objects already loaded are not
     * detached from the session.
     */
    public void deleteAllStudios() {
        myStudioInfoDao.queryBuilder().where(MyStudioInfoDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId()))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Failures are logged and swallowed, so the caller cannot tell whether anything was deleted.
     * No match deletes nothing.
     */
    public void deleteStudio(String studioId) {
        try {
            myStudioInfoDao.queryBuilder().where(MyStudioInfoDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId()), MyStudioInfoDao.Properties.Office_id.eq(studioId))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            L.e("Error", e.toString(), e);
        }
    }

    /**
     * Updates by the entity's own key with no account filter, and exceptions propagate.
     */
    public void updateStudioInfo(MyStudioInfo myStudioInfo) {
        myStudioInfoDao.update(myStudioInfo);
    }

    /**
     * Loads the matching rows and changes only the first, so if several rows share the id, the
     * others keep their old status. No match is a silent no-op.
     */
    public void updateStudioStatus(String studioId, String status) {
        try {
            List<MyStudioInfo> studios = myStudioInfoDao.queryBuilder().where(MyStudioInfoDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId()), MyStudioInfoDao.Properties.Office_id.eq(studioId)).build().list();
            if (studios == null || studios.isEmpty()) {
                return;
            } else {
                MyStudioInfo myStudioInfo = studios.get(0);
                if (myStudioInfo == null) return;
                myStudioInfo.setOffice_status(status);
                myStudioInfoDao.update(myStudioInfo);
            }
        } catch (Exception e) {
            L.e("Error", e.toString(), e);
        }
    }

    /**
     * Same lookup-then-update pattern as updateStudioStatus, applied to office_gaode_address.
     */
    public void updateStudioAddress(String studioId, String address) {
        try {
            List<MyStudioInfo> studios = myStudioInfoDao.queryBuilder().where(MyStudioInfoDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId()), MyStudioInfoDao.Properties.Office_id.eq(studioId)).build().list();
            if (studios == null || studios.isEmpty()) {
                return;
            } else {
                MyStudioInfo myStudioInfo = studios.get(0);
                if (myStudioInfo == null) return;
                myStudioInfo.setOffice_gaode_address(address);
                myStudioInfoDao.update(myStudioInfo);
            }
        } catch (Exception e) {
            L.e("Error", e.toString(), e);
        }
    }

    /**
     * Returns a list rather than one record, and it is empty when the id is not cached for this
     * account.
     */
    public List<MyStudioInfo> getStudio(String studioId) {
        return myStudioInfoDao.queryBuilder().where(MyStudioInfoDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId()), MyStudioInfoDao.Properties.Office_id.eq(studioId)).build().list();
    }

    /**
     * where and whereOr are combined with AND, giving account match AND (status 3 OR status 4).
     */
    public List<MyStudioInfo> getPassStudios() {
        return myStudioInfoDao.queryBuilder().where(MyStudioInfoDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId()))
                .whereOr(MyStudioInfoDao.Properties.Office_status.eq(3), MyStudioInfoDao.Properties.Office_status.eq(4))
                .build().list();
    }

    public List<MyStudioInfo> getRecommendStudios() {
        return myStudioInfoDao.queryBuilder().where(MyStudioInfoDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId()),
                MyStudioInfoDao.Properties.Office_status.eq(3)).build().list();
    }

    /**
     * Runs the same query as getRecommendStudios and returns true only when it finds at least one
     * row. An exception also yields false.
     */
    public boolean getIsExistPassStudios() {
        boolean isExist = true;
        try {
            List<MyStudioInfo> list = myStudioInfoDao.queryBuilder().where(MyStudioInfoDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId()),
                    MyStudioInfoDao.Properties.Office_status.eq(3)).build().list();
            if (list == null || list.isEmpty()) {
                isExist = false;
            }
        } catch (Exception e) {
            L.e("Error", e.toString(), e);
            isExist = false;
        }
        return isExist;
    }

    /**
     * Returns 1 when the studio is not cached, 3 when its creator id equals the current user's id,
     * and 2 otherwise. An exception, such as a null creator id reaching equals, leaves the
     * starting value 1, so it reads the same as not found.
     */
    public int getMemberTypeOfStudios(String studioId) {
        int type = 1;

        try {
            List<MyStudioInfo> myStudioInfos = myStudioInfoDao.queryBuilder().where(MyStudioInfoDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId()),
                    MyStudioInfoDao.Properties.Office_id.eq(studioId)).build().list();
            if (myStudioInfos == null || myStudioInfos.isEmpty()) {
                type = 1;
            } else if (myStudioInfos.get(0).getOffice_create_user_id().equals(Constant.userInfo.getUserSeqId())) {
                type = 3;
            } else {
                type = 2;
            }
        } catch (Exception e) {
            L.e("Error", e.toString(), e);
        }
        return type;
    }

    /**
     * Rows where the current user is both the cache owner and the creator.
     */
    public List<MyStudioInfo> getMyCreateStudios() {
        return myStudioInfoDao.queryBuilder().where(MyStudioInfoDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId()),
                MyStudioInfoDao.Properties.Office_create_user_id.eq(Constant.userInfo.getUserSeqId())).build().list();
    }

    /**
     * True when any studio the current user created has status 2, 1 or 6. Studios joined but not
     * created are ignored, and errors give false.
     */
    public boolean myStudioIsChecking() {
        boolean isExist = true;
        try {
            List<MyStudioInfo> list = myStudioInfoDao.queryBuilder().where(MyStudioInfoDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId()),
                    MyStudioInfoDao.Properties.Office_create_user_id.eq(Constant.userInfo.getUserSeqId())).
                    whereOr(MyStudioInfoDao.Properties.Office_status.eq(2), MyStudioInfoDao.Properties.Office_status.eq(1), MyStudioInfoDao.Properties.Office_status.eq(6))
                    .build().list();
            if (list == null || list.isEmpty()) {
                isExist = false;
            }
        } catch (Exception e) {
            L.e("Error", e.toString(), e);
            isExist = false;
        }
        return isExist;
    }

    /**
     * Narrower than myStudioIsChecking: only status 2 counts, and only for the given id.
     */
    public boolean studioIsChecking(String studioId) {
        boolean isExist = true;
        try {
            List<MyStudioInfo> list = myStudioInfoDao.queryBuilder().where(MyStudioInfoDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId()),
                    MyStudioInfoDao.Properties.Office_id.eq(studioId),
                    MyStudioInfoDao.Properties.Office_status.eq(2)).build().list();
            if (list == null || list.isEmpty()) {
                isExist = false;
            }
        } catch (Exception e) {
            L.e("Error", e.toString(), e);
            isExist = false;
        }
        return isExist;
    }

    /**
     * True only for status 3 on the given id, the same single status getIsExistPassStudios checks,
     * whereas getPassStudios also accepts 4.
     */
    public boolean studioIsPassCheck(String studioId) {
        boolean isExist = true;
        try {
            List<MyStudioInfo> list = myStudioInfoDao.queryBuilder().where(MyStudioInfoDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId()),
                    MyStudioInfoDao.Properties.Office_id.eq(studioId),
                    MyStudioInfoDao.Properties.Office_status.eq(3)).build().list();
            if (list == null || list.isEmpty()) {
                isExist = false;
            }
        } catch (Exception e) {
            L.e("Error", e.toString(), e);
            isExist = false;
        }
        return isExist;
    }
}

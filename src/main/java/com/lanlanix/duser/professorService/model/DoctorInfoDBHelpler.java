/*
 * Stores doctor records in a local greenDAO table, scoped to the current user from
 * Constant.userInfo. getInstance returns one shared helper and each time resets the static DAO
 * from the application's current session, so every method must be reached through getInstance, and
 * only after that session exists. addDoctorInfo copies each DoctorEntity into a DoctorInfo row
 * stamped with the user's id, getDoctorInfos reads back only that user's rows, and
 * deleteDoctorInfos clears the table. Every database error is logged and swallowed rather than
 * thrown.
 */
package com.lanlanix.duser.professorService.model;

import com.lanlanix.config.Constant;
import com.lanlanix.dbDao.DoctorInfo;
import com.lanlanix.dbDao.DoctorInfoDao;
import com.lanlanix.dhome.DHomeApplication;
import com.lanlanix.entity.DoctorEntity;

import java.util.ArrayList;
import java.util.List;

import sj.mblog.L;

public class DoctorInfoDBHelpler {

    private static final DoctorInfoDBHelpler instance = new DoctorInfoDBHelpler();

    /**
     * Static but reassigned on each getInstance call, so it follows the session that was current
     * at the last such call.
     */
    private static DoctorInfoDao doctorInfoDao;

    public static DoctorInfoDBHelpler getInstance() {

        doctorInfoDao = DHomeApplication.userDhomeDaoSession.getDoctorInfoDao();

        return instance;
    }


    /**
     * 添加医生数据
     */
    public void addDoctorInfo(List<DoctorEntity> doctorBasicInfos) {
        // Null or empty input writes nothing.
        if (doctorBasicInfos == null || doctorBasicInfos.isEmpty()) {
            return;
        }
        for (DoctorEntity doctorBasicInfo : doctorBasicInfos) {
            // Null entries are skipped, and the try below covers one entry at a time, so a failing
            // record is logged and the rest are still written.
            if (doctorBasicInfo == null) {
                continue;
            }
            try {
                DoctorInfo doctorInfo = new DoctorInfo();
                doctorInfo.setUserSeqId(doctorBasicInfo.getUserSeqId());
                doctorInfo.setEntrySchoolDate(doctorBasicInfo.getEntrySchoolDate());
                doctorInfo.setDeptName(doctorBasicInfo.getDeptName());
                doctorInfo.setOpTime(doctorBasicInfo.getOpTime());
                doctorInfo.setSex(doctorBasicInfo.getSex());
                doctorInfo.setOrderBy(doctorBasicInfo.getOrderBy());
                doctorInfo.setRemark(doctorBasicInfo.getRemark());
                doctorInfo.setCityCode(doctorBasicInfo.getCityCode());
                doctorInfo.setProfessionIds(doctorBasicInfo.getProfessionIds());
                doctorInfo.setCompanyName(doctorBasicInfo.getCompanyName());
                doctorInfo.setMediaType(doctorBasicInfo.getMediaType());
                doctorInfo.setUserType(doctorBasicInfo.getUserType());
                doctorInfo.setUserFaceUrl(doctorBasicInfo.getUserFaceUrl());
                doctorInfo.setEducationLevel(doctorBasicInfo.getEducationLevel());
                doctorInfo.setProvince(doctorBasicInfo.getProvince());
                doctorInfo.setBirthdate(doctorBasicInfo.getBirthdate());
                doctorInfo.setProfessionalTitle(doctorBasicInfo.getProfessionalTitle());
                doctorInfo.setUserLevel(doctorBasicInfo.getUserLevel());
                doctorInfo.setUserIds(doctorBasicInfo.getUserIds());
                doctorInfo.setUserName(doctorBasicInfo.getUserName());
                doctorInfo.setCompanyId(doctorBasicInfo.getCompanyId());
                doctorInfo.setDeptId(doctorBasicInfo.getDeptId());
                doctorInfo.setJobTitle(doctorBasicInfo.getJobTitle());
                doctorInfo.setUserBrifeDesc(doctorBasicInfo.getUserBrifeDesc());
                // Each row is tagged with the current user's id, which getDoctorInfos filters on.
                // If Constant.userInfo is null, this throws into the catch below and that entry is
                // skipped.
                doctorInfo.setMyUserSeqId(com.lanlanix.config.Constant.userInfo.getUserSeqId());
                // insertOrReplace overwrites an existing row with the same key instead of failing
                // on a duplicate.
                doctorInfoDao.insertOrReplace(doctorInfo);

            } catch (Exception e) {
                L.e("Error", e.toString(), e);
            }
        }
    }

    /**
     * 获取医生数据
     */
    public List<DoctorInfo> getDoctorInfos() {

        List<DoctorInfo> doctorInfoList;
        try {
            // A new query is built on each call and bound to the calling thread by
            // forCurrentThread. Any failure, such as no current user, yields an empty list instead
            // of an exception.
            doctorInfoList = doctorInfoDao.queryBuilder().where(DoctorInfoDao.Properties.MyUserSeqId.eq(com.lanlanix.config.Constant.userInfo.getUserSeqId())).build().forCurrentThread().list();
        } catch (Exception e) {
            L.e("Error", e.toString(), e);
            doctorInfoList = new ArrayList<>();
        }
        return doctorInfoList;
    }

    /**
     * 删除本地医生数据
     */
    public void deleteDoctorInfos() {

        try {
            // The delete has no where clause, so it removes every row whatever its MyUserSeqId.
            // Entities already loaded are not detached from the DAO's identity scope.
            doctorInfoDao.queryBuilder().buildDelete().executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            L.e("Error", e.toString(), e);
        }

    }
}

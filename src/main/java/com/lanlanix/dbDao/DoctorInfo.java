/*
 * Holds one cached doctor: the fields inherited from DoctorEntity, which the setters fill, plus
 * myUserSeqId, which DoctorInfoDao stores as its last column, keyed by userSeqId.
 */
package com.lanlanix.dbDao;

import com.lanlanix.entity.DoctorEntity;

/**
 * A doctor of the patient's doctor list, cached for the user myUserSeqId; one row per doctor
 * (userSeqId). The columns are DoctorEntity's, as the server sends them, and myUserSeqId.
 */
public class DoctorInfo extends DoctorEntity {

    /**
     * The only field this class adds to DoctorEntity.
     */
    private String myUserSeqId;

    public DoctorInfo() {
    }

    public DoctorInfo(String userSeqId) {
        setUserSeqId(userSeqId);
    }

    /**
     * Parameters follow DoctorInfoDao's column order, from 0 userSeqId to 24 myUserSeqId, because
     * readEntity passes cursor columns positionally. All are Strings, so swapping two would still
     * compile and would silently put values into the wrong fields.
     */
    public DoctorInfo(String userSeqId, String entrySchoolDate, String deptName, String opTime, String sex, String orderBy, String remark, String cityCode, String professionIds, String companyName, String mediaType, String userType, String userFaceUrl, String educationLevel, String province, String birthdate, String professionalTitle, String userLevel, String userIds, String userName, String companyId, String deptId, String jobTitle, String userBrifeDesc, String myUserSeqId) {
        setUserSeqId(userSeqId);
        setEntrySchoolDate(entrySchoolDate);
        setDeptName(deptName);
        setOpTime(opTime);
        setSex(sex);
        setOrderBy(orderBy);
        setRemark(remark);
        setCityCode(cityCode);
        setProfessionIds(professionIds);
        setCompanyName(companyName);
        setMediaType(mediaType);
        setUserType(userType);
        setUserFaceUrl(userFaceUrl);
        setEducationLevel(educationLevel);
        setProvince(province);
        setBirthdate(birthdate);
        setProfessionalTitle(professionalTitle);
        setUserLevel(userLevel);
        setUserIds(userIds);
        setUserName(userName);
        setCompanyId(companyId);
        setDeptId(deptId);
        setJobTitle(jobTitle);
        setUserBrifeDesc(userBrifeDesc);
        setMyUserSeqId(myUserSeqId);
    }

    public String getMyUserSeqId() {
        return myUserSeqId;
    }

    public void setMyUserSeqId(String myUserSeqId) {
        this.myUserSeqId = myUserSeqId;
    }
}

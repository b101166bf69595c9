/*
 * Maps DoctorInfo objects to the SQLite table DOCTOR_INFO through greenDAO's AbstractDao, using
 * the String userSeqId as the key. Every column, the key included, is TEXT. Properties gives each
 * field an ordinal that is its column position: createTable declares columns in that order,
 * bindValues fills slot ordinal+1, and both readEntity methods read column offset+ordinal. Because
 * all 25 values are Strings, a mismatch among these places compiles fine and stores data in the
 * wrong columns, so they must be changed together. The caller supplies the key, so
 * updateKeyAfterInsert ignores the SQLite row id.
 */
package com.lanlanix.dbDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DOCTOR_INFO".
 */
public class DoctorInfoDao extends AbstractDao<DoctorInfo, String> {

    /**
     * createTable and dropTable repeat this name in their SQL, so a rename has to touch all three.
     */
    public static final String TABLENAME = "DOCTOR_INFO";

    /**
     * Properties of entity DoctorInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only UserSeqId carries the primary-key flag. MyUserSeqId is an ordinary column, so the
         * owning user is not part of the key.
         */
        public final static Property UserSeqId = new Property(0, String.class, "userSeqId", true, "USER_SEQ_ID");
        public final static Property EntrySchoolDate = new Property(1, String.class, "entrySchoolDate", false, "ENTRY_SCHOOL_DATE");
        public final static Property DeptName = new Property(2, String.class, "deptName", false, "DEPT_NAME");
        public final static Property OpTime = new Property(3, String.class, "opTime", false, "OP_TIME");
        public final static Property Sex = new Property(4, String.class, "sex", false, "SEX");
        public final static Property OrderBy = new Property(5, String.class, "orderBy", false, "ORDER_BY");
        public final static Property Remark = new Property(6, String.class, "remark", false, "REMARK");
        public final static Property CityCode = new Property(7, String.class, "cityCode", false, "CITY_CODE");
        public final static Property ProfessionIds = new Property(8, String.class, "professionIds", false, "PROFESSION_IDS");
        public final static Property CompanyName = new Property(9, String.class, "companyName", false, "COMPANY_NAME");
        public final static Property MediaType = new Property(10, String.class, "mediaType", false, "MEDIA_TYPE");
        public final static Property UserType = new Property(11, String.class, "userType", false, "USER_TYPE");
        public final static Property UserFaceUrl = new Property(12, String.class, "userFaceUrl", false, "USER_FACE_URL");
        public final static Property EducationLevel = new Property(13, String.class, "educationLevel", false, "EDUCATION_LEVEL");
        public final static Property Province = new Property(14, String.class, "province", false, "PROVINCE");
        public final static Property Birthdate = new Property(15, String.class, "birthdate", false, "BIRTHDATE");
        public final static Property ProfessionalTitle = new Property(16, String.class, "professionalTitle", false, "PROFESSIONAL_TITLE");
        public final static Property UserLevel = new Property(17, String.class, "userLevel", false, "USER_LEVEL");
        public final static Property UserIds = new Property(18, String.class, "userIds", false, "USER_IDS");
        public final static Property UserName = new Property(19, String.class, "userName", false, "USER_NAME");
        public final static Property CompanyId = new Property(20, String.class, "companyId", false, "COMPANY_ID");
        public final static Property DeptId = new Property(21, String.class, "deptId", false, "DEPT_ID");
        public final static Property JobTitle = new Property(22, String.class, "jobTitle", false, "JOB_TITLE");
        public final static Property UserBrifeDesc = new Property(23, String.class, "userBrifeDesc", false, "USER_BRIFE_DESC");
        /**
         * This is the last ordinal, 24, so bindValues uses slot 25 for it and a cursor holds 25
         * columns per DoctorInfo.
         */
        public final static Property MyUserSeqId = new Property(24, String.class, "myUserSeqId", false, "MY_USER_SEQ_ID");
    };

    public DoctorInfoDao(DaoConfig config) {
        super(config);
    }

    public DoctorInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, the CREATE TABLE fails when DOCTOR_INFO already exists. With
        // true, an existing table is kept unchanged, even if its columns differ.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // USER_SEQ_ID is TEXT PRIMARY KEY NOT NULL, so one userSeqId can own at most one row,
        // whatever its MY_USER_SEQ_ID, and an insert without a userSeqId breaks the constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"DOCTOR_INFO\" (" + //
                "\"USER_SEQ_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: userSeqId
                "\"ENTRY_SCHOOL_DATE\" TEXT," + // 1: entrySchoolDate
                "\"DEPT_NAME\" TEXT," + // 2: deptName
                "\"OP_TIME\" TEXT," + // 3: opTime
                "\"SEX\" TEXT," + // 4: sex
                "\"ORDER_BY\" TEXT," + // 5: orderBy
                "\"REMARK\" TEXT," + // 6: remark
                "\"CITY_CODE\" TEXT," + // 7: cityCode
                "\"PROFESSION_IDS\" TEXT," + // 8: professionIds
                "\"COMPANY_NAME\" TEXT," + // 9: companyName
                "\"MEDIA_TYPE\" TEXT," + // 10: mediaType
                "\"USER_TYPE\" TEXT," + // 11: userType
                "\"USER_FACE_URL\" TEXT," + // 12: userFaceUrl
                "\"EDUCATION_LEVEL\" TEXT," + // 13: educationLevel
                "\"PROVINCE\" TEXT," + // 14: province
                "\"BIRTHDATE\" TEXT," + // 15: birthdate
                "\"PROFESSIONAL_TITLE\" TEXT," + // 16: professionalTitle
                "\"USER_LEVEL\" TEXT," + // 17: userLevel
                "\"USER_IDS\" TEXT," + // 18: userIds
                "\"USER_NAME\" TEXT," + // 19: userName
                "\"COMPANY_ID\" TEXT," + // 20: companyId
                "\"DEPT_ID\" TEXT," + // 21: deptId
                "\"JOB_TITLE\" TEXT," + // 22: jobTitle
                "\"USER_BRIFE_DESC\" TEXT," + // 23: userBrifeDesc
                "\"MY_USER_SEQ_ID\" TEXT);"); // 24: myUserSeqId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOCTOR_INFO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DoctorInfo entity) {
        // Clearing first means each null field leaves its slot unbound, which SQLite treats as
        // NULL. Without it, the slot would keep a value bound for an earlier entity on the same
        // statement.
        stmt.clearBindings();
 
        String userSeqId = entity.getUserSeqId();
        // A null userSeqId leaves slot 1 NULL, and the NOT NULL key then makes the insert fail.
        // Inserting an existing userSeqId breaks uniqueness, whereas greenDAO's insertOrReplace
        // replaces that row, including its myUserSeqId.
        if (userSeqId != null) {
            stmt.bindString(1, userSeqId);
        }
 
        String entrySchoolDate = entity.getEntrySchoolDate();
        if (entrySchoolDate != null) {
            stmt.bindString(2, entrySchoolDate);
        }
 
        String deptName = entity.getDeptName();
        if (deptName != null) {
            stmt.bindString(3, deptName);
        }
 
        String opTime = entity.getOpTime();
        if (opTime != null) {
            stmt.bindString(4, opTime);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(5, sex);
        }
 
        String orderBy = entity.getOrderBy();
        if (orderBy != null) {
            stmt.bindString(6, orderBy);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(7, remark);
        }
 
        String cityCode = entity.getCityCode();
        if (cityCode != null) {
            stmt.bindString(8, cityCode);
        }
 
        String professionIds = entity.getProfessionIds();
        if (professionIds != null) {
            stmt.bindString(9, professionIds);
        }
 
        String companyName = entity.getCompanyName();
        if (companyName != null) {
            stmt.bindString(10, companyName);
        }
 
        String mediaType = entity.getMediaType();
        if (mediaType != null) {
            stmt.bindString(11, mediaType);
        }
 
        String userType = entity.getUserType();
        if (userType != null) {
            stmt.bindString(12, userType);
        }
 
        String userFaceUrl = entity.getUserFaceUrl();
        if (userFaceUrl != null) {
            stmt.bindString(13, userFaceUrl);
        }
 
        String educationLevel = entity.getEducationLevel();
        if (educationLevel != null) {
            stmt.bindString(14, educationLevel);
        }
 
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(15, province);
        }
 
        String birthdate = entity.getBirthdate();
        if (birthdate != null) {
            stmt.bindString(16, birthdate);
        }
 
        String professionalTitle = entity.getProfessionalTitle();
        if (professionalTitle != null) {
            stmt.bindString(17, professionalTitle);
        }
 
        String userLevel = entity.getUserLevel();
        if (userLevel != null) {
            stmt.bindString(18, userLevel);
        }
 
        String userIds = entity.getUserIds();
        if (userIds != null) {
            stmt.bindString(19, userIds);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(20, userName);
        }
 
        String companyId = entity.getCompanyId();
        if (companyId != null) {
            stmt.bindString(21, companyId);
        }
 
        String deptId = entity.getDeptId();
        if (deptId != null) {
            stmt.bindString(22, deptId);
        }
 
        String jobTitle = entity.getJobTitle();
        if (jobTitle != null) {
            stmt.bindString(23, jobTitle);
        }
 
        String userBrifeDesc = entity.getUserBrifeDesc();
        if (userBrifeDesc != null) {
            stmt.bindString(24, userBrifeDesc);
        }
 
        String myUserSeqId = entity.getMyUserSeqId();
        if (myUserSeqId != null) {
            // Slot numbers run one above the ordinals: myUserSeqId, ordinal 24, is bound to slot
            // 25.
            stmt.bindString(25, myUserSeqId);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, and a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DoctorInfo readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start. With offset 0, userSeqId
        // is column 0 and myUserSeqId column 24; with offset 5, they are columns 5 and 29. Values
        // go to the constructor positionally, and each NULL column becomes null.
        DoctorInfo entity = new DoctorInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),  // userSeqId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),  // entrySchoolDate
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),  // deptName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),  // opTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),  // sex
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),  // orderBy
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),  // remark
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),  // cityCode
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),  // professionIds
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),  // companyName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),  // mediaType
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),  // userType
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12),  // userFaceUrl
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13),  // educationLevel
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14),  // province
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15),  // birthdate
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16),  // professionalTitle
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17),  // userLevel
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18),  // userIds
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19),  // userName
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20),  // companyId
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21),  // deptId
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22),  // jobTitle
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23),  // userBrifeDesc
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24) // myUserSeqId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DoctorInfo entity, int offset) {
        // Refills an existing object in place, overwriting every field, including with null for
        // NULL columns. All setters except setMyUserSeqId write into the DoctorEntity part.
        entity.setUserSeqId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setEntrySchoolDate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeptName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOpTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSex(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOrderBy(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRemark(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCityCode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setProfessionIds(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCompanyName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMediaType(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUserType(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUserFaceUrl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setEducationLevel(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setProvince(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setBirthdate(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setProfessionalTitle(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setUserLevel(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setUserIds(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setUserName(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setCompanyId(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setDeptId(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setJobTitle(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setUserBrifeDesc(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setMyUserSeqId(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(DoctorInfo entity, long rowId) {
        // rowId is SQLite's internal row id, which for a TEXT key is not the key. The entity's
        // userSeqId already is the key, so it is returned unchanged.
        return entity.getUserSeqId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(DoctorInfo entity) {
        if(entity != null) {
            // A null entity yields a null key rather than an exception.
            return entity.getUserSeqId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}

/*
 * Stores MyStudioInfo objects in the 40-column MY_STUDIO_INFO table through greenDAO's
 * AbstractDao, keyed by the text column OFFICE_ID instead of a numeric row id. bindValues fills
 * statement parameters 1 to 40 from the getters, and the two readEntity methods read the same
 * columns back from a cursor starting at a given offset. readKey, getKey and updateKeyAfterInsert
 * all answer with office_id. Apart from the IS_SELECT flag, stored as INTEGER 1 or 0, every column
 * is TEXT and every field a String, so counts, coordinates and times are held as text, not
 * numbers.
 */
package com.lanlanix.dbDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "MY_STUDIO_INFO".
 */
public class MyStudioInfoDao extends AbstractDao<MyStudioInfo, String> {

    /**
     * createTable and dropTable write the table name out in their SQL, so this constant is not the
     * only place it appears.
     */
    public static final String TABLENAME = "MY_STUDIO_INFO";

    /**
     * Properties of entity MyStudioInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Office_id is the only property flagged as primary key, and its type is String. So this
         * DAO's key type is String, and row ids from SQLite are not used as keys.
         */
        public final static Property Office_id = new Property(0, String.class, "office_id", true, "OFFICE_ID");
        public final static Property Office_name = new Property(1, String.class, "office_name", false, "OFFICE_NAME");
        public final static Property Invite_code_phone = new Property(2, String.class, "invite_code_phone", false, "INVITE_CODE_PHONE");
        public final static Property Invite_code = new Property(3, String.class, "invite_code", false, "INVITE_CODE");
        public final static Property Office_hand_address = new Property(4, String.class, "office_hand_address", false, "OFFICE_HAND_ADDRESS");
        /**
         * The location values, including the lat and lng properties at ordinals 6 and 7, are
         * Strings in TEXT columns. Nothing here parses them as numbers.
         */
        public final static Property Office_gaode_addr_gps = new Property(5, String.class, "office_gaode_addr_gps", false, "OFFICE_GAODE_ADDR_GPS");
        public final static Property Office_gaode_addr_gps_lat = new Property(6, String.class, "office_gaode_addr_gps_lat", false, "OFFICE_GAODE_ADDR_GPS_LAT");
        public final static Property Office_gaode_addr_gps_lng = new Property(7, String.class, "office_gaode_addr_gps_lng", false, "OFFICE_GAODE_ADDR_GPS_LNG");
        public final static Property Office_service_quality = new Property(8, String.class, "office_service_quality", false, "OFFICE_SERVICE_QUALITY");
        public final static Property Office_is_set_goodat = new Property(9, String.class, "office_is_set_goodat", false, "OFFICE_IS_SET_GOODAT");
        /**
         * Counts such as this one are TEXT. Sorting on them in a query compares characters, so
         * "10" comes before "9".
         */
        public final static Property Office_proficientcount = new Property(10, String.class, "office_proficientcount", false, "OFFICE_PROFICIENTCOUNT");
        /**
         * This status column is separate from OFFICE_BUSINESSLICENCE_URLS at ordinal 27. Both are
         * bound and read on their own.
         */
        public final static Property Office_businesslicence_urls_status = new Property(11, String.class, "office_businesslicence_urls_status", false, "OFFICE_BUSINESSLICENCE_URLS_STATUS");
        public final static Property Office_copy_id = new Property(12, String.class, "office_copy_id", false, "OFFICE_COPY_ID");
        public final static Property Office_copy_status = new Property(13, String.class, "office_copy_status", false, "OFFICE_COPY_STATUS");
        public final static Property Opt_time = new Property(14, String.class, "opt_time", false, "OPT_TIME");
        public final static Property Office_create_user_id = new Property(15, String.class, "office_create_user_id", false, "OFFICE_CREATE_USER_ID");
        public final static Property Office_services_count = new Property(16, String.class, "office_services_count", false, "OFFICE_SERVICES_COUNT");
        public final static Property Remark = new Property(17, String.class, "remark", false, "REMARK");
        public final static Property Office_type = new Property(18, String.class, "office_type", false, "OFFICE_TYPE");
        public final static Property Office_scope = new Property(19, String.class, "office_scope", false, "OFFICE_SCOPE");
        public final static Property Office_halfbody_url = new Property(20, String.class, "office_halfbody_url", false, "OFFICE_HALFBODY_URL");
        public final static Property Office_service_attitude = new Property(21, String.class, "office_service_attitude", false, "OFFICE_SERVICE_ATTITUDE");
        public final static Property Office_master_name = new Property(22, String.class, "office_master_name", false, "OFFICE_MASTER_NAME");
        public final static Property Office_pushmessagetxtcount = new Property(23, String.class, "office_pushmessagetxtcount", false, "OFFICE_PUSHMESSAGETXTCOUNT");
        public final static Property Office_qualification_url = new Property(24, String.class, "office_qualification_url", false, "OFFICE_QUALIFICATION_URL");
        public final static Property Office_status = new Property(25, String.class, "office_status", false, "OFFICE_STATUS");
        public final static Property Office_master_phone = new Property(26, String.class, "office_master_phone", false, "OFFICE_MASTER_PHONE");
        public final static Property Office_businesslicence_urls = new Property(27, String.class, "office_businesslicence_urls", false, "OFFICE_BUSINESSLICENCE_URLS");
        public final static Property Create_time = new Property(28, String.class, "create_time", false, "CREATE_TIME");
        public final static Property Office_gaode_address = new Property(29, String.class, "office_gaode_address", false, "OFFICE_GAODE_ADDRESS");
        public final static Property Office_followers_count = new Property(30, String.class, "office_followers_count", false, "OFFICE_FOLLOWERS_COUNT");
        public final static Property Office_response_speed = new Property(31, String.class, "office_response_speed", false, "OFFICE_RESPONSE_SPEED");
        public final static Property Office_comment_star = new Property(32, String.class, "office_comment_star", false, "OFFICE_COMMENT_STAR");
        public final static Property Office_identify_url = new Property(33, String.class, "office_identify_url", false, "OFFICE_IDENTIFY_URL");
        public final static Property Office_face_url = new Property(34, String.class, "office_face_url", false, "OFFICE_FACE_URL");
        public final static Property Office_desc = new Property(35, String.class, "office_desc", false, "OFFICE_DESC");
        public final static Property Office_background_urls = new Property(36, String.class, "office_background_urls", false, "OFFICE_BACKGROUND_URLS");
        public final static Property Office_doctor_visit_schedual = new Property(37, String.class, "office_doctor_visit_schedual", false, "OFFICE_DOCTOR_VISIT_SCHEDUAL");
        /**
         * IsSelect is the only Boolean property, so it is the only column written with bindLong
         * and read with getShort.
         */
        public final static Property IsSelect = new Property(38, Boolean.class, "isSelect", false, "IS_SELECT");
        /**
         * MyUserId has the highest ordinal, 39, which gives 40 columns in all. A new column would
         * take ordinal 40, bind index 41 and cursor offset + 40.
         */
        public final static Property MyUserId = new Property(39, String.class, "myUserId", false, "MY_USER_ID");
    };

    public MyStudioInfoDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the session on to the base class; the other constructor passes only the config.
     */
    public MyStudioInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, the CREATE throws when MY_STUDIO_INFO already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // OFFICE_ID is TEXT PRIMARY KEY NOT NULL with no AUTOINCREMENT, so SQLite never supplies a
        // key. Each row needs an office_id set before insert.
        db.execSQL("CREATE TABLE " + constraint + "\"MY_STUDIO_INFO\" (" + //
                "\"OFFICE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: office_id
                "\"OFFICE_NAME\" TEXT," + // 1: office_name
                "\"INVITE_CODE_PHONE\" TEXT," + // 2: invite_code_phone
                "\"INVITE_CODE\" TEXT," + // 3: invite_code
                "\"OFFICE_HAND_ADDRESS\" TEXT," + // 4: office_hand_address
                "\"OFFICE_GAODE_ADDR_GPS\" TEXT," + // 5: office_gaode_addr_gps
                "\"OFFICE_GAODE_ADDR_GPS_LAT\" TEXT," + // 6: office_gaode_addr_gps_lat
                "\"OFFICE_GAODE_ADDR_GPS_LNG\" TEXT," + // 7: office_gaode_addr_gps_lng
                "\"OFFICE_SERVICE_QUALITY\" TEXT," + // 8: office_service_quality
                "\"OFFICE_IS_SET_GOODAT\" TEXT," + // 9: office_is_set_goodat
                "\"OFFICE_PROFICIENTCOUNT\" TEXT," + // 10: office_proficientcount
                "\"OFFICE_BUSINESSLICENCE_URLS_STATUS\" TEXT," + // 11: office_businesslicence_urls_status
                "\"OFFICE_COPY_ID\" TEXT," + // 12: office_copy_id
                "\"OFFICE_COPY_STATUS\" TEXT," + // 13: office_copy_status
                "\"OPT_TIME\" TEXT," + // 14: opt_time
                "\"OFFICE_CREATE_USER_ID\" TEXT," + // 15: office_create_user_id
                "\"OFFICE_SERVICES_COUNT\" TEXT," + // 16: office_services_count
                "\"REMARK\" TEXT," + // 17: remark
                "\"OFFICE_TYPE\" TEXT," + // 18: office_type
                "\"OFFICE_SCOPE\" TEXT," + // 19: office_scope
                "\"OFFICE_HALFBODY_URL\" TEXT," + // 20: office_halfbody_url
                "\"OFFICE_SERVICE_ATTITUDE\" TEXT," + // 21: office_service_attitude
                "\"OFFICE_MASTER_NAME\" TEXT," + // 22: office_master_name
                "\"OFFICE_PUSHMESSAGETXTCOUNT\" TEXT," + // 23: office_pushmessagetxtcount
                "\"OFFICE_QUALIFICATION_URL\" TEXT," + // 24: office_qualification_url
                "\"OFFICE_STATUS\" TEXT," + // 25: office_status
                "\"OFFICE_MASTER_PHONE\" TEXT," + // 26: office_master_phone
                "\"OFFICE_BUSINESSLICENCE_URLS\" TEXT," + // 27: office_businesslicence_urls
                "\"CREATE_TIME\" TEXT," + // 28: create_time
                "\"OFFICE_GAODE_ADDRESS\" TEXT," + // 29: office_gaode_address
                "\"OFFICE_FOLLOWERS_COUNT\" TEXT," + // 30: office_followers_count
                "\"OFFICE_RESPONSE_SPEED\" TEXT," + // 31: office_response_speed
                "\"OFFICE_COMMENT_STAR\" TEXT," + // 32: office_comment_star
                "\"OFFICE_IDENTIFY_URL\" TEXT," + // 33: office_identify_url
                "\"OFFICE_FACE_URL\" TEXT," + // 34: office_face_url
                "\"OFFICE_DESC\" TEXT," + // 35: office_desc
                "\"OFFICE_BACKGROUND_URLS\" TEXT," + // 36: office_background_urls
                "\"OFFICE_DOCTOR_VISIT_SCHEDUAL\" TEXT," + // 37: office_doctor_visit_schedual
                "\"IS_SELECT\" INTEGER," + // 38: isSelect
                "\"MY_USER_ID\" TEXT);"); // 39: myUserId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Dropping without IF EXISTS throws if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MY_STUDIO_INFO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MyStudioInfo entity) {
        // Clearing first matters because null fields below are skipped. Without it, a reused
        // statement would carry the last entity's values into those columns.
        stmt.clearBindings();
 
        String office_id = entity.getOffice_id();
        if (office_id != null) {
            // A null office_id leaves parameter 1 NULL, and the NOT NULL key then makes the insert
            // fail with a constraint error. Setting it first avoids that.
            stmt.bindString(1, office_id);
        }
 
        String office_name = entity.getOffice_name();
        if (office_name != null) {
            // Index 2 is ordinal 1 plus one. Each bindString index in this method is its Property
            // ordinal plus one, because SQLite parameters count from 1.
            stmt.bindString(2, office_name);
        }
 
        String invite_code_phone = entity.getInvite_code_phone();
        if (invite_code_phone != null) {
            stmt.bindString(3, invite_code_phone);
        }
 
        String invite_code = entity.getInvite_code();
        if (invite_code != null) {
            stmt.bindString(4, invite_code);
        }
 
        String office_hand_address = entity.getOffice_hand_address();
        if (office_hand_address != null) {
            stmt.bindString(5, office_hand_address);
        }
 
        String office_gaode_addr_gps = entity.getOffice_gaode_addr_gps();
        if (office_gaode_addr_gps != null) {
            stmt.bindString(6, office_gaode_addr_gps);
        }
 
        String office_gaode_addr_gps_lat = entity.getOffice_gaode_addr_gps_lat();
        if (office_gaode_addr_gps_lat != null) {
            // The latitude string goes to index 7 (ordinal 6), and longitude goes to index 8 just
            // below. Swapping the two here would swap them in the stored row.
            stmt.bindString(7, office_gaode_addr_gps_lat);
        }
 
        String office_gaode_addr_gps_lng = entity.getOffice_gaode_addr_gps_lng();
        if (office_gaode_addr_gps_lng != null) {
            stmt.bindString(8, office_gaode_addr_gps_lng);
        }
 
        String office_service_quality = entity.getOffice_service_quality();
        if (office_service_quality != null) {
            stmt.bindString(9, office_service_quality);
        }
 
        String office_is_set_goodat = entity.getOffice_is_set_goodat();
        if (office_is_set_goodat != null) {
            // OFFICE_IS_SET_GOODAT holds whatever String the entity has. Unlike isSelect, it is
            // not turned into 1 or 0.
            stmt.bindString(10, office_is_set_goodat);
        }
 
        String office_proficientcount = entity.getOffice_proficientcount();
        if (office_proficientcount != null) {
            stmt.bindString(11, office_proficientcount);
        }
 
        String office_businesslicence_urls_status = entity.getOffice_businesslicence_urls_status();
        if (office_businesslicence_urls_status != null) {
            // Index 12 pairs with ordinal 11, the URLS_STATUS column, while the URLS column itself
            // is bound much later at index 28.
            stmt.bindString(12, office_businesslicence_urls_status);
        }
 
        String office_copy_id = entity.getOffice_copy_id();
        if (office_copy_id != null) {
            stmt.bindString(13, office_copy_id);
        }
 
        String office_copy_status = entity.getOffice_copy_status();
        if (office_copy_status != null) {
            stmt.bindString(14, office_copy_status);
        }
 
        String opt_time = entity.getOpt_time();
        if (opt_time != null) {
            // opt_time is bound as text at index 15. Like create_time at index 29, it is not
            // turned into a number.
            stmt.bindString(15, opt_time);
        }
 
        String office_create_user_id = entity.getOffice_create_user_id();
        if (office_create_user_id != null) {
            stmt.bindString(16, office_create_user_id);
        }
 
        String office_services_count = entity.getOffice_services_count();
        if (office_services_count != null) {
            stmt.bindString(17, office_services_count);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            // remark is index 18 (ordinal 17). An empty string is still bound, so it is stored as
            // '' and not as NULL.
            stmt.bindString(18, remark);
        }
 
        String office_type = entity.getOffice_type();
        if (office_type != null) {
            stmt.bindString(19, office_type);
        }
 
        String office_scope = entity.getOffice_scope();
        if (office_scope != null) {
            stmt.bindString(20, office_scope);
        }
 
        String office_halfbody_url = entity.getOffice_halfbody_url();
        if (office_halfbody_url != null) {
            // Index 21 matches OFFICE_HALFBODY_URL at ordinal 20 in Properties and createTable.
            stmt.bindString(21, office_halfbody_url);
        }
 
        String office_service_attitude = entity.getOffice_service_attitude();
        if (office_service_attitude != null) {
            stmt.bindString(22, office_service_attitude);
        }
 
        String office_master_name = entity.getOffice_master_name();
        if (office_master_name != null) {
            stmt.bindString(23, office_master_name);
        }
 
        String office_pushmessagetxtcount = entity.getOffice_pushmessagetxtcount();
        if (office_pushmessagetxtcount != null) {
            // The push message count is stored as text at index 24, like the other count fields.
            stmt.bindString(24, office_pushmessagetxtcount);
        }
 
        String office_qualification_url = entity.getOffice_qualification_url();
        if (office_qualification_url != null) {
            stmt.bindString(25, office_qualification_url);
        }
 
        String office_status = entity.getOffice_status();
        if (office_status != null) {
            stmt.bindString(26, office_status);
        }
 
        String office_master_phone = entity.getOffice_master_phone();
        if (office_master_phone != null) {
            // office_master_phone, at index 27 and ordinal 26, is a String like every field here
            // except isSelect.
            stmt.bindString(27, office_master_phone);
        }
 
        String office_businesslicence_urls = entity.getOffice_businesslicence_urls();
        if (office_businesslicence_urls != null) {
            stmt.bindString(28, office_businesslicence_urls);
        }
 
        String create_time = entity.getCreate_time();
        if (create_time != null) {
            // create_time at index 29 is read back from offset + 28 in both readEntity methods.
            stmt.bindString(29, create_time);
        }
 
        String office_gaode_address = entity.getOffice_gaode_address();
        if (office_gaode_address != null) {
            stmt.bindString(30, office_gaode_address);
        }
 
        String office_followers_count = entity.getOffice_followers_count();
        if (office_followers_count != null) {
            stmt.bindString(31, office_followers_count);
        }
 
        String office_response_speed = entity.getOffice_response_speed();
        if (office_response_speed != null) {
            stmt.bindString(32, office_response_speed);
        }
 
        String office_comment_star = entity.getOffice_comment_star();
        if (office_comment_star != null) {
            stmt.bindString(33, office_comment_star);
        }
 
        // Index 34 pairs with ordinal 33, OFFICE_IDENTIFY_URL. This getter and
        // setOfffice_identify_url in readEntity must refer to the same field for the value to
        // round-trip.
        String office_identify_url = entity.getOfffice_identify_url();
        if (office_identify_url != null) {
            stmt.bindString(34, office_identify_url);
        }
 
        String office_face_url = entity.getOffice_face_url();
        if (office_face_url != null) {
            stmt.bindString(35, office_face_url);
        }
 
        String office_desc = entity.getOffice_desc();
        if (office_desc != null) {
            // office_desc at index 36 is bound whole as one string, with no length limit applied
            // here.
            stmt.bindString(36, office_desc);
        }
 
        String office_background_urls = entity.getOffice_background_urls();
        if (office_background_urls != null) {
            stmt.bindString(37, office_background_urls);
        }
 
        String office_doctor_visit_schedual = entity.getOffice_doctor_visit_schedual();
        if (office_doctor_visit_schedual != null) {
            // Index 38 is the last TEXT column before the flag, matching ordinal 37.
            stmt.bindString(38, office_doctor_visit_schedual);
        }
 
        Boolean isSelect = entity.getIsSelect();
        if (isSelect != null) {
            // true becomes 1 and false becomes 0, and a null isSelect leaves the column NULL.
            // readEntity turns any non-zero value back into true.
            stmt.bindLong(39, isSelect ? 1L: 0L);
        }
 
        String myUserId = entity.getMyUserId();
        if (myUserId != null) {
            // Index 40 is the last parameter, matching MY_USER_ID at ordinal 39 and the 40 columns
            // in createTable.
            stmt.bindString(40, myUserId);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is read as a String from column offset + 0, and a NULL column gives null. For a
        // plain query, offset is 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MyStudioInfo readEntity(Cursor cursor, int offset) {
        // Arguments follow the MyStudioInfo constructor in column order: the value at offset + n
        // goes to ordinal n. With offset 5, office_name is read from column 6.
        MyStudioInfo entity = new MyStudioInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),  // office_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),  // office_name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),  // invite_code_phone
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),  // invite_code
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),  // office_hand_address
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),  // office_gaode_addr_gps
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),  // office_gaode_addr_gps_lat
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),  // office_gaode_addr_gps_lng
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),  // office_service_quality
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),  // office_is_set_goodat
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),  // office_proficientcount
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),  // office_businesslicence_urls_status
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12),  // office_copy_id
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13),  // office_copy_status
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14),  // opt_time
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15),  // office_create_user_id
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16),  // office_services_count
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17),  // remark
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18),  // office_type
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19),  // office_scope
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20),  // office_halfbody_url
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21),  // office_service_attitude
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22),  // office_master_name
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23),  // office_pushmessagetxtcount
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24),  // office_qualification_url
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25),  // office_status
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26),  // office_master_phone
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27),  // office_businesslicence_urls
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28),  // create_time
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29),  // office_gaode_address
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30),  // office_followers_count
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31),  // office_response_speed
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32),  // office_comment_star
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33),  // office_identify_url
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34),  // office_face_url
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35),  // office_desc
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36),  // office_background_urls
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37),  // office_doctor_visit_schedual
            cursor.isNull(offset + 38) ? null : cursor.getShort(offset + 38) != 0,  // isSelect
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39) // myUserId
        );
        // The new instance holds only what the row contained; fields whose columns were NULL are
        // null.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MyStudioInfo entity, int offset) {
        // Refills an existing object instead of creating one. Every field is set, so a NULL column
        // clears the old value to null.
        entity.setOffice_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setOffice_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setInvite_code_phone(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setInvite_code(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOffice_hand_address(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOffice_gaode_addr_gps(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOffice_gaode_addr_gps_lat(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Latitude and longitude come back as the same strings bindValues stored, at offsets 6 and
        // 7.
        entity.setOffice_gaode_addr_gps_lng(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setOffice_service_quality(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setOffice_is_set_goodat(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setOffice_proficientcount(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setOffice_businesslicence_urls_status(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setOffice_copy_id(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setOffice_copy_status(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setOpt_time(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setOffice_create_user_id(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setOffice_services_count(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setRemark(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setOffice_type(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setOffice_scope(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setOffice_halfbody_url(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setOffice_service_attitude(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setOffice_master_name(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setOffice_pushmessagetxtcount(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setOffice_qualification_url(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setOffice_status(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setOffice_master_phone(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setOffice_businesslicence_urls(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        // create_time is read as text from offset + 28, mirroring bind index 29.
        entity.setCreate_time(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setOffice_gaode_address(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setOffice_followers_count(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setOffice_response_speed(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setOffice_comment_star(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        // Reads column offset + 33, the column the getter at index 34 in bindValues wrote.
        entity.setOfffice_identify_url(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setOffice_face_url(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setOffice_desc(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setOffice_background_urls(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setOffice_doctor_visit_schedual(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        // getShort(...) != 0 gives true for 1 and false for 0, and a NULL column gives null. That
        // keeps unset apart from false.
        entity.setIsSelect(cursor.isNull(offset + 38) ? null : cursor.getShort(offset + 38) != 0);
        // MY_USER_ID at offset + 39 is the last column read, so the cursor needs at least offset +
        // 40 columns.
        entity.setMyUserId(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(MyStudioInfo entity, long rowId) {
        // rowId is SQLite's internal row number, not the TEXT key, so it is ignored. For example,
        // row 12 holding office_id "A1" returns "A1" and leaves the entity unchanged.
        return entity.getOffice_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(MyStudioInfo entity) {
        // Returns office_id, or null for a null entity or one whose office_id is unset.
        if(entity != null) {
            return entity.getOffice_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class write back into entity instances through this DAO.
        return true;
    }
    
}

/*
 * Holds shared string constants, plus a few mutable static fields that act as app-wide state and
 * one helper that reports the current year and month. For the constants, only the string values
 * matter to anything that reads or writes with them, not the field names.
 */
package com.lanlanix.util;

import com.lanlanix.config.Constant;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ActivityKey {

    public static final String addressUserType="addressUserType";
    public static final String patientUserId="patientUserId";
    /**
     * The value's capitalisation differs from the field name, so both sides that use this key must
     * go through the constant to match exactly.
     */
    public static final String office_service_attr_id="Office_service_attr_id";
    public static final String consultId="consultId";
    public static final String newTag="newtag";
    public static final String flowId="flowId";

    public static final String JOBTITLE ="jobtitle";
    /**
     * 医生精选
     */
    public static final String recommendedEntry="recommendedEntry";
    public static final String helpInfo="helpInfo";
    public static final String docID="docID";
    /**
     * The stored string is "USERTYPE", not "DOCTORTYPE"; only this value is matched, never the
     * field name.
     */
    public static final String DOCTORTYPE="USERTYPE";
    public static final String entryType="entryType";
    public static final String title="title";
    public static final String fromChat="fromChat";
    public static final String entity="entity";
    public static final String initDB="initDB";
    /**
     * 图片路径
     */
    public static final String IMAGE_PATH="IMAGEPATH";
    public static final String IMAGE_ALYPATH="aly_path";
    public static final String IMAGE_BYTE="aly_image_byte";
    public static final String CROP_IMAGEPATH="crop_imagepath";
    public static final String IMAGE_TYPE="image_type";
    public static final String imageFromSDcard="imageFromSDcard";
    /**
     * 添加成员,ddd是删除成员
     */
    public static final String addmember="aaaaaaaaaaaaaaa";
    public static final String submember="ddddddddddddddd";

    public static final String refresh="refresh";
    public static final String index="index";
    public static final String state="state";

    public static final String dept="dept";

    /**
     * Unlike the constants around them, these four fields are plain writable statics with no
     * synchronisation, starting as null or false until something assigns them.
     */
    public static String payType;
    public static boolean conn;
    public static String isExist;
    public static String colse;
    public static final String eliminate="eliminate";
    public static final String update="update";
    /**
     * Subtracts Constant.timecorrect milliseconds from the system clock, formats as "yyyy-MM-dd
     * HH:mm:ss", then cuts at the last hyphen, which is the one before the day because the time
     * part holds none, so the result is "yyyy-MM".
     */
    public static String getCurrentMonth() {
        long currentTime =System.currentTimeMillis()- Constant.timecorrect;
        Date date = new Date(currentTime);
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        String dateStr = sdf.format(date);
        return dateStr.substring(0,dateStr.lastIndexOf("-"));
    }

    public static final String success="success";
    public static final String onFailure="onFailure";
    public static final String subOrderId="subOrderId";
    public static final String isDoctor="isDoctor";

    public static final String detail="detail";
    public static final String month="month";
    public static final String userID="userID";
    public static final String status="status";
    public static final String disName="disName";
    public static final String verifyStatus="verifyStatus";
    public static final String mainOrderId="mainOrderId";
    public static final String userIdList="userIdList";
    public static final String friend="friend";
    public static final String enable="enable";


}

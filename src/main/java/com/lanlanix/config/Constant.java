package com.lanlanix.config;

import android.content.res.Resources;

import com.lanlanix.entity.UpdataInfo;
import com.lanlanix.entity.UserInfo;

/**
 * @ClassName: Constant
 * @Description: 全局常量和运行时共享的状态（登录用户、服务器地址、屏幕尺寸、偏好键、Intent 键、分享地址）
 */
public class Constant {

    /**
     * 服务器地址. It comes from one setting, the JVM system property {@code backend.port}: the
     * address is the backend stand-in on this machine (stubs/backend), http://127.0.0.1:PORT/qry,
     * port 8765 when the property is not set (build/start.sh starts the stand-in on that port).
     * The login screens' address popup sets it to its own fixed addresses when one is picked.
     */
    public static String RQEUEST_URL = "http://127.0.0.1:" + System.getProperty("backend.port", "8765") + "/qry";

    /** 当前登录用户 */
    public static UserInfo userInfo;
    /** 服务器时间与本机时间之差（毫秒）：本机时间 - 服务器时间 */
    public static long timecorrect;
    /** 服务器返回的版本信息 */
    public static UpdataInfo updataInfo;

    /** 屏幕宽高（像素） */
    public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    public static int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
    /** 主界面根布局的高度（像素） */
    public static int AppHeight;
    /** 按键振动时长（毫秒） */
    public static long vib = 30;

    /** 广告图片url集合、广告跳转url集合 */
    public static String[] AdpicURL = new String[]{};
    public static String[] AdpicClickURL = new String[]{};

    /** SharedPreferences 文件名 */
    public static final String USER_INFO = "UserInfo";
    public static final String APP_INFO = "AppInfo";
    /** SharedPreferences 键 */
    public static final String ERRORMSG = "errorMsg";
    public static final String USER_PWD = "userPwd";
    public static final String USER_REMEMBER = "userRemember";
    public static final String DOCTOR_NAME = "doctorName";
    public static final String DOCTOR_PASSWORD = "doctorPassword";
    public static final String DOCTOR_REMEMBER = "doctorRemember";

    /** Intent 键（USER_NAME、USER_SEQ_ID 也作偏好键） */
    public static final String USER_NAME = "userName";
    public static final String USER_SEQ_ID = "userSeqId";
    public static final String WORKROOM_ID = "workroomId";
    public static final String CONSULT_ID = "consultId";
    public static final String MAINORDER_ID = "mainOrderId";

    /** 分享链接（后接序列号）与默认分享图. Placeholder addresses: nothing on this machine serves them. */
    public static String shareUrl = "http://share.example/doctor";
    public static String shareToUser = "http://share.example/user?userSeqId=";
    public static String shareToStuido = "http://share.example/studio?officeId=";
    public static String shareToService = "http://share.example/service?officeServiceId=";
    public static String shareCode = "http://share.example/invite?userSeqId=";
    public static String shareStudioFace = "http://share.example/studio_face.png";
}

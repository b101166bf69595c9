/*
 * Holds app-wide static values: string and integer message type codes, display labels for message
 * categories and actions, and a few mutable shared fields such as the remark and user consult ID.
 * getUserInfo reads the user held in Constant, and the remark is written by the version check and
 * read through getRemark.
 */
package com.lanlanix.config;

import android.util.Log;

import com.lanlanix.entity.UserInfo;

/**
 * @ClassName: ConstantUser
 * @Description: 存储用户相关信息
 */

public class ConstantUser {
    /**
     * These codes are strings, unlike the int codes below, so comparisons with them need equals.
     */
    public static final String TYPE_REGISTER = "1001";//用户注册信息提醒
    public static final String TYPE_IDENTITY_AUTHENTICATE_PASS = "1002";//成功通过认证
    public static final String TYPE_IDENTITY_AUTHENTICATE_FAIL = "1003";//未通过认证
    public static final String TYPE_STUDIO_AUTHENTICATE_PASS = "1004";//个人工作室通过认证
    public static final String TYPE_STUDIO_AUTHENTICATE_FAIL = "1005";//个人工作室未通过认证
    public static final String TYPE_TRANSFER_DETAIL = "1007";//转账详情
    public static final String TYPE_BILL_DETAIL = "1006";//患者端 手术详情
    public static final int TYPE_CASESHARE = 2;//病例分享未读数
    public static final int TYPE_PROBLEMHELP = 3;//寻求帮助未读数
    public static final int TYPE_FRI_REQUEST = 4;//加好友请求未读数
    public static final int TYPE_CIRCLE_MESSAGE = 5;//圈子消息
    public static final int TYPE_POST_MESSAGE = 6;//帖子消息
    public static final int TYPE_CIRCLE_POST=7;//普通帖子
    public static final int TYPE_CHAT=8;//聊天
    /**
     * Several ints share values: 7 is both TYPE_CIRCLE_POST and MyNormalPost, 8 both TYPE_CHAT and
     * MyCaseShare, 9 both MyProblemHelp and TYPE_PATIENT_RECOMMEND, so one switch cannot hold both
     * names of a pair as cases.
     */
    public static final int MyNormalPost = 7;//普通帖数目
    public static final int MyCaseShare = 8;//病例分享数目
    public static final int MyProblemHelp = 9;//寻求帮助数目
    public static final int TYPE_PATIENT_RECOMMEND = 9;//患者推荐
    public static final int TYPE_SZR_SECRETARY = 10;//木棉健康秘书
    public static final int TYPE_DOCTOR_RECOMMEND = 11;//医生推荐
    public static final int TYPE_NEWS = 1;//新闻
    public static final int TYPE_GROUP_CHAT = 12;//群消息
    public static final int TYPE_STUDIO_NOTICE = 13;//工作室通知
    public static final int TYPE_BILL_NOTICE = 14;//患者端 账单消息
    public static final String TYPE_BOUND_REMIND= "1008";//患者 手机绑定提醒
    public static final int TYPE_EVALUATION_NOTICE = 15;//医生端 订单评价通知
    public static final String MESSAGE_NEW_FRIEND = "新朋友";
    public static final String MESSAGE_PATIENT_RECOMMEND = "患者推荐";
    public static final String MESSAGE_DOCTOR_RECOMMEND = "医生推荐";
    public static final String MESSAGE_CIRCLE = "圈子通知";
    public static final String MESSAGE_POST = "帖子动态";
    public static final String MESSAGE_BILL_NOTICE = "订单通知";
    public static final String MESSAGE_STUDIO_NOTICE = "工作室通知";
    public static final String MESSAGE_EVALUATION_NOTICE = "订单评价通知";
    public static final String MESSAGE_NEWS = "新闻频道";
    public static final String MESSAGE_SECRETARY = "木棉小秘书";
    /**
     * The leading and trailing spaces belong to these values; trimming them changes any text built
     * from them.
     */
    public static final String MESSAGE_SEND = "  发表了";
    public static final String MESSAGE_AGREE_JOIN_CIRCLE = "  同意加入圈  ";
    public static final String MESSAGE_JOIN_CIRCLE_SUCESS = "  同意你加入圈  ";
    public static final String MESSAGE_CANCEL_CIRCLE = "  解散了圈  ";
    public static final String MESSAGE_EXIST_CIRCLE = "  退出了圈  ";
    public static final String MESSAGE_GETOUT_CIRCLE = "  把你踢出了圈  ";
    public static final String MESSAGE_INVITE_CIRCLE = "  邀请你加入圈  ";
    public static final String MESSAGE_REQUIRE_JOIN_CIRCLE = "  请求加入圈  ";
    public static final String MESSAGE_LIKE_POST = "  赞了你的  ";
    public static final String MESSAGE_COMMENT_POST = "  评论了你的  ";
    public static final String MESSAGE_REPLY_POST = "  回复了你的  ";
    public static  final  String MESSAGE_CONTENT_NEW_FRIEND="  请求加你为好友";
    public static final String MESSAGE_TRANSMIT_POST = "  转发了你的  ";
    public static final String USERLEVEL="USERLEVEL";
    /**
     * Set from the version response's remark through setRemark; null until then.
     */
    public static String remark;
    public static String kburl=null;


    /**
     * Returns whatever Constant.userInfo holds at call time, so later reassignments there are seen
     * here.
     */
    public static UserInfo getUserInfo() {
        return Constant.userInfo;
    }

    /**
     * These keys and the ID below are non-final statics, so any code can reassign them at run
     * time.
     */
    public static String DISCUSSION_INFO ="DiscussionInfo";
    public static String PRIVATE_INFO="PrivateInfo";

    /**
     * Starts as an empty string rather than null.
     */
    public static String UserConsultID = "";

    public static String DOWNLOADCHANNEL;

    public static String getRemark() {
        return remark;
    }

    /**
     * Each call overwrites the shared remark and writes an info log line.
     */
    public static void setRemark(String remark) {
        ConstantUser.remark = remark;
        Log.i("tag","remark setting ok!");
    }
}

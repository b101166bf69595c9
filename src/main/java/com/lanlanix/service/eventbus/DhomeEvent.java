/*
 * Groups small event classes, each a separate type, so the class of an object alone tells which
 * event it is. Most carry one value: either set once through the constructor and then read-only,
 * or held in a field set through a setter after construction. Classes with no fields signal an
 * event by their type alone. Some classes have identical shapes (Dept and PullDept, StudioComplete
 * and StudioServiceComplete) but stay distinct types so that one event is not mistaken for the
 * other.
 */
package com.lanlanix.service.eventbus;

import com.lanlanix.addressbook.entity.MemberInfo;
import com.lanlanix.dbDao.PostImgInfo;
import com.lanlanix.dbDao.TDEPARTMENT;
import com.lanlanix.entity.Professor;
import com.lanlanix.entity.StudioEntity;
import com.lanlanix.entity.UserHomePageInfo;

import java.util.List;

/**
 * Common Event
 */
public class DhomeEvent {
    /****************************************************共用部分开始*****************************************************/
    /**
     * 图片上传回调事件
     * imgUrl:图片地址
     */
    public static class UploadImageEvent {

        /**
         * Immutable: imgUrl is set only here and has no setter.
         */
        public UploadImageEvent(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        private String imgUrl;

        public String getImgUrl() {
            return imgUrl;
        }
    }

    /**
     * 主页通讯建模块列表数据事件
     * items：数据集合
     */
    public static class ItemListEvent {
        /**
         * Keeps the caller's list reference itself, so later changes to that list show through
         * getItems.
         */
        public ItemListEvent(List<MemberInfo> items) {
            this.items = items;
        }
        private List<MemberInfo> items;
        public List<MemberInfo> getItems() {
            return items;
        }
    }


    /**
     * IM初始化连接结果事件
     * conn:是否初始化IM连接服务
     */
    public static class IMConnet {
        /**
         * Defaults to false until setConn is called, so a sender must set it before posting.
         */
        private boolean conn;
        public boolean isConn() {
            return conn;
        }

        public void setConn(boolean conn) {
            this.conn = conn;
        }
    }

    /**
     * IM清空连接结果事件
     * conn:是否清空IM连接服务
     */
    public static class Clean {
        /**
         * Same shape as IMConnet but a separate type, so a clean result is never taken for a
         * connect result.
         */
        private boolean conn;
        public boolean isConn() {
            return conn;
        }

        public void setConn(boolean conn) {
            this.conn = conn;
        }
    }

    /**
     * 支付结果事件
     * result:支付结果
     */
    public static class PayResult {
        /**
         * Null until setResult is called.
         */
        private String result;

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }

    /**
     * 通讯录获取科室数据事件
     * list:科室数据
     */
    public static class Dept {
        /**
         * Holds the list reference given to setList; no copy is made.
         */
        private List<TDEPARTMENT> list;

        public List<TDEPARTMENT> getList() {
            return list;
        }

        public void setList(List<TDEPARTMENT> list) {
            this.list = list;
        }
    }

    /**
     * 通讯录获取科室数据事件
     * list:科室数据
     */
    public static class PullDept {
        /**
         * Same fields as Dept but a separate type, so the two lists can be sent as different
         * events.
         */
        private List<TDEPARTMENT> list;

        public List<TDEPARTMENT> getList() {
            return list;
        }

        public void setList(List<TDEPARTMENT> list) {
            this.list = list;
        }
    }

    /**
     * 检测是否修改数据事件
     * modify:是否修改
     */
    public static class Change {
        /**
         * Defaults to false until setModify is called.
         */
        private boolean modify;

        public boolean isModify() {
            return modify;
        }

        public void setModify(boolean modify) {
            this.modify = modify;
        }
    }

    /**
     * 是否离开正在编辑的界面事件
     * enable:是否离开
     */
    public static class VerifyReuslt {
        /**
         * The field is public, so it can be read or set directly as well as through the accessors.
         */
        public boolean enable;

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }
    }

    /**
     * 是否清除记录事件
     * cle:是否是清除记录动作
     */
    public static class DismissCleanObj {
        /**
         * Public field like VerifyReuslt; defaults to false.
         */
        public boolean cle;

        public boolean isCle() {
            return cle;
        }

        public void setCle(boolean cle) {
            this.cle = cle;
        }
    }

    /**
     * 退出界面事件
     * ex:是否是退出界面动作
     */
    public static class ExitActivity {
        /**
         * Private flag reachable only through isEx and setEx.
         */
        private boolean ex;

        public boolean isEx() {
            return ex;
        }

        public void setEx(boolean ex) {
            this.ex = ex;
        }
    }


    /**
     * 刷新列表事件
     * isF5:是否刷新
     */
    public static class F5CicleList {
        /**
         * Field and getter share the name isF5, which Java allows because fields and methods have
         * separate namespaces; the setter is setisF5.
         */
        public boolean isF5;

        public boolean isF5() {
            return isF5;
        }

        public void setisF5(boolean isF5) {
            this.isF5 = isF5;
        }
    }

    /**
     * 退出会诊支付界面
     * exit:是否退出
     */
    public static class ExitPayRecomm {
        /**
         * Public field; defaults to false until set.
         */
        public boolean exit;

        public boolean isExit() {
            return exit;
        }

        public void setExit(boolean exit) {
            this.exit = exit;
        }
    }

    /**
     * 认证信息事件
     * proTitle:职称
     */
    public static class CerInfo {
        /**
         * Public field; null until a title is set.
         */
        public String proTitle;

        public String getProTitle() {
            return proTitle;
        }

        public void setProTitle(String proTitle) {
            this.proTitle = proTitle;
        }
    }

    /**
     * 显示当前时间事件
     * mDay:当前时间
     */
    public static class ShowCurrentTime {
        /**
         * Accessors are named getmDay and setmDay after the field.
         */
        private String mDay;

        public String getmDay() {
            return mDay;
        }

        public void setmDay(String mDay) {
            this.mDay = mDay;
        }
    }

    /**
     * 停止录音事件
     * stop:是否停止录音
     */
    public static class StopTimer {
        /**
         * Defaults to false until setStop is called.
         */
        private boolean stop;

        public boolean isStop() {
            return stop;
        }

        public void setStop(boolean stop) {
            this.stop = stop;
        }
    }

    /**
     * 刷新病历事件
     * isRefresh:是否刷新
     */
    public static class RefreshMedicalRecord {
        /**
         * Public field named like its getter; setRefresh writes it.
         */
        public boolean isRefresh;

        public boolean isRefresh() {
            return isRefresh;
        }

        public void setRefresh(boolean refresh) {
            isRefresh = refresh;
        }
    }

    /**
     * 重新上传失败的发帖图片
     * uploader:重新上传的图片
     */
    public static class ReUploader {
        /**
         * Stores the caller's list reference without copying it.
         */
        public ReUploader(List<PostImgInfo> uploader) {
            this.uploader = uploader;
        }

        private List<PostImgInfo> uploader;

        /**
         * Despite the is- prefix, this returns the list, not a boolean.
         */
        public List<PostImgInfo> isUploader() {
            return uploader;
        }
    }

    /**
     * 重新登录事件
     * exit:是否退出
     */
    public static class Relogin {
        private boolean exit;

        public boolean isExit() {
            return exit;
        }
        /**
         * Immutable: exit is set only here.
         */
        public Relogin(boolean exit) {
            this.exit = exit;
        }
    }

    /**
     * 语音取消操作
     * cancle:是否取消
     */
    public static class CancleDialog {
        private boolean cancle;

        public CancleDialog(boolean cancle) {
            this.cancle = cancle;
        }

        /**
         * The accessor is named cancle() rather than a get- or is- form.
         */
        public boolean cancle() {
            return cancle;
        }
    }

    /**
     * 专家列表关注更新数据通知
     */
    public static class StudioComplete {
        private boolean complete;

        /**
         * Immutable flag set only by the constructor.
         */
        public StudioComplete(boolean complete) {
            this.complete = complete;
        }

        public boolean complete() {
            return complete;
        }
    }

    /**
     * 医生主页信息
     * userHomepageInfo:主页信息
     */

    public static class DoctorInfo {
        private UserHomePageInfo userHomepageInfo;

        /**
         * Holds the given UserHomePageInfo reference as is.
         */
        public DoctorInfo(UserHomePageInfo userHomepageInfo) {
            this.userHomepageInfo = userHomepageInfo;
        }

        public UserHomePageInfo getUserHomepageInfo() {
            return userHomepageInfo;
        }
    }

    /**
     * 会诊服务时间结束
     * complete:是否结束
     */
    public static class StudioServiceComplete {
        private boolean complete;

        /**
         * Same shape as StudioComplete but a separate type for the service-time-ended case.
         */
        public StudioServiceComplete(boolean complete) {
            this.complete = complete;
        }

        public boolean complete() {
            return complete;
        }
    }

    /**
     * 分享点击回调
     * onShare:是否分享
     */
    public static class ShareOnClick {
        private boolean share;

        /**
         * The flag is read through onShare(), not a getter named after the field.
         */
        public ShareOnClick(boolean share) {
            this.share = share;
        }

        public boolean onShare() {
            return share;
        }
    }

    //专家系列
    /**
     * 专家首页修改背景后提醒主页进行修改
     */
    public static class ChangeExpertBackGround {
        private String background;

        /**
         * Immutable: the background string is fixed at construction.
         */
        public ChangeExpertBackGround(String background) {
            this.background = background;
        }

        public String getBackground() {
            return background;
        }
    }

    /**
     * 查询城市数据事件
     * cityName:城市名称
     */
    public static class GetChooseCity {
        private String cityName;

        /**
         * The no-argument form leaves cityName null; a subscriber has to handle a null name.
         */
        public GetChooseCity() {
        }

        public GetChooseCity(String cityName) {
            this.cityName = cityName;
        }

        public String getCityName() {
            return cityName;
        }
    }

    /**
     * 清空城市查询编辑框事件
     */
    public static class ClearEditTextStatus {
    }

    /**
     * 查询城市数据事件
     *
     * @cityName:城市名称
     */
    public static class GetSearchCity {
        private String cityName;

        /**
         * As in GetChooseCity, this constructor leaves cityName null.
         */
        public GetSearchCity() {
        }

        public GetSearchCity(String cityName) {
            this.cityName = cityName;
        }

        public String getCityName() {
            return cityName;
        }
    }

    /**
     * 编辑备注后发送事件通知主页
     * nickName:备注名
     */
    public static class NickName {
        private String nickName;

        /**
         * Immutable: the note name is set only here.
         */
        public NickName(String nickName) {
            this.nickName = nickName;
        }

        public String getNickName() {
            return nickName;
        }
    }

    /*******************************************
     * 专家知识科普课中心我的订单改变后通知历史页进行刷新*
     *******************************************/

    public static class OrderChange {
        private String   change;

        public OrderChange(String change) {
            this.change = change;
        }

        /**
         * Returns the stored String, not a boolean, despite the is- prefix.
         */
        public String isChange() {
            return change;
        }
    }

    /*******************************************
     * 刷新个人信息模块抄送成员*
     *******************************************/
    public static class AssignmentMembers {
        private boolean change;

        public boolean isChange() {
            return change;
        }

        /**
         * Immutable flag set only by this constructor.
         */
        public AssignmentMembers(boolean change) {
            this.change = change;
        }
    }

    /*******************************************
     * 刷新用户待处理数据*
     *******************************************/
    public static class DoctorOrderChange {
        private String[] change;

        /**
         * Stores the array reference itself, so the sender's later writes to it are visible to
         * readers.
         */
        public DoctorOrderChange(String[] change) {
            this.change = change;
        }

        public String[] isChange() {
            return change;
        }
    }

    /*******************************************
     * 我的咨询红点提醒改变*
     ******************************************/
    public static class UntreatedChenge {
        private boolean change;

        public boolean isChange() {
            return change;
        }

        /**
         * Immutable flag fixed at construction.
         */
        public UntreatedChenge(boolean change) {
            this.change = change;
        }
    }

    /*******************************************
     * 跳转到对方的评论页面*
     *******************************************/
    public static class JumpComments {
        private boolean change;

        public boolean isChange() {
            return change;
        }

        /**
         * Immutable flag fixed at construction.
         */
        public JumpComments(boolean change) {
            this.change = change;
        }
    }

    /*******************************************
     * 刷新通讯录数据状态*
     *******************************************/
    public static class UpdateContacts {
        private boolean update;

        public boolean isUpdate() {
            return update;
        }

        /**
         * Immutable flag fixed at construction.
         */
        public UpdateContacts(boolean update) {
            this.update = update;
        }

    }

    /**
     * Carries one immutable boolean, set by the constructor and read through isChange.
     */
    public static class UserOrderChange {
        private boolean change;

        public boolean isChange() {
            return change;
        }

        public UserOrderChange(boolean change) {
            this.change = change;
        }
    }

    /**
     * 工作排期
     */
    public static class ScheduleWork {}

    /**
     * 选取排期时间
     */
    public static class ChooseSchedule {
        private String time ;
        private String submitJson;
        private StudioEntity studioEntity;
        private Professor professor;
        /**
         * This form leaves studioEntity and professor null, so their getters return null for
         * events built this way.
         */
        public ChooseSchedule(String time, String submitJson) {
            this.time = time;
            this.submitJson = submitJson;
        }

        /**
         * The full form also carries the studio and professor objects along with the time and the
         * submit JSON.
         */
        public ChooseSchedule(String time, String submitJson, StudioEntity studioEntity, Professor professor) {
            this.time = time;
            this.submitJson = submitJson;
            this.studioEntity = studioEntity;
            this.professor = professor;
        }

        public StudioEntity getStudioEntity() {
            return studioEntity;
        }

        public Professor getProfessor() {
            return professor;
        }

        public String getTime(){
            return time;
        }

        public String getSubmitJson(){
            return submitJson;
        }
    }

    /**
     * 拒绝接单
     */
    public static class RefuseOrder {}

    /**
     * 拒绝付款
     */
    public static class RefuseTransaction {}

    /**
     * 删除好友列表中的好友
     */
    public static class DelectFriend {
        private String objId ;

        /**
         * The getter is spelled getObjID while the field is objId.
         */
        public String getObjID() {
            return objId;
        }

        public DelectFriend(String objId) {
            this.objId = objId;
        }
    }

    /**
     * 钱包状态发生改变
     */
    public static class WalletStatus {}

    /**
     * 单聊消息通知
     */
    public static class NotifyChatMessage {
        private String userId ;
        private String userName;
        private String userFaceUrl;
        private String myUserId;

        /**
         * Takes four Strings in a fixed order (userId, userName, userFaceUrl, myUserId); they
         * share a type, so swapped arguments compile without error.
         */
        public NotifyChatMessage(String userId, String userName, String userFaceUrl, String myUserId) {
            this.userId = userId;
            this.userName = userName;
            this.userFaceUrl = userFaceUrl;
            this.myUserId = myUserId;
        }

        public String getUserId() {
            return userId;
        }
        public String getUserName() {
            return userName;
        }
        public String getUserFaceUrl() {
            return userFaceUrl;
        }
        public String getMyUserId() {
            return myUserId;
        }
    }

    /**
     * 群聊消息通知
     */
    public static class NotifyGroupChatMessage {

        /**
         * Like NotifyChatMessage but with no face URL; takes three Strings in the order userId,
         * userName, myUserId.
         */
        public NotifyGroupChatMessage(String userId, String userName, String myUserId) {
            this.userId = userId;
            this.userName = userName;
            this.myUserId = myUserId;
        }

        private String userId ;
        private String userName;
        private String myUserId;

        public String getUserId() {
            return userId;
        }
        public String getUserName() {
            return userName;
        }
        public String getMyUserId() {
            return myUserId;
        }
    }
    /**
     * 跳转到主界面
     */
    public static class GoToMainActivity {

        /**
         * Only stores the int flag; its meaning is left to the sender and the receiver.
         */
        public GoToMainActivity(int flag) {
            this.flag = flag;
        }

        private int flag ;

        public int getFlag() {
            return flag;
        }
    }

    /**
     * 跳转到号源、优选或文章列表界面
     */
    public static class GoToUExplore {

        /**
         * Stores an int flag; the comment above names number-source, featured and article lists as
         * targets, and the flag is the only field set.
         */
        public GoToUExplore(int flag) {
            this.flag = flag;
        }

        private int flag ;

        public int getFlag() {
            return flag;
        }
    }

    /**
     * 刷新号源用户信息
     */
    public static class UpdateStudioInfo {

        /**
         * Stores an int update type; the values are defined by the code that posts and reads this
         * event.
         */
        public UpdateStudioInfo(int updateType) {
            this.updateType = updateType;
        }

        private int updateType;

        public int getUpdateType() {
            return updateType;
        }
    }

    /**
     * 刷新优选列表
     */
    public static class UpdateSpec {

        /**
         * Immutable flag set only by this constructor.
         */
        public UpdateSpec(boolean spec) {
            this.spec = spec;
        }

        private boolean spec;

        public boolean isSpec() {
            return spec;
        }
    }

    /**
     * 刷新发现首页页面
     */
    public static class RefreshExplore { }

    /**
     * 消除提示款
     */
    public static class DismissDialog { }

    /**
     * 取消专家分享框
     */
    public static class CancleSpe { }

    /**
     * 分享专家加关注
     */
    public static class AddFocus { }

    /**
     * 显示支付窗口
     */
    public static class ShowDialog { }

    /**
     * 消除下单悬浮框
     */
    public static class DismissOrderDialog { }

    /**
     * 刷新专家列表
     */
    public static class RefreshMembers { }
    /****************************************************共用部分结束*****************************************************/

}

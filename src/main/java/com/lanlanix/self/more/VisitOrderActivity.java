/*
 * Shows one home-visit booking and runs it in one of three modes picked by the "flag" extra.
 * initFromIntent reads the intent and fills the shared fields and views. For agree and check it
 * loads the help-request detail over HTTP, and agree also queries the order status before enabling
 * the button. For send it starts location so a reverse-geocoded address can fill the address row.
 * The button then calls confirmDoctorOrder (agree) or sendConsultOrder (send), or just closes the
 * page (check). Both network paths end in sendMessagesAndFinish, which builds a RongIM private
 * message from the order ids stored in fields by the earlier steps and then closes the page.
 */
package com.lanlanix.self.more;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lanlanix.RongIM.ChatBookServiceMessage;
import com.lanlanix.RongIM.ChatPayNowMessage;
import com.lanlanix.config.Constant;
import com.lanlanix.config.ConstantUser;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.DHomeApplication;
import com.lanlanix.dhome.R;
import com.lanlanix.duser.UserTreatmentListActivity;
import com.lanlanix.entity.DialogItem;
import com.lanlanix.entity.DialogItemCallback;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.HelpInfoEntity;
import com.lanlanix.entity.UserInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.util.DDateUtils;
import com.lanlanix.util.FeeUtils;
import com.lanlanix.util.GeocodeUtil;
import com.lanlanix.widget.CenterToastUtils;
import com.lanlanix.widget.CustomListDialog;
import com.lanlanix.widget.HeaderView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

//上门预约页面，按 flag 分三种：
//
//1、agree：点击同意后，调用接口（dealOutConsultDoctorConfirmed）
//2、check：点击确认后，无接口，直接返回
//3、send：选好求助单后，点击发送，调用接口（dealOutConsultByConsultId）
@ContentView(R.layout.activity_visit_order)
public class VisitOrderActivity extends BaseActivity {

    /**
     * 定义定位相关
     */
    private LocationReceiver locationReceiver;

    /**
     * 自己的用户信息
     */
    private UserInfo userInfo;

    /**
     * Same object as this. Used as the Context for toasts, dialogs and intents inside the
     * anonymous callbacks, where this would mean the callback.
     */
    private VisitOrderActivity activity;

    /**
     * The views below are bound by ViewUtils.inject in onCreate and are null until that call.
     */
    @ViewInject(R.id.hv_visit_order)
    private HeaderView headerView;
    @ViewInject(R.id.tv_attendance_sheet)
    private TextView attendanceSheetView;
    @ViewInject(R.id.tv_visit_name)
    private TextView visitNameView; //对方姓名
    @ViewInject(R.id.tv_price)
    private TextView priceView; //价格
    @ViewInject(R.id.tv_contacts_name)
    private TextView contactsNameView;//联系人姓名
    @ViewInject(R.id.tv_phone)
    private TextView phoneView; //手机号码
    @ViewInject(R.id.tv_address)
    private TextView addressView; //地址
    @ViewInject(R.id.tv_visit_time)
    private TextView visitTimeView; //上门时间显示
    @ViewInject(R.id.btn_send)
    private Button sendButton;

    // Intent 页面传值使用
    private String doctorUserId; //对方医生的userId
    /**
     * Compared with literals through "agree".equals(flag). A null or unknown flag matches no
     * branch, so the page shows only the title and the name.
     */
    private String flag;         // 页面类型：agree / check / send
    private String userFaceUrl;  // 对方头像，作为RongIMChat使用
    /**
     * Only "2" and "8" are acted on. They choose consultationType 21 or 22 and the treatment value
     * passed to UserTreatmentListActivity.
     */
    private String userType;  // 对方用户类型，决定问诊类型

    // 从就诊单页面返回或从接口查询得到的值
    private String contactsUserId; //作为接口参数 就诊人userid
    private String contactsName; //联系人姓名
    private String contactsPhone; //联系人号码
    private String consultId; //作为接口参数 Id码
    private String consultTitle;
    private String targetUserId; //作为调起RongIM对象使用
    private String targetUserName; //对方姓名
    /**
     * Non-null means a help request is attached. In send mode it is set only by onActivityResult,
     * and the send button refuses to create an order while it is null.
     */
    private String consultStatus; //求助单显示状态

    /**
     * In agree and check this comes from the intent. After a successful confirm or create it is
     * overwritten from ListOut, so the chat message sent afterwards carries the server's ids.
     */
    private String mainOrderId; //作为接口参数
    private String subOrderId; //作为接口参数 子单号
    private String orderStatus; // 1611 确认按钮可按 1621 预约已确认 1661 预约已付金 9999 交易完成
    /**
     * In send mode this holds the text returned by the treatment sheet. After loadPatientDetail it
     * holds the reformatted display text.
     */
    private String consultationDate;
    private String userAddress;
    /**
     * Kept as text. Agree and check show it through FeeUtils.getBigDecimal. Send shows it as given
     * and later cuts it at the first '.' before converting it.
     */
    private String price;
    /**
     * Stays null unless userType is "2" or "8" when sendConsultOrder runs. Whatever it holds is
     * sent as is.
     */
    private String consultationType;

    /**
     * Stays null when RongIM.getInstance() returns null. In that case sendMessagesAndFinish skips
     * all messaging and only finishes.
     */
    private RongIM rongIM;

    private String logTag = getClass().getCanonicalName();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;
        // Injection must come before initFromIntent, which writes to the injected views straight
        // away.
        ViewUtils.inject(activity);
        initFromIntent();


    }

    /**
     *  按 flag 初始化不同的页面
     */
    private void initFromIntent() {
        headerView.setHtext("上门预约");

        if (RongIM.getInstance() != null) {
            rongIM = RongIM.getInstance();
        }

        // 默认-我方userInfo
        userInfo = ConstantUser.getUserInfo();

        Intent intent = getIntent();
        doctorUserId = intent.getStringExtra(Constant.USER_SEQ_ID); //   doctor ID
        targetUserName = intent.getStringExtra("userName"); // doctor Name
        flag = intent.getStringExtra("flag");

        // ---公用---
        if (targetUserName != null) {
            visitNameView.setText(targetUserName);
        }

        // agree 同意上门预约
        if ("agree".equals(flag)) {
            // 对端使用 - 传入接口参数
            targetUserId = intent.getStringExtra("userid");      //targetUserId
            // Both order ids are used by queryOrderDetail and confirmDoctorOrder, and are later
            // put into the ChatPayNowMessage.
            mainOrderId = intent.getStringExtra("MainOrderId");
            subOrderId = intent.getStringExtra("SubOrderId");
            consultId = intent.getStringExtra("ConsultId");
            consultTitle = intent.getStringExtra("ConsultTitle");
            price = intent.getStringExtra("price");

            // The price extra may be missing. In that case the price view keeps its layout text.
            if (price != null) {
                this.priceView.setText(FeeUtils.getBigDecimal(price)+"元/次");
            }

            // The consult title doubles as the status shown in the sheet row. This also makes
            // consultStatus non-null for this mode.
            this.consultStatus = consultTitle;
            this.attendanceSheetView.setText(consultStatus);

            // 功能为确定订单
            sendButton.setText("同意预约");
            // 查询订单状态后再启用按钮
            this.sendButton.setEnabled(false);
            // Runs asynchronously. The button stays disabled until a response reports status 1611.
            // Any other status, a failure or a non-"0000" code leaves it disabled.
            queryOrderDetail();

            // 设置VisitOrderActivity UI
            loadPatientDetail(flag);
        }

        // Check mode reads the same order extras as agree but never queries the status. Its button
        // only closes the page.
        if ("check".equals(flag)){
            mainOrderId = intent.getStringExtra("MainOrderId");
            subOrderId = intent.getStringExtra("SubOrderId");
            consultId = intent.getStringExtra("ConsultId");
            consultTitle = intent.getStringExtra("ConsultTitle");
            price = intent.getStringExtra("price");
            if (price != null) {
                this.priceView.setText(FeeUtils.getBigDecimal(price)+"元/次");
            }
            this.consultStatus = consultTitle;
            this.attendanceSheetView.setText(consultStatus);

            // 功能为点击确定关闭页面
            sendButton.setText("确认");

            // 设置VisitOrderActivity UI
            loadPatientDetail(flag);
        }

        // 发出预约申请
        if ("send".equals(flag)) {
            // Send mode gets no order ids from the intent. They arrive from the server after
            // sendConsultOrder succeeds.
            userFaceUrl = intent.getStringExtra("userFaceUrl"); // targetuser
            userType = intent.getStringExtra("userType");
            price = intent.getStringExtra("price");

            // 价格预先设定
            priceView.setText(price);
            // 求助单 未填写
            attendanceSheetView.setText("未填写");

            // 联系人默认为自己
            contactsName = userInfo.getUserName();
            // The defaults come from the logged-in user. They are replaced if a treatment sheet is
            // returned in onActivityResult.
            if (contactsName != null) {
                contactsNameView.setText(contactsName);
            }
            contactsPhone = userInfo.getPhone();
            if (contactsPhone != null) {
                this.phoneView.setText(contactsPhone);
            }

            this.sendButton.setText("发送");
            // Only send mode starts location. So only in this mode is locationReceiver non-null
            // and later unregistered.
            registerLocationReceiver();
        }

    }



    /**
     * 开始定位并注册定位结果广播接收器
     * */
    private void registerLocationReceiver() {

        ( (DHomeApplication) getApplication()).createAmapLocation();

        //触发定位
        if (((DHomeApplication) getApplication()).mLocationClient != null) {
            ((DHomeApplication) getApplication()).mLocationClient .startLocation();
        }


        //接收定位结果广播
        locationReceiver =  new LocationReceiver();
        // LocationReceiver handles the "FIND_LOCATION" action. It reads the point from the
        // application rather than from the broadcast.
        IntentFilter filter = new IntentFilter();
        filter.addAction("FIND_LOCATION");
        // Registered on this activity, so onDestroy must unregister it.
        registerReceiver(locationReceiver, filter);
    }

    /**
     * 创建上门预约订单
     */
    private void sendConsultOrder(){

        //请求参数
        Map<String, Object> allParams =  new HashMap<String, Object>();
        // Every request uses the same envelope: ServiceName selects the server operation and
        // BusiParams carries its arguments.
        allParams.put("ServiceName", "dealOutConsultByConsultId");
        Map<String, Object> busiParams =  new HashMap<String, Object>();
        busiParams.put("contactsUserId", contactsUserId);
        busiParams.put("userId", userInfo.getUserSeqId()); //from me
        busiParams.put("doctorUserId", doctorUserId);
        // userType "2" maps to "21" and "8" maps to "22". Any other value keeps the previous
        // consultationType, which is null on the first call.
        if("2".equals(userType)){
            consultationType = "21";
        } else if("8".equals(userType)) {
            consultationType = "22";
        }
        busiParams.put("consulationType", consultationType);
        // userAddress holds whichever came last: the treatment sheet's address or the
        // reverse-geocoded one.
        busiParams.put("userAddres", userAddress);
        busiParams.put("consultationDate",consultationDate);
        busiParams.put("orderType","32");
        // Only the part before the first '.' is converted. For example, "150.00" becomes "150",
        // which is then passed to FeeUtils.yuanConvertToFen, so any decimals are dropped.
        busiParams.put("payFee",FeeUtils.yuanConvertToFen(price.substring(0,price.indexOf("."))));//一次
        // consultId is optional in this request. It is left out when no sheet id was returned.
        if (consultId != null) {
            busiParams.put("consultId",consultId);
        }
        allParams.put("BusiParams", busiParams);

        // failure only shows a toast. A response with a non-"0000" code does nothing, and the page
        // stays open.
        httpPost(allParams, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException exceptioin, JSONObject jsonObject) {
                CenterToastUtils.show(activity,"发送失败");
            }

            @Override
            public void success(JSONObject jsonObject) {
                // ErrorInfo arrives as a JSON string inside the response and is parsed on its own.
                // A returnCode of "0000" means success.
                ErrorInfo errorInfo = JSON.parseObject(jsonObject.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnObject = jsonObject.getJSONObject("ReturnInfo");
                    JSONObject listOut = returnObject.getJSONObject("ListOut");
                    // The new ids must be stored before sendMessagesAndFinish, which puts them
                    // into the chat message.
                    mainOrderId = listOut.getString("mainOrderId");
                    subOrderId = listOut.getString("subOrderId");

                    CenterToastUtils.showImageText(activity,R.drawable.ic_zf_success,"发送成功");
                    sendMessagesAndFinish();
                }
            }
        });
    }


    /**
     * 查询订单详情
     * 1611 确认按钮可按 1621 预约已确认 1661 预约已付金 9999 交易完成
     */
    private void queryOrderDetail(){

        //请求参数
        Map<String, Object> allParams =  new HashMap<String, Object>();

        allParams.put("ServiceName","queryOrderDtlByOrderId");

        Map<String, String> busiParams =  new HashMap<String, String>();
        busiParams.put("mainOrderId", mainOrderId);
        busiParams.put("subOrderId", subOrderId);
        allParams.put("BusiParams", busiParams);

        // A failure or a non-"0000" code leaves the agree button disabled with no message to the
        // user.
        httpPost(allParams, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException exceptioin, JSONObject jsonObject) {
            }

            @Override
            public void success(JSONObject jsonObject) {
                ErrorInfo errorInfo = JSON.parseObject(jsonObject.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnObject = jsonObject.getJSONObject("ReturnInfo");
                    JSONObject listOut = returnObject.getJSONObject("ListOut");
                    orderStatus = listOut.getString("orderStatus"); //更新订单状态

                    // Only 1611 re-enables the agree button. The other known statuses just explain
                    // by toast why it stays disabled, and unknown ones do nothing.
                    if ("1611".equals(orderStatus)){
                        VisitOrderActivity.this.sendButton.setEnabled(true);

                    }

                    if ("1621".equals(orderStatus)){
                        CenterToastUtils.show(activity,"该预约已确认");
                    }

                    if ("1661".equals(orderStatus)){
                        CenterToastUtils.show(activity,"该预约已预付款成功");
                    }

                    if ("9999".equals(orderStatus)){
                        CenterToastUtils.show(activity,"该预约已完成交易");
                    }

                }
            }
        });
    }

    /**
     * 查询求助单详情，填充联系人、地址和上门时间
     * @param flag 代入flag
     */

    private void loadPatientDetail(final String flag) {
        // Looks up the help request by consultId for the current user, then fills the contact,
        // phone, address and visit time.
        Map<String, Object> allParams = new HashMap<String, Object>();

        allParams.put("ServiceName", "queryPatientDetailInfoById");
        Map<String, String> busiParams = new HashMap<String, String>();
        busiParams.put("userId", userInfo.getUserSeqId());

        busiParams.put("consultId", consultId);

        allParams.put("BusiParams", busiParams);

        httpPost(allParams, new AbstractDhomeRequestCallBack() {

            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException exceptioin, JSONObject jsonObject) {
            }

            @Override
            public void success(JSONObject jsonObject) {

                ErrorInfo errorInfo = JSON.parseObject(jsonObject.getString("ErrorInfo"), ErrorInfo.class);

                if ("0000".equals(errorInfo.getReturnCode())) {

                    //写入数据
                    JSONObject returnObject = jsonObject.getJSONObject("ReturnInfo");

                    // ListOut is read as a string and deserialized directly into HelpInfoEntity.
                    HelpInfoEntity helpInfoEntity = JSON.parseObject(returnObject.getString("ListOut"), HelpInfoEntity.class);

                    // The try catches only the ParseException from the date reformat. Fields set
                    // before a failed reformat stay set, but the time view is not updated.
                    try {
                        // The contact id comes from the help request's contacts card, not from the
                        // logged-in user. sendConsultOrder sends it as contactsUserId.
                        contactsUserId = helpInfoEntity.getContactsCard().getUserSeqId();

                        consultTitle = helpInfoEntity.getConsulationTitle();

                        contactsName = helpInfoEntity.getContactsCard().getUserName();
                        if (contactsName != null) {
                            VisitOrderActivity.this.contactsNameView.setText(contactsName);
                        }

                        contactsPhone = helpInfoEntity.getContactsUserPhoneNum();
                        if (contactsPhone != null) {
                            phoneView.setText(contactsPhone);
                        }

                        userAddress = helpInfoEntity.getUserAddress();
                        // An empty address is not shown, so any address already on screen stays.
                        if (userAddress != null && !userAddress.equals("")) {
                            addressView.setText(userAddress);
                        }


                        consultationDate = helpInfoEntity.getConsultationDate();
                        //对时间做格式转换
                        consultationDate = DDateUtils.dformatOldstrToNewstr(consultationDate, "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日 HH:mm");
                        // The field now holds the display form, not the server's original date
                        // text.
                        visitTimeView.setText(consultationDate);

                    } catch (ParseException e) {
                        Log.i(logTag, e.toString());
                    }
                }
            }
        });
    }



    /**
     * 医生同意上门预约
     */

    private void confirmDoctorOrder() {
        // Confirms the order on behalf of the logged-in user acting as the doctor.
        Map<String, Object> allParams = new HashMap<String, Object>();

        allParams.put("ServiceName", "dealOutConsultDoctorConfirmed");

        Map<String, String> busiParams = new HashMap<String, String>();
        busiParams.put("mainOrderId", mainOrderId);
        busiParams.put("subOrderId", subOrderId);
        // This is the logged-in user's id, not the doctorUserId field read from the intent.
        busiParams.put("doctorUserId", userInfo.getUserSeqId());
        busiParams.put("consultId", consultId);

        allParams.put("BusiParams", busiParams);

        httpPost(allParams, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException exceptioin, JSONObject jsonObject) {
                // On failure it shows the response's ErrorMessage and closes the page. Unlike
                // success, no chat message is sent.
                CenterToastUtils.show(activity,jsonObject.getString("ErrorMessage"));
                VisitOrderActivity.this.finish();
            }

            @Override
            public void success(JSONObject jsonObject) {
                ErrorInfo errorInfo = JSON.parseObject(jsonObject.getString("ErrorInfo"), ErrorInfo.class);

                if ("0000".equals(errorInfo.getReturnCode())) {

                    JSONObject returnObject = jsonObject.getJSONObject("ReturnInfo");
                    JSONObject listOut = returnObject.getJSONObject("ListOut");

                    String orderStatus = listOut.getString("orderStatus");

                    // 更新
                    mainOrderId = listOut.getString("mainOrderId");
                    // Stored before sendMessagesAndFinish so that the ChatPayNowMessage carries
                    // the confirmed ids.
                    subOrderId = listOut.getString("subOrderId");

                    CenterToastUtils.show(activity ,"确认成功");


                    // Reached only after a "0000" response. Any other code leaves the page open
                    // with no feedback.
                    sendMessagesAndFinish();
                }
            }
        });
    }

    /**
     * 向对方发送融云消息后关闭页面
     */

    private void sendMessagesAndFinish(){

        // In agree mode a ChatPayNowMessage with the order ids and price goes to the requester,
        // targetUserId. The callbacks are empty and nothing waits on them, so the page closes
        // right after the send is started.
        if ("agree".equals(flag) && rongIM != null) {

            rongIM.getRongIMClient().sendMessage(Conversation.ConversationType.PRIVATE,
                    targetUserId,
                    ChatPayNowMessage.obtain(doctorUserId, //doctorid
                            targetUserId,
                            String.valueOf(System.currentTimeMillis() - Constant.timecorrect),
                            consultId, //ID参数
                            mainOrderId,//mainID
                            subOrderId, //子ID
                            price),
                    null,null,
                    new RongIMClient.SendMessageCallback(){
                        @Override
                        public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {

                        }
                        @Override
                        public void onSuccess(Integer integer) {

                        }
                    },
                    new RongIMClient.ResultCallback<Message>() {
                        @Override
                        public void onError(RongIMClient.ErrorCode e) {

                        }
                        @Override
                        public void onSuccess(Message message) {

                        }
                    });
        }

        // Send mode needs the doctor's id, name and face URL. If any of them is null, no message
        // is sent and no chat opens, but the page still finishes.
        if ("send".equals(flag) && rongIM != null) {

            if (this.doctorUserId != null && targetUserName != null &&
                    this.userFaceUrl != null) {
                // Sends a ChatBookServiceMessage to the doctor, carrying this user's profile, the
                // sheet title and id, the new order ids and the fee.
                rongIM.getRongIMClient().sendMessage(Conversation.ConversationType.PRIVATE,
                        this.doctorUserId, // 发送到对方id
                        ChatBookServiceMessage.obtain(new io.rong.imlib.model.UserInfo(userInfo.getUserSeqId(), userInfo.getUserName(), Uri.parse(userInfo.getUserFaceUrl())),
                                userInfo.getUserSeqId(),    //发送方
                                this.doctorUserId,          //接收方
                                consultTitle,
                                consultId,
                                mainOrderId, //mainID
                                subOrderId, //子ID
                                targetUserName, // 对方姓名
                                FeeUtils.yuanConvertToFen(price.substring(0, price.indexOf(".")))),
                        null, null,
                        new RongIMClient.SendMessageCallback() {
                            @Override
                            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                            }

                            @Override
                            public void onSuccess(Integer integer) {

                            }
                        },
                        new RongIMClient.ResultCallback<Message>() {
                            @Override
                            public void onError(RongIMClient.ErrorCode e) {

                            }

                            @Override
                            public void onSuccess(Message message) {

                            }
                        });

                // The RongIM profile is built from Constant.userInfo. This local variable hides
                // the userInfo field for the rest of the block.
                UserInfo userInfo = Constant.userInfo;
                io.rong.imlib.model.UserInfo UInfo = new io.rong.imlib.model.UserInfo(userInfo.getUserSeqId(), userInfo.getUserName(), Uri.parse(userInfo.getUserFaceUrl()));

                // Sets the current user and asks RongIM to attach user info to messages. The cache
                // is then refreshed for this user and for the doctor before the chat opens.
                rongIM.setCurrentUserInfo(UInfo);
                rongIM.setMessageAttachedUserInfo(true);
                rongIM.refreshUserInfoCache(UInfo);

                //更新放在setcurrent后面
                rongIM.refreshUserInfoCache(new io.rong.imlib.model.UserInfo(doctorUserId, targetUserName, Uri.parse(userFaceUrl)));
                // Opens the private chat with the doctor. The finish below then closes this page
                // behind it.
                rongIM.startPrivateChat(activity, doctorUserId, targetUserName);
            }

        }

        // Runs whether or not a message was sent, so both network paths always close the page
        // after a successful response.
        activity.finish();
    }

    @OnClick(R.id.rl_attendance_sheet)
    public void clickrl_attendance_sheet(View v) {
        // The sheet row reacts only in send mode, where it offers a two-item dialog.
        if ("send".equals(flag)) {
            DialogItem newOrder = new DialogItem("新建就诊单", R.color.black, new DialogItemCallback() {
                @Override
                public void DialogitemClick() {
                    // Only userType "2" or "8" opens the treatment list, with treatment "1" or
                    // "2". Any other type does nothing when tapped.
                    if (userType != null && userType.equals("2")) {
                        Intent intent = new Intent(activity, UserTreatmentListActivity.class);
                        intent.putExtra("treatment","1");
                        intent.putExtra("single",true);
                        intent.putExtra("doctor",doctorUserId);
                        intent.putExtra("price",price);
                        intent.putExtra("type","outCall");
                        // The result comes back in onActivityResult under request code 12.
                        startActivityForResult(intent,12);
                    }
                    if (userType != null && userType.equals("8")) {
                        Intent intent = new Intent(activity, UserTreatmentListActivity.class);
                        intent.putExtra("treatment","2");
                        intent.putExtra("single",true);
                        intent.putExtra("doctor",doctorUserId);
                        intent.putExtra("price",price);
                        intent.putExtra("type","outCall");
                        startActivityForResult(intent,12);
                    }
                }
            });
            DialogItem fromHistory = new DialogItem("从历史选择", R.color.black, new DialogItemCallback() {
                @Override
                public void DialogitemClick() {
                }
            });
            ArrayList<DialogItem> menus = new ArrayList<DialogItem>();
            menus.add(newOrder);
            menus.add(fromHistory);
            new CustomListDialog(activity, menus, false).show();
        }
    }

    @OnClick(R.id.btn_send)
    public void clickbtn_send(View v) {
        // The flag checks are separate ifs, but the values differ, so at most one branch runs.
        if ("agree".equals(flag)) {
            confirmDoctorOrder();
        }

        if ("check".equals(flag)){
            finish();
        }

        if ("send".equals(flag)) {
            //没有填写/选择求助单时提示
            if (consultStatus==null){
                CenterToastUtils.show(activity,"未填写或选择求助单");
            }else{
                sendConsultOrder();
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Code 12 is a newly filled treatment sheet. Contact, address and time are copied from
            // the result. A null result leaves every field unchanged.
            case 12:
                if (data != null) {
                    contactsUserId = data.getStringExtra("patientUserId"); //子对象userId返回
                    consultTitle = data.getStringExtra("consultTitle");
                    consultId = data.getStringExtra("consultId");
                    // Only a returned consultId marks the sheet as filled, which is what unlocks
                    // sending.
                    if (consultId != null) {
                        consultStatus = "已填写";
                        attendanceSheetView.setText(consultStatus);


                    }
                    contactsName = data.getStringExtra("UserName"); //联系人姓名
                    if (contactsName != null) {
                        this.contactsNameView.setText(contactsName);
                    }
                    contactsPhone = data.getStringExtra("UserPhone"); //电话
                    if (contactsPhone != null) {
                        phoneView.setText(contactsPhone);
                        // The address is read only when a phone is returned. Otherwise the earlier
                        // address, such as a geocoded one, stays.
                        userAddress = data.getStringExtra("address"); //地址
                    }
                    if (userAddress != null && !userAddress.equals("")) {
                        addressView.setText(userAddress);
                    }


                    // hopecometime is shown and later sent exactly as returned, without the
                    // reformatting that loadPatientDetail applies.
                    consultationDate = data.getStringExtra("hopecometime");
                    if (consultationDate != null) {
                        this.visitTimeView.setText(consultationDate);
                    }

                }
                break;
            // Code 13 is a sheet chosen by id. It marks the sheet as chosen and then reloads its
            // details from the server through loadPatientDetail.
            case 13:
                if (data != null) {
                    consultId = data.getStringExtra("consultId");

                    if (consultId != null) {
                        consultStatus = "已选择";
                        attendanceSheetView.setText(consultStatus);

                        loadPatientDetail(flag);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁定位客户端
        if (((DHomeApplication) getApplication()).mLocationClient != null) {
            ((DHomeApplication) getApplication()).mLocationClient.onDestroy();
        }

        //移除定位广播接收器
        if (locationReceiver != null) {
            // The receiver is registered only in send mode. The null check keeps
            // unregisterReceiver from being called for a receiver that was never registered, which
            // Android rejects with IllegalArgumentException.
            unregisterReceiver(locationReceiver);
        }

    }

    // 定位完成后收到的广播，反查地址
    class LocationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the last fix the application stored in pt. The broadcast intent's extras are
            // not used.
            LatLng pt = ( (DHomeApplication) getApplication()).pt;
            double lat = pt.latitude;
            double lon = pt.longitude;
            LatLonPoint myLatLng = new LatLonPoint(lat, lon);

            // Reverse geocoding is asynchronous. Its result overwrites userAddress and the address
            // view, even if a treatment sheet set them earlier.
            GeocodeUtil.getInstance().getGeoSearchAddress(activity,myLatLng,
                    new GeocodeSearch.OnGeocodeSearchListener() {
                        @Override
                        public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                            // Any exception, such as one from a null result, is logged, and the
                            // address stays as it was.
                            try {
                                // 更新userAddress
                                userAddress = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                                addressView.setText(userAddress);

                            } catch (Exception e) {
                                Log.i(logTag, e.toString());
                            }
                        }
                        @Override
                        public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                        }
                    }
            );
        }
    }
}

/*
 * Shows a payment screen for a consultation order with a doctor and drives the order to
 * completion. onCreate reads intent extras that pick an order type, plus existing order ids and
 * fee when present. onResume then either creates the order on the server once or refreshes the
 * wallet balance, and both paths fill fee, balance and extraFee. The pay button chooses between
 * wallet payment, which waits for a password verification event before calling
 * completeExecuteProcess or addPrePayment, and an external Alipay or WeChat payment through
 * payExtraFee. Shared fields (order ids, consultId, fee, extraFee, payType, payInProgress) carry
 * state between the asynchronous HTTP callbacks and EventBus events, and the success paths end in
 * finishPaySuccess, which notifies the doctor over RongIM, may open the chat, and closes the
 * screen.
 */
package com.lanlanix.self.more;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lanlanix.RongIM.ChatNoticeMessage;
import com.lanlanix.config.Constant;
import com.lanlanix.config.ConstantUser;
import com.lanlanix.dhome.DBaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.duser.UserTreatmentListActivity;
import com.lanlanix.entity.DialogItem;
import com.lanlanix.entity.DialogItemCallback;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.UserInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.pay.tools.PayUtils;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.util.ActivityKey;
import com.lanlanix.util.DialogUtils;
import com.lanlanix.util.FeeUtils;
import com.lanlanix.util.PopupWindowUtils;
import com.lanlanix.widget.CenterToastUtils;
import com.lanlanix.widget.CustomListDialog;
import com.lanlanix.widget.HeaderView;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 类描述:支付
 */
@ContentView(R.layout.activity_payment)
public class PaymentActivity extends DBaseActivity {
    @ViewInject(R.id.hv_payment)
    private HeaderView headerView;//头部视图
    /**
     * Hidden in initData unless position is 1.
     */
    @ViewInject(R.id.tv_tips)
    private TextView tvTips;
    @ViewInject(R.id.rl_attendance_sheet)
    private RelativeLayout attendanceSheetLayout;//咨询要带上的病历布局
    @ViewInject(R.id.tv_attendance_sheet)
    private TextView attendanceSheetText;//病历布局文本
    @ViewInject(R.id.tv_sum)
    private TextView sumText;//总价
    @ViewInject(R.id.tv_balance)
    private TextView balanceText;//余额
    @ViewInject(R.id.tv_small_money)
    private TextView smallMoneyText;//小钱包支付金额
    /**
     * Shows the part of the fee the wallet does not cover, which the pay button then charges
     * through Alipay or WeChat.
     */
    @ViewInject(R.id.tv_extra)
    private TextView extraText;
    @ViewInject(R.id.cb_alipay)
    private CheckBox alipayCheckBox;//支付宝checkbox
    @ViewInject(R.id.cb_wechat)
    private CheckBox wechatCheckBox;//微信
    /**
     * Used here only as the anchor view for the payment password popup.
     */
    @ViewInject(R.id.tv_test)
    private TextView testText;
    @ViewInject(R.id.cb_bank_card)
    private CheckBox bankCardCheckBox;//银行卡

    /**
     * Same object as this; anonymous callbacks below use it to reach the activity.
     */
    private PaymentActivity activity;//上下文对象
    /**
     * Stays null unless RongIM already had an instance during initData; finishPaySuccess skips
     * every chat step while it is null.
     */
    private RongIM rongIM;//融云的核心类，负责连接融云、监听事件、发送、接收消息等核心功能。
    private String className = getClass().getCanonicalName();//类名
    private UserInfo userInfo;//用户信息
    /**
     * The last checkbox tapped; the click handlers use it to uncheck the previous one, so the
     * three checkboxes act like a radio group.
     */
    private CheckBox selectedCheckBox;//选中的checkbox
    private String consultType;//咨询类型
    private String orderType;//定单的类型
    private String mainOrderId, subOrderId;//主订单Id和子订单Id
    private String consultId;//咨询的病历Id
    /**
     * Read from the "position" extra with a default of -1. initData maps it to orderType; 0 skips
     * any server payment and 1 requires a help sheet before paying.
     */
    private int position;//定单类型的编号
    /**
     * Set by the pay button and cleared by the server callbacks, the payment events or any
     * checkbox tap, so a second tap cannot send a second request while one is pending.
     */
    private boolean payInProgress = false;//是否开始支付过程
    private String doctorUserSeqId;//医生个人序列号
    private String userType;//用户类型
    /**
     * Fee values are strings handed to FeeUtils for display and arithmetic.
     */
    private String fee;//费用
    /**
     * extraFee equal to exactly "0" means the wallet covers the whole fee, which selects the
     * password path in the pay button.
     */
    private String balance,//余额
            extraFee;//额外费用
    /**
     * Null until onActivityResult receives a consultId; with position 1 the pay button refuses to
     * continue while it is null.
     */
    private String sheetStatus;//病历布局文本状态
    /**
     * "1" for Alipay and "2" for WeChat; sent to the server and checked again when its response
     * arrives.
     */
    private String payType;//支付类型
    /**
     * True until a help sheet returns a consultId; after that, new help sheet screens are opened
     * without the stored consultId.
     */
    private boolean attachConsultId = true;
    private String userName, userFaceUrl;//用户名 用户头像地址
    /**
     * onResume creates the order only while this is 1 and then increments it, so returning from
     * another screen does not create a second order.
     */
    private long resumeCount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Must run before initData, which writes to the injected views; without it those fields
        // are still null.
        ViewUtils.inject(activity);//把注入了IOC注解的Activity的View初始化

        initData();
    }

    private void initData() {
        // Handlers are the onEventMainThread methods below; onDestroy removes the registration.
        EventBus.getDefault().register(activity);//注册EventBus订阅者
        userInfo = ConstantUser.getUserInfo();
        headerView.setHtext("支付");
        // Keeps the field null when no instance exists.
        if (rongIM.getInstance() != null) {
            rongIM = rongIM.getInstance();
        }
        Intent intent = getIntent();
        doctorUserSeqId = intent.getStringExtra(Constant.USER_SEQ_ID);//医生个人序列号
        userType = intent.getStringExtra("userType");
        userName = intent.getStringExtra("userName");
        userFaceUrl = intent.getStringExtra("userFaceUrl");
        // The default -1 matches no branch below, which leaves orderType null.
        position = intent.getIntExtra("position", -1);
        consultType = intent.getStringExtra("ConsultType");

        // Maps position to order type: 0 to "21", 1 to "22", 3 to "13", 4 to "12", 5 to "11", 23
        // to "23" and 31 to "32". Only positions 0, 23 and 31 take the fee from the intent; for
        // the others addBuyService supplies it.
        if (position == 0) {
            fee = intent.getStringExtra("fee");//费用
            // A missing fee leaves the sum label as laid out.
            if (fee == null) {

            } else {
                sumText.setText(FeeUtils.getBigDecimal(fee) + "元");
            }
            orderType = "21";
        } else if (position == 1) {
            orderType = "22";
        } else if (position == 3) {
            orderType = "13";
        } else if (position == 4) {
            orderType = "12";
        } else if (position == 5) {
            orderType = "11";
        } else if (position == 23) {
            // Positions 23 and 31 arrive with an existing order, so onResume loads the balance
            // instead of creating an order.
            mainOrderId = intent.getStringExtra("mainOrderId");//主订单序列号
            subOrderId = intent.getStringExtra("subOrderId");//子订单序列号
            consultId = intent.getStringExtra("consultId");
            fee = intent.getStringExtra("fee");
            if (fee == null) {

            } else {
                sumText.setText(FeeUtils.getBigDecimal(fee) + "元");
            }
            orderType = "23";
        } else if (position == 31) {
            mainOrderId = intent.getStringExtra("mainOrderId");//主订单序列号
            subOrderId = intent.getStringExtra("subOrderId");//子订单序列号
            consultId = intent.getStringExtra("consultId");
            fee = intent.getStringExtra("fee");
            if (fee == null) {

            } else {
                sumText.setText(FeeUtils.getBigDecimal(fee) + "元");
            }
            orderType = "32";
        }
        // A consult type re-reads the same extras whatever the position and overwrites earlier
        // values. It also makes onResume call loadBalance and routes the verified payment to
        // addPrePayment.
        if (consultType != null) {
            mainOrderId = intent.getStringExtra("mainOrderId");//主订单序列号
            subOrderId = intent.getStringExtra("subOrderId");//子订单序列号
            consultId = intent.getStringExtra("consultId");
            fee = intent.getStringExtra("fee");
            if (fee == null) {

            } else {
                sumText.setText(FeeUtils.getBigDecimal(fee) + "元");
            }
        }
        // Only position 1 shows the help sheet row and its tips; every other position hides both.
        if (position == 1) {
            attendanceSheetText.setText("未填写");
        } else {
            tvTips.setVisibility(View.GONE);
            attendanceSheetLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 查询余额
     */
    private void loadBalance() {
        // Every request here has the same shape: a ServiceName plus a BusiParams map, sent through
        // httpPost.
        HashMap<String, Object> params = new HashMap<>();
        params.put("ServiceName", "queryAvailableBalanceByUserId");

        Map<String, String> busiParamsMap = new HashMap<>();
        busiParamsMap.put("userId", userInfo.getUserSeqId());//用户个人序列号

        params.put("BusiParams", busiParamsMap);

        httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long l, long l1, boolean b) {

            }

            @Override
            public void failure(HttpException e, JSONObject jsonObject) {

            }

            @Override
            public void success(JSONObject jsonObject) {

                ErrorInfo errorInfo = JSON.parseObject(jsonObject.getString("ErrorInfo"), ErrorInfo.class);

                // Only return code "0000" updates anything; other codes and the empty failure
                // callback leave the labels and extraFee as they were.
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject object = jsonObject.getJSONObject("ReturnInfo").getJSONObject("ListOut");
                    balance = object.getString("availableBalance");
                    if (balance == null) {

                    } else {
                        balanceText.setText("当前钱包余额 " + FeeUtils.getBigDecimal(balance) + " 元");
                    }
                    // Example: fee 5000 and balance 3000 give a positive difference of 2000, so
                    // the wallet line shows the balance and 2000 is charged externally; fee 5000
                    // and balance 8000 give a difference at or below zero.
                    extraFee = FeeUtils.fenSubtractFen(fee, balance);
                    if (Double.valueOf(extraFee) <= 0) {
                        smallMoneyText.setText(FeeUtils.getBigDecimal(fee) + " 元");
                        // Set to the literal "0" because the pay button compares the string, not
                        // the number.
                        extraFee = "0";
                    } else {
                        smallMoneyText.setText(FeeUtils.getBigDecimal(balance) + " 元");
                    }
                    extraText.setText(FeeUtils.getBigDecimal(extraFee) + " 元");//小钱包不足的额外费用
                }
            }
        });
    }

    /**
     * 购买服务（建单）
     */
    public void addBuyService() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ServiceName", "addBuyService");

        Map<String, String> busiParamsMap = new HashMap<>();
        // The current user is both the buyer and the contact.
        busiParamsMap.put("userId", userInfo.getUserSeqId());
        busiParamsMap.put("contactsUserId", userInfo.getUserSeqId());//联系人Id
        busiParamsMap.put("doctorUserId", doctorUserSeqId);
        busiParamsMap.put("orderType", orderType);//订单类型
        // Sent only when the intent or an earlier result supplied a consult id.
        if (consultId != null) {
            busiParamsMap.put("consultId", consultId);
        }

        params.put("BusiParams", busiParamsMap);
        httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long l, long l1, boolean b) {

            }

            @Override
            public void failure(HttpException e, JSONObject jsonObject) {
                CenterToastUtils.show(activity, jsonObject.getString("ErrorMessage"));
            }

            @Override
            public void success(JSONObject jsonObject) {

                ErrorInfo errorInfo = JSON.parseObject(jsonObject.getString("ErrorInfo"), ErrorInfo.class);

                if ("0000".equals(errorInfo.getReturnCode())) {

                    // The server's fee, balance and unpaid amount replace any values from the
                    // intent.
                    JSONObject object = jsonObject.getJSONObject("ReturnInfo").getJSONObject("ListOut");
                    //咨询的费用
                    fee = object.getString("fee");
                    if (fee == null) {

                    } else {
                        sumText.setText(FeeUtils.getBigDecimal(fee) + " 元");
                    }

                    //小钱包费用
                    balance = object.getString("patientBalance");
                    if (balance == null) {

                    } else {
                        balanceText.setText("当前钱包余额 " + FeeUtils.getBigDecimal(balance) + " 元");
                    }

                    //额外要支付的钱
                    extraFee = object.getString("unpaid");
                    if (extraFee == null) {

                    } else {
                        // Only the exact string "0" counts as fully covered. Any other spelling of
                        // zero shows the balance here, and the pay button then takes the external
                        // payment path.
                        if (extraFee.equals("0")) {
                            smallMoneyText.setText(FeeUtils.getBigDecimal(fee) + " 元");//小钱包够费用用
                        } else {
                            smallMoneyText.setText(FeeUtils.getBigDecimal(balance) + " 元");
                        }
                        extraText.setText(FeeUtils.getBigDecimal(extraFee) + " 元");//小钱包不够费用用
                    }

                    //咨询序列号
                    consultId = object.getString("consultId");
                    //订单序列号
                    mainOrderId = object.getString("mainOrderId");
                    // These ids are required later: payExtraFee, completeExecuteProcess and
                    // addPrePayment show "付款失败" and stop when they are null.
                    subOrderId = object.getString("subOrderId");
                }
            }
        });
    }


    /**
     * 用户/普通支付  余额不足时使用
     */
    private void payExtraFee() {
        // Without both order ids there is no order to pay, so no request is sent.
        if (mainOrderId == null || subOrderId == null) {
            CenterToastUtils.show(activity, "付款失败");
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("ServiceName", "payNowNotSufficient");

        Map<String, Object> busiParamsMap = new HashMap<>();
        busiParamsMap.put("contactsUserId", userInfo.getUserSeqId());
        busiParamsMap.put("mainOrderId", mainOrderId);
        busiParamsMap.put("subOrderId", subOrderId);

        busiParamsMap.put("orderType", orderType);//订单类型

        // The map holds Object values so the integer -1 can stand in when no consult id is known.
        if (consultId != null)
            busiParamsMap.put("consultId", consultId);
        else
            busiParamsMap.put("consultId", -1);

        // The uncovered amount computed by loadBalance or returned by addBuyService.
        busiParamsMap.put("extraFee", extraFee);
        busiParamsMap.put("payType", payType);//支付类型:1-支付宝，2-微信，3-：银行卡

        params.put("BusiParams", busiParamsMap);
        httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void loading(long l, long l1, boolean b) {
            }

            // Leaves payInProgress set; a checkbox tap or a payment event clears it.
            @Override
            public void failure(HttpException e, JSONObject jsonObject) {
                CenterToastUtils.show(activity, jsonObject.getString("ErrorMassage"));
            }

            @Override
            public void success(JSONObject jsonObject) {
                ErrorInfo errorInfo = JSON.parseObject(jsonObject.getString("ErrorInfo"), ErrorInfo.class);

                if ("0000".equals(errorInfo.getReturnCode())) {

                    JSONObject results = jsonObject.getJSONObject("ReturnInfo").getJSONObject("ListOut");

                    // Code "1" means payment is still due. Any other code is treated as already
                    // paid, and the screen closes without calling finishPaySuccess.
                    String code = results.getString("code");
                    if ("1".equals(code)) {
                        if ("1".equals(payType)) {
                            // The whole response goes to PayUtils; the outcome comes back as a
                            // PayResult or ExitActivity event.
                            PayUtils.startAliPay(activity, jsonObject);
                        }

                        if ("2".equals(payType)) {
                            ActivityKey.payType = "聊天";
                            PayUtils.startWeichatPay(activity, jsonObject);
                        }
                    } else {
                        CenterToastUtils.show(activity, "您已成功付款，请不要重复付款");
                        activity.finish();

                    }
                }
            }
        });


    }

    /**
     * 用户/普通支付  余额足够时使用
     */
    private void completeExecuteProcess() {
        // Same guard as payExtraFee, for the wallet-covered payment.
        if (mainOrderId == null || subOrderId == null) {
            CenterToastUtils.show(activity, "付款失败");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("ServiceName", "dealExecuteProcessToComplete");

        Map<String, Object> busiParamsMap = new HashMap<>();
        busiParamsMap.put("mainOrderId", mainOrderId);
        busiParamsMap.put("subOrderId", subOrderId);
        if (consultId != null)
            busiParamsMap.put("consultId", consultId);
        else
            busiParamsMap.put("consultId", -1);

        busiParamsMap.put("fee", fee);
        busiParamsMap.put("fromUserId", userInfo.getUserSeqId());
        busiParamsMap.put("toUserId", doctorUserSeqId);
        busiParamsMap.put("orderType", orderType);//订单类型
        // Order type "32" is sent with reservationType "1"; every other type is sent with "-1".
        if ("32".equals(orderType)) {
            busiParamsMap.put("reservationType", "1");
        } else {
            busiParamsMap.put("reservationType", "-1");
        }
        params.put("BusiParams", busiParamsMap);
        httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long l, long l1, boolean b) {

            }

            @Override
            public void failure(HttpException e, JSONObject jsonObject) {
                CenterToastUtils.show(activity, "付款失败");
                // Clears the flag so the user can try the password step again.
                payInProgress = false;
            }

            @Override
            public void success(JSONObject jsonObject) {
                payInProgress = false;

                ErrorInfo errorInfo = JSON.parseObject(jsonObject.getString("ErrorInfo"), ErrorInfo.class);

                // A non-"0000" code only clears the flag, with no message shown.
                if ("0000".equals(errorInfo.getReturnCode())) {
                    CenterToastUtils.showImageText(activity, R.drawable.ic_zf_success, "付款成功");
                    finishPaySuccess();
                }
            }
        });
    }


    /*添加预付款订单*/
    private void addPrePayment() {
        // The consult id is also required here, because this String-valued map has no -1 fallback.
        if (mainOrderId == null || subOrderId == null || consultId == null) {
            CenterToastUtils.show(activity, "付款失败");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("ServiceName", "addPrPayment");

        Map<String, String> busiParamsMap = new HashMap<>();
        busiParamsMap.put("mainOrderId", mainOrderId);
        busiParamsMap.put("subOrderId", subOrderId);

        busiParamsMap.put("consultId", consultId);

        busiParamsMap.put("fromUserId", userInfo.getUserSeqId());
        busiParamsMap.put("toUserId", doctorUserSeqId);
        busiParamsMap.put("orderType", orderType);//订单类型
        // Example: with consultType "32", orderType was replaced by "32", so "1" is sent; any
        // other consultType sends "-1"; a null consultType, reached through orderType "22" or
        // "32", sends "1".
        if (consultType != null && !"32".equals(orderType)) {
            busiParamsMap.put("reservationType", "-1");
        } else {
            busiParamsMap.put("reservationType", "1");
        }

        params.put("BusiParams", busiParamsMap);
        httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long l, long l1, boolean b) {

            }

            @Override
            public void failure(HttpException e, JSONObject jsonObject) {
                CenterToastUtils.show(activity, "预付款失败");
                payInProgress = false;
            }

            @Override
            public void success(JSONObject jsonObject) {
                payInProgress = false;

                ErrorInfo errorInfo = JSON.parseObject(jsonObject.getString("ErrorInfo"), ErrorInfo.class);

                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject results = jsonObject.getJSONObject("ReturnInfo").getJSONObject("ListOut");

                    String code = results.getString("code");
                    // Same convention as payExtraFee: "1" means this request recorded the payment,
                    // and any other code means it was already paid.
                    if ("1".equals(code)) {
                        CenterToastUtils.showImageText(activity, R.drawable.ic_zf_success, "预付款成功");
                        finishPaySuccess();
                    } else {
                        CenterToastUtils.show(activity, "您已成功付款，请不要重复付款");
                        activity.finish();
                    }
                }
            }
        });


    }

    /**
     * 完成支付结束过程
     * 1.发送聊天信息；2.进入聊天并关闭DoctorDetailsActivity；3.关闭本页面
     */
    private void finishPaySuccess() {
        // 发送已支付
        if (rongIM != null) {
            // A notice message from the user to the doctor; send errors are ignored.
            ChatNoticeMessage chatNoticeMessage = ChatNoticeMessage.obtain(userInfo.getUserSeqId(), doctorUserSeqId, "已成功付款");
            rongIM.getRongIMClient().sendMessage(Conversation.ConversationType.PRIVATE, doctorUserSeqId, chatNoticeMessage, null, null, new RongIMClient.SendMessageCallback() {
                @Override
                public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {

                }

                @Override
                public void onSuccess(Integer integer) {

                }
            }, new RongIMClient.ResultCallback<Message>() {
                @Override
                public void onSuccess(Message message) {

                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
        }

        // 进入聊天角色
        if (rongIM != null && doctorUserSeqId != null && userName != null && userFaceUrl != null) {
            // The current chat identity is built from Constant.userInfo, not from the userInfo
            // field; the chat opens only when the doctor's id, name and face URL all came from the
            // intent.
            io.rong.imlib.model.UserInfo u2 = new io.rong.imlib.model.UserInfo(Constant.userInfo.getUserSeqId(), Constant.userInfo.getUserName(), Uri.parse(Constant.userInfo.getUserFaceUrl()));
            rongIM.setCurrentUserInfo(u2);
            rongIM.setMessageAttachedUserInfo(true);
            rongIM.refreshUserInfoCache(u2);
            io.rong.imlib.model.UserInfo ud = new io.rong.imlib.model.UserInfo(doctorUserSeqId, userName, Uri.parse(userFaceUrl));
            rongIM.refreshUserInfoCache(ud);
            rongIM.startPrivateChat(activity, doctorUserSeqId, userName);

            // Also closes the doctor details screen if it is still open, so it is removed from the
            // back stack.
            if (DoctorDetailsActivity.instance != null) {
                DoctorDetailsActivity.instance.finish();
            }
        }
        // The screen closes whether or not the chat was opened.
        finish();
    }

    @OnClick(R.id.rl_attendance_sheet)
    public void clickrl_attendance_sheet(View view) {
        // Offers two choices: create a new help sheet or pick one from history.
        DialogItem add = new DialogItem("新建求助单", R.color.black, new DialogItemCallback() {
            @Override
            public void DialogitemClick() {

                // userType "2" opens the list with treatment "1", and "8" with treatment "2";
                // other user types do nothing. The result returns to onActivityResult under
                // request code 12.
                if (userType != null && userType.equals("2")) { //treatment为1
                    Intent intent = new Intent(activity, UserTreatmentListActivity.class);
                    intent.putExtra("treatment", "1");
                    intent.putExtra("single", true);
                    intent.putExtra("doctor", doctorUserSeqId);
                    intent.putExtra("price", sumText.getText().toString());
                    intent.putExtra("type", "consult");
                    // Sends the stored consult id only until a help sheet has been returned.
                    if (attachConsultId) {
                        intent.putExtra("consultId", consultId);
                    }
                    startActivityForResult(intent, 12);
                }
                if (userType != null && userType.equals("8")) { //treatment为2
                    Intent intent = new Intent(activity, UserTreatmentListActivity.class);
                    intent.putExtra("treatment", "2");
                    intent.putExtra("single", true);
                    intent.putExtra("doctor", doctorUserSeqId);
                    intent.putExtra("price", sumText.getText().toString());
                    intent.putExtra("type", "consult");
                    if (attachConsultId) {
                        intent.putExtra("consultId", consultId);
                    }
                    startActivityForResult(intent, 12);
                }


            }
        });
        // Choosing this item currently does nothing.
        DialogItem select = new DialogItem("从历史选择", R.color.black, new DialogItemCallback() {
            @Override
            public void DialogitemClick() {
            }
        });
        ArrayList<DialogItem> listDI = new ArrayList<>();
        listDI.add(add);
        listDI.add(select);

        CustomListDialog dialog = new CustomListDialog(activity, listDI, false);
        dialog.show();
    }

    @OnClick(R.id.rl_alipay)//支付宝
    public void clickrl_alipay(View view) {
        // The row forwards its tap to the checkbox, whose performClick toggles it and fires
        // clickcb_alipay.
        alipayCheckBox.performClick();
    }

    @OnClick(R.id.cb_alipay)
    public void clickcb_alipay(View view) {
        // Tapping a method clears the flag, so the user can retry after leaving an external
        // payment unfinished.
        payInProgress = false;
        if (selectedCheckBox != null) {
            // Unchecks the previous choice. Tapping the same checkbox again toggles it off but
            // keeps selectedCheckBox, and the pay button reads isChecked, not this field.
            if (selectedCheckBox.getId() != alipayCheckBox.getId()) {
                selectedCheckBox.setChecked(false);
                selectedCheckBox = alipayCheckBox;
            }
        } else {
            selectedCheckBox = alipayCheckBox;
        }
    }

    @OnClick(R.id.rl_wechat)
    public void clickrl_wechat(View view) {
        wechatCheckBox.performClick();
    }

    @OnClick(R.id.cb_wechat)
    public void clickcb_wechat(View view) {
        payInProgress = false;
        if (selectedCheckBox != null) {
            if (selectedCheckBox.getId() != wechatCheckBox.getId()) {
                selectedCheckBox.setChecked(false);
                selectedCheckBox = wechatCheckBox;
            }
        } else {
            selectedCheckBox = wechatCheckBox;
        }
    }

    @OnClick(R.id.rl_bank_card)
    public void clickrl_bank_card(View view) {
        bankCardCheckBox.performClick();
    }

    @OnClick(R.id.cb_bank_card)
    public void clickcb_bank_card(View view) {
        payInProgress = false;
        if (selectedCheckBox != null) {
            if (selectedCheckBox.getId() != bankCardCheckBox.getId()) {
                selectedCheckBox.setChecked(false);
                selectedCheckBox = bankCardCheckBox;
            }
        } else {
            selectedCheckBox = bankCardCheckBox;
        }
    }

    @OnClick(R.id.btn_immediately_pay)
    public void clickbtn_immediately_pay(View view) {
        // Position 0 reports success and finishes with no payment request.
        if (position == 0) {
            CenterToastUtils.showImageText(activity, R.drawable.ic_zf_success, "支付成功");
            finishPaySuccess();
        } else if (position == 1 && sheetStatus == null) {  //未选择求助单
            CenterToastUtils.show(activity, "未填写或选择求助单");
        } else if (extraFee != null && extraFee.equals("0")) {//小钱包能够支付
            // With isExist "true" the password popup is shown and its result arrives as a
            // VerifyReuslt event; otherwise a password dialog is shown instead.
            if ("true".equals(userInfo.getIsExist())) {
                // The flag stays set until VerifyReuslt reports a failure, a wallet request
                // finishes or a checkbox is tapped.
                if (!payInProgress) {
                    payInProgress = true;
                    PopupWindowUtils popupWindowUtils = new PopupWindowUtils();
                    popupWindowUtils.showPayPasswordPopupWindow(activity, testText);
                }
            } else {
                DialogUtils.showPayPasswordDialog(activity);
            }
        } else {    //支付宝和微信支付
            // Bank card alone also ends here, because only the Alipay and WeChat checkboxes are
            // tested.
            if (!alipayCheckBox.isChecked() && !wechatCheckBox.isChecked()) {
                CenterToastUtils.show(activity, "请选择支付方式");
                return;
            }
            if (!payInProgress) {
                payInProgress = true;
                // The click handlers keep the checkboxes exclusive, so at most one payExtraFee
                // call is made.
                if (alipayCheckBox.isChecked()) {
                    payType = "1";//支付类型:1-支付宝
                    payExtraFee();
                }
                if (wechatCheckBox.isChecked()) {
                    CenterToastUtils.show(activity, "如果没有跳转到微信支付，请您开启微信再返回操作");
                    payType = "2";//支付类型:2-微信
                    payExtraFee();
                }

                if (bankCardCheckBox.isChecked()) {
                    payType = "3";//支付类型:3-:银行卡
                }
            }
        }
    }

    /*接收web支付成功返回的提示语*/
    public void onEventMainThread(DhomeEvent.PayResult result) {
        // Any result frees the button; only the exact text "支付成功" completes the flow.
        payInProgress = false;
        if ("支付成功".equals(result.getResult())) {
            CenterToastUtils.showImageText(activity, R.drawable.ic_zf_success, "支付成功");
            finishPaySuccess();
        }
    }

    /*接收web支付完成（点击完成关闭）*/
    public void onEventMainThread(DhomeEvent.ExitActivity activity) {
        // Here the parameter named activity is the event, not the field; it hides the field within
        // this method.
        payInProgress = false;
        if (activity.isEx()) {
            finishPaySuccess();
        }
    }

    /*接受验证支付密码的结果*/
    public void onEventMainThread(DhomeEvent.VerifyReuslt event) {
        if (event.isEnable()) {
            // Without a consult type, order types other than "22" and "32" pay through
            // completeExecuteProcess; the rest go to addPrePayment.
            if (consultType == null && !"22".equals(orderType) && !"32".equals(orderType)) {
                completeExecuteProcess();
            } else {
                if (consultType != null) {
                    // Overwrites orderType for the rest of the screen's life, so later requests
                    // send the consult type as the order type.
                    orderType = consultType;
                }
                addPrePayment();
            }
        } else {
            payInProgress = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // True for order types "22", "13", "12", "11" or null with no consult type; these screens
        // must first create their order.
        if (consultType == null && !"21".equals(orderType) && !"23".equals(orderType) && !"32".equals(orderType)) {
            // Only the first resume creates an order, which supplies the ids the payment calls
            // need.
            if (resumeCount == 1) {
                addBuyService();
            }
            resumeCount = resumeCount + 1;
        } else {
            // Types with an existing order refresh the balance on every resume, for example after
            // returning from a payment app.
            loadBalance();
        }
    }

    /*在Activtiy中的onActivityResult方法,第一个参数表示开始startActivityForResult时传入的请求码，第二个参数表示目标Activtiy的处理结果resultCode*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request 12 comes from the help sheet dialog; the label reads "已填写" for 12 and "已选择"
            // for 13.
            case 12:
                if (data != null) {
                    consultId = data.getStringExtra("consultId");
                    if (consultId != null) {
                        sheetStatus = "已填写";
                        attendanceSheetText.setText(sheetStatus);
                        // Once a sheet is attached, later help sheet screens are opened without
                        // the consult id.
                        attachConsultId = false;
                    }
                }
                break;
            case 13:
                if (data != null) {
                    consultId = data.getStringExtra("consultId");
                    if (consultId != null) {
                        sheetStatus = "已选择";
                        attendanceSheetText.setText(sheetStatus);
                        attachConsultId = false;
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData, so events stop reaching a destroyed screen.
        if (EventBus.getDefault() != null) {
            EventBus.getDefault().unregister(activity);
        }
    }
}

/*
 * Lets the signed-in user pay a chosen recipient a typed amount, by their small-money balance or
 * by Alipay, WeChat or bank card, and then records the payment and tells the recipient in chat.
 * Startup reads the recipient from the Intent, fetches the balance and registers with EventBus.
 * The confirm button routes by the checked box: the balance path opens a pay-password prompt, and
 * the online paths request a pay order and hand it to PayUtils. Results come back as EventBus
 * events, which call submitOrder; its success sends a RongIM private message and finishes the
 * activity. The fields amount, payType, orderPaid and selectedCheck carry state between these
 * steps.
 */
package com.lanlanix.pay;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lanlanix.RongIM.ChatUserPayForDoctorMessage;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.wallet.tools.ConvertCurrency;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.pay.tools.PayUtils;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.util.ActivityKey;
import com.lanlanix.util.DialogUtils;
import com.lanlanix.util.FeeUtils;
import com.lanlanix.util.PopupWindowUtils;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.CenterToastUtils;
import com.lanlanix.widget.HeaderView;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.activity_user_pay_for_doctor)
public class UserPayForDoctorActivity extends BaseActivity {


    @ViewInject(R.id.hv_perdata_other)
    HeaderView headerView;
    @ViewInject(R.id.iv_avatar_orderpay)
    ImageView avatarImage;
    @ViewInject(R.id.tv_name_orderpay)
    TextView nameText;
    @ViewInject(R.id.et_price_orderpay)
    EditText priceEdit;
    @ViewInject(R.id.et_reason_orderpay)
    EditText reasonEdit;
    @ViewInject(R.id.cb_small_money)
    CheckBox smallMoneyCheck;
    @ViewInject(R.id.cb_alipay)
    CheckBox alipayCheck;
    @ViewInject(R.id.cb_wechat)
    CheckBox wechatCheck;
    @ViewInject(R.id.cb_bank_card)
    CheckBox bankCardCheck;
    @ViewInject(R.id.btn_Confirm_receipt)
    Button confirmButton;
    @ViewInject(R.id.tv_test)
    TextView testText;

    private UserPayForDoctorActivity activity;
    private String className = getClass().getCanonicalName();
    private String targetUserId;
    private String targetName;
    private String targetAvatarUrl;
    /**
     * The pay-method box currently selected, kept by selectPayMethod; null means none is chosen,
     * and confirm then only shows a prompt.
     */
    private CheckBox selectedCheck;
    /**
     * Balance string from queryBalance; it stays null if that request fails or has not answered
     * yet, and the balance path then shows the network toast.
     */
    private String availableBalance;
    /**
     * Typed amount, trimmed and stored only when confirm is clicked, so the order, pay request and
     * chat message all use the same value.
     */
    private String amount = "";
    /**
     * Empty for balance, "1" Alipay, "2" WeChat, "3" bank card; sent to the server as given.
     */
    private String payType;
    /**
     * Set when a payment-success event arrives, so a later confirm click goes straight to
     * submitOrder instead of charging again.
     */
    private boolean orderPaid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Injection must come before any view access, such as headerView on the next line.
        ViewUtils.inject(this);
        activity = this;
        headerView.setHtext("向他付费");
        initViews();

    }

    private void initViews() {

        Intent intent = getIntent();
        targetUserId = intent.getStringExtra("id");
        targetName = intent.getStringExtra("name");
        nameText.setText(targetName);
        targetAvatarUrl = intent.getStringExtra("url");

        // The button starts disabled and is enabled only by the price watcher below, after a
        // positive amount is typed.
        confirmButton.setEnabled(false);
        confirmButton.setFocusable(false);
        confirmButton.requestFocus();

        Glide.with(activity).load(targetAvatarUrl).placeholder(R.drawable.ic_xt_portrait).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(avatarImage);

        priceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Enables confirm only for a non-empty value above zero: "5" enables it, while "0"
                // or clearing the field disables it again.
                if (s.length() != 0 && Integer.valueOf(s.toString()) > 0) {
                    confirmButton.setEnabled(true);
                    confirmButton.setFocusable(true);
                    confirmButton.requestFocus();
                } else {
                    confirmButton.setEnabled(false);
                    confirmButton.setFocusable(false);
                    confirmButton.requestFocus();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The balance request is not awaited; confirm later checks availableBalance for null
        // instead.
        queryBalance();

        // 注册事件用于接收密码验证事件和支付结果
        EventBus.getDefault().register(activity);

    }

    /**
     * 查询零钱金额
     */
    private void queryBalance() {

        // Each request here uses the same shape: a ServiceName naming the server operation plus a
        // BusiParams map of string arguments.
        Map<String, Object> params = new HashMap<>();
        params.put("ServiceName", "queryAvailableBalanceByUserId");
        Map<String, String> busiParams = new HashMap<>();
        busiParams.put("userId", Constant.userInfo.getUserSeqId());
        params.put("BusiParams", busiParams);

        httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long count, long current, boolean isUploading) {

            }

            // Failure is silent; availableBalance stays null, which later blocks the balance path
            // with a retry toast.
            @Override
            public void failure(HttpException e, JSONObject errorObj) {


            }

            @Override
            public void success(JSONObject successObj) {
                // The server reports success inside the body: ErrorInfo is parsed and only a
                // return code of "0000" counts, with data under ReturnInfo.ListOut.
                ErrorInfo errorInfo = JSON.parseObject(successObj.getString("ErrorInfo"), ErrorInfo.class);
                String resultCode = errorInfo.getReturnCode();
                if ("0000".equals(resultCode)) {
                    JSONObject returnObj = successObj.getJSONObject("ReturnInfo");
                    JSONObject listObj = returnObj.getJSONObject("ListOut");
                    availableBalance = listObj.getString("availableBalance");
                }
            }
        });

    }

    /**
     * Records the payment on the server, after a payment event or a password-verification event.
     * On success it notifies the recipient by chat and closes the screen.
     */
    private void submitOrder() {

        Map<String, Object> paramsDoctor = new HashMap<>();
        paramsDoctor.put("ServiceName", "dealOfficeReceiptOrPayment");
        Map<String, String> busiParamsDoctor = new HashMap<>();
        busiParamsDoctor.put("fromUserId", Constant.userInfo.getUserSeqId());
        busiParamsDoctor.put("toUserId", targetUserId);
        // fee and additionFee both carry the same amount, converted by FeeUtils.yuanConvertToFen.
        busiParamsDoctor.put("fee", FeeUtils.yuanConvertToFen(amount));
        busiParamsDoctor.put("additionFee", FeeUtils.yuanConvertToFen(amount));
        busiParamsDoctor.put("payType", payType);
        busiParamsDoctor.put("methodType", "2");
        paramsDoctor.put("BusiParams", busiParamsDoctor);

        httpPost(paramsDoctor, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long count, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException e, JSONObject errorObj) {

                CenterToastUtils.show(activity, "操作失败,请稍后重试");
                // Re-enables confirm so the user can retry; if orderPaid is already true, the
                // retry only calls submitOrder again.
                confirmButton.setEnabled(true);

            }

            @Override
            public void success(JSONObject successObj) {
                ErrorInfo errorInfo = JSON.parseObject(successObj.getString("ErrorInfo"), ErrorInfo.class);
                String resultCode = errorInfo.getReturnCode();
                if ("0000".equals(resultCode)) {
                    CenterToastUtils.showImageText(activity, R.drawable.ic_zf_success, "操作成功");
                    JSONObject returnObj = successObj.getJSONObject("ReturnInfo");
                    JSONObject listobj = returnObj.getJSONObject("ListOut");
                    String mainOrderId = listobj.getString("mainOrderId");
                    String subOrderId = listobj.getString("subOrderId");
                    // Both users' names and avatars are pushed into the RongIM cache first, so the
                    // pay message shows them at once; the message is sent only when a RongIM
                    // instance exists.
                    if (RongIM.getInstance() != null) {
                        UserInfo userInfo = new UserInfo(Constant.userInfo.getUserSeqId(), Constant.userInfo.getUserName(), Uri.parse(Constant.userInfo.getUserFaceUrl()));
                        RongIM.getInstance().setCurrentUserInfo(userInfo);
                        RongIM.getInstance().setMessageAttachedUserInfo(true);
                        RongIM.getInstance().refreshUserInfoCache(userInfo);
                        RongIM.getInstance().refreshUserInfoCache(new UserInfo(targetUserId, targetName, Uri.parse(targetAvatarUrl)));
                        sendPayMessage(mainOrderId, subOrderId);
                    }
                    // finish runs on every "0000" reply, whether or not the chat message was sent.
                    finish();
                }
            }
        });

    }

    // 发送患者给医生的付款信息
    private void sendPayMessage(String mainOrderId, String subOrderId) {

        // The title is the typed reason, or "付费给 " plus the recipient's name when the reason is
        // empty.
        String title = TextUtils.isEmpty(reasonEdit.getText()) ? "付费给 " + targetName : reasonEdit.getText().toString();

        // The custom message carries both users, the amount formatted by
        // ConvertCurrency.commitData, the title and both order ids; the send callbacks do nothing,
        // so a failed send is not reported.
        RongIM.getInstance().getRongIMClient().sendMessage(Conversation.ConversationType.PRIVATE, targetUserId,
                ChatUserPayForDoctorMessage.obtain(new UserInfo(Constant.userInfo.getUserSeqId(), Constant.userInfo.getUserName(), Uri.parse(Constant.userInfo.getUserFaceUrl())), targetUserId, targetName, Constant.userInfo.getUserSeqId(), Constant.userInfo.getUserName(),
                        ConvertCurrency.commitData(amount), title, mainOrderId, subOrderId), null, null, new RongIMClient.SendMessageCallback() {
            @Override
            public void onError(Integer messageId, RongIMClient.ErrorCode e) {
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

    /**
     * 在线支付（支付宝、微信、银行卡）
     */
    private void startOnlinePay() {

        Map<String, Object> paramsAlipay = new HashMap<>();
        // Disabled before the request so a second tap can't start a second pay order; each failure
        // branch turns it back on.
        confirmButton.setEnabled(false);
        paramsAlipay.put("ServiceName", "dealExecuteProcessOfficeToPay");
        Map<String, String> busiParamsAlipay = new HashMap<>();
        busiParamsAlipay.put("fee", FeeUtils.yuanConvertToFen(amount));
        busiParamsAlipay.put("userId", Constant.userInfo.getUserSeqId());
        busiParamsAlipay.put("payType", payType);
        busiParamsAlipay.put("pType", "1");
        paramsAlipay.put("BusiParams", busiParamsAlipay);

        httpPost(paramsAlipay, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long count, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException e, JSONObject errorObj) {

                CenterToastUtils.show(activity, "网络不稳定，请稍后重试");
                confirmButton.setEnabled(true);

            }

            @Override
            public void success(JSONObject successObj) {
                ErrorInfo errorInfo = JSON.parseObject(successObj.getString("ErrorInfo"), ErrorInfo.class);
                String resultCode = errorInfo.getReturnCode();

                if ("0000".equals(resultCode)) {
                    JSONObject returnObj = successObj.getJSONObject("ReturnInfo");
                    JSONObject listObj = returnObj.getJSONObject("ListOut");
                    // A ListOut code of "1" means the pay order was created; the whole response is
                    // passed to the Alipay or WeChat helper.
                    if ("1".equals(listObj.getString("code"))) {

                        if ("1".equals(payType)) {
                            PayUtils.startAliPay(activity, successObj);
                        }
                        if ("2".equals(payType)) {
                            ActivityKey.payType = "聊天";
                            PayUtils.startWeichatPay(activity, successObj);
                        }
                        if ("3".equals(payType)) {
                            confirmButton.setEnabled(true);
                        }

                    } else {
                        CenterToastUtils.show(activity, "网络不稳定，请稍后重试");
                        confirmButton.setEnabled(true);
                    }
                }
            }
        });

    }

    /**
     * Each pay method has a row (rl_*) and its checkbox (cb_*); rows forward to the box, so both
     * routes reach the same cb_* case.
     */
    @OnClick({R.id.rl_small_money, R.id.cb_small_money, R.id.rl_alipay, R.id.cb_alipay,
            R.id.rl_wechat, R.id.cb_wechat, R.id.rl_bank_card, R.id.cb_bank_card, R.id.btn_Confirm_receipt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_small_money:
                // performClick toggles the box and then fires its own click, which lands in the
                // cb_small_money case.
                smallMoneyCheck.performClick();
                break;
            case R.id.cb_small_money:
                selectPayMethod(smallMoneyCheck);
                break;
            case R.id.rl_alipay:
                alipayCheck.performClick();
                break;
            case R.id.cb_alipay:
                selectPayMethod(alipayCheck);
                break;
            case R.id.rl_wechat:
                wechatCheck.performClick();
                break;
            case R.id.cb_wechat:
                selectPayMethod(wechatCheck);
                break;
            case R.id.rl_bank_card:
                bankCardCheck.performClick();
                break;
            case R.id.cb_bank_card:
                selectPayMethod(bankCardCheck);
                break;
            case R.id.btn_Confirm_receipt:
                if (orderPaid) {
                    // Payment already went through; only the order record is sent again.
                    confirmButton.setEnabled(false);
                    submitOrder();
                    break;
                }
                // 判断是否选择支付方式
                if (selectedCheck == null) {
                    CenterToastUtils.show(activity, "请选择支付方式");
                } else {
                    // Amount is read only now, so edits after an earlier confirm still take
                    // effect.
                    amount = priceEdit.getText().toString().trim();
                    if (smallMoneyCheck.isChecked()) {
                        // Balance payment sends an empty payType to the order service.
                        payType = "";
                        if (availableBalance != null && !TextUtils.isEmpty(amount)) {
                            // A result of -1 from compareToAnother, with availableBalance against
                            // the converted amount, means the balance is too small, so the user is
                            // asked to pick another method.
                            if (FeeUtils.compareToAnother(availableBalance, FeeUtils.yuanConvertToFen(amount)) == -1) {
                                ToastUtils.getInstance().showMessage(activity, "您的零钱不足以支付，请选择其他支付方式");
                            } else {
                                // When getIsExist is "true", confirm is disabled and the password
                                // popup opens, and the result returns as a VerifyReuslt event.
                                // Otherwise the pay-password dialog is shown and the button stays
                                // enabled.
                                if ("true".equals(Constant.userInfo.getIsExist())) {
                                    confirmButton.setEnabled(false);
                                    new PopupWindowUtils().showPayPasswordPopupWindow(activity,
                                            testText);
                                } else {
                                    DialogUtils.showPayPasswordDialog(activity);
                                }
                            }
                        } else {
                            // Reached when the balance has not loaded or the amount is empty.
                            CenterToastUtils.show(activity, "网络不稳定，请稍后重试");
                        }
                    }
                    // These are separate ifs, not else-ifs, so each checked box starts its own
                    // flow; selectPayMethod unchecks the previous box, which keeps this to one in
                    // normal use.
                    if (alipayCheck.isChecked()) {
                        payType = "1";
                        startOnlinePay();
                    }
                    if (wechatCheck.isChecked()) {
                        CenterToastUtils.show(activity, "如果没有跳转到微信支付，请您开启微信再返回操作");
                        payType = "2";
                        startOnlinePay();
                    }
                    if (bankCardCheck.isChecked()) {
                        payType = "3";
                        startOnlinePay();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 选择支付方式
     *
     * @param v
     */
    private void selectPayMethod(CheckBox v) {
        // The box has already toggled when this runs. Example: Alipay is selected and WeChat is
        // tapped, so Alipay is unchecked and WeChat becomes selected; tapping WeChat again
        // unchecks it, the ids match, and selectedCheck becomes null.
        if (selectedCheck != null) {
            if (selectedCheck.getId() != v.getId()) {
                selectedCheck.setChecked(false);
                selectedCheck = v;
            } else if (!v.isChecked()) {
                selectedCheck = null;
            }
        } else {
            selectedCheck = v;
        }
    }

    /**
     * Delivered on the main thread after an online payment. The result string "支付成功" marks the
     * order paid and records it; any other result only re-enables confirm.
     */
    public void onEventMainThread(DhomeEvent.PayResult event) {
        if ("支付成功".equals(event.getResult())) {
            orderPaid = true;
            submitOrder();
        } else {
            confirmButton.setEnabled(true);
        }
    }

    /**
     * A true isEx is treated as a completed payment, like PayResult; false only re-enables
     * confirm.
     */
    public void onEventMainThread(DhomeEvent.ExitActivity event) {
        if (event.isEx()) {
            orderPaid = true;
            submitOrder();
        } else {
            confirmButton.setEnabled(true);
        }
    }

    /**
     * Answer from the pay-password popup. Success records the order without setting orderPaid,
     * since the balance is charged by that service.
     */
    public void onEventMainThread(DhomeEvent.VerifyReuslt event) {
        if (event.isEnable()) {
            submitOrder();
        } else {
            confirmButton.setEnabled(true);
        }
    }

    /**
     * Unregistering stops events from reaching the destroyed activity, which the bus would
     * otherwise keep referenced.
     */
    @Override
    protected void onDestroy() {
        // 取消事件注册
        EventBus.getDefault().unregister(activity);
        super.onDestroy();
    }

}

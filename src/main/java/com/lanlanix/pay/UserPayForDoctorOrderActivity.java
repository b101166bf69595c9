/*
 * Screen where the current user pays another user for an order and then reports the payment to the
 * server. initData reads the payee, order ids and price from the Intent, fills the views and
 * starts a balance query. onClick either opens a pay-password prompt (balance) or asks the server
 * to start an Alipay, WeChat or bank-card payment through executePay. Payment outcomes come back
 * as EventBus events, whose handlers call confirmPayment; its success sends a private chat message
 * and closes the screen. confirmButton is disabled while a payment or request is pending, and the
 * failure paths re-enable it.
 */
package com.lanlanix.pay;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.lanlanix.RongIM.ChatPayMessage;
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

@ContentView(R.layout.activity_user_pay_for_doctor_order)
public class UserPayForDoctorOrderActivity extends BaseActivity {
    @ViewInject(R.id.hv_perdata_other)
    HeaderView headerView;
    @ViewInject(R.id.iv_avatar_orderpay)
    ImageView avatarImage;
    @ViewInject(R.id.tv_name_orderpay)
    TextView nameText;
    @ViewInject(R.id.et_price_orderpay)
    TextView priceText;
    @ViewInject(R.id.et_reason_orderpay)
    TextView reasonText;
    @ViewInject(R.id.cb_small_money)
    CheckBox smallMoneyCheckBox;
    @ViewInject(R.id.cb_alipay)
    CheckBox alipayCheckBox;
    @ViewInject(R.id.cb_wechat)
    CheckBox wechatCheckBox;
    @ViewInject(R.id.cb_bank_card)
    CheckBox bankCardCheckBox;
    @ViewInject(R.id.btn_Confirm_receipt)
    Button confirmButton;

    /**
     * Used only as the anchor view for the pay-password popup in the balance branch of onClick.
     */
    @ViewInject(R.id.tv_test)
    TextView testText;

    /**
     * Self-reference used as the Context inside the anonymous callbacks and as the EventBus
     * subscriber.
     */
    private UserPayForDoctorOrderActivity activity;
    private String targetUserId;
    private String targetUserName;
    private String avatarUrl;
    /**
     * The chosen payment checkbox, or null when none is chosen; only selectCheckBox changes it.
     */
    private CheckBox selectedCheckBox;
    /**
     * Stays null until queryBalance succeeds; the balance branch of onClick treats null as a
     * network problem.
     */
    private String balance;
    /**
     * "" for balance, "1" Alipay, "2" WeChat, "3" bank card; sent with both executePay and
     * confirmPayment.
     */
    private String payType;
    private String mainOrderId;  //订单主id
    private String subOrderId;  //订单子id
    /**
     * Holds the price after ConvertCurrency.displayUI; the same string feeds the fee fields, the
     * balance check and the chat message.
     */
    private String amount="";
    /**
     * Set when a payment event reports success, so a later confirm tap only repeats confirmPayment
     * and does not charge again.
     */
    private boolean orderPaid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any view field is touched; the @ViewInject fields stay null until
        // injection.
        ViewUtils.inject(this);
        activity = this;
        headerView.setHtext("向他付费");
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        targetUserId = intent.getStringExtra("id");
        targetUserName = intent.getStringExtra("name");
        mainOrderId = intent.getStringExtra("mainOrderid");
        subOrderId = intent.getStringExtra("subOrderid");
        amount = intent.getStringExtra("price");

        // The formatted value replaces the raw extra, so every later conversion starts from this
        // display string.
        amount = ConvertCurrency.displayUI(amount);
        priceText.setText(amount);

        String reason = getIntent().getStringExtra("reason");
        nameText.setText(targetUserName);
        reasonText.setText(reason);
        avatarUrl = intent.getStringExtra("url");
        Glide.with(activity).load(avatarUrl).placeholder(R.drawable.ic_xt_portrait)
                .diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(avatarImage);
        // Registration comes after the query is started; the onEventMainThread methods below
        // receive payment results until onDestroy unregisters.
        queryBalance();
        EventBus.getDefault().register(activity);
    }

    /**
     * Posts queryAvailableBalanceByUserId for the logged-in user and stores
     * ListOut.availableBalance on return code "0000". A failure or any other code leaves balance
     * null.
     */
    private void queryBalance() {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("ServiceName", "queryAvailableBalanceByUserId");
        Map<String, Object> parms = new HashMap<>();
        parms.put("userId", Constant.userInfo.getUserSeqId());
        parameters.put("BusiParams", parms);
        httpPost(parameters, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject result) {

            }

            @Override
            public void success(JSONObject result) {
                ErrorInfo errorInfo = JSON.parseObject(result.getString("ErrorInfo"), ErrorInfo.class);  //获取错误码
                if ("0000".equals(errorInfo.getReturnCode())) {  //成功
                    JSONObject returnInfo = result.getJSONObject("ReturnInfo");
                    JSONObject listOut = returnInfo.getJSONObject("ListOut");
                    balance = listOut.getString("availableBalance");
                }
            }
        });
    }

    /**
     * Reports the payment to the server as service dealOfficeDoctorUserAffirm. Both fee and
     * additionFee carry the same converted amount, and methodType is fixed at "2". A network
     * failure re-enables the button so the user can retry.
     */
    private void confirmPayment() {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("ServiceName", "dealOfficeDoctorUserAffirm");

        Map<String, Object> parms = new HashMap<>();
        parms.put("fromUserId", Constant.userInfo.getUserSeqId());
        parms.put("toUserId", targetUserId);
        parms.put("fee", FeeUtils.yuanConvertToFen(amount));  //商品金额
        parms.put("mainOrderId", mainOrderId);
        parms.put("subOrderId", subOrderId);
        parms.put("additionFee", FeeUtils.yuanConvertToFen(amount));  //支付金额
        parms.put("payType", payType);
        parms.put("methodType", "2");
        parameters.put("BusiParams", parms);
        httpPost(parameters, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject result) {
                CenterToastUtils.show(activity, "操作失败,请稍后重试");
                confirmButton.setEnabled(true);
            }

            @Override
            public void success(JSONObject result) {
                ErrorInfo errorInfo = JSON.parseObject(result.getString("ErrorInfo"), ErrorInfo.class);  //获取错误码
                if ("0000".equals(errorInfo.getReturnCode())) {  //成功
                    CenterToastUtils.showImageText(activity, R.drawable.ic_zf_success, "操作成功");
                    // If RongIM has no instance, no chat message is sent, but the screen still
                    // finishes below.
                    RongIM rongIM = RongIM.getInstance();
                    if (rongIM != null) {
                        // Both users' names and avatars go into the user-info cache before
                        // sending, so the chat message can show them.
                        UserInfo userInfo = new UserInfo(Constant.userInfo.getUserSeqId(), Constant.userInfo.getUserName(), Uri.parse(Constant.userInfo.getUserFaceUrl()));
                        rongIM.setCurrentUserInfo(userInfo);
                        rongIM.setMessageAttachedUserInfo(true);
                        rongIM.refreshUserInfoCache(userInfo);
                        rongIM.refreshUserInfoCache(new UserInfo(targetUserId, targetUserName, Uri.parse(avatarUrl)));
                        sendPaidMessage(mainOrderId, subOrderId);
                    }
                    // Runs right after the send is started; the send completes asynchronously.
                    finish();
                }
            }
        });
    }

    /*
    * 向对方发送"已付款"的聊天消息
    * */
    private void sendPaidMessage(String mainOrderId, String subOrderId) {
        // Sends a ChatPayMessage in the private conversation with targetUserId. It carries both
        // users' ids and names, the amount through ConvertCurrency.commitData, the status "已付款"
        // and both order ids. Both callbacks are empty, so a failed send is not shown to the user.
        RongIM.getInstance().getRongIMClient().sendMessage(Conversation.ConversationType.PRIVATE, targetUserId,
                ChatPayMessage.obtain(new UserInfo(com.lanlanix.config.Constant.userInfo.getUserSeqId(), com.lanlanix.config.Constant.userInfo.getUserName(), Uri.parse(com.lanlanix.config.Constant.userInfo.getUserFaceUrl())),
                        targetUserId, targetUserName, avatarUrl, com.lanlanix.config.Constant.userInfo.getUserSeqId(), com.lanlanix.config.Constant.userInfo.getUserName(), ConvertCurrency.commitData(amount), "已付款", mainOrderId, subOrderId), null, null, new RongIMClient.SendMessageCallback() {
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

    //执行支付，拉起支付
    private void executePay() {
        Map<String, Object> parameters = new HashMap<>();
        // Disabled before the request, so a second tap cannot start another payment while this one
        // is pending.
        confirmButton.setEnabled(false);
        parameters.put("ServiceName", "dealExecuteProcessOfficeToPay");
        Map<String, Object> parms = new HashMap<>();
        parms.put("fee", FeeUtils.yuanConvertToFen(amount));  //支付金额
        parms.put("userId", Constant.userInfo.getUserSeqId());
        parms.put("payType", payType);
        // pType is fixed at "1" for this flow, unlike the methodType "2" sent by confirmPayment.
        parms.put("pType", "1");
        parameters.put("BusiParams", parms);
        httpPost(parameters, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject result) {
                CenterToastUtils.show(activity, "网络不稳定，请稍后重试");
                confirmButton.setEnabled(true);
            }

            @Override
            public void success(JSONObject result) {
                ErrorInfo errorInfo = JSON.parseObject(result.getString("ErrorInfo"), ErrorInfo.class);  //获取错误码
                if ("0000".equals(errorInfo.getReturnCode())) {  //成功
                    JSONObject returnInfo = result.getJSONObject("ReturnInfo");
                    JSONObject listOut = returnInfo.getJSONObject("ListOut");
                    // Only ListOut.code "1" hands the whole response to PayUtils. The result then
                    // returns as a DhomeEvent.PayResult.
                    String payCode = listOut.getString("code");
                    if ("1".equals(payCode)) {
                        if ("1".equals(payType)) {
                            PayUtils.startAliPay(activity, result);
                        }
                        if ("2".equals(payType)) {
                            // Writes "聊天" into the static ActivityKey.payType before WeChat pay
                            // starts, so other code reading that field sees this flow.
                            ActivityKey.payType = "聊天";
                            PayUtils.startWeichatPay(activity, result);
                        }
                        if ("3".equals(payType)) {
                            // The bank-card type launches nothing here and only re-enables the
                            // button.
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
     * Each row click calls performClick on its checkbox. That toggles the box and runs its own
     * case, so rows and boxes share one selection path.
     */
    @OnClick({R.id.rl_small_money, R.id.cb_small_money, R.id.rl_alipay, R.id.cb_alipay, R.id.rl_wechat,
            R.id.cb_wechat, R.id.rl_bank_card, R.id.cb_bank_card, R.id.btn_Confirm_receipt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_small_money:
                smallMoneyCheckBox.performClick();
                break;
            case R.id.cb_small_money:
                selectCheckBox(smallMoneyCheckBox);
                break;
            case R.id.rl_alipay:
                alipayCheckBox.performClick();
                break;
            case R.id.cb_alipay:
                selectCheckBox(alipayCheckBox);
                break;
            case R.id.rl_wechat:
                wechatCheckBox.performClick();
                break;
            case R.id.cb_wechat:
                selectCheckBox(wechatCheckBox);
                break;
            case R.id.rl_bank_card:
                bankCardCheckBox.performClick();
                break;
            case R.id.cb_bank_card:
                selectCheckBox(bankCardCheckBox);
                break;
            case R.id.btn_Confirm_receipt:
                if (orderPaid) {
                    // Payment already went through; only the confirmation is sent again.
                    confirmButton.setEnabled(false);
                    confirmPayment();
                    break;
                }
                // No payment method is chosen: show a prompt and return without disabling the
                // button.
                if (selectedCheckBox == null) {
                    CenterToastUtils.show(activity, "请选择支付方式");
                    return;
                }
                // The four checks are separate ifs, but selectCheckBox keeps at most one box
                // checked, so at most one branch runs.
                if (smallMoneyCheckBox.isChecked()) {
                    payType = "";
                    // A missing balance or an empty amount is reported as a network problem, not
                    // as insufficient funds.
                    if (balance != null && amount!=null&& !TextUtils.isEmpty(amount)) {
                        // compareToAnother returning -1 for the balance against the converted
                        // amount leads to the insufficient-funds message, and the button stays
                        // enabled.
                        if (FeeUtils.compareToAnother(balance,FeeUtils.yuanConvertToFen(amount)) == -1) {
                            ToastUtils.getInstance().showMessage(activity, "您的零钱不足以支付，请选择其他支付方式");
                        } else {
                            // When getIsExist is "true", the button is disabled and the
                            // pay-password popup opens. Otherwise the pay-password dialog opens
                            // and the button stays enabled.
                            if ("true".equals(Constant.userInfo.getIsExist())) {
                                confirmButton.setEnabled(false);
                                PopupWindowUtils util = new PopupWindowUtils();
                                util.showPayPasswordPopupWindow(activity, testText);
                            } else {
                                DialogUtils.showPayPasswordDialog(activity);
                            }
                        }
                    } else {
                        CenterToastUtils.show(activity, "网络不稳定，请稍后重试");
                    }
                }
                if (alipayCheckBox.isChecked()) {
                    payType = "1";
                    executePay();
                }
                if (wechatCheckBox.isChecked()) {
                    CenterToastUtils.show(activity,"如果没有跳转到微信支付，请您开启微信再返回操作");
                    payType = "2";
                    executePay();
                }
                if (bankCardCheckBox.isChecked()) {
                    payType = "3";
                    executePay();
                }
                break;
        }
    }

    /**
     * Unchecks the previous box only when a different one is chosen. Tapping the current box again
     * toggles it off and clears the selection.
     */
    private void selectCheckBox(CheckBox currentCheckBox) {
        // Example: Alipay is selected and the WeChat box is tapped. The tap has already checked
        // WeChat, so Alipay is unchecked and WeChat becomes selected. Tapping WeChat again
        // unchecks it, which matches the selected id, so the selection becomes null.
        if (selectedCheckBox != null) {
            if (selectedCheckBox.getId() != currentCheckBox.getId()) {
                selectedCheckBox.setChecked(false);
                selectedCheckBox = currentCheckBox;
            } else if (!currentCheckBox.isChecked()) {
                selectedCheckBox = null;
            }
        } else {
            selectedCheckBox = currentCheckBox;
        }
    }

    /**
     * 支付完成
     */
    public void onEventMainThread(DhomeEvent.PayResult payResult) {
        // Success sets orderPaid before confirming, so if confirmation fails a retry tap skips
        // straight to confirmPayment. Any other result re-enables the button.
        if ("支付成功".equals(payResult.getResult())) {
            orderPaid = true;
            confirmPayment();
        } else {
            confirmButton.setEnabled(true);
        }
    }

    public void onEventMainThread(DhomeEvent.ExitActivity event) {
        // isEx true is handled the same as a successful payment: mark the order paid and confirm.
        if (event.isEx()) {
            orderPaid = true;
            confirmPayment();
        } else {
            confirmButton.setEnabled(true);
        }
    }

    public void onEventMainThread(DhomeEvent.VerifyReuslt result) {
        // A passed verification confirms without setting orderPaid, so a later tap after a failed
        // confirmation goes through method selection again.
        if (result.isEnable()) {
            confirmPayment();
        } else {
            confirmButton.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in initData, so events are no longer delivered once the
        // screen is destroyed.
        EventBus.getDefault().unregister(activity);
        super.onDestroy();
    }
}

/*
 * Shows a reservation order summary, fetches the user's wallet balance, splits the fee between the
 * wallet and an external payment, and submits the order once payment is confirmed. init fills the
 * views, then queryBalance calls refreshFee, which sets additionFee from the shared fee and
 * availableBalance strings. On a pay click, either the wallet covers everything and a pay password
 * popup runs, or requestPay hands off to Alipay or WeChat through PayUtils. Results come back as
 * EventBus events on the main thread, which call submitOrder. The activity registers with EventBus
 * in init and unregisters in onDestroy, so the event handlers only fire in between.
 */
package com.lanlanix.studio;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.IndexGalleryActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.Reservation;
import com.lanlanix.entity.UserInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.pay.tools.PayUtils;
import com.lanlanix.pull.PullToRefreshBase;
import com.lanlanix.pull.PullToRefreshScrollView;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.util.ActivityKey;
import com.lanlanix.util.DDateUtils;
import com.lanlanix.util.DialogUtils;
import com.lanlanix.util.DjsonUtils;
import com.lanlanix.util.FeeUtils;
import com.lanlanix.util.GlideUtil;
import com.lanlanix.util.PopupWindowUtils;
import com.lanlanix.widget.CenterToastUtils;
import com.lanlanix.widget.HeaderView;

import io.rong.eventbus.EventBus;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * The layout is bound through this annotation and the ViewInject fields are filled only when
 * ViewUtils.inject runs in onCreate.
 */
@ContentView(R.layout.activity_confirm_reservation_order)
public class ConfirmReservationOrderActivity extends BaseActivity {

    @ViewInject(R.id.hv_confirm_order)
    private HeaderView headerView;
    @ViewInject(R.id.ptrsv_workroom)
    private PullToRefreshScrollView workroomScrollView;
    @ViewInject(R.id.iv_portrait)
    private ImageView portraitView;
    @ViewInject(R.id.tv_workroom_name)
    private TextView workroomNameView;
    @ViewInject(R.id.tv_reservation_name)
    private TextView reservationNameView;
    @ViewInject(R.id.tv_reservation_time)
    private TextView reservationTimeView;
    @ViewInject(R.id.tv_price)
    private TextView priceView;
    @ViewInject(R.id.tv_attendance_sheet)
    private TextView attendanceSheetView;
    @ViewInject(R.id.tv_sum)
    private TextView sumView;

    @ViewInject(R.id.tv_balance)
    private TextView balanceView;
    @ViewInject(R.id.tv_small_money)
    private TextView smallMoneyView;
    @ViewInject(R.id.tv_extra)
    private TextView extraView;

    @ViewInject(R.id.cb_alipay)
    private CheckBox alipayBox;
    @ViewInject(R.id.cb_wechat)
    private CheckBox wechatBox;
    @ViewInject(R.id.cb_bank_card)
    private CheckBox bankCardBox;

    @ViewInject(R.id.btn_immediately_pay)
    private Button payButton;
    @ViewInject(R.id.tv_test)
    private TextView testView;

    /**
     * Self reference set in onCreate and used as the Context inside callbacks and as the EventBus
     * subscriber.
     */
    private ConfirmReservationOrderActivity activity;
    private UserInfo userInfo;

    private Reservation reservation;
    private String officeFaceUrl;//门诊头像
    private String availableBalance;//钱包余额
    /**
     * The payment checkbox last chosen; it is null until a box is tapped and lets each box handler
     * uncheck the previous one.
     */
    private CheckBox selectedBox;
    /**
     * "1", "2" or "3" once an external payment is started; a non-null value also makes onResume
     * re-query the balance.
     */
    private String payType;
    /**
     * Set once an external payment reports success, so a later pay click only resends the order
     * instead of paying again.
     */
    private boolean orderPaid;

    private String logTag = getClass().getCanonicalName();
    /**
     * Order amount as a string in fen; it stays "0" if there is no reservation and becomes null if
     * the reservation has no fee.
     */
    private String fee = "0";
    /**
     * Part of the fee not covered by the wallet; it is empty until refreshFee runs and "0" means
     * the wallet pays it all.
     */
    private String additionFee = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = ConfirmReservationOrderActivity.this;
        // Injection must come before init, because init and every click handler use the injected
        // views.
        ViewUtils.inject(activity);

        init();
    }

    private void init() {
        workroomScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
        headerView.setHtext("确认订单");

        userInfo = Constant.userInfo;
        // The reservation may be absent from the intent; showReservationInfo checks for null, but
        // later payment steps call it directly.
        reservation = getIntent().getParcelableExtra("reservation");
        // Registered before any request is sent so that payment and password events reach this
        // activity.
        EventBus.getDefault().register(activity);

        showReservationInfo();
        queryBalance();
    }

    //显示预约信息
    private void showReservationInfo() {
        if (reservation != null) {
            //预约的地点
            String officeName = reservation.getOfficeName();
            if (officeName != null) {
                workroomNameView.setText(officeName);
            }

            //显示工作室头像和预约服务名称
            String orderType = reservation.getOrderType();
            String time = null;
            // Only order types 104, 105 and 106 set the portrait, service name and time; any other
            // type leaves those views as laid out.
            if ("104".equals(orderType)) {
                officeFaceUrl = reservation.getOfficeFaceUrl();
                GlideUtil.getInstance().showRoundedImage(activity, portraitView, 15,officeFaceUrl, R.drawable.ic_gzs_home);

                String professorName = reservation.getProfessorName();
                if (professorName != null) {
                    reservationNameView.setText("购买 " + professorName + " 专家" + "门诊" + "预约");
                }

                time = reservation.getAppointmentDate();
            } else if ("105".equals(orderType)) {
                officeFaceUrl = reservation.getOfficeFaceUrl();
                GlideUtil.getInstance().showRoundedImage(activity, portraitView, 15,officeFaceUrl, R.drawable.ic_gzs_home);

                reservationNameView.setText("购买 " + "普通门诊" + "预约");

                time = reservation.getAppointmentDate();
            } else if ("106".equals(orderType)) {
                //预约到家的价格算法
                reservation.setFee(FeeUtils.fenAddFen(reservation.getFee(), reservation.getChaseFee()));

                officeFaceUrl = reservation.getOfficeFaceUrl();
                GlideUtil.getInstance().showRoundedImage(activity, portraitView, 15,officeFaceUrl, R.drawable.ic_gzs_home);

                reservationNameView.setText("购买 " + "预约到家 服务");

                try {
                    // The stored date is reformatted only for type 106; if parsing fails, time is
                    // null and the time view keeps its layout text.
                    time = DDateUtils.dformatOldstrToNewstr(reservation.getAppointmentDate(),
                            "yyyy-MM-dd HH:mm", "yyyy年MM月dd日 HH:mm");
                } catch (ParseException e) {
                    Log.i(logTag, e.toString());
                    time = null;
                }
            }
            if (time != null) {
                reservationTimeView.setText(time);
            }

            //预约的填写单
            fee = reservation.getFee();
            if (fee != null) {
                String price = FeeUtils.getBigDecimal(fee).toString();//默认数值按照分为单位处理
                priceView.setText(price + "元");
                sumView.setText(price + "元");
            }
            attendanceSheetView.setText("已填写");
        }
    }

    /**
     * Posts a balance query for the current user; only return code "0000" stores availableBalance
     * and recomputes the split, while a network failure just shows a toast.
     */
    private void queryBalance() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("ServiceName", "queryAvailableBalanceByUserId");

        Map<String, String> busyMap = new HashMap<>();
        busyMap.put("userId", userInfo.getUserSeqId());
        map.put("BusiParams", busyMap);

        httpPost(map, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {
            }

            @Override
            public void failure(HttpException exception, JSONObject bakMsg) {
                CenterToastUtils.show(activity, "网络不稳定，请稍后重试");
            }

            @Override
            public void success(JSONObject bakMsg) {
                ErrorInfo errorInfo = JSON.parseObject(bakMsg.getString("ErrorInfo"), ErrorInfo.class);
                String returnCode = errorInfo.getReturnCode();
                if ("0000".equals(returnCode)) {
                    JSONObject returnInfo = bakMsg.getJSONObject("ReturnInfo");
                    JSONObject listOut = returnInfo.getJSONObject("ListOut");
                    availableBalance = listOut.getString("availableBalance");
                    if (availableBalance != null) {
                        balanceView.setText("当前钱包余额 " + FeeUtils.getBigDecimal(availableBalance) + " 元");
                        // The split is recomputed only once the balance is known, because
                        // refreshFee subtracts it from fee.
                        refreshFee();
                    }
                }
            }
        });
    }

    //支付完成后提交预约订单
    private void submitOrder() {
        // With fee "5000" and a balance of "3000", additionFee is "2000", so the wallet part is
        // the whole balance "3000"; with a balance of "8000", additionFee is "0" and the wallet
        // part is the fee "5000".
        if (additionFee.equals("0")) {
            //钱包余额足够
            reservation.setWalletFee(fee);
        } else {
            //从微信或者支付宝付款，钱包为全额
            reservation.setWalletFee(availableBalance);
        }

        reservation.setAdditionFee(additionFee);
        // The quantity is always sent as one.
        reservation.setNumber("1");

        HashMap<String, Object> map = new HashMap<>();
        map.put("ServiceName", "addOfficePatientAppointmentOrder");//预约下单接口
        // The reservation is serialized after payType, walletFee and additionFee have been set on
        // it, so the order carries the payment split.
        Map dataMap = DjsonUtils.bean2Map(reservation);
        map.put("BusiParams", dataMap);
        httpPost(map, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {
            }

            @Override
            public void failure(HttpException exception, JSONObject bakMsg) {
                CenterToastUtils.show(activity, "预付款失败");
                // Re-enabling lets the user retry; because orderPaid stays set, the retry only
                // resends the order.
                payButton.setEnabled(true);
            }

            @Override
            public void success(JSONObject bakMsg) {
                ErrorInfo errorInfo = JSON.parseObject(bakMsg.getString("ErrorInfo"), ErrorInfo.class);
                String returnCode = errorInfo.getReturnCode();
                if ("0000".equals(returnCode)) {
                    CenterToastUtils.showImageText(activity, R.drawable.ic_zf_success, "预付款成功");

                    Intent intent = new Intent();
                    intent.putExtra("SUCCESS", true);
                    // The caller receives RESULT_OK with a SUCCESS flag before this activity
                    // closes.
                    setResult(RESULT_OK, intent);

                    finish();
                }
            }
        });
    }

    //处理支付请求
    private void requestPay() {
        // Asks the server to start an external payment for additionFee only, never the full fee;
        // the wallet part travels later with submitOrder.
        HashMap<String, Object> map = new HashMap<>();
        map.put("ServiceName", "dealExecuteProcessOfficeToPay");//购买服务下单接口

        Map busyMap = new HashMap();
        busyMap.put("fee", additionFee);
        busyMap.put("userId", userInfo.getUserSeqId());
        busyMap.put("payType", payType);
        busyMap.put("pType", "1");
        map.put("BusiParams", busyMap);

        httpPost(map, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {
            }

            @Override
            public void failure(HttpException exception, JSONObject bakMsg) {
                CenterToastUtils.show(activity, "网络不稳定，请稍后重试");
                payButton.setEnabled(true);
            }

            @Override
            public void success(JSONObject bakMsg) {
                ErrorInfo errorInfo = JSON.parseObject(bakMsg.getString("ErrorInfo"), ErrorInfo.class);
                String returnCode = errorInfo.getReturnCode();
                if ("0000".equals(returnCode)) {
                    JSONObject returnInfo = bakMsg.getJSONObject("ReturnInfo");
                    JSONObject listOut = returnInfo.getJSONObject("ListOut");
                    String code = listOut.getString("code");
                    // Only code "1" launches a payment app; the outcome then arrives as a
                    // PayResult or ExitActivity event, not in this callback.
                    if ("1".equals(code)) {
                        if ("1".equals(payType)) {
                            //支付宝
                            PayUtils.startAliPay(activity, bakMsg);
                        }
                        if ("2".equals(payType)) {
                            //微信
                            ActivityKey.payType = "聊天";
                            PayUtils.startWeichatPay(activity, bakMsg);
                        }
                        if ("3".equals(payType)) {
                            //银行卡支付
                        }
                    } else {
                        CenterToastUtils.show(activity, "网络不稳定，请稍后重试");
                        payButton.setEnabled(true);
                    }
                }
            }
        });
    }

    /**
     * With fee "5000" and a balance of "3000", the difference "2000" is shown as the extra amount
     * and "3000" as the wallet part.
     */
    private void refreshFee() {
        additionFee = FeeUtils.fenSubtractFen(fee, availableBalance);
        // A zero or negative difference means the wallet covers the whole fee, so the full fee is
        // shown as the wallet part.
        if (Double.valueOf(additionFee) <= 0) {
            String allFee = FeeUtils.getBigDecimal(fee).toString();//默认数值按照分为单位处理
            smallMoneyView.setText(allFee + " 元");//小钱包支付
            // Normalizing to "0" is what lets the "0" comparisons in the pay click and submitOrder
            // recognize a wallet-only payment.
            additionFee = "0";
        } else {
            String walletFee = FeeUtils.getBigDecimal(availableBalance).toString();//默认数值按照分为单位处理
            smallMoneyView.setText(walletFee + " 元");//小钱包支付
        }
        String addi = FeeUtils.getBigDecimal(additionFee).toString();//默认数值按照分为单位处理
        extraView.setText(addi + " 元");//非钱包支付的差额
    }

    //头像跳转查看
    @OnClick(R.id.iv_portrait)
    public void clickiv_portrait(final View v) {
        if (officeFaceUrl != null) {
            Intent intent = new Intent(activity, IndexGalleryActivity.class);
            intent.putExtra("position", 0);
            intent.putExtra("imgs", new String[]{officeFaceUrl});
            startActivity(intent);
        }
    }

    @OnClick(R.id.rl_alipay)
    public void clickrl_alipay(final View v) {
        // Tapping the row forwards to the checkbox, which toggles it and runs its own click
        // handler.
        alipayBox.performClick();
    }

    //支付方式选择
    @OnClick(R.id.cb_alipay)
    public void clickcb_alipay(final View v) {
        // Picking any method re-enables the pay button, and unchecking the previously selected box
        // keeps the three boxes mutually exclusive.
        payButton.setEnabled(true);

        if (selectedBox != null) {
            if (selectedBox.getId() != alipayBox.getId()) {
                selectedBox.setChecked(false);
                selectedBox = alipayBox;
            }
        } else {
            selectedBox = alipayBox;
        }
    }

    @OnClick(R.id.rl_wechat)
    public void clickrl_wechat(final View v) {
        wechatBox.performClick();
    }

    @OnClick(R.id.cb_wechat)
    public void clickcb_wechat(final View v) {
        payButton.setEnabled(true);

        if (selectedBox != null) {
            if (selectedBox.getId() != wechatBox.getId()) {
                selectedBox.setChecked(false);
                selectedBox = wechatBox;
            }
        } else {
            selectedBox = wechatBox;
        }
    }

    @OnClick(R.id.rl_bank_card)
    public void clickrl_bank_card(final View v) {
        bankCardBox.performClick();
    }

    @OnClick(R.id.cb_bank_card)
    public void clickcb_bank_card(final View v) {
        payButton.setEnabled(true);

        if (selectedBox != null) {
            if (selectedBox.getId() != bankCardBox.getId()) {
                selectedBox.setChecked(false);
                selectedBox = bankCardBox;
            }
        } else {
            selectedBox = bankCardBox;
        }
    }

    //立即支付
    @OnClick(R.id.btn_immediately_pay)
    public void clickbtn_immediately_pay(final View v) {
        // The checks run in order: an already paid order is only resent, an unknown balance is
        // fetched first, and only then is the fee split used.
        if (orderPaid) {
            // Payment already went through; only the order is sent again.
            payButton.setEnabled(false);
            submitOrder();
            return;
        }
        // The fee split needs the wallet balance; without it the balance is asked for again.
        if (availableBalance == null) {
            queryBalance();
            return;
        }
        // additionFee is still empty if the balance request has not succeeded yet, so it takes the
        // external-payment branch.
        if ("0".equals(additionFee)) {
            //钱包余额足够支付
            if ("true".equals(userInfo.getIsExist())) {
                payButton.setEnabled(false);
                new PopupWindowUtils().showPayPasswordPopupWindow(activity, testView);
            } else {
                //提示填写密码
                DialogUtils.showPayPasswordDialog(activity);
            }
        } else {
            payButton.setEnabled(false);

            // Only Alipay and WeChat start a request; the bank card choice only records payType
            // "3" on the reservation.
            if (alipayBox.isChecked() || wechatBox.isChecked()) {
                if (alipayBox.isChecked()) {
                    payType = "1";
                    reservation.setPayType(payType);
                    requestPay();
                }

                if (wechatBox.isChecked()) {
                    CenterToastUtils.show(activity, "如果没有跳转到微信支付，请您开启微信再返回操作");
                    payType = "2";
                    reservation.setPayType(payType);
                    requestPay();
                }

                if (bankCardBox.isChecked()) {
                    payType = "3";
                    reservation.setPayType(payType);
                }
            } else {
                CenterToastUtils.show(activity, "请选择支付方式");
            }
        }
    }

    //监听支付结果
    public void onEventMainThread(DhomeEvent.PayResult pay) {
        // On success the order is marked paid before submitting, so a failed submission can be
        // retried without paying again.
        if ("支付成功".equals(pay.getResult())) {
            orderPaid = true;
            //提交订单
            submitOrder();
        } else {
            payButton.setEnabled(true);
        }
    }

    /**
     * A positive exit event is handled like a successful payment: the order is marked paid and
     * submitted.
     */
    public void onEventMainThread(DhomeEvent.ExitActivity ex) {
        if (ex.isEx()) {
            orderPaid = true;
            //提交订单
            submitOrder();
        } else {
            payButton.setEnabled(true);
        }
    }

    //支付密码
    public void onEventMainThread(DhomeEvent.VerifyReuslt result) {
        // After the wallet password is verified, the order is submitted without setting orderPaid,
        // because no external payment took place.
        if (result.isEnable()) {
            //提交订单
            submitOrder();
        } else {
            payButton.setEnabled(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // payType is only set after an external payment was started, so returning from the payment
        // app refreshes the balance and the fee split.
        if (payType != null) {
            queryBalance();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering here matches the registration in init, so events stop reaching a destroyed
        // activity.
        if (activity != null) EventBus.getDefault().unregister(activity);
    }
}

/*
 * Shows the order-confirmation screen for one service passed in the Intent. It lets the user pick
 * a quantity, a help form and a payment method, then places a paid order. The balance reply and
 * every quantity change both run updateFeeDeduction, which splits fee into a wallet part and an
 * external part kept in additionFee. The pay button leads either to a pay-password prompt, when
 * the wallet covers everything, or to requestPayment for an external payment. EventBus events
 * delivered on the main thread report the outcome and lead to submitOrder, which closes the screen
 * with RESULT_OK.
 */
package com.lanlanix.studio;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.joooonho.SelectableRoundedImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lanlanix.config.Constant;
import com.lanlanix.config.ConstantUser;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.IndexGalleryActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.duser.UserStudioAppealFormActivity;
import com.lanlanix.entity.DialogItem;
import com.lanlanix.entity.DialogItemCallback;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.UserInfo;
import com.lanlanix.entity.UserServiceEntity;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.pay.tools.PayUtils;
import com.lanlanix.pull.PullToRefreshBase;
import com.lanlanix.pull.PullToRefreshScrollView;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.simplifyspan.SimplifySpanBuild;
import com.lanlanix.simplifyspan.unit.SpecialLabelUnit;
import com.lanlanix.simplifyspan.unit.SpecialTextUnit;
import com.lanlanix.util.ActivityKey;
import com.lanlanix.util.DialogUtils;
import com.lanlanix.util.FeeUtils;
import com.lanlanix.util.ImageLoaderUtil;
import com.lanlanix.util.PopupWindowUtils;
import com.lanlanix.widget.CenterToastUtils;
import com.lanlanix.widget.CustomListDialog;
import com.lanlanix.widget.HeaderView;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.activity_confirm_service_order)
public class ConfirmServiceOrderActivity extends BaseActivity{

    private String canonicalName = getClass().getCanonicalName();
    /**
     * Set to this in onCreate; it is the EventBus subscriber and is also reached by
     * ProfessorInfoCallback as activity.activity.
     */
    ConfirmServiceOrderActivity activity;

    @ViewInject(R.id.hv_confirm_order)
    private HeaderView headerView;
    @ViewInject(R.id.ptrsv_workroom)
    private PullToRefreshScrollView scrollView;
    @ViewInject(R.id.iv_portrait)
    SelectableRoundedImageView portraitImage;
    @ViewInject(R.id.tv_service_name)
    TextView serviceNameView;
    @ViewInject(R.id.tv_price)
    TextView priceView;
    @ViewInject(R.id.tv_buyer_count)
    private TextView buyerCountView;

    @ViewInject(R.id.tv_workroom_name)
    private TextView workroomNameView;

    @ViewInject(R.id.tv_service_type)
    ImageView serviceTypeIcon;

    @ViewInject(R.id.tv_department)
    private TextView departmentView;
    @ViewInject(R.id.tv_professional_title)
    private TextView professionalTitleView;
    @ViewInject(R.id.tv_buy_number)
    TextView buyNumberView;
    @ViewInject(R.id.et_buy_count)
    EditText buyCountEdit;

    @ViewInject(R.id.tv_attendance_sheet)
    private TextView attendanceSheetView;

    @ViewInject(R.id.tv_sum)
    TextView sumView;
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
    /**
     * Only used as the anchor view handed to showPayPasswordPopupWindow.
     */
    @ViewInject(R.id.tv_test)
    private TextView testView;

    private UserInfo userInfo;

    /**
     * Last payment box the user clicked; each box handler unchecks it when a different box is
     * chosen, so picking a new method clears the old one.
     */
    private CheckBox selectedPayBox;
    private String doctorUserId = "";
    String officeId = "";
    private String officeServiceId = "";
    private String officeServiceAttrId = "";

    String officeServiceType = "";
    String maxPrice;
    String serviceName;
    String serviceUrls;

    /**
     * Stays null until a non-empty serviceUrls is split, and the portrait click opens the gallery
     * only once this is set.
     */
    String[] imageUrls;

    /**
     * Starts as "0", becomes the unit price in fillServiceInfo, then unit price times buyCount in
     * updateTotal; it is the order total sent to the server.
     */
    String fee = "0";
    /**
     * Only meaningful once the balance reply has arrived; paying before then asks for the balance
     * again.
     */
    private String additionFee = "";
    /**
     * Stays null until a help form is created or picked in onActivityResult, and the pay button
     * refuses to proceed while it is null.
     */
    private String attendanceStatus;
    /**
     * Null until a balance reply arrives; updateFeeDeduction and the wallet part of submitOrder
     * both read it.
     */
    private String availableBalance;
    /**
     * "1" or "2" starts an external payment, and "3" is also assigned; once set, onResume
     * refreshes the balance on return to this screen.
     */
    private String payType;
    /**
     * Set when an external payment reports success, so a later pay tap only resends the order
     * instead of paying again.
     */
    private boolean orderPaid;

    private UserServiceEntity service;
    private String orderType;
    private String consultId;

    private InputMethodManager inputMethodManager;

    /**
     * Kept at 1 or more by the minus button and by BuyCountWatcher.
     */
    int buyCount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        ViewUtils.inject(activity);

        initViews();
    }

    private void initViews() {
        headerView.setHtext("确认订单");
        userInfo = ConstantUser.getUserInfo();
        Intent intent = getIntent();
        doctorUserId = intent.getStringExtra(Constant.USER_SEQ_ID);
        service = (UserServiceEntity) intent.getSerializableExtra("service");
        // Registered before any request is sent so the payment events are caught; onDestroy
        // unregisters it.
        EventBus.getDefault().register(activity);
        scrollView.setMode(PullToRefreshBase.Mode.DISABLED);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The watcher is attached before fillServiceInfo writes the count, so that write already
        // runs updateTotal once.
        buyCountEdit.addTextChangedListener(new BuyCountWatcher());
        buyCountEdit.clearFocus();
        // The field cannot take focus until it is tapped, which keeps the keyboard from opening on
        // entry.
        buyCountEdit.setFocusable(false);

        attendanceSheetView.setText("未填写");

        // Asynchronous; its reply usually lands after fillServiceInfo has set fee, and the
        // deduction is recomputed then.
        queryAvailableBalance();
        fillServiceInfo();
    }

    private void fillServiceInfo() {
        String deptName = null;
        String officeServiceSold = null;
        String professionalTitle = null;
        String officeName = null;
        if (service != null) {
            officeId = service.getOfficeId();
            officeServiceId = service.getOfficeServiceId();
            officeServiceAttrId = service.getOfficeServiceAttrId();
            officeServiceType = service.getOfficeServiceType();
            serviceName = service.getOfficeServiceName();
            serviceUrls = service.getOfficeServiceUrls();
            officeName = service.getOfficeName();
            officeServiceSold = service.getOfficeServiceSold();
            deptName = service.getUserBrifeCard() == null ? null : service.getUserBrifeCard().getDeptName();
            professionalTitle = service.getUserBrifeCard() == null ? null : service.getUserBrifeCard().getProfessionalTitle();
        }

        portraitImage.setCornerRadiiDP(5, 5, 5, 5);
        // Several image URLs arrive joined by "|" (escaped because split takes a regex):
        // "a.jpg|b.jpg" gives imageUrls {"a.jpg","b.jpg"}, and only "a.jpg" is shown as the
        // portrait.
        if (serviceUrls != null && !"".equals(serviceUrls)) {

            if (serviceUrls.contains("|")){
                imageUrls = serviceUrls.split("\\|");
                serviceUrls = imageUrls[0];
            } else {
                imageUrls = new String[]{serviceUrls};
            }

            new ImageLoaderUtil(activity, serviceUrls,
                    portraitImage, R.drawable.pic_downloadfailed_230, R.drawable.pic_downloadfailed_230).showImage();
        }else{
            new ImageLoaderUtil(activity, "",
                    portraitImage, R.drawable.pic_downloadfailed_230, R.drawable.pic_downloadfailed_230).showImage();
        }


        if (serviceName != null) {
            serviceNameView.setText(serviceName);
        }

        // The maximum attribute price is used as the unit price that updateTotal multiplies.
        maxPrice = service.getOfficeServiceAttrMaxprice();
        if (maxPrice != null) {
            fee = maxPrice;
            // The formatted amount is split at its first "." into a large integer part and a
            // smaller "."-plus-fraction part; "12.50" becomes "12" and ".50".
            String fenDecimalStr = String.valueOf(FeeUtils.getBigDecimal(fee));
            SimplifySpanBuild simplifySpanBuild = new SimplifySpanBuild(activity,priceView);
            simplifySpanBuild.appendSpecialUnit(new SpecialLabelUnit("¥ ", Color.RED, 13,Color.TRANSPARENT))
                    .appendSpecialUnit(new SpecialTextUnit(fenDecimalStr.substring(0,fenDecimalStr.indexOf(".")), Color.RED, 18))
                    .appendSpecialUnit(new SpecialTextUnit(fenDecimalStr.substring(fenDecimalStr.indexOf("."),fenDecimalStr.length()), Color.RED, 13));
            priceView.setText(simplifySpanBuild.build());
            sumView.setText(new StringBuffer(fenDecimalStr).append(" 元"));
        }

        // With no sold count the buyer line still shows 0 instead of staying blank.
        if (officeServiceSold != null && !TextUtils.isEmpty(officeServiceSold)) {
            buyerCountView.setText(new StringBuilder(officeServiceSold).append("人购买"));
        } else {
            buyerCountView.setText(new StringBuilder("0").append("人购买"));
        }

        if (officeName != null) {
            workroomNameView.setText(officeName);
        }

        if (deptName != null) {
            departmentView.setText(deptName);
        }

        // Only types "1", "2" and "3" get an icon; any other value leaves the layout's default
        // image.
        if ("3".equals(officeServiceType)) {
            serviceTypeIcon.setImageResource(R.drawable.service_list_project_icon_zhen);
        }
        if ("2".equals(officeServiceType)) {
            serviceTypeIcon.setImageResource(R.drawable.service_list_project_icon_hu);
        }
        if ("1".equals(officeServiceType)) {
            serviceTypeIcon.setImageResource(R.drawable.service_list_project_icon_pei);
        }

        if (professionalTitle != null) {
            professionalTitleView.setText(professionalTitle);
        }

        buyNumberView.setText(new StringBuilder("x ").append(buyCount));
        // This write triggers BuyCountWatcher, which computes fee from maxPrice and the count and
        // runs updateFeeDeduction.
        buyCountEdit.setText(String.valueOf(buyCount));


    }

    /**
     * Fetches the wallet balance. On return code "0000" it shows the balance and recomputes the
     * deduction, and a failure is reported. It also runs again from onResume, from
     * ProfessorInfoCallback and from a pay tap made before the balance is known.
     */
    final void queryAvailableBalance() {
        Map<String, Object> httpMap = new HashMap<>();
        httpMap.put("ServiceName", "queryAvailableBalanceByUserId");
        Map<String, String> params = new HashMap<>();
        // The balance is looked up for the logged-in user taken from ConstantUser in initViews.
        params.put("userId", userInfo.getUserSeqId());
        httpMap.put("BusiParams", params);

        httpPost(httpMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long count, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException ex, JSONObject error) {
                CenterToastUtils.show(activity, "网络不稳定，请稍后重试");
            }

            @Override
            public void success(JSONObject result) {
                ErrorInfo errorInfo = JSON.parseObject(result.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = result.getJSONObject("ReturnInfo");
                    JSONObject listOut = returnInfo.getJSONObject("ListOut");

                    availableBalance = listOut.getString("availableBalance");
                    // The deduction needs a balance to subtract, so it is only recomputed when the
                    // reply carries one.
                    if (availableBalance != null) {
                        balanceView.setText("当前钱包余额 " + FeeUtils.getBigDecimal(availableBalance) + " 元");
                        //小额抵扣
                        updateFeeDeduction();
                    }
                }
            }});
    }

    /**
     * Sends the order with the split worked out by updateFeeDeduction and needs consultId and
     * orderType from the help-form step. On success it returns RESULT_OK with SUCCESS=true and
     * finishes; on failure it re-enables the pay button.
     */
    private void submitOrder() {


        Map<String, Object> httpMap = new HashMap<>();
        httpMap.put("ServiceName", "addPatientChooseOfficeDoctor");
        Map<String, String> params = new HashMap<>();
        params.put("fromUserId", userInfo.getUserSeqId());
        params.put("doctorUserId", doctorUserId);
        params.put("consultId", consultId);
        params.put("orderType", orderType);
        params.put("officeServiceId", officeServiceId);
        params.put("officeServiceAttrId", officeServiceAttrId);
        // When additionFee is "0" the wallet pays the whole fee, otherwise the whole balance goes
        // in and additionFee is the rest.
        if (additionFee.equals("0")){
            params.put("walletFee", fee);
        }else{
            params.put("walletFee", availableBalance);
        }
        params.put("additionFee", additionFee);
        params.put("fee", fee);
        params.put("number", ""+buyCount);
        params.put("officeId", officeId);
        params.put("payType", payType);

        httpMap.put("BusiParams", params);

        httpPost(httpMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long count, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException ex, JSONObject error) {
                CenterToastUtils.show(activity, "预付款失败");
                payButton.setEnabled(true);
            }

            @Override
            public void success(JSONObject result) {
                ErrorInfo errorInfo = JSON.parseObject(result.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    CenterToastUtils.showImageText(activity,R.drawable.ic_zf_success,"预付款成功");
                    Intent intent =new Intent();
                    intent.putExtra("SUCCESS",true);
                    setResult(RESULT_OK, intent);
                    finish();

                }
            }});
    }

    private void requestPayment() {
        Map<String, Object> httpMap = new HashMap<>();
        httpMap.put("ServiceName", "dealExecuteProcessOfficeToPay");
        Map<String, String> params = new HashMap<>();
        // Only the part the wallet cannot cover is charged externally, not the full fee.
        params.put("fee", additionFee);
        params.put("userId", userInfo.getUserSeqId());
        params.put("payType", payType);
        params.put("pType", "1");

        httpMap.put("BusiParams", params);

        httpPost(httpMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long count, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException ex, JSONObject error) {
                CenterToastUtils.show(activity, "网络不稳定，请稍后重试");
                payButton.setEnabled(true);
            }

            @Override
            public void success(JSONObject result) {
                ErrorInfo errorInfo = JSON.parseObject(result.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = result.getJSONObject("ReturnInfo");
                    JSONObject listOut = returnInfo.getJSONObject("ListOut");
                    String code = listOut.getString("code");

                    // The server must answer code "1" before the payment flow for the chosen
                    // payType is launched; any other code re-enables the button.
                    if ("1".equals(code)) {
                        if ("1".equals(payType)) {
                            PayUtils.startAliPay(activity, result);
                        }

                        if ("2".equals(payType)){
                            ActivityKey.payType = "聊天";
                            PayUtils.startWeichatPay(activity, result);
                        }

                        //TODO 银行卡
                        if ("3".equals(payType)) {
                        }
                    } else {
                        CenterToastUtils.show(activity, "网络不稳定，请稍后重试");
                        payButton.setEnabled(true);
                    }
                }
            }});
    }

    /**
     * Works out how much of fee the wallet covers. If fenSubtractFen(fee, balance) gives 200, the
     * deduction shows the whole balance and 200 remains as additionFee. If it gives 0 or -50, the
     * deduction shows the full fee and additionFee becomes "0", which the pay button reads as
     * wallet-only.
     */
    private void updateFeeDeduction(){
        additionFee = FeeUtils.fenSubtractFen(fee,availableBalance);
        // additionFee must parse as a number here, so availableBalance has to be set before this
        // runs.
        if (Double.valueOf(additionFee)<=0){
            smallMoneyView.setText(FeeUtils.getBigDecimal(fee) + " 元");
            additionFee = "0";
        }else{
            smallMoneyView.setText(FeeUtils.getBigDecimal(availableBalance) + " 元");
        }
        extraView.setText(FeeUtils.getBigDecimal(additionFee) + " 元");
    }

    /**
     * Called after every change to the count; fee is rebuilt from the unit price, so earlier
     * totals are never reused.
     */
    private void updateTotal() {
        buyNumberView.setText("x " + buyCount);
        fee = FeeUtils.fenMultiplyMultiple(maxPrice,buyCount);
        sumView.setText(FeeUtils.getBigDecimal(fee) + "元");
        //小额抵扣
        updateFeeDeduction();
    }

    @OnClick(R.id.iv_portrait)
    public void clickiv_portrait(View v) {
        if (imageUrls != null){
            Intent intent = new Intent(activity, IndexGalleryActivity.class);
            intent.putExtra("position",0);
            intent.putExtra("imgs", imageUrls);
            startActivity(intent);
        }
    }

    @OnClick(R.id.ll_subtract)
    public void clickll_subtract(View v) {
        // At a count of 1 the increment and decrement cancel out, so the count never goes below 1.
        if (buyCount == 1 ) {
            buyCount++;
        }
        buyCount--;
        buyCountEdit.setText(""+buyCount);
    }

    @OnClick(R.id.et_buy_count)
    public void clicket_buy_count(View v) {
        // The field was made unfocusable in initViews and only becomes editable here;
        // BuyCountWatcher hides the cursor again a second after an edit.
        buyCountEdit.setCursorVisible(true);
        buyCountEdit.setFocusable(true);
        buyCountEdit.setFocusableInTouchMode(true);
        buyCountEdit.requestFocus();
        //EditText获取焦点并显示软键盘
        inputMethodManager.showSoftInput(v,InputMethodManager.SHOW_FORCED);
    }

    @OnClick(R.id.ll_plus)
    public void clickll_plus(View v) {
        buyCount++;
        buyCountEdit.setText(""+buyCount);
    }

    @OnClick(R.id.rl_attendance_sheet)
    public void clickrl_attendance_sheet(View v) {
        // Both choices open a screen for a result, 12 for a new form and 13 for a past one, and
        // onActivityResult tells them apart by that code.
        DialogItem dialogItem = new DialogItem("新建求助单", R.color.black, new DialogItemCallback() {
            @Override
            public void DialogitemClick() {
                Intent intent = new Intent(activity, UserStudioAppealFormActivity.class);
                intent.putExtra("pType", "2");
                intent.putExtra(Constant.USER_SEQ_ID, doctorUserId);
                intent.putExtra(Constant.WORKROOM_ID, officeId);
                intent.putExtra("fee", fee);
                startActivityForResult(intent, 12);
            }
        });

        DialogItem dialogItem2 = new DialogItem("从历史选择", R.color.black, new DialogItemCallback() {
            @Override
            public void DialogitemClick() {
                Intent intent = new Intent(activity, SeekHelpRecordActivity.class);
                intent.putExtra("isSelectedFromHistory",true);
                startActivityForResult(intent, 13);
            }
        });
        ArrayList dialogList = new ArrayList();
        dialogList.add(dialogItem);
        dialogList.add(dialogItem2);

        CustomListDialog dialog = new CustomListDialog(activity,dialogList,false);
        dialog.show();
    }

    @OnClick(R.id.rl_alipay)
    public void clickrl_alipay(View v) {
        // Tapping the row forwards to the checkbox so that the same click handler runs; the wechat
        // and bank card rows do the same.
        alipayBox.performClick();
    }

    @OnClick(R.id.cb_alipay)
    public void clickcb_alipay(View v) {
        // Any box choice re-enables the pay button, which the pay handler may have disabled when
        // no method was chosen.
        payButton.setEnabled(true);
        if (selectedPayBox != null) {
            if (selectedPayBox.getId() != alipayBox.getId()) {
                selectedPayBox.setChecked(false);
                selectedPayBox = alipayBox;
            }
        } else {
            selectedPayBox = alipayBox;
        }
    }

    @OnClick(R.id.rl_wechat)
    public void clickrl_wechat(View v) {
        wechatBox.performClick();
    }

    @OnClick(R.id.cb_wechat)
    public void clickcb_wechat(View v) {
        payButton.setEnabled(true);
        if (selectedPayBox != null) {
            if (selectedPayBox.getId() != wechatBox.getId()) {
                selectedPayBox.setChecked(false);
                selectedPayBox = wechatBox;
            }
        } else {
            selectedPayBox = wechatBox;
        }
    }

    @OnClick(R.id.rl_bank_card)
    public void clickrl_bank_card(View v) {
        bankCardBox.performClick();
    }

    @OnClick(R.id.cb_bank_card)
    public void clickcb_bank_card(View v) {
        payButton.setEnabled(true);
        if (selectedPayBox != null) {
            if (selectedPayBox.getId() != bankCardBox.getId()) {
                selectedPayBox.setChecked(false);
                selectedPayBox = bankCardBox;
            }
        } else {
            selectedPayBox = bankCardBox;
        }
    }

    @OnClick(R.id.btn_immediately_pay)
    public void clickbtn_immediately_pay(View v) {
        // Covers the case where submitOrder failed after a successful payment, so the user is not
        // charged twice.
        if (orderPaid) {
            // Payment already went through; only the order is sent again.
            payButton.setEnabled(false);
            submitOrder();
            return;
        }
        if (attendanceStatus == null){
            CenterToastUtils.show(activity,"未填写或选择求助单");
            return;
        }
        // The fee split needs the wallet balance; without it the balance is asked for again.
        if (availableBalance == null) {
            queryAvailableBalance();
            return;
        }
        // "0" means the wallet covers the whole fee, so no external payment is needed.
        if ("0".equals(additionFee)) {
            // A user who has a pay password gets the popup; its result comes back as a
            // VerifyReuslt event. Otherwise a dialog is shown.
            if ("true".equals(userInfo.getIsExist())) {
                payButton.setEnabled(false);
                new PopupWindowUtils().showPayPasswordPopupWindow(activity, testView);
            } else {
                DialogUtils.showPayPasswordDialog(activity);
            }
        } else {
            // The button is disabled before the method check, so with no box ticked it stays
            // disabled until a box handler enables it again.
            payButton.setEnabled(false);
            if (alipayBox.isChecked() || wechatBox.isChecked()) {
                if (alipayBox.isChecked()){
                    payType = "1";
                    requestPayment();
                }
                if (wechatBox.isChecked()){
                    CenterToastUtils.show(activity,"如果没有跳转到微信支付，请您开启微信再返回操作");
                    payType = "2";
                    requestPayment();
                }
                if (bankCardBox.isChecked()){
                    payType = "3";
                }
            }else{
                CenterToastUtils.show(activity,"请选择支付方式");
            }
        }
    }

    /**
     * On the success text the order is marked paid and sent; any other result lets the user tap
     * pay again.
     */
    public void onEventMainThread(final DhomeEvent.PayResult event) {
        if ("支付成功".equals(event.getResult())) {
            orderPaid = true;
            submitOrder();
        } else {
            payButton.setEnabled(true);
        }
    }

    /**
     * A positive isEx is handled like a successful payment, so it also marks the order paid and
     * sends it.
     */
    public void onEventMainThread(final DhomeEvent.ExitActivity event) {
        if (event.isEx()) {
            orderPaid = true;
            submitOrder();
        } else {
            payButton.setEnabled(true);
        }
    }

    /**
     * Reports the pay-password check; when enabled is true, only the order is sent, with no
     * external charge.
     */
    public void onEventMainThread(final DhomeEvent.VerifyReuslt event) {
        if(event.isEnable()){
            submitOrder();
        } else {
            payButton.setEnabled(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes record the consult and order type and set attendanceStatus only when a
        // consultId came back, which unlocks the pay button.
        switch (requestCode) {
            case 12:
                if (data != null){
                    consultId = data.getStringExtra("consultId");
                    orderType = data.getStringExtra("type");
                    if (consultId != null){
                        attendanceStatus = "已填写";
                        attendanceSheetView.setText(attendanceStatus);
                    }
                }
                break;
            case 13:
                if (data != null){
                    consultId = data.getStringExtra(Constant.CONSULT_ID);
                    orderType = data.getStringExtra("type");
                    if (consultId != null){
                        attendanceStatus = "已选择";
                        attendanceSheetView.setText(attendanceStatus);
                    }
                }
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // payType is set only after a pay attempt, so the balance is refreshed just when returning
        // from one.
        if (payType != null) {
            queryAvailableBalance();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (activity != null){
            EventBus.getDefault().unregister(activity);
        }
    }

    /**
     * Keeps buyCount in step with the edit field and recomputes the totals after every change.
     */
    class BuyCountWatcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // The cursor shown by the tap handler is hidden one second after the edit.
            if (buyCountEdit.isCursorVisible()){
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        buyCountEdit.setCursorVisible(false);
                    }
                }, 1000);
            }

            String buyCountStr = buyCountEdit.getText().toString();
            // An empty or "0" entry is replaced by 1 with the cursor at the end; that setText runs
            // this method again, which then reads "1".
            if ("0".equals(buyCountStr) || "".equals(buyCountStr)){
                buyCount = 1;
                buyCountEdit.setText("" + buyCount);
                buyCountEdit.setSelection(String.valueOf(buyCount).length());
            } else {
                // Integer.valueOf throws on any text that is not a whole number.
                buyCount = Integer.valueOf(buyCountStr);
            }
            updateTotal();
        }
    }
}

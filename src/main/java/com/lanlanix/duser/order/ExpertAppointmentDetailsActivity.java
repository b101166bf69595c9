/*
 * Shows one appointment-type service order: it reads the order summary passed in the starting
 * intent, fetches the full detail from the server and fills the screen from it. Every request is a
 * service name plus a BusiParams map, and each success handler checks ErrorInfo's return code
 * against 0000 before using the reply. The numeric order status from the server picks both the
 * status label and which of three button groups is shown: chat only, the revoke group, or the
 * complete group. Those buttons change the status, confirm and rate the order, or open a chat.
 * After a change the screen reloads or updates itself locally and posts an OrderChange event
 * carrying the order's list index and new status.
 */
package com.lanlanix.duser.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.wallet.tools.ConvertCurrency;
import com.lanlanix.duser.order.adapter.UserOrderEntity;
import com.lanlanix.duser.order.entity.ConsultEntity;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.studio.OrderProcessDetailsActivity;
import com.lanlanix.studio.PatientEntryWorkroomActivity;
import com.lanlanix.studio.SeekHelpDetailsActivity;
import com.lanlanix.studio.order.dialog.CommentOrderDialog;
import com.lanlanix.util.ActivityKey;
import com.lanlanix.util.DisplayUtil;
import com.lanlanix.util.DjsonUtils;
import com.lanlanix.util.GlideUtil;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.util.dialog.DDialogUtils;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.OnClickFastListener;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 预约类服务订单详情
 */

public class ExpertAppointmentDetailsActivity extends BaseActivity {
    /**
     * Filled by the generated ViewBinder during ButterKnife.bind in onCreate; none of these fields
     * may be read before setContentView and bind have run.
     */
    @Bind(R.id.hv_result)
    HeaderView hvResult;
    @Bind(R.id.tv_status)
    TextView tvStatus;
    @Bind(R.id.tv_remark1)
    TextView tvRemark1;
    @Bind(R.id.iv_view)
    ImageView ivView;
    @Bind(R.id.tv_remark)
    TextView tvRemark;
    @Bind(R.id.rl_remark)
    RelativeLayout rlRemark;
    @Bind(R.id.rl_relation)
    RelativeLayout rlRelation;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.tv_buy)
    TextView tvBuy;
    @Bind(R.id.tv_from)
    TextView tvFrom;
    @Bind(R.id.rl_source)
    RelativeLayout rlSource;
    @Bind(R.id.iv_studio_photo)
    ImageView ivStudioPhoto;
    @Bind(R.id.fl_backgroud)
    FrameLayout flBackgroud;
    @Bind(R.id.tv_service)
    TextView tvService;
    @Bind(R.id.tv_times)
    TextView tvTimes;
    @Bind(R.id.tv_pay)
    TextView tvPay;
    @Bind(R.id.tv_count)
    TextView tvCount;
    @Bind(R.id.rl_content)
    RelativeLayout rlContent;
    @Bind(R.id.tv_remark11)
    TextView tvRemark11;
    @Bind(R.id.iv_view11)
    ImageView ivView11;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.rl_appAddress)
    RelativeLayout rlAppAddress;
    @Bind(R.id.tv_leaving)
    TextView tvLeaving;
    @Bind(R.id.ll_ly)
    LinearLayout llLy;
    @Bind(R.id.rl_revoke_chat)
    RelativeLayout rlRevokeChat;
    @Bind(R.id.rl_revoke)
    RelativeLayout rlRevoke;
    @Bind(R.id.ll_revoke)
    LinearLayout llRevoke;
    @Bind(R.id.ll_chat1)
    RelativeLayout llChat1;
    @Bind(R.id.rl_cancle)
    RelativeLayout rlCancle;
    @Bind(R.id.rl_complete)
    RelativeLayout rlComplete;
    @Bind(R.id.ll_complete)
    LinearLayout llComplete;
    @Bind(R.id.ll_chat)
    RelativeLayout llChat;
    @Bind(R.id.ll_handlers)
    LinearLayout llHandlers;
    @Bind(R.id.exp_root)
    LinearLayout expRoot;
    @Bind(R.id.rl_service)
    RelativeLayout rlService;
    @Bind(R.id.tv_relation)
    TextView tvRelation;
    @Bind(R.id.iv_rela)
    ImageView ivRela;
    /**
     * Set to this in onCreate; the anonymous listeners and request callbacks use it as the Context
     * for toasts, intents, dialogs and resources.
     */
    private ExpertAppointmentDetailsActivity activity;
    @Bind(R.id.root_view)
    ScrollView rootView;

    /**
     * Server-side order detail, set only by a successful loadOrderDetail; startChat reads the
     * doctor card from it, which holds because chat listeners are attached only after bindConsult
     * has run with it.
     */
    private ConsultEntity consultEntity;
    /**
     * Order summary from the starting intent's "entity" extra; its ids, not consultEntity's, feed
     * every request and the workroom and process-detail screens.
     */
    private UserOrderEntity orderEntity;
    /**
     * Defaults to 0 when the "index" extra is missing; it is the first part of every OrderChange
     * payload, e.g. index 3 with status 444 gives "3,444".
     */
    private int orderIndex;// 订单位置
    /**
     * Kept as a field so submitEvaluate's success can close the rating dialog once the two-step
     * confirm and evaluate chain finishes.
     */
    private CommentOrderDialog commentDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_appointment);
        ButterKnife.bind(this);
        activity = this;
        try {
            // Wrapped in try/catch, so a missing "entity" extra or any other exception during
            // setup and the first request is logged rather than crashing onCreate.
            initData();
        } catch (Exception e) {
            Log.e("UserOrderDetails", "error: ", e);
        }

    }

    private void initData() {
        // Registered first so onDestroy's unregister has a matching registration even if a later
        // step throws.
        EventBus.getDefault().register(this);
        hvResult.setHtext("订单详情");
        orderEntity = getIntent().getParcelableExtra("entity");
        orderIndex = getIntent().getIntExtra("index", 0);
        Log.e("UserOrderDetails", "获得订单信息:" + DjsonUtils.bean2Json(orderEntity));
        refreshDetails();

    }

    private void refreshDetails() {
        // 加载订单详情信息
        loadOrderDetail();

    }

    private void loadOrderDetail() {
        // Replaces the dialog field with a new loading dialog; both callbacks dismiss it, and the
        // success path also reveals rootView before binding.
        showLoadingDialog();
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("ServiceName", "dealPatientConsultOrderDtl");
        Map<String, String> map = new HashMap<>();
        map.put("userId", Constant.userInfo.getUserSeqId());
        // Ids are turned into text with "" +, so a null id is sent as the string "null" rather
        // than omitted.
        map.put("mainOrderId", "" + orderEntity.getMainOrderId());
        map.put("subOrderId", "" + orderEntity.getSubOrderId());
        map.put("officeId", "" + orderEntity.getOfficeId());
        map.put("officeServiceId", "" + orderEntity.getOfficeServiceId());
        param.put("BusiParams", map);
        httpPost(param, new AbstractDhomeRequestCallBack() {


            @Override
            public void start() {

            }

            @Override
            public void loading(long count, long current, boolean isUpLoading) {

            }


            @Override
            public void failure(HttpException error, JSONObject msg) {
                Log.e("UserOrderDetails", "failure: " + msg.toString());
                ToastUtils.getInstance().showMessage(activity, "查询失败");
                dialog.dismiss();

            }

            @Override
            public void success(JSONObject success) {
                // rootView is shown as soon as any reply arrives, even one whose return code is
                // not 0000; in that case no field is refreshed.
                rootView.setVisibility(View.VISIBLE);
                dialog.dismiss();
                String errorInfo = success.getString("ErrorInfo");
                ErrorInfo errorBean = JSON.parseObject(errorInfo, ErrorInfo.class);
                if ("0000".equals(errorBean.getReturnCode())) {
                    JSONObject object = success.getJSONObject("ReturnInfo");
                    // ListOut is a JSON string inside ReturnInfo, parsed a second time into
                    // ConsultEntity; the result replaces the field startChat reads.
                    consultEntity = JSON.parseObject(object.getString("ListOut"), ConsultEntity.class);
                    bindConsult(consultEntity);
                }
            }
        });
    }

    private void bindConsult(final ConsultEntity consult) {

        // The relation row is always shown; only its text and click behaviour depend on consultId,
        // with null, empty and "-1" all meaning no linked help request.
        rlRelation.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(consult.getConsultId())) {
            if ("-1".equals(consult.getConsultId())) {
                tvRelation.setText("无关联");
            } else {
                tvRelation.setText("已关联求助单");

                // Only a real consultId makes the row clickable, opening the help-request detail
                // for that id.
                rlRelation.setOnClickListener(new OnClickFastListener() {
                    @Override
                    public void onFastClick(View v) {
                        Intent intent = new Intent(activity, SeekHelpDetailsActivity.class);
                        intent.putExtra(Constant.CONSULT_ID, "" + consult.getConsultId());
                        startActivity(intent);
                    }
                });
            }
        } else {
            tvRelation.setText("无关联");
        }


        // orderStatus must be a numeric string, as Integer.valueOf throws NumberFormatException
        // otherwise. Codes not listed here leave the label text and colour as they were, e.g. from
        // a previous bind.
        switch (Integer.valueOf(consult.getOrderStatus())) {
            case 102:
            case 124:
            case 555:
            case 333:
            case 224:
            case 724:
            case 666:
                tvStatus.setTextColor(activity.getResources().getColor(R.color.ordercolorgray));
                tvStatus.setText("完成");
                break;
            case 444:
            case 111:
                tvStatus.setText("未处理");
                tvStatus.setTextColor(activity.getResources().getColor(R.color.ordercolorred));
                break;
            case 222:
                tvStatus.setText("处理中");
                tvStatus.setTextColor(activity.getResources().getColor(R.color.ordercolorgreen));
                break;


        }
        // Here and below, "" + turns a null remark, office name, appointment date or message into
        // the visible text "null".
        tvRemark.setText("" + consult.getRemark());
        tvMoney.setText("" + ConvertCurrency.displayUI(consult.getFee()));
        tvFrom.setText("" + consult.getOfficeName());

        // Order type picks the service sentence; type 104 also reads the expert card's user name,
        // so that card must be present for 104 orders. Other types leave tvService unchanged.
        switch (Integer.valueOf(consult.getOrderType())) {
            case 104:
                tvService.setText("购买 " + consult.getOfficeServiceAttrProficientcard().getUserName() + " 专家预约服务");
                break;
            case 105:
                tvService.setText("购买 普通门诊 预约");
                break;
            case 106:
                tvService.setText("购买 预约到家 服务");
                break;
        }

        tvTimes.setText("" + consult.getAppointmentDate());
        tvPay.setText(ConvertCurrency.displayUI(consult.getPrice()) + "元");
        tvPay.setTextColor(activity.getResources().getColor(R.color.money_color));
        tvCount.setText("X" + consult.getNumber());

        // An empty or null address hides the whole address row instead of showing an empty value.
        if (TextUtils.isEmpty(consult.getUserAddress())) {
            rlAppAddress.setVisibility(View.GONE);
        } else {
            rlAppAddress.setVisibility(View.VISIBLE);
            tvAddress.setText("" + consult.getUserAddress());
        }

        tvLeaving.setText("" + consult.getLeaveWords());
        // Same status codes as above, now choosing buttons: 111 is labelled unprocessed like 444
        // yet gets only the chat button, 444 gets the revoke group and 222 the complete group;
        // unknown codes keep the previous button state.
        switch (Integer.valueOf(consult.getOrderStatus())) {
            case 102:
            case 124:
            case 555:
            case 333:
            case 224:
            case 724:
            case 666:
            case 111:
                // 聊天
                showChatButtons();

                break;
            case 444:
                // 撤销订单、聊天
                showRevokeButtons();
                break;
            case 222:
                // 完成、聊天、撤销
                showCompleteButtons();
                break;
        }

        GlideUtil.getInstance().showRoundedImage(activity, ivStudioPhoto, 5, consult.getOfficeBusinesslicenceUrls(), R.drawable.ic_gzs_home);

        // 内容不满一屏时把操作按钮推到屏幕底部
        new DisplayUtil().getViewInformation(activity, llLy, new DisplayUtil.IViewInfo() {
            @Override
            public void viewInfo(int width, int height) {
                int[] location = new int[2];
                llLy.getLocationOnScreen(location);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                // If convertDipOrPx returns 150 for 50 and 36 for 12, a screen of 1920 with llLy
                // at top 800 and height 400 gives 1920 - 1200 - 150 - 36 = 534 px of top margin
                // for llHandlers.
                int margin = Constant.screenHeight - Integer.valueOf(location[1] + height) - DisplayUtil.convertDipOrPx(activity, 50) - DisplayUtil.convertDipOrPx(activity, 12);
                // Applies the margin only when the content bottom plus 62dp still fits on screen;
                // in the example, a bottom at 1800 fails (1800 + 186 > 1920) and llHandlers keeps
                // its existing layout parameters.
                if (Constant.screenHeight >= Integer.valueOf(location[1] + height) + DisplayUtil.convertDipOrPx(activity, 62)) {
                    // The new params replace llHandlers' previous layout parameters entirely, with
                    // full width and wrap-content height.
                    params.setMargins(0, margin, 0, 0);
                    llHandlers.setLayoutParams(params);
                }

            }
        });


    }

    /**
     * Chat-only state: both other groups are hidden and llChat opens the conversation with the
     * doctor. Used for finished statuses, for 111, and after a successful rating.
     */
    private void showChatButtons() {
        llComplete.setVisibility(View.GONE);
        llRevoke.setVisibility(View.GONE);
        llChat.setVisibility(View.VISIBLE);
        llChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startChat();
            }
        });
    }

    /**
     * Complete group: llChat1 chats, rlCancle sends status 444 through updateOrderStatus, and
     * tapping llComplete opens the rating dialog whose submit starts confirmOrder.
     */
    private void showCompleteButtons() {
        llComplete.setVisibility(View.VISIBLE);
        llRevoke.setVisibility(View.GONE);
        llChat.setVisibility(View.GONE);
        llChat1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startChat();
            }
        });
        rlCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateOrderStatus("444");
            }
        });
        llComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new rating dialog is built on every tap and replaces commentDialog, so only
                // the latest one is closed after evaluation.
                commentDialog = new CommentOrderDialog(activity, new CommentOrderDialog.ICommentCallBack() {
                    @Override
                    public void callBack(int attitude, int quality, int speed, String comment) {
                        confirmOrder(attitude, quality, speed, comment);
                    }
                });
                commentDialog.setCanceledOnTouchOutside(true);
                commentDialog.show();

            }
        });
    }

    /**
     * Second step after confirmOrder: posts the three ratings and the comment for the order. It
     * opens no loading dialog of its own but dismisses the one confirmOrder opened, which stays up
     * across both requests.
     */
    private void submitEvaluate(String officeId, String mainOrderId, final int attitude, final int quality, final int speed, final String comment) {
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("ServiceName", "addOfficeOrderEvaluate");
        Map<String, String> map = new HashMap<>();
        map.put("officeId", "" + officeId);
        map.put("orderId", "" + mainOrderId);
        map.put("userId", Constant.userInfo.getUserSeqId());
        map.put("serviceAttitude", "" + attitude);
        map.put("serviceQuality", "" + quality);
        map.put("responseSpeed", "" + speed);
        // comment is stored as given, without "" +, so a null comment stays null in the map rather
        // than becoming "null".
        map.put("comment", comment);
        param.put("BusiParams", map);
        DHttpService.httpPost(param, new AbstractDhomeRequestCallBack() {

            @Override
            public void start() {
            }

            @Override
            public void loading(long count, long current, boolean isUpLoading) {

            }

            @Override
            public void failure(HttpException error, JSONObject msg) {
                dialog.dismiss();
                ToastUtils.getInstance().showMessage(activity, "订单完成提交失败");
            }

            @Override
            public void success(JSONObject success) {
                dialog.dismiss();
                // commentDialog is non-null here because this request is reached only from the
                // rating dialog's callback.
                commentDialog.dismiss();
                String errorInfo = success.getString("ErrorInfo");
                ErrorInfo errorBean = JSON.parseObject(errorInfo, ErrorInfo.class);
                if ("0000".equals(errorBean.getReturnCode())) {
                    ToastUtils.getInstance().showMessage(activity, "订单完成已提交");
                    // Updates the screen locally instead of reloading: grey label like the
                    // finished statuses, chat-only buttons, and a payload reporting 333.
                    tvStatus.setText("已完成");
                    tvStatus.setTextColor(activity.getResources().getColor(R.color.ordercolorgray));
                    // 显示提交后按钮
                    showChatButtons();
                    // 通知订单列表更新订单状态
                    EventBus.getDefault().post(new DhomeEvent.OrderChange(orderIndex + "," + "333"));
                }
            }
        });
    }

    /**
     * Revoke group: rlRevokeChat opens the chat and rlRevoke sends status 222 through
     * updateOrderStatus, the code that bindConsult shows as in progress with the complete group.
     */
    private void showRevokeButtons() {
        llComplete.setVisibility(View.GONE);
        llRevoke.setVisibility(View.VISIBLE);
        llChat.setVisibility(View.GONE);
        rlRevokeChat.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                startChat();
            }
        });
        rlRevoke.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                updateOrderStatus("222");
            }
        });
    }

    /**
     * Sends a new status for the order; callers pass only "444" or "222". It opens no loading
     * dialog but dismisses the dialog field, which loadOrderDetail has already created because
     * these buttons exist only after a loaded detail.
     */
    private void updateOrderStatus(final String status) {
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("ServiceName", "dealOfficeCancelOrderById");
        Map<String, String> map = new HashMap<>();
        map.put("userId", Constant.userInfo.getUserSeqId());
        map.put("mainOrderId", "" + orderEntity.getMainOrderId());
        map.put("subOrderId", "" + orderEntity.getSubOrderId());
        map.put("orderStatus", "" + status);
        param.put("BusiParams", map);
        httpPost(param, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long count, long current, boolean isUpLoading) {

            }
            @Override
            public void failure(HttpException error, JSONObject msg) {
                Log.e("UserOrderDetails", "failure: " + msg.toString());
                ToastUtils.getInstance().showMessage(activity, "失败");
                dialog.dismiss();

            }

            @Override
            public void success(JSONObject success) {
                // Dismiss must come before loadOrderDetail, which replaces the dialog field with a
                // fresh loader; reversing them would close the new loader and leave the old one
                // showing.
                dialog.dismiss();
                // The reload starts before the return code is checked, so it runs for every reply;
                // being asynchronous, its bindConsult later resets label and buttons from the
                // server's status, overriding the local button switch below.
                loadOrderDetail();
                String errorInfo = success.getString("ErrorInfo");
                ErrorInfo errorBean = JSON.parseObject(errorInfo, ErrorInfo.class);
                if ("0000".equals(errorBean.getReturnCode())) {
                    Log.e("UserOrderDetails", "记录: " + errorBean.toString());
                    if ("444".equals(status)) {
                        showRevokeButtons();
                    } else if ("222".equals(status)) {
                        showCompleteButtons();

                    }
                    // 通知订单列表更新订单状态
                    EventBus.getDefault().post(new DhomeEvent.OrderChange(orderIndex + "," + status));
                }


            }
        });
    }

    /**
     * Opens a one-to-one chat with the order's doctor when the chat connection flag is set. Before
     * starting, it puts the current user and the doctor into the chat library's user cache so
     * names and avatars are available, and marks outgoing messages to carry user info. When
     * RongIM.getInstance() is null, nothing happens and no message is shown.
     */
    private void startChat() {
        if (ActivityKey.conn) {
            if (RongIM.getInstance() != null) {
                UserInfo userInfo = new UserInfo(Constant.userInfo.getUserSeqId(), Constant.userInfo.getUserName(), Uri.parse(Constant.userInfo.getUserFaceUrl()));
                RongIM.getInstance().setCurrentUserInfo(userInfo);
                RongIM.getInstance().setMessageAttachedUserInfo(true);
                RongIM.getInstance().refreshUserInfoCache(userInfo);
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(consultEntity.getDoctorUserCard().getUserSeqId(), consultEntity.getDoctorUserCard().getUserName(), Uri.parse(consultEntity.getDoctorUserCard().getUserFaceUrl())));

                // The doctor's seq id is the chat target and the doctor's name the conversation
                // title.
                RongIM.getInstance().startPrivateChat(activity, consultEntity.getDoctorUserCard().getUserSeqId(), consultEntity.getDoctorUserCard().getUserName());
            }
        } else {
            ToastUtils.getInstance().showMessage(activity, "未连接上聊天服务器");
        }
    }

    /**
     * First step of completing the order; the ratings are held until confirmation succeeds and
     * only then are passed to submitEvaluate with orderEntity's office and main order ids.
     */
    private void confirmOrder(final int attitude, final int quality, final int speed, final String comment) {
        showLoadingDialog();

        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("ServiceName", "dealOffiCeconfirmationOrder");
        Map<String, String> map = new HashMap<>();
        map.put("userId", Constant.userInfo.getUserSeqId());
        map.put("mainOrderId", "" + orderEntity.getMainOrderId());
        map.put("subOrderId", "" + orderEntity.getSubOrderId());
        param.put("BusiParams", map);
        httpPost(param, new AbstractDhomeRequestCallBack() {


            @Override
            public void start() {

            }

            @Override
            public void loading(long count, long current, boolean isUpLoading) {

            }

            @Override
            public void failure(HttpException error, JSONObject msg) {
                Log.e("UserOrderDetails", "failure: " + msg.toString());
                ToastUtils.getInstance().showMessage(activity, "失败");
                dialog.dismiss();

            }

            @Override
            public void success(JSONObject success) {
                // The loading dialog is left open on success so it also covers the follow-up
                // evaluation request.
                String errorInfo = success.getString("ErrorInfo");
                ErrorInfo errorBean = JSON.parseObject(errorInfo, ErrorInfo.class);
                if ("0000".equals(errorBean.getReturnCode())) {
                    Log.e("UserOrderDetails", "记录: " + errorBean.toString());
                    submitEvaluate(orderEntity.getOfficeId(), orderEntity.getMainOrderId(), attitude, quality, speed, comment);

                }
            }
        });

    }

    /**
     * Each call builds a new dialog and overwrites the field, so only the latest one can be
     * dismissed through it; it is not cancelable, and the key listener handles back instead.
     */
    private void showLoadingDialog() {
        dialog = new DDialogUtils(activity, "加载中...").createDialog();
        dialog.setCancelable(false);
        dialog.setOnKeyListener(keylistener);

        dialog.show();
    }

    private DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        // On back key down it closes the loader through dismissDialog and returns false so the
        // event is not consumed; the pending request keeps running, and its callback's later
        // dismiss of an already hidden dialog has no visible effect.
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                dismissDialog();
            }
            return false;
        }
    };

    public void dismissDialog() {
        // Skipped while the activity is finishing, and only a showing dialog is dismissed, so
        // repeated or late calls do nothing.
        if (!isFinishing()) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }


    @OnClick(R.id.rl_service)
    public void onClickService() {
    }

    /**
     * Target of the debounced rl_source binding; opens the workroom screen for the order's office
     * id.
     */
    @OnClick(R.id.rl_source)
    public void onClick() {
        Intent intent = new Intent(activity, PatientEntryWorkroomActivity.class);
        intent.putExtra(Constant.WORKROOM_ID, "" + orderEntity.getOfficeId());
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no event handler runs on a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread while registered: reloads the detail and tells the order list
     * this index is now 333, whatever status the reload later shows.
     */
    public void onEventMainThread(DhomeEvent.UserOrderChange event) {
        Log.e("UserOrderDetails", "收到更新通知");
        loadOrderDetail();
        EventBus.getDefault().post(new DhomeEvent.OrderChange(orderIndex + "," + "333"));
    }

    /**
     * Same reaction to RefuseTransaction: a reload plus an OrderChange reporting 333.
     */
    public void onEventMainThread(DhomeEvent.RefuseTransaction event) {
        Log.e("UserOrderDetails", "收到更新通知");
        loadOrderDetail();
        EventBus.getDefault().post(new DhomeEvent.OrderChange(orderIndex + "," + "333"));
    }

    @OnClick(R.id.rl_remark)
    public void onClick(View view) {
        // The intent is built before validation; a null entity or an empty main order id shows the
        // order-error toast and opens nothing.
        Intent intent = new Intent(activity, OrderProcessDetailsActivity.class);
        if (orderEntity == null) {
            ToastUtils.getInstance().showMessage(activity, "订单异常");
        } else if (TextUtils.isEmpty(orderEntity.getMainOrderId())) {
            ToastUtils.getInstance().showMessage(activity, "订单异常");
        } else {
            intent.putExtra(Constant.MAINORDER_ID, orderEntity.getMainOrderId());
            startActivity(intent);
        }
    }
}

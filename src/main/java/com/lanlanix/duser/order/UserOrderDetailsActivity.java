/*
 * Shows one consultation order to its user and lets them act on it according to the order's
 * status. The activity takes the order summary and its list position from the launching intent,
 * asks the server for full details, and fills the status, relation, price and service card from
 * the returned ConsultEntity. The status then chooses one of three action blocks: chat only,
 * cancel or complete while in progress, or revoke while unhandled. Cancel, revoke and complete
 * each call the server and, on success, post EventBus events carrying "position,status" so other
 * screens can update. The activity also listens for two events and reloads its details when they
 * arrive.
 */
package com.lanlanix.duser.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.lanlanix.duser.studio.UserServiceActivity;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.simplifyspan.SimplifySpanBuild;
import com.lanlanix.simplifyspan.unit.SpecialLabelUnit;
import com.lanlanix.simplifyspan.unit.SpecialTextUnit;
import com.lanlanix.studio.MemberEntryServiceActivity;
import com.lanlanix.studio.OrderProcessDetailsActivity;
import com.lanlanix.studio.PatientEntryWorkroomActivity;
import com.lanlanix.studio.SeekHelpDetailsActivity;
import com.lanlanix.studio.order.dialog.CommentOrderDialog;
import com.lanlanix.util.ActivityKey;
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

public class UserOrderDetailsActivity extends BaseActivity {

    /**
     * Held so anonymous listeners and callbacks can pass the activity as a Context without writing
     * UserOrderDetailsActivity.this.
     */
    private UserOrderDetailsActivity activity;

    @Bind(R.id.hv_result)
    HeaderView hvResult;
    @Bind(R.id.tv_status)
    TextView tvStatus;
    @Bind(R.id.tv_remark1)
    TextView tvRemark1;

    @Bind(R.id.tv_remark)
    TextView tvRemark;
    @Bind(R.id.rl_remark)
    RelativeLayout rlRemark;
    @Bind(R.id.iv_rela)
    ImageView ivRela;
    @Bind(R.id.tv_relation)
    TextView tvRelation;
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

    @Bind(R.id.iv_service_avatar)
    ImageView ivServiceAvatar;
    @Bind(R.id.tv_service_name)
    TextView tvServiceName;
    @Bind(R.id.tv_service_price)
    TextView tvServicePrice;
    @Bind(R.id.tv_service_sold_num)
    TextView tvServiceSoldNum;
    @Bind(R.id.tv_service_studio_name)
    TextView tvServiceStudioName;
    /**
     * Used as an image whose background is the order-type icon chosen in showOrderDetails.
     */
    @Bind(R.id.tv_service_type)
    ImageView tvServiceType;
    @Bind(R.id.tv_service_dept)
    TextView tvServiceDept;
    @Bind(R.id.tv_service_title)
    TextView tvServiceTitle;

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
    @Bind(R.id.root_view)
    LinearLayout rootView;
    @Bind(R.id.iv_view)
    ImageView ivView;
    @Bind(R.id.rl_service)
    RelativeLayout rlService;
    @Bind(R.id.tv_count)
    TextView tvCount;

    /**
     * Null until the first successful details response; startChat, onClickService and the chat
     * buttons depend on it being set.
     */
    private ConsultEntity consultEntity;
    /**
     * Order summary from the launching intent; its ids drive every request this screen sends.
     */
    private UserOrderEntity orderEntity;

    /**
     * Position of this order in the caller's list, echoed as the first part of each OrderChange
     * payload, e.g. position 3 and status 444 give "3,444".
     */
    private int orderIndex;

    /**
     * Kept in a field so submitEvaluate's success callback can close the dialog that started the
     * completion.
     */
    private CommentOrderDialog commentDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before ButterKnife.bind, because the binder looks up every view
        // as required.
        setContentView(R.layout.activity_user_result);

        ButterKnife.bind(this);

        activity = this;

        // Any exception from initData is only logged, so a bad intent leaves the screen open
        // without details instead of crashing.
        try {
            initData();
        } catch (Exception e) {
            Log.e("UserOrderDetails", "error: ", e);
        }

    }

    private void initData() {
        // Registered here and unregistered in onDestroy, so the two event handlers below only run
        // while this screen exists.
        EventBus.getDefault().register(this);
        hvResult.setHtext("订单详情");

        orderEntity = getIntent().getParcelableExtra("entity");
        // Defaults to 0 when the caller passes no index.
        orderIndex = getIntent().getIntExtra("index", 0);

        Log.e("UserOrderDetails", "获得订单信息:" + DjsonUtils.bean2Json(orderEntity));


        refreshDetails();
    }


    /**
     * 刷新订单详情
     */
    private void refreshDetails() {
        requestOrderDetails();
    }


    /**
     * 请求订单详情
     */
    private void requestOrderDetails() {

        showLoadingDialog();

        HashMap<String, Object> map = new HashMap<>();
        map.put("ServiceName", "dealPatientConsultOrderDtl");

        Map msgMap = new HashMap();
        msgMap.put("userId", Constant.userInfo.getUserSeqId());
        msgMap.put("mainOrderId", orderEntity.getMainOrderId() + "");
        msgMap.put("subOrderId", orderEntity.getSubOrderId() + "");
        msgMap.put("officeId", orderEntity.getOfficeId() + "");
        msgMap.put("officeServiceId", orderEntity.getOfficeServiceId() + "");
        map.put("BusiParams", msgMap);

        httpPost(map, new AbstractDhomeRequestCallBack() {


            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {
            }

            @Override
            public void failure(HttpException exception, JSONObject returnInfo) {

                Log.e("UserOrderDetails", "failure: " + returnInfo.toString());
                ToastUtils.getInstance().showMessage(activity, "查询失败");
                dialog.dismiss();
            }

            @Override
            public void success(JSONObject returnInfo) {
                // The content is shown as soon as any response arrives, before the return code is
                // checked.
                rootView.setVisibility(View.VISIBLE);
                dialog.dismiss();

                ErrorInfo error = JSON.parseObject(returnInfo.getString("ErrorInfo"), ErrorInfo.class);

                // Only return code "0000" replaces consultEntity and redraws; any other code
                // leaves the previous details on screen.
                if ("0000".equals(error.getReturnCode())) {

                    JSONObject jReturn = returnInfo.getJSONObject("ReturnInfo");

                    consultEntity = JSON.parseObject(jReturn.getString("ListOut"), ConsultEntity.class);

                    showOrderDetails(consultEntity);
                }
            }
        });

    }

    /**
     * 显示订单详情
     */
    private void showOrderDetails(final ConsultEntity consult) {
        rlRelation.setVisibility(View.VISIBLE);

        // An empty consult id or "-1" both mean no linked help request; any other id makes the
        // relation row open that request.
        if (!TextUtils.isEmpty(consult.getConsultId())) {

            if ("-1".equals(consult.getConsultId())) {
                tvRelation.setText("无关联");
            } else {
                tvRelation.setText("已关联求助单");
                rlRelation.setOnClickListener(new OnClickFastListener() {
                    @Override
                    public void onFastClick(View v) {
                        Intent intent = new Intent(activity, SeekHelpDetailsActivity.class);
                        intent.putExtra(Constant.CONSULT_ID, consult.getConsultId() + "");
                        startActivity(intent);
                    }
                });
            }

        } else {
            tvRelation.setText("无关联");

        }

        // Maps the status code to a label and color: 102, 224, 333, 666, 555, 124 and 724 show
        // completed in gray, 111 and 444 unhandled in red, 222 in progress in green; an unknown
        // code keeps the previous label.
        switch (Integer.valueOf(consult.getOrderStatus())) {
            case 102:
            case 224:
            case 333:
            case 666:
            case 555:
            case 124:
            case 724: // 已完成
                tvStatus.setTextColor(activity.getResources().getColor(R.color.ordercolorgray));
                tvStatus.setText("完成");
                break;

            case 111:
            case 444: //未处理
                tvStatus.setText("未处理");
                tvStatus.setTextColor(activity.getResources().getColor(R.color.ordercolorred));
                break;

            case 222: //处理中
                tvStatus.setText("处理中");
                tvStatus.setTextColor(activity.getResources().getColor(R.color.ordercolorgreen));

                break;

            default:
                break;
        }

        tvRemark.setText(consult.getRemark() + "");
        tvMoney.setText(ConvertCurrency.displayUI(consult.getFee()) + "元");
        tvFrom.setText(consult.getOfficeName() + "");

        // The service image string is split on a literal pipe (escaped because split takes a
        // regex) and only the first entry is shown, e.g. "a.jpg|b.jpg" gives "a.jpg"; a string
        // without a pipe is used whole.
        String imgs[] = consult.getOfficeServiceUrls().split("\\|");
        GlideUtil.getInstance().showRoundedImage(activity, ivServiceAvatar, 5, imgs[0], R.drawable.ic_gzs_home);

        // Order types 101, 102 and 103 each pick an icon; any other type makes the view visible
        // without changing its background.
        tvServiceType.setVisibility(View.VISIBLE);
        switch (Integer.valueOf(consult.getOrderType())) {
            case 101:
                tvServiceType.setBackgroundResource(R.drawable.service_list_project_icon_zhen);
                break;
            case 102:
                tvServiceType.setBackgroundResource(R.drawable.service_list_project_icon_hu);
                break;
            case 103:
                tvServiceType.setBackgroundResource(R.drawable.service_list_project_icon_pei);
                break;
        }

        tvServiceName.setText(consult.getOfficeServiceName() + "");

        // The price is split at its first dot so the whole part is drawn larger, e.g. "12.50"
        // becomes "¥ " at size 13, "12" at size 18 and ".50" at size 13; this needs displayUI to
        // return text containing a dot.
        String num = ConvertCurrency.displayUI(consult.getPrice());
        SimplifySpanBuild build1 = new SimplifySpanBuild(activity, tvServicePrice);
        build1.appendSpecialUnit(
                new SpecialLabelUnit("¥ ", Color.RED, 13, Color.TRANSPARENT)
        ).appendSpecialUnit(
                new SpecialTextUnit(num.substring(0, num.indexOf(".")), Color.RED, 18)
        ).appendSpecialUnit(
                new SpecialTextUnit(num.substring(num.indexOf("."), num.length()), Color.RED, 13)
        );

        tvServicePrice.setText(build1.build());

        tvServiceStudioName.setText(consult.getOfficeName() + "");

        tvServiceDept.setText(consult.getDoctorUserCard().getDeptName() + "");
        tvServiceTitle.setText(consult.getDoctorUserCard().getProfessionalTitle() + "");

        tvServiceSoldNum.setText(consult.getOfficeServiceSold() + "人购买");
        tvCount.setText("x" + consult.getNumber());


        // Chooses the action block from the same status code: every completed code and 111 get
        // chat only, 222 gets cancel or complete, 444 gets revoke; unknown codes leave the blocks
        // as they were.
        switch (Integer.valueOf(consult.getOrderStatus())) {
            case 102:
            case 111:
            case 224:
            case 333:
            case 666:
            case 555:
            case 124:
            case 724:
                showChatAction();

                break;

            case 222: //处理中
                showCompleteAction();
                break;

            case 444:
                showRevokeAction();


                break;

            default:
                break;
        }
    }


    /**
     * 显示请诊（聊天）事件
     */
    private void showChatAction() {
        // Hides the other two blocks first, so exactly one block is visible after each switch
        // between states.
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
     * 显示处理中的事件
     */
    private void showCompleteAction() {
        // Shows the in-progress block, whose chat, cancel and complete buttons all get new
        // listeners each time it is shown.
        llComplete.setVisibility(View.VISIBLE);
        llRevoke.setVisibility(View.GONE);
        llChat.setVisibility(View.GONE);

        llChat1.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {

                startChat();
            }
        });

        rlCancle.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {

                // Cancelling sends status 444, and on success cancelOrder redraws the revoke
                // block, matching the unhandled state.
                cancelOrder("444");
            }
        });

        llComplete.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                // Completion runs in three steps: the rating dialog collects the scores,
                // confirmAndEvaluate confirms the order, and only after that succeeds does
                // submitEvaluate send the rating.
                commentDialog = new CommentOrderDialog(activity, new CommentOrderDialog.ICommentCallBack() {
                    @Override
                    public void callBack(int attitude, int quality, int speed, String comment) {
                        //调用完成订单接口
                        confirmAndEvaluate(attitude, quality, speed, comment);
                    }
                });
                commentDialog.setCanceledOnTouchOutside(true);
                commentDialog.show();

            }
        });

    }

    /**
     * 添加评价
     */
    private void submitEvaluate(final String officeId, final String mainOrderId, int attitude, int quality, int speed, String comment) {

        HashMap<String, Object> map = new HashMap<>();
        map.put("ServiceName", "addOfficeOrderEvaluate");

        Map msgMap = new HashMap();
        msgMap.put("officeId", officeId + "");
        msgMap.put("orderId", mainOrderId + "");
        msgMap.put("userId", Constant.userInfo.getUserSeqId());
        msgMap.put("serviceAttitude", attitude + "");
        msgMap.put("serviceQuality", quality + "");
        msgMap.put("responseSpeed", speed + "");
        msgMap.put("comment", comment);
        map.put("BusiParams", msgMap);

        DHttpService.httpPost(map, new AbstractDhomeRequestCallBack() {

            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {
            }

            @Override
            public void failure(HttpException exception, JSONObject returnInfo) {
                dialog.dismiss();
                ToastUtils.getInstance().showMessage(activity, "订单完成提交失败");
            }

            @Override
            public void success(JSONObject returnInfo) {

                dialog.dismiss();
                // The rating dialog stays open on failure, so the user can submit again; it is
                // closed only once a response arrives.
                commentDialog.dismiss();

                ErrorInfo error = JSON.parseObject(returnInfo.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(error.getReturnCode())) {
                    ToastUtils.getInstance().showMessage(activity, "订单完成已提交");

                    //更新列表
                    tvStatus.setText("已完成");
                    tvStatus.setTextColor(activity.getResources().getColor(R.color.ordercolorgray));
                    showChatAction();

                    EventBus.getDefault().post(new DhomeEvent.OrderChange(orderIndex + ",333"));


                }
            }
        });

    }


    /**
     * 显示取消接单的事件
     */
    private void showRevokeAction() {
        // Shows the unhandled block, with chat and revoke buttons.
        llComplete.setVisibility(View.GONE);
        llRevoke.setVisibility(View.VISIBLE);
        llChat.setVisibility(View.GONE);


        rlRevokeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startChat();
            }
        });
        rlRevoke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Revoking sends status 222, and on success cancelOrder redraws the in-progress
                // block.
                cancelOrder("222");
            }
        });
    }

    /**
     * 取消接单
     */
    private void cancelOrder(final String type) {


        showLoadingDialog();

        HashMap<String, Object> map = new HashMap<>();
        map.put("ServiceName", "dealOfficeCancelOrderById");

        Map msgMap = new HashMap();

        msgMap.put("userId", Constant.userInfo.getUserSeqId());
        msgMap.put("mainOrderId", orderEntity.getMainOrderId() + "");
        msgMap.put("subOrderId", orderEntity.getSubOrderId() + "");
        msgMap.put("orderStatus", type + "");


        map.put("BusiParams", msgMap);

        httpPost(map, new AbstractDhomeRequestCallBack() {


            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {
            }

            @Override
            public void failure(HttpException exception, JSONObject returnInfo) {

                Log.e("UserOrderDetails", "failure: " + returnInfo.toString());
                ToastUtils.getInstance().showMessage(activity, "失败");
                dialog.dismiss();
            }

            @Override
            public void success(JSONObject returnInfo) {

                dialog.dismiss();
                // Posted before the return code is checked; because this activity is registered,
                // its own RefuseTransaction handler reloads the details from the server whatever
                // the code was.
                EventBus.getDefault().post(new DhomeEvent.RefuseTransaction());
                ErrorInfo error = JSON.parseObject(returnInfo.getString("ErrorInfo"), ErrorInfo.class);

                if ("0000".equals(error.getReturnCode())) {


                    Log.e("UserOrderDetails", "记录: " + error.toString());


                    // Success switches the block to match the new status, then notifies the list,
                    // e.g. "2,222" for position 2.
                    if ("444".equals(type)) {
                        showRevokeAction();

                    } else if ("222".equals(type)) {
                        showCompleteAction();
                    }
                    EventBus.getDefault().post(new DhomeEvent.OrderChange(orderIndex + "," + type));

                }
            }
        });

    }

    /**
     * 发起聊天
     */
    private void startChat() {

        // ActivityKey.conn gates chat; when it is false only a toast is shown and nothing else
        // happens.
        if (ActivityKey.conn) {
            if (RongIM.getInstance() != null) {

                // The current user's info is set, attached to outgoing messages and cached, and
                // the doctor's info is cached too, so both sides show a name and avatar in the
                // chat.
                UserInfo userInfo = new UserInfo(Constant.userInfo.getUserSeqId(),
                        Constant.userInfo.getUserName(),
                        Uri.parse(Constant.userInfo.getUserFaceUrl()));

                RongIM.getInstance().setCurrentUserInfo(userInfo);
                RongIM.getInstance().setMessageAttachedUserInfo(true);
                RongIM.getInstance().refreshUserInfoCache(userInfo);

                RongIM.getInstance().refreshUserInfoCache(new UserInfo(consultEntity.getDoctorUserCard().getUserSeqId(),
                        consultEntity.getDoctorUserCard().getUserName(),
                        Uri.parse(consultEntity.getDoctorUserCard().getUserFaceUrl())));

                // Opens a private chat with the doctor from consultEntity, so this needs a loaded
                // details response.
                RongIM.getInstance().startPrivateChat(activity, consultEntity.getDoctorUserCard().getUserSeqId(), consultEntity.getDoctorUserCard().getUserName());

            }
        } else {
            ToastUtils.getInstance().showMessage(activity, "当前网络不可用");
        }


    }


    /**
     * 确定订单并添加评价
     */
    private void confirmAndEvaluate(final int attitude, final int quality, final int speed, final String comment) {

        // This loading dialog is closed when the confirmation responds.
        showLoadingDialog();

        HashMap<String, Object> map = new HashMap<>();
        map.put("ServiceName", "dealOffiCeconfirmationOrder");

        Map msgMap = new HashMap();
        msgMap.put("userId", Constant.userInfo.getUserSeqId());
        msgMap.put("mainOrderId", orderEntity.getMainOrderId() + "");
        msgMap.put("subOrderId", orderEntity.getSubOrderId() + "");
        map.put("BusiParams", msgMap);

        httpPost(map, new AbstractDhomeRequestCallBack() {

            @Override
            public void start() {
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {
            }

            @Override
            public void failure(HttpException exception, JSONObject returnInfo) {

                Log.e("UserOrderDetails", "failure: " + returnInfo.toString());

                ToastUtils.getInstance().showMessage(activity, "失败");
                dialog.dismiss();
            }

            @Override
            public void success(JSONObject returnInfo) {

                dialog.dismiss();
                ErrorInfo error = JSON.parseObject(returnInfo.getString("ErrorInfo"), ErrorInfo.class);
                // As in cancelOrder, this triggers this activity's own reload through its
                // RefuseTransaction handler before the code is checked.
                EventBus.getDefault().post(new DhomeEvent.RefuseTransaction());
                if ("0000".equals(error.getReturnCode())) {

                    Log.e("UserOrderDetails", "记录: " + error.toString());

                    // Uses the ids from the intent order, not from consultEntity, for the rating
                    // request.
                    submitEvaluate(orderEntity.getOfficeId(), orderEntity.getMainOrderId(), attitude, quality, speed, comment);

                }
            }
        });

    }


    /**
     * The loading dialog is not cancelable, so this listener is what lets the back key close it;
     * returning false leaves the key event unconsumed.
     */
    private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                dismissDialog();
            }
            return false;
        }
    };

    public void dismissDialog() {
        // Skips dismissal when the activity is finishing or the dialog is absent or already
        // hidden, so repeated back presses do nothing.
        if (!isFinishing() && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void showLoadingDialog() {
        // Each call creates a new dialog and replaces the previous reference, so overlapping
        // requests each close only the latest dialog.
        dialog = new DDialogUtils(activity, "加载中...").createDialog();
        dialog.setCancelable(false);
        dialog.setOnKeyListener(keyListener);
        dialog.show();
    }

    @OnClick(R.id.rl_source)
    public void onClick() {
        // Opens the workroom using the office id from the intent order, which is available before
        // details load.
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
     * 刷新订单
     */
    public void onEventMainThread(final DhomeEvent.UserOrderChange event) {

        Log.e("UserOrderDetails", "收到更新通知");

        requestOrderDetails();

        EventBus.getDefault().post(new DhomeEvent.OrderChange(orderIndex + "," + 333));

    }

    /**
     * Same as the UserOrderChange handler; it also runs after this screen's own cancel and confirm
     * responses because they post this event.
     */
    public void onEventMainThread(final DhomeEvent.RefuseTransaction event) {

        Log.e("UserOrderDetails", "收到更新通知");

        requestOrderDetails();

        EventBus.getDefault().post(new DhomeEvent.OrderChange(orderIndex + "," + 333));

    }


    @OnClick(R.id.rl_remark)
    public void onClick(View view) {

        Intent intent = new Intent(activity, OrderProcessDetailsActivity.class);
        if (orderEntity == null) {
            ToastUtils.getInstance().showMessage(activity, "订单异常");
        } else {
            if (TextUtils.isEmpty(orderEntity.getMainOrderId())) {
                ToastUtils.getInstance().showMessage(activity, "订单异常");
            } else {
                intent.putExtra(Constant.MAINORDER_ID, orderEntity.getMainOrderId());
                startActivity(intent);
            }
        }

    }

    @OnClick(R.id.rl_service)
    public void onClickService() {

        Intent intent = new Intent();

        // User type "10" opens the user-side service page and any other type the member-side page;
        // both get the service id from consultEntity, so details must have loaded.
        if ("10".equals(Constant.userInfo.getUserType())) {
            intent.setClass(activity, UserServiceActivity.class);
        } else {
            intent.setClass(activity, MemberEntryServiceActivity.class);
        }
        intent.putExtra("serviceID", consultEntity.getOfficeServiceId());

        startActivity(intent);
    }
}

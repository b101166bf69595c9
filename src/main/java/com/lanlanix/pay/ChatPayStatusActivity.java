/*
 * Shows the payment details of one chat order and lets the payee confirm receipt. onCreate reads
 * the order and party ids from Intent extras, then loadOrderDetail posts a query. On return code
 * "0000" it keeps the parsed TransactionEntity and hands it to showStatus, which picks the icon,
 * texts and visible rows from role and the order status. confirmReceipt runs only from the button
 * that showStatus sets up, and it reads the loaded transaction's fee. It posts the confirmation,
 * sends a chat message to the patient through RongIM and closes the screen.
 */
package com.lanlanix.pay;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.RongIM.ChatUserPayForDoctorMessage;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.wallet.tools.ConvertCurrency;
import com.lanlanix.duser.wallet.entity.TransactionEntity;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 付款详情
 * */

public class ChatPayStatusActivity extends BaseActivity {

    @Bind(R.id.hv_chatpayStatus)
    HeaderView hvChatpayStatus;
    @Bind(R.id.iv_chatpayStatus)
    ImageView ivChatpayStatus;
    @Bind(R.id.tv_chatpayStatus)
    TextView tvChatpayStatus;
    @Bind(R.id.tv_chatpayPrice)
    TextView tvChatpayPrice;
    @Bind(R.id.tv_chatpayText)
    TextView tvChatpayText;
    @Bind(R.id.btn_getpay)
    Button btnGetpay;
    @Bind(R.id.tv_chatpay_bottom)
    TextView tvChatpayBottom;
    @Bind(R.id.tv_chatpay_top)
    TextView tvChatpayTop;
    /**
     * Holds this activity so the anonymous request callbacks can pass it to toasts and call finish
     * on it.
     */
    private ChatPayStatusActivity activity;

    /**
     * showStatus compares this with "1" and "2"; any other value leaves every view as the layout
     * inflated it.
     */
    private String role;//1是患者已付款2是医生已收款
    private String doctorName;
    private String doctorId;
    private String patientName;
    private String patientId;
    private String patientUrl;
    private String mainOrderId;
    private String subOrderId;
    /**
     * Stays null until the detail query returns "0000". The receipt button is wired only after
     * that point, so the fee read in confirmReceipt comes from a loaded order.
     */
    private TransactionEntity transaction = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_pay_status);
        ButterKnife.bind(this);
        activity = this;
        hvChatpayStatus.setHtext("付费详情");
        // dialog is not declared in this class. Both requests share it: each start shows it, and
        // both failure and success dismiss it.
        dialog = createDialog(ChatPayStatusActivity.this, "加载中...");

        // Extra keys must match the sender's spelling exactly, mixed case included ("doctorid",
        // "Patientid"); a missing extra yields null.
        role = getIntent().getStringExtra("type");
        doctorName = getIntent().getStringExtra("doctorName");
        doctorId = getIntent().getStringExtra("doctorid");
        patientName = getIntent().getStringExtra("PatientName");
        patientId = getIntent().getStringExtra("Patientid");
        patientUrl = getIntent().getStringExtra("Patienturl");
        mainOrderId = getIntent().getStringExtra("mainOrderid");
        subOrderId = getIntent().getStringExtra("subOrderid");
        // Runs after every extra is read, because the request is built from mainOrderId and
        // subOrderId.
        loadOrderDetail();
    }

    private void loadOrderDetail(){
        // The request is two-level: ServiceName picks the server operation and BusiParams carries
        // its arguments, e.g. {ServiceName: queryOfficeOrdersDealDtl, BusiParams: {mainOrderId,
        // subOrderId}}.
        Map<String, Object> params = new HashMap<>();
        params.put("ServiceName", "queryOfficeOrdersDealDtl");
        Map<String, String> BusiParams = new HashMap<>();
        BusiParams.put("mainOrderId", mainOrderId);
        BusiParams.put("subOrderId", subOrderId);


        params.put("BusiParams", BusiParams);
        DHttpService.httpPost(params, new AbstractDhomeRequestCallBack(){
            @Override
            public void start() {
                dialog.show();
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject response) {
                dialog.dismiss();
                // The screen keeps its inflated layout, with no status filled in, so the user only
                // sees this toast.
                ToastUtils.getInstance().showMessage(activity,"订单资料获取失败，请稍后再试");
            }

            @Override
            public void success(JSONObject response) {
                dialog.dismiss();
                ErrorInfo errorInfo = JSON.parseObject(response.getString("ErrorInfo"), ErrorInfo.class);
                // Any other return code dismisses the dialog and leaves the screen unchanged
                // without a message.
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject infoOut = response.getJSONObject("ReturnInfo");
                    // The order detail sits under ReturnInfo.ListOut. It is turned back into text
                    // and parsed into TransactionEntity, so the entity's fields must match the
                    // server's key names.
                    String jsoninfo = infoOut.getJSONObject("ListOut").toString();
                    transaction = JSON.parseObject(jsoninfo, TransactionEntity.class);
                    Log.i("Tag",transaction.toString());

                    showStatus(transaction);
                }
            }
        });
    }


    /**
     * 加载UI
     * */
    private void showStatus(TransactionEntity transaction){
        // Branches on role first, then on the order status string. "111" and "333" are handled for
        // both roles, while "124" is handled only when role is "2". An unmatched status leaves the
        // layout untouched.
        if (role.equals("1")){
            //患者付款--------------
            //1。 付款前
            if (transaction.getOrderStatus().equals("111")){   //111订单新建
                ivChatpayStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_ff_dsk));
                tvChatpayStatus.setText("待 "+patientName+" 确认付款");
                // The fee goes through ConvertCurrency.displayUI for display and gets a "¥ "
                // prefix. The same formatting is repeated in every branch.
                tvChatpayPrice.setText("¥ "+ConvertCurrency.displayUI(transaction.getFee()));
                // A new order fills only the bottom line, with the creation date; the top line
                // stays hidden as laid out.
                tvChatpayBottom.setText("收款时间 "+transaction.getCreateDate());

            }else if (transaction.getOrderStatus().equals("333")){   //333已确认付款
                ivChatpayStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_ff_sk));
                tvChatpayStatus.setText(patientName+" 已付款");
                tvChatpayPrice.setText("¥ "+ConvertCurrency.displayUI(transaction.getFee()));
                // In the confirmed state the top line is shown with the creation date and the
                // bottom line moves to the valid date, so two timestamps appear.
                tvChatpayTop.setVisibility(View.VISIBLE);
                tvChatpayTop.setText("收款时间 "+transaction.getCreateDate());
                tvChatpayBottom.setText("付款时间 "+transaction.getValidDate());
            }
        }else if(role.equals("2")){
            //医生收款---------------
            //1。 收款 前 状态
            if (transaction.getOrderStatus().equals("111")){

                ivChatpayStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_ff_dsk));
                tvChatpayStatus.setText("待 "+doctorName+" 确认收款");
                tvChatpayPrice.setText("¥ "+ConvertCurrency.displayUI(transaction.getFee()));

                // Only a signed-in user whose id equals doctorId gets the confirm button and the
                // 24-hour notice for the payee. Any other viewer sees the notice that the money
                // returns to their wallet. Constant.userInfo must already be set.
                if (Constant.userInfo.getUserSeqId().equals(doctorId)){
                    tvChatpayText.setVisibility(View.VISIBLE);
                    tvChatpayText.setText("24小时不确认收款，将退还给对方");
                    btnGetpay.setVisibility(View.VISIBLE);
                    // setOnClickListener replaces any earlier listener, so the button triggers one
                    // confirmReceipt per tap.
                    btnGetpay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmReceipt();
                        }
                    });
                }else {
                    tvChatpayText.setVisibility(View.VISIBLE);
                    tvChatpayText.setText("24小时对方不确认收款，将退还到您的钱包");
                }
                tvChatpayBottom.setText("付款时间 "+transaction.getCreateDate());
            }//2。 收款 后 状态
            else if (transaction.getOrderStatus().equals("333")){
                ivChatpayStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_ff_sk));
                tvChatpayStatus.setText(doctorName+" 已收款");
                tvChatpayPrice.setText("¥ "+ConvertCurrency.displayUI(transaction.getFee()));
                tvChatpayTop.setVisibility(View.VISIBLE);
                tvChatpayTop.setText("付款时间 "+transaction.getCreateDate());
                tvChatpayBottom.setText("收款时间 "+transaction.getValidDate());
            }//3。 退款 后 状态
            else if (transaction.getOrderStatus().equals("124")){
                ivChatpayStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_ff_tk));
                tvChatpayStatus.setText(doctorName+" 已退款");
                tvChatpayPrice.setText("¥ "+ConvertCurrency.displayUI(transaction.getFee()));
                tvChatpayTop.setVisibility(View.VISIBLE);
                tvChatpayTop.setText("付款时间 "+transaction.getCreateDate());
                tvChatpayBottom.setText("返还时间 "+transaction.getValidDate());
            }
        }
    }

    /**
     * 确认收款
     * */
    private void confirmReceipt(){
        // Same two-level request as the detail query. The doctor is the receiver (toUserId), the
        // patient is the sender (fromUserId), and the two order ids select the sub-order to
        // confirm.
        Map<String, Object> params = new HashMap<>();
        params.put("ServiceName", "dealOfficeDoctorUserAffirm");

        Map<String, String> busiParams = new HashMap<>();
        busiParams.put("toUserId", doctorId);
        busiParams.put("fromUserId", patientId);
        busiParams.put("methodType", "1");
        busiParams.put("mainOrderId", mainOrderId);
        busiParams.put("subOrderId", subOrderId);

        params.put("BusiParams", busiParams);

        DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                dialog.show();
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject response) {
                dialog.dismiss();
                // The screen stays open and the button stays wired, so the user can tap again.
                ToastUtils.getInstance().showMessage(activity,"确认收款失败，请稍候再试");
            }

            @Override
            public void success(JSONObject response) {
                dialog.dismiss();

                ErrorInfo errorInfo = JSON.parseObject(response.getString("ErrorInfo"), ErrorInfo.class);
                // Only this code leads to the toast, the chat message and finish. Any other code
                // leaves the screen open with no message.
                if ("0000".equals(errorInfo.getReturnCode())) {
                    ToastUtils.getInstance().showMessage(activity, "确认收款成功！");
                    //发送融云消息
                    if (RongIM.getInstance() != null) {
                        // Sets the current user as the message's attached user info and refreshes
                        // the cache for both sides, so the chat can show names and avatars.
                        UserInfo currentUser = new UserInfo(Constant.userInfo.getUserSeqId(),Constant.userInfo.getUserName(), Uri.parse(Constant.userInfo.getUserFaceUrl()));
                        RongIM.getInstance().setCurrentUserInfo(currentUser);
                        RongIM.getInstance().setMessageAttachedUserInfo(true);
                        RongIM.getInstance().refreshUserInfoCache(currentUser);

                        // The patient's cache entry is built from the Intent extras patientName
                        // and patientUrl, not from the server response.
                        RongIM.getInstance().refreshUserInfoCache(new UserInfo(patientId,patientName,Uri.parse(patientUrl)));

                        // Sends a private message to patientId. It carries the sender, both
                        // parties, the loaded fee, the text "已收款" and both order ids. The
                        // callbacks are empty, so a failed send is neither reported nor blocks
                        // closing the screen.
                        RongIM.getInstance().getRongIMClient().sendMessage(Conversation.ConversationType.PRIVATE,patientId,  ChatUserPayForDoctorMessage.obtain(new UserInfo(Constant.userInfo.getUserSeqId(), Constant.userInfo.getUserName(), Uri.parse(Constant.userInfo.getUserFaceUrl())), doctorId, doctorName, patientId, patientName, transaction.getFee(), "已收款", mainOrderId, subOrderId), null, null, new RongIMClient.SendMessageCallback() {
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
                    //确认成功后关闭页面
                    activity.finish();
                }
            }
        });
    }

}

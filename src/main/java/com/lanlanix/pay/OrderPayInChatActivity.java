/*
 * Lets the user request a payment from a chat partner, or shows an existing request read-only.
 * onCreate binds the views and builds the loading dialog, then initView reads the partner's id,
 * name and avatar from the intent and picks a mode from the "self" flag. In the editable mode a
 * text watcher enables the confirm button only for a positive whole-number price. A click posts
 * the request through DHttpService, and on a "0000" reply the returned order ids go into a chat
 * message sent to the partner. The screen closes when a send callback reports success, or after a
 * toast when sending fails.
 */
package com.lanlanix.pay;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.RongIM.ChatPayMessage;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.wallet.tools.ConvertCurrency;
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

public class OrderPayInChatActivity extends BaseActivity{

    @Bind(R.id.hv_perdata_other)
    HeaderView hvPerdataOther;
    @Bind(R.id.iv_avatar_orderpay)
    ImageView ivAvatarOrderpay;
    @Bind(R.id.et_price_orderpay)
    EditText etPriceOrderpay;
    @Bind(R.id.et_reason_orderpay)
    EditText etReasonOrderpay;
    @Bind(R.id.btn_Confirm_receipt)
    Button btnConfirmReceipt;
    @Bind(R.id.tv_name_orderpay)
    TextView tvNameOrderpay;

    private String userName;
    private String chatUserId;
    private String avatarUrl;

    /**
     * Holds this instance so the nested listener and callback classes can show toasts and finish
     * the screen.
     */
    private OrderPayInChatActivity activity = null;
    /**
     * Created in onCreate before initView runs; submitPayment's request callback shows it on start
     * and dismisses it on failure or success.
     */
    private Dialog loadingDialog = null;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_order_pay_in_chat);
        // Must follow setContentView, because the bound fields are looked up in the inflated
        // layout and initView uses them right after.
        ButterKnife.bind(this);
        this.activity = this;
        this.loadingDialog = createDialog(activity, "请稍候...");
        hvPerdataOther.setHtext("收款");
        initView();
    }

    private void initView(){
        Intent intent = getIntent();
        chatUserId = intent.getStringExtra("id");
        userName = intent.getStringExtra("name");
        // If the "name" extra is missing, string concatenation puts the text "null" into this
        // label.
        tvNameOrderpay.setText("向" + userName + "收款");
        avatarUrl = intent.getStringExtra("url");
        // Starts disabled; only the price watcher added below can turn it on.
        btnConfirmReceipt.setEnabled(false);
        btnConfirmReceipt.setFocusable(false);

        Glide.with(this)
                .load(avatarUrl)
                .placeholder(R.drawable.ic_xt_portrait)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .into(ivAvatarOrderpay);

        // With "self" set, the screen only displays a request: fee and reason come from the
        // intent, both fields lose focusability, and no click listener is attached, so the button
        // never submits.
        if (getIntent().getBooleanExtra("self",false)){
            //自己付款信息界面

            String fee = getIntent().getStringExtra("fee");
            String text = getIntent().getStringExtra("text");
            // These setText calls run before the watcher is added below, so they do not enable the
            // button.
            etPriceOrderpay.setText(fee);
            etReasonOrderpay.setText(text);
            etPriceOrderpay.setFocusable(false);
            etPriceOrderpay.setFocusableInTouchMode(false);
            etPriceOrderpay.requestFocus();
            etReasonOrderpay.setFocusable(false);
            etReasonOrderpay.setFocusableInTouchMode(false);
            etReasonOrderpay.requestFocus();
            btnConfirmReceipt.setBackgroundColor(getResources().getColor(R.color.gray));
        }else{
            //可以付款
            btnConfirmReceipt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Empty input gets an inline error on the price field instead of a submission.
                    if(TextUtils.isEmpty(etPriceOrderpay.getText())){
                        etPriceOrderpay.setError("请输入价格");
                    }else{
                        submitPayment();
                    }
                }
            });
        }

        etPriceOrderpay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text or a value of zero or less disables the button. For example, "25"
                // enables it, while "0" or clearing the field disables it again.
                if(s.length()==0 || Integer.valueOf(s.toString())<=0){
                    btnConfirmReceipt.setEnabled(false);
                    btnConfirmReceipt.setFocusable(false);
                }else{
                    btnConfirmReceipt.setEnabled(true);
                    btnConfirmReceipt.setFocusable(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void submitPayment(){
        // The outer map names the service, and the business parameters go under BusiParams.
        Map<String,Object> inPutParamsMap = new HashMap<String,Object>();
        inPutParamsMap.put("ServiceName","dealOfficeReceiptOrPayment");
        Map<String,Object> paramsMap = new HashMap<>();
        // The signed-in user is sent as toUserId and the chat partner as fromUserId.
        paramsMap.put("toUserId", Constant.userInfo.getUserSeqId());
        paramsMap.put("fromUserId",chatUserId);
        paramsMap.put("methodType", "1");
        // The amount is read from the field at submit time and passed through
        // ConvertCurrency.commitData, and the same conversion is repeated when the chat message is
        // built.
        paramsMap.put("fee", ConvertCurrency.commitData(etPriceOrderpay.getText().toString()));
        inPutParamsMap.put("BusiParams",paramsMap);
        DHttpService.httpPost(inPutParamsMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                loadingDialog.show();
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException exception, JSONObject error) {
                loadingDialog.dismiss();
                ToastUtils.getInstance().showMessage(activity, "提交失败，请稍后再试");
            }

            @Override
            public void success(JSONObject result) {
                loadingDialog.dismiss();
                ErrorInfo errorInfo = JSON.parseObject(result.getString("ErrorInfo"), ErrorInfo.class);
                // Any other return code only dismisses the dialog, leaving the screen open with no
                // message shown.
                if("0000".equals(errorInfo.getReturnCode())){
                    // The main and sub order ids returned under ReturnInfo.ListOut are carried
                    // into the chat message.
                    JSONObject ListOut = result.getJSONObject("ReturnInfo").getJSONObject("ListOut");
                    String mainOrderId = ListOut.getString("mainOrderId");
                    String subOrderId = ListOut.getString("subOrderId");
                    // Sends a private message to the chat partner built from the current user's
                    // id, name and avatar, the partner's id and name, the converted fee, the
                    // reason text and both order ids.
                    RongIM.getInstance().getRongIMClient().sendMessage(Conversation.ConversationType.PRIVATE, chatUserId, ChatPayMessage.obtain(new UserInfo(Constant.userInfo.getUserSeqId(),Constant.userInfo.getUserName(), Uri.parse(Constant.userInfo.getUserFaceUrl())),
                            Constant.userInfo.getUserSeqId(),Constant.userInfo.getUserName(), Constant.userInfo.getUserFaceUrl(), chatUserId, userName, ConvertCurrency.commitData(etPriceOrderpay.getText().toString()), etReasonOrderpay.getText().toString(), mainOrderId, subOrderId),
                            null, null, new RongIMClient.SendMessageCallback() {
                                @Override
                                public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                                    ToastUtils.getInstance().showMessage(activity, "收款消息发送失败");
                                    activity.finish();
                                }

                                @Override
                                public void onSuccess(Integer integer) {
                                    // Either send callback closes the screen on success. On a send
                                    // error a message is shown and the screen closes.
                                    activity.finish();
                                }
                            }, new RongIMClient.ResultCallback<Message>() {
                                // A failure reported to this callback is ignored, so this path
                                // leaves the screen open unless the other callback finishes it.
                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {

                                }

                                @Override
                                public void onSuccess(Message message) {
                                    activity.finish();
                                }
                            });
                }

            }
        });
    }
}

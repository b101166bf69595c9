/*
 * Shows a dialog from a caller-supplied layout in which the user types a reason and submits it to
 * the server as a refusal for one order. The button given the cancel text validates the reason and
 * posts a dealOfficeOrderOperateByMainOrderId request built from the order ids and the logged-in
 * user's id, while the confirm button only dismisses. A non-cancelable loading dialog covers the
 * request. On a 0000 return code a RefuseOrder event goes out on EventBus and the dialog closes.
 * Without cancel text, the layout's ll_cancel view instead notifies ConfrimCancelListener and
 * dismisses.
 */
package com.lanlanix.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.util.dialog.DDialogUtils;

import io.rong.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 自定义一般弹框
 */
public class UserRefuseDialog extends Dialog {
    /**
     * Read in refuseOrder as main order id, sub order id and office id, so it needs at least three
     * entries; fewer throws ArrayIndexOutOfBoundsException on submit.
     */
    private String[] orderIds;
    private int layoutId;
    private String message;
    private String confirmText;
    private String cancelText;
    /**
     * Created anew by each showLoading call and dismissed by either request callback.
     */
    private Dialog loadingDialog;
    private BaseActivity activity;
    /**
     * Called only from the ll_cancel click path, which is used when no cancel text was given.
     */
    private ConfrimCancelListener cancelListener;
    private EditText refuseEdit;

    public void setConfrimCancelListener(ConfrimCancelListener cancelListener){
        this.cancelListener = cancelListener;
    }

    public UserRefuseDialog(BaseActivity context, String[] orderIds, String message, String confirmText, String cancelText, int layoutId) {
        super(context, R.style.Theme_Transparent);
            this.activity = context;
            this.orderIds = orderIds;
            this.message = message;
            this.confirmText = confirmText;
            this.cancelText = cancelText;
            this.layoutId = layoutId;
    }

    /**
     * The OnCancelListener here goes only to the Dialog superclass and is distinct from the
     * ConfrimCancelListener field set through setConfrimCancelListener.
     */
    protected UserRefuseDialog(BaseActivity context, String[] orderIds, String message, String confirmText, String cancelText,boolean cancelableb, DialogInterface.OnCancelListener cancelListener, int layoutId) {
        super(context,cancelableb,cancelListener);
        this.orderIds = orderIds;
        activity = context;
        this.message = message;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.layoutId = layoutId;
    }



    public UserRefuseDialog(BaseActivity context, String[] orderIds, String message, String confirmText, String cancelText, int theme, int layoutId) {
        super(context,theme);
        activity = context;
        this.orderIds = orderIds;
        this.message = message;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.layoutId = layoutId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are built in onCreate, so the lookups and click handlers exist only once the
        // dialog is first shown.
        initView();
    }

    //初始化视图
    private void initView(){
        setContentView(layoutId);
        // cancelText picks the behaviour: with text, btn_cancel becomes the submit button; without
        // it, ll_cancel acts as a plain cancel.
        if(cancelText != null){
            Button cancelButton = (Button)findViewById(R.id.btn_cancel);
            cancelButton.setText(cancelText);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // refuseEdit is assigned further down in initView, but this code runs only on
                    // a click after initView has finished, so it is set by then.
                    String refuseCause = refuseEdit.getText().toString().trim();
                    // Rejects a reason that is blank or shorter than five characters after
                    // trimming. For example, "  abcd " trims to 4 characters and is refused, while
                    // "abcde" is sent.
                    if(TextUtils.isEmpty(refuseCause)){
                        ToastUtils.getInstance().showMessage(activity,"理由不能为空");
                    }else if(5 > refuseCause.length()){
                        ToastUtils.getInstance().showMessage(activity, "理由不能低于5个字");
                    }else{
                        refuseOrder("666",refuseCause.trim());
                    }
                }
            });
        }else{
            // The try covers a layout without an ll_cancel LinearLayout. A missing or differently
            // typed view only prints a stack trace and leaves no cancel handler.
            try {
                ((LinearLayout)findViewById(R.id.ll_cancel)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelListener.cancel();
                        UserRefuseDialog.this.dismiss();
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        Button confirmButton = ((Button)findViewById(R.id.btn_confrim));
        if(confirmText != null){
            confirmButton.setText(confirmText);
        }else {
            // Falls back to a default label when no confirm text was given.
            confirmButton.setText("确认");
        }
        refuseEdit = (EditText)findViewById(R.id.et_refuse);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 拒绝接收订单
     * @param orderStatus 订单状态
     * @param orderDesc 订单拒绝理由
     */
    private void refuseOrder(String orderStatus, String orderDesc){
        // The loading dialog is made non-cancelable, so it stays up until one of the callbacks
        // below dismisses it.
        showLoading();
        Map<String,Object> paramMap = new HashMap<>();
        paramMap.put("ServiceName", "dealOfficeOrderOperateByMainOrderId");
        Map<String,Object> busiParams = new HashMap<>();
        // userId and doctorUserId both carry the logged-in user's sequence id. The other values
        // are concatenated with an empty string so they are sent as strings.
        busiParams.put("userId",Constant.userInfo.getUserSeqId());
        busiParams.put("mainOrderId",""+orderIds[0]);
        busiParams.put("subOrderId",""+orderIds[1]);
        busiParams.put("doctorUserId",Constant.userInfo.getUserSeqId());
        busiParams.put("officeId",""+orderIds[2]);
        busiParams.put("orderStatus",""+orderStatus);
        busiParams.put("orderDesc",""+orderDesc);

        paramMap.put("BusiParams",busiParams);
        DHttpService.httpPost(paramMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {
            }

            @Override
            public void failure(HttpException e, JSONObject t) {
                // Failure closes the loading dialog and shows a toast but leaves the refuse dialog
                // open, so the user can submit again.
                Log.e("UserRefuseDialog","failure: "+t.toString());
                loadingDialog.dismiss();
                ToastUtils.getInstance().showMessage(activity,"订单操作失败");
            }

            @Override
            public void success(JSONObject t) {
                loadingDialog.dismiss();
                // Only a 0000 return code posts the event and closes the dialog. Any other code
                // just closes the loading dialog, leaving the refuse dialog open with no message.
                String errorInfo = t.getString("ErrorInfo");
                ErrorInfo error = JSON.parseObject(errorInfo,ErrorInfo.class);
                if("0000".equals(error.getReturnCode())){
                    EventBus.getDefault().post(new DhomeEvent.RefuseOrder());
                    dismiss();
                }
            }
        });
    }

    private void showLoading(){
        DDialogUtils dialogUtils = new DDialogUtils(activity,"加载中...");
        loadingDialog = dialogUtils.createDialog();
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    /**
     * Set by the caller through setConfrimCancelListener; cancel() runs just before the dialog
     * dismisses itself from the ll_cancel click.
     */
    public interface ConfrimCancelListener{
        void confrim(String msg);
        void cancel();
    }
}

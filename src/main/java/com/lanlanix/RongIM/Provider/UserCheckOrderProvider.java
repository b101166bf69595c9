/*
 * Adds a "service complete" item to the chat input panel. Clicking it loads the unfinished orders
 * between the current user and the conversation partner, then lists them in a CheckOrderDialog.
 * Submitting an order runs two posts in a row: one confirms the order, and only after a "0000"
 * reply does a second post send the ratings and comment. The three dialog fields are shared by the
 * nested callbacks and by dismissDialog, which the back key triggers. mContext is assigned only in
 * obtainPluginDrawable, so every click path depends on that method having run first.
 */
package com.lanlanix.RongIM.Provider;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.studio.order.entity.OrderEntity;
import com.lanlanix.util.DjsonUtils;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.util.dialog.DDialogUtils;
import com.lanlanix.widget.CheckOrderDialog;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserCheckOrderProvider extends InputProvider.ExtendProvider{
    /**
     * Context captured from obtainPluginDrawable; used for toasts and dialogs, and cast to
     * Activity in dismissDialog.
     */
    private Context mContext;
    /**
     * Loading dialog for the order query; replaced each time showLoadingDialog runs and closed on
     * failure, on an empty list, or when the evaluation post finishes.
     */
    private Dialog loadingDialog;
    /**
     * Order-selection dialog; only dismissed after the evaluation post succeeds, or through
     * dismissDialog.
     */
    private CheckOrderDialog checkOrderDialog;
    /**
     * Loading dialog shown while the confirm post, and then the evaluation post, run.
     */
    private Dialog submitLoadingDialog;
    /**
     * @param rongContext RongContext上下文。
     *                    1，使用者可以通过RongContext获取应用程序的上下文环境。
     */
    public UserCheckOrderProvider(RongContext rongContext) {
        super(rongContext);

    }
    /**
     * 获取展示图标
     *
     * @param context 上下文
     * @return 此项Title所显示的图标
     */
    @Override
    public Drawable obtainPluginDrawable(Context context) {
        // Stores the context here because onPluginClick has no context parameter of its own.
        mContext = context;
        return context.getResources().getDrawable(R.drawable.ic_gzs_complete_xxx);
    }
    /**
     * 获取显示Title
     *
     * @param context 上下文
     * @return 此项显示的Title
     */
    @Override
    public CharSequence obtainPluginTitle(Context context) {
        return "服务完成";
    }
    /**
     * 此项点击的时候调用
     *
     * @param view
     */
    @Override
    public void onPluginClick(View view) {
        Conversation mConversation = getCurrentConversation();
        final String targetId = mConversation.getTargetId();
        // A target id whose first character is '2' gets a toast and no request.
        if ("2".equals(String.valueOf(targetId.charAt(0)))) {
            ToastUtils.getInstance().showMessage(mContext,"对不起，您与他之间，没有未完成的服务。");
        }else {
            UserInfo targetInfo = getContext().getUserInfoFromCache(targetId);
            // Null when the partner is not in the user-info cache.
            final String targetName = targetInfo != null ? targetInfo.getName() : null;
            // "ServiceName" picks the backend operation and "BusiParams" carries its arguments;
            // this shape is reused by each of the posts below.
            final HashMap<String,Object> hashMap=new HashMap<String,Object>();
            hashMap.put("ServiceName", "queryOfficePatientOrderDealStatList");
            final Map hashMapData=new HashMap();
            hashMapData.put("basePostId","0");
            hashMapData.put("isNew","true");
            hashMapData.put("beginNum","0");
            // beginNum 0 to endNum 999 asks for one window of up to the first thousand rows.
            hashMapData.put("endNum","999");
            // The partner goes in as doctorUserId and the logged-in user as patientUserId.
            hashMapData.put("doctorUserId", targetId);
            hashMapData.put("patientUserId", Constant.userInfo.getUserSeqId());
            hashMapData.put("methodType","2");
            hashMapData.put("statusType","222");
            hashMap.put("BusiParams", hashMapData);

            // Asynchronous post; start() opens the loading dialog before the reply arrives.
            DHttpService.httpPost(hashMap, new AbstractDhomeRequestCallBack() {

                @Override
                public void start() {
                    showLoadingDialog();
                }
                @Override
                public void loading(long l, long l1, boolean b) {

                }
                @Override
                public void failure(HttpException e, JSONObject result) {
                    loadingDialog.dismiss();
                    ToastUtils.getInstance().showMessage(mContext, "订单获取失败");
                }

                @Override
                public void success(JSONObject result) {
                    // Only a "0000" return code is handled; other codes do not reach either branch
                    // below.
                    final ErrorInfo errorInfo = JSON.parseObject(result.getString("ErrorInfo"), ErrorInfo.class);
                    if("0000".equals(errorInfo.getReturnCode())) {
                        JSONObject returnInfo = result.getJSONObject("ReturnInfo");
                        // ListOut is a JSON array string, parsed into the order entities the
                        // dialog will list.
                        List<OrderEntity> orderEntities=JSON.parseArray(returnInfo.getString("ListOut"),OrderEntity.class);
                        if (orderEntities.size()==0){
                            ToastUtils.getInstance().showMessage(mContext,"你 与"+targetName+" 没有处理中的订单");
                            // With no orders the loading dialog is closed here, since no further
                            // dialog follows.
                            loadingDialog.dismiss();
                        }else {

                            Log.e("tag","集合："+ DjsonUtils.bean2Json(orderEntities));
                            //显示未完成订单的Dialog
                            checkOrderDialog = new CheckOrderDialog(mContext,orderEntities, new CheckOrderDialog.OrderCheckSubmitClickListener() {
                                @Override
                                public void OrderCheckSubmit(final OrderEntity orderEntity, final int serviceAttitude,final int serviceQuality,final int responseSpeed,final String inputContent) {

                                    //调后台，完成订单
                                        final HashMap<String,Object> finishOrderhashMap=new HashMap<String,Object>();
                                        // Confirm request: the current user plus both the main and
                                        // sub order ids of the chosen entry.
                                        finishOrderhashMap.put("ServiceName", "dealOffiCeconfirmationOrder");
                                        final Map finishOrderhashMapData=new HashMap();
                                        finishOrderhashMapData.put("userId", Constant.userInfo.getUserSeqId());
                                        finishOrderhashMapData.put("mainOrderId",orderEntity.getMainOrderId());
                                        finishOrderhashMapData.put("subOrderId",orderEntity.getSubOrderId());
                                        finishOrderhashMap.put("BusiParams", finishOrderhashMapData);
                                        DHttpService.httpPost(finishOrderhashMap, new AbstractDhomeRequestCallBack() {
                                            @Override
                                            public void start() {
                                                // Opens the submit dialog over the still-visible
                                                // order dialog.
                                                showSubmitLoadingDialog();
                                            }
                                            @Override
                                            public void loading(long l, long l1, boolean b) {}

                                            @Override
                                            public void failure(HttpException e, JSONObject result) {
                                                // Both loading dialogs close, but checkOrderDialog
                                                // stays open.
                                                submitLoadingDialog.dismiss();
                                                loadingDialog.dismiss();
                                                ToastUtils.getInstance().showMessage(mContext,"订单完成提交失败");
                                            }

                                            @Override
                                            public void success(JSONObject result) {
                                                final ErrorInfo errorInfo=JSON.parseObject(result.getString("ErrorInfo"),ErrorInfo.class);
                                                // The evaluation is sent only once the confirm reply
                                                // carries "0000".
                                                if ("0000".equals(errorInfo.getReturnCode())){

                                                    //提交成功，发送评价
                                                    final HashMap<String,Object> evaluateHashMap=new HashMap<String,Object>();
                                                    evaluateHashMap.put("ServiceName","addOfficeOrderEvaluate");
                                                    final Map evaluateHashMapData=new HashMap();
                                                    evaluateHashMapData.put("officeId",orderEntity.getOfficeId());
                                                    // The main order id is sent as orderId; the sub
                                                    // order id is not used here.
                                                    evaluateHashMapData.put("orderId",orderEntity.getMainOrderId());
                                                    evaluateHashMapData.put("userId",Constant.userInfo.getUserSeqId());
                                                    // Ratings are sent as strings, e.g. a
                                                    // serviceAttitude of 4 becomes "4".
                                                    evaluateHashMapData.put("serviceAttitude", serviceAttitude+"");
                                                    evaluateHashMapData.put("serviceQuality", serviceQuality+"");
                                                    evaluateHashMapData.put("responseSpeed", responseSpeed+"");
                                                    evaluateHashMapData.put("comment", inputContent);
                                                    evaluateHashMap.put("BusiParams", evaluateHashMapData);

                                                    // This post has no start() dialog of its own;
                                                    // submitLoadingDialog from the confirm step is still
                                                    // showing.
                                                    DHttpService.httpPost(evaluateHashMap, new AbstractDhomeRequestCallBack() {
                                                        @Override
                                                        public void start() {
                                                        }
                                                        @Override
                                                        public void loading(long l, long l1, boolean b) {
                                                        }
                                                        @Override
                                                        public void failure(HttpException e, JSONObject result) {
                                                            submitLoadingDialog.dismiss();
                                                            loadingDialog.dismiss();
                                                            ToastUtils.getInstance().showMessage(mContext,"订单完成提交失败");
                                                        }

                                                        @Override
                                                        public void success(JSONObject result) {
                                                            // All three dialogs are dismissed before the return
                                                            // code is read, so they close whatever the code is;
                                                            // the success toast appears only for "0000".
                                                            submitLoadingDialog.dismiss();
                                                            checkOrderDialog.dismiss();
                                                            loadingDialog.dismiss();
                                                            ErrorInfo errorInfo = JSON.parseObject(result.getString("ErrorInfo"), ErrorInfo.class);
                                                            if ("0000".equals(errorInfo.getReturnCode())) {
                                                                ToastUtils.getInstance().showMessage(mContext,"订单完成已提交");
                                                            }
                                                        }
                                                    });
                                                }
                                            }
                                        });
                                }
                            });

                            // Touching outside cannot close the order dialog; the back key goes to
                            // dialogKeyListener instead.
                            checkOrderDialog.setCanceledOnTouchOutside(false);
                            checkOrderDialog.setOnKeyListener(dialogKeyListener);
                            checkOrderDialog.show();
                        }
                    }
                }
            });
        }
    }
    /**
     * On back-key down it closes every open dialog through dismissDialog. It returns false, so the
     * dialog's own key handling still receives the event.
     */
    private DialogInterface.OnKeyListener dialogKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
            if (i == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                dismissDialog();
            }
            return false;
        }
    };
    /**
     * Builds a fresh dialog on each call and overwrites the field, so dismissDialog only reaches
     * the latest one.
     */
    private void showLoadingDialog(){
        loadingDialog = new DDialogUtils(mContext,"加载中...").createDialog();
        // Not cancelable, so the back key closes it only through dialogKeyListener.
        loadingDialog.setCancelable(false);
        loadingDialog.setOnKeyListener(dialogKeyListener);
        loadingDialog.show();
    }
    private void showSubmitLoadingDialog(){
        submitLoadingDialog = new DDialogUtils(mContext,"加载中...").createDialog();
        submitLoadingDialog.setCancelable(false);
        submitLoadingDialog.setOnKeyListener(dialogKeyListener);
        submitLoadingDialog.show();
    }
    /**
     * 消除可能的加载框
     */
    public void dismissDialog(){
        // Requires mContext to be an Activity; nothing is dismissed while that Activity is
        // finishing.
        if (!((Activity) mContext).isFinishing()) {
            if (loadingDialog!=null&&loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
            if (checkOrderDialog!=null&&checkOrderDialog.isShowing()){
                checkOrderDialog.dismiss();
            }
            if (submitLoadingDialog!=null&&submitLoadingDialog.isShowing()){
                submitLoadingDialog.dismiss();
            }
        }
    }

}

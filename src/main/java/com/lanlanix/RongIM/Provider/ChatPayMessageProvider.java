/*
 * Shows a payment-request chat bubble with a price and a reason, and on tap sends the user to a
 * payment screen or a payment-status screen. newView inflates the layout, stores a holder in the
 * view's tag and records the Context used by the click handler and the loading dialog. onItemClick
 * compares the logged-in user's ID with the message's doctor and patient IDs. The doctor goes
 * straight to the status screen, while the patient's order is first queried through DHttpService.
 * The request callbacks share the loadingDialog field: start creates and shows it, and success or
 * failure dismisses it.
 */
package com.lanlanix.RongIM.Provider;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.RongIM.ChatPayMessage;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.wallet.tools.ConvertCurrency;
import com.lanlanix.duser.wallet.entity.TransactionEntity;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.pay.ChatPayStatusActivity;
import com.lanlanix.pay.UserPayForDoctorOrderActivity;
import com.lanlanix.util.ToastUtils;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import java.util.HashMap;
import java.util.Map;

@ProviderTag(messageContent = ChatPayMessage.class, showProgress = true, centerInHorizontal = false, showSummaryWithName = true, showPortrait = true)
public class ChatPayMessageProvider extends IContainerItemProvider.MessageProvider<ChatPayMessage> {
    /**
     * Recorded by newView and used to start activities, create the loading dialog and show toasts.
     */
    private Context context;
    /**
     * Created in the request callback's start and dismissed in success or failure.
     */
    private Dialog loadingDialog;

    class ChatPayViewHolder {
        TextView obj;
        TextView price;
        TextView text;
        View background;

    }

    @Override
    public void bindView(View v, int position, ChatPayMessage content, UIMessage message) {
        ChatPayViewHolder holder = (ChatPayViewHolder) v.getTag();
        // Only the bubble side depends on the direction; both branches set the same label text.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.background.setBackgroundResource(R.drawable.rc_ic_bubble_no_right);
            holder.text.setText("收款");
        } else {
            holder.background.setBackgroundResource(R.drawable.rc_ic_bubble_no_left);
            holder.text.setText("收款");
        }
        // The price is formatted by ConvertCurrency.displayUI before it is shown.
        holder.price.setText(ConvertCurrency.displayUI(content.getPrice()));
        // An empty pay text falls back to the fixed label; otherwise the sender's text is shown as
        // the reason.
        if (content.getPaytext().equals("")) {
            holder.obj.setText("收款");
        } else {
            holder.obj.setText(content.getPaytext());
        }
    }

    @Override
    public Spannable getContentSummary(ChatPayMessage data) {
        return null;
    }

    @Override
    public void onItemClick(View view, int position, ChatPayMessage content, UIMessage message) {
        // A logged-in user who matches the doctor ID goes directly to ChatPayStatusActivity with
        // type "1". A user who matches neither the doctor nor the patient ID gets no response to
        // the tap.
        if (Constant.userInfo.getUserSeqId().equals(content.getDoctorId())) {//我是医生
            Intent intent = new Intent(context, ChatPayStatusActivity.class);
            intent.putExtra("doctorName", content.getDoctorName());
            intent.putExtra("doctorid", content.getDoctorId());
            intent.putExtra("PatientName", content.getPatientName());
            intent.putExtra("Patientid", content.getPatientId());
            // The patient's portrait URI, taken from the UserInfo attached to the message, is
            // passed as "Patienturl".
            intent.putExtra("Patienturl", content.getUserInfo().getPortraitUri().toString());
            intent.putExtra("mainOrderid", content.getMainOrderId());
            intent.putExtra("subOrderid", content.getSubOrderId());
            intent.putExtra("type", "1");
            context.startActivity(intent);
        } else if (Constant.userInfo.getUserSeqId().equals(content.getPatientId())) {//我是病人
            //判断支付状态
            HashMap<String, Object> params = new HashMap<>();
            // The request names the service in "ServiceName" and carries the two order IDs inside
            // the nested "BusiParams" map.
            params.put("ServiceName", "queryOfficeOrdersDealDtl");

            Map<String, String> BusiParams = new HashMap<>();
            BusiParams.put("mainOrderId", content.getMainOrderId());
            BusiParams.put("subOrderId", content.getSubOrderId());

            params.put("BusiParams", BusiParams);
            // The patient's target screen depends on the order status in the response, so the
            // intent is built inside the callback.
            DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {
                @Override
                public void start() {
                    loadingDialog = createDialog(context, "加载中...");
                    loadingDialog.show();
                }

                @Override
                public void loading(long total2, long current, boolean isUploading) {

                }

                @Override
                public void success(JSONObject object) {
                    // Dismisses the dialog shown in start before the response is read.
                    loadingDialog.dismiss();
                    ErrorInfo errorInfo = JSON.parseObject(object.getString("ErrorInfo"), ErrorInfo.class);
                    // Only return code "0000" continues. Any other code closes the dialog and does
                    // nothing else, with no message to the user.
                    if ("0000".equals(errorInfo.getReturnCode())) {
                        // The order record sits at ReturnInfo.ListOut and is mapped onto
                        // TransactionEntity.
                        String ListOut = object.getJSONObject("ReturnInfo").getJSONObject("ListOut").toString();
                        TransactionEntity entity = JSON.parseObject(ListOut, TransactionEntity.class);
                        Log.i("Tag", entity.toString());
                        // Status "111" opens UserPayForDoctorOrderActivity with the price, reason
                        // and order IDs. Any other status opens the same status screen that the
                        // doctor sees.
                        if (entity.getOrderStatus().equals("111")) {//支付
                            Intent intent = new Intent(context, UserPayForDoctorOrderActivity.class);
                            intent.putExtra("id", content.getDoctorId());
                            intent.putExtra("name", content.getDoctorName());
                            intent.putExtra("url", content.getDoctorurl());
                            intent.putExtra("price", content.getPrice());
                            intent.putExtra("reason", content.getPaytext());
                            intent.putExtra("mainOrderid", content.getMainOrderId());
                            intent.putExtra("subOrderid", content.getSubOrderId());
                            context.startActivity(intent);
                        } else {//状态
                            Intent intent = new Intent(context, ChatPayStatusActivity.class);
                            intent.putExtra("doctorName", content.getDoctorName());
                            intent.putExtra("doctorid", content.getDoctorId());
                            intent.putExtra("PatientName", content.getPatientName());
                            intent.putExtra("Patientid", content.getPatientId());
                            intent.putExtra("Patienturl", content.getUserInfo().getPortraitUri().toString());
                            intent.putExtra("mainOrderid", content.getMainOrderId());
                            intent.putExtra("subOrderid", content.getSubOrderId());
                            intent.putExtra("type", "1");
                            context.startActivity(intent);
                        }
                    }
                }

                @Override
                public void failure(HttpException e, JSONObject object) {
                    // A request failure closes the dialog and shows an error toast.
                    loadingDialog.dismiss();
                    ToastUtils.getInstance().showMessage(context, "订单资料获取失败，请稍后再试");
                }
            });

        }
    }

    @Override
    public void onItemLongClick(View view, int position, ChatPayMessage content, UIMessage message) {

    }

    @Override
    public View newView(Context context, ViewGroup group) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_chatpaymessage, null);
        ChatPayViewHolder holder = new ChatPayViewHolder();
        holder.obj = view.findViewById(R.id.tv_chatpay_obj);
        holder.price = view.findViewById(R.id.tv_chatpay_price);
        holder.text = view.findViewById(R.id.tv_chatpay_text);
        holder.background = view.findViewById(R.id.v_chatpay);
        view.setTag(holder);
        return view;
    }

    /**
     * Builds a loading dialog with the given message in its tv_msg view. It is cancelable, so the
     * user can dismiss it before the request finishes. Its window background is transparent, so
     * only the layout's own content shows.
     */
    public Dialog createDialog(Context mContext, String message) {
        Dialog dialog = new Dialog(mContext, R.style.loading_dialog);
        dialog.setContentView(R.layout.loading_layout);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView tv = (TextView) dialog.findViewById(R.id.tv_msg);
        tv.setText(message);
        return dialog;
    }
}

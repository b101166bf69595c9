/*
 * Renders the chat card shown after a home-visit appointment is accepted, and lets the receiving
 * side start payment. newView inflates the layout, stores the Context in a field and caches the
 * pay button's original background and text colours in a holder. bindView reuses that holder and
 * picks the text by message direction. It greys the button out once more than 30 minutes have
 * passed since the message's out time; otherwise a click asks the server for the order's status
 * before opening PaymentActivity. bindView depends on newView having run first, because the
 * context field is only set there.
 */
package com.lanlanix.RongIM.Provider;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.RongIM.ChatPayNowMessage;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.self.more.PaymentActivity;
import com.lanlanix.util.ToastUtils;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import java.util.HashMap;
import java.util.Map;

@ProviderTag(messageContent = ChatPayNowMessage.class, centerInHorizontal = true, showPortrait = false, showProgress = false, showSummaryWithName = false)
public class ChatPayNowMessageProvider extends IContainerItemProvider.MessageProvider<ChatPayNowMessage> {

    /**
     * Set in newView and read by bindView and by every click handler; it holds the Context of the
     * most recently inflated row.
     */
    private Context context;

    /**
     * Per-row cache attached as the view tag. The two default fields snapshot the button's look at
     * inflation, so a recycled row that was last shown as expired can be restored later.
     */
    class PayNowViewHolder {
        TextView payNowText;
        Button payNowButton;
        Drawable.ConstantState defaultBackground;
        ColorStateList defaultTextColors;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_chat_paynow, null);

        PayNowViewHolder viewHolder = new PayNowViewHolder();
        viewHolder.payNowText = (TextView) view.findViewById(R.id.tv_pay_now);
        viewHolder.payNowButton = (Button) view.findViewById(R.id.btn_pay_now);
        Drawable background = viewHolder.payNowButton.getBackground();
        // A ConstantState is kept instead of the Drawable itself so each restore can build a fresh
        // drawable; a null background stays null and restores as no background.
        viewHolder.defaultBackground = background == null ? null : background.getConstantState();
        viewHolder.defaultTextColors = viewHolder.payNowButton.getTextColors();
        view.setTag(viewHolder);

        return view;
    }

    @Override
    public void bindView(View v, int position, final ChatPayNowMessage payNowMessage, UIMessage message) {
        PayNowViewHolder viewHolder = (PayNowViewHolder) v.getTag();

        // A new loading dialog is built on every bind and captured by the click callback below,
        // which shows it when the request starts and dismisses it on failure or success.
        final Dialog loadingDialog = createDialog(context,"请稍候...");

        // Sent messages only confirm the acceptance and hide the button; received ones show the
        // 30-minute payment prompt together with the button.
        if (message.getMessageDirection() == Message.MessageDirection.SEND){
            viewHolder.payNowText.setText("你已同意了对方的上门预约");
            viewHolder.payNowButton.setVisibility(View.GONE);
        }else{
            viewHolder.payNowText.setText("上门预约已被同意，请在30分钟内付款");
            viewHolder.payNowButton.setVisibility(View.VISIBLE);
        }

        // The current time is shifted by Constant.timecorrect before it is compared with the
        // message's out time, which is parsed as a millisecond count; a non-numeric out time makes
        // Long.parseLong throw NumberFormatException.
        long timestamp = System.currentTimeMillis()-Constant.timecorrect;
        long outTime = Long.parseLong(payNowMessage.getOutTime());
        // Integer division truncates to whole minutes: 30 min 59 s elapsed is 1,859,000 ms /
        // 60,000 = 30, which is not yet expired, while 31 minutes gives 31 and expires. An out
        // time later than the shifted clock gives a negative value and counts as still valid.
        final long minute = (timestamp-outTime)/(1000*60);

        // Expired: the button keeps the visibility set above but is recoloured, and its click only
        // shows a toast that the payment has lapsed and must be booked again.
        if (minute > 30) {
            viewHolder.payNowButton.setBackgroundColor(context.getResources().getColor(R.color.line_item));
            viewHolder.payNowButton.setTextColor(context.getResources().getColor(R.color.white));
            viewHolder.payNowButton.setOnClickListener(new View.OnClickListener() {@Override
                public void onClick(View v) {
                    ToastUtils.getInstance().showMessage(context,"支付已失效，请重新预约");
                }
            });
        }else{
            // Not expired: restore the cached default look, because this row may be a recycled
            // view that was last bound as expired and still carries those colours.
            viewHolder.payNowButton.setBackgroundDrawable(viewHolder.defaultBackground == null ? null : viewHolder.defaultBackground.newDrawable());
            viewHolder.payNowButton.setTextColor(viewHolder.defaultTextColors);

            viewHolder.payNowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //接口验证当前订单是否已经支付
                    HashMap<String, Object> hashMap = new HashMap<>();
                    // The request names the service and passes BusiParams holding the main and sub
                    // order ids. The other message fields are copied into finals here so the
                    // response callback can forward them to the payment screen.
                    hashMap.put("ServiceName", "queryOrderDtlByOrderId");
                    Map<String, Object> mapParam = new HashMap<>();
                    final String mainOrderId = payNowMessage.getMainOrderId();
                    final String subOrderId = payNowMessage.getSubOrderId();
                    final String selfUserId = payNowMessage.getSelfUserID();
                    final String consultID = payNowMessage.getConsultid();
                    final String fee = payNowMessage.getFee(); //价格
                    mapParam.put("mainOrderId", mainOrderId);
                    mapParam.put("subOrderId", subOrderId);
                    hashMap.put("BusiParams", mapParam);

                    DHttpService.httpPost(hashMap, new AbstractDhomeRequestCallBack() {
                        @Override
                        public void start() {
                            loadingDialog.show();
                        }

                        @Override
                        public void loading(long count, long current, boolean isUploading) {

                        }

                        @Override
                        public void failure(HttpException e, JSONObject errorMsg) {
                            loadingDialog.dismiss();
                            ToastUtils.getInstance().showMessage(context, "连接失败，请稍后再试。");
                        }

                        @Override
                        public void success(JSONObject response) {
                            loadingDialog.dismiss();
                            // ErrorInfo arrives as a JSON string inside the response and is parsed
                            // separately; for any return code other than "0000" the dialog is
                            // closed and nothing else happens.
                            ErrorInfo errorInfo = JSON.parseObject(response.getString("ErrorInfo"), ErrorInfo.class);
                            if ("0000".equals(errorInfo.getReturnCode())) {
                                String orderStatus = response.getJSONObject("ReturnInfo").getJSONObject("ListOut").getString("orderStatus");
                                Log.i("tag",orderStatus.toString());
                                // Only an order status of "1621" opens PaymentActivity with the
                                // user, order, consult and fee extras; any other status shows a
                                // toast that payment was already made.
                                if (orderStatus.equals("1621")){
                                    Intent intent=new Intent(context, PaymentActivity.class);
                                    intent.putExtra(Constant.USER_SEQ_ID, selfUserId);
                                    intent.putExtra("position",31);
                                    intent.putExtra("mainOrderId",mainOrderId);
                                    intent.putExtra("consultId",consultID);
                                    intent.putExtra("subOrderId", subOrderId);
                                    intent.putExtra("fee",fee);
                                    context.startActivity(intent);
                                }else{
                                    ToastUtils.getInstance().showMessage(context,"您已付款，请等候医生");
                                }
                            }
                        }
                    });
                }
            });
        }

    }

    @Override
    public Spannable getContentSummary(ChatPayNowMessage paynowMessage) {
        return null;
    }

    @Override
    public void onItemClick(View view, int position, ChatPayNowMessage paynowMessage, UIMessage message) {

    }

    @Override
    public void onItemLongClick(View view, int position, ChatPayNowMessage paynowMessage, UIMessage message) {

    }

    /**
     * Builds a cancelable loading dialog with a transparent window background and the given text
     * in tv_msg; it is returned unshown, so the caller decides when to show it.
     */
    public Dialog createDialog(Context context,String content){
        Dialog dialog = new Dialog(context, R.style.loading_dialog);
        dialog.setContentView(R.layout.loading_layout);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView tv_content = (TextView) dialog.findViewById(R.id.tv_msg);
        tv_content.setText(content);
        return dialog;
    }
}

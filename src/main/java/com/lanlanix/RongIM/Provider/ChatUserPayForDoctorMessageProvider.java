/*
 * Renders the chat bubble that records a user's payment to a doctor, and opens the payment-status
 * screen when a participant taps it. newView inflates the row and builds a ViewHolder whose
 * constructor binds its fields through ButterKnife. bindView chooses the bubble side by message
 * direction and fills in the pay text and a ¥-prefixed price. Taps are handled in onItemClick,
 * which compares the logged-in user's id with the message's doctor and patient ids.
 */
package com.lanlanix.RongIM.Provider;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanlanix.RongIM.ChatUserPayForDoctorMessage;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.wallet.tools.ConvertCurrency;
import com.lanlanix.pay.ChatPayStatusActivity;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

@ProviderTag(messageContent = ChatUserPayForDoctorMessage.class, centerInHorizontal = false, showPortrait = true, showProgress = true, showSummaryWithName = true)
public class ChatUserPayForDoctorMessageProvider
        extends IContainerItemProvider.MessageProvider<ChatUserPayForDoctorMessage> {

    /**
     * Set in newView and used by onItemClick to start the status activity.
     */
    private Context context;


    static class ViewHolder {
        @Bind(R.id.v_chatpay)
        LinearLayout vChatpay;
        @Bind(R.id.iv_chatpay)
        ImageView ivChatpay;
        @Bind(R.id.tv_chatpay)
        TextView tvChatpay;
        @Bind(R.id.tv_chatpay_price)
        TextView tvChatpayPrice;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void bindView(View view, int i, ChatUserPayForDoctorMessage info, UIMessage message) {
        final ViewHolder holder = (ViewHolder) view.getTag();
        if (message.getMessageDirection() == Message.MessageDirection.SEND){
            holder.vChatpay.setBackgroundResource(R.drawable.rc_ic_bubble_no_right);
        }else{
            holder.vChatpay.setBackgroundResource(R.drawable.rc_ic_bubble_no_left);
        }

        holder.tvChatpay.setText(info.getPaytext());
        // The raw price is passed through ConvertCurrency.displayUI before the yuan sign is
        // prepended.
        holder.tvChatpayPrice.setText("¥"+ ConvertCurrency.displayUI(info.getPrice()));
    }

    @Override
    public Spannable getContentSummary(ChatUserPayForDoctorMessage data) {
        return null;
    }

    @Override
    public void onItemClick(View view, int i, ChatUserPayForDoctorMessage info, UIMessage message) {
        // The doctor and patient branches put the same extras, including type "2", so both
        // participants reach the same screen; a user who matches neither id gets no action. The
        // portrait URI comes from the user info attached to the message.
        if (Constant.userInfo.getUserSeqId().equals(info.getDoctorId())) {
            Intent intent = new Intent(context, ChatPayStatusActivity.class);
            intent.putExtra("doctorName", info.getDoctorName());
            intent.putExtra("doctorid", info.getDoctorId());
            intent.putExtra("PatientName", info.getPatientName());
            intent.putExtra("Patientid", info.getPatientId());
            intent.putExtra("Patienturl", info.getUserInfo().getPortraitUri().toString());
            intent.putExtra("mainOrderid", info.getMainOrderId());
            intent.putExtra("subOrderid", info.getSubOrderId());
            intent.putExtra("type", "2");
            context.startActivity(intent);
        }else if (Constant.userInfo.getUserSeqId().equals(info.getPatientId())){
            Intent intent = new Intent(context, ChatPayStatusActivity.class);
            intent.putExtra("doctorName", info.getDoctorName());
            intent.putExtra("doctorid", info.getDoctorId());
            intent.putExtra("PatientName", info.getPatientName());
            intent.putExtra("Patientid", info.getPatientId());
            intent.putExtra("Patienturl", info.getUserInfo().getPortraitUri().toString());
            intent.putExtra("mainOrderid", info.getMainOrderId());
            intent.putExtra("subOrderid", info.getSubOrderId());
            intent.putExtra("type", "2");
            context.startActivity(intent);
        }
    }

    @Override
    public void onItemLongClick(View view, int i, ChatUserPayForDoctorMessage info, UIMessage message) {

    }

    @Override
    public View newView(Context context, ViewGroup group) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_chatuserpay_message, null);
        ViewHolder viewHolder = new ViewHolder(view);
        view.setTag(viewHolder);
        return view;
    }
}

/*
 * Renders a custom chat message as a bubble that shows a booking title, and opens the booking
 * screen when it is tapped. newView inflates the layout, caches the title and background views in
 * a holder stored as the view's tag, and records the Context. bindView reads that tag back, so it
 * works only on views that newView produced. onItemClick uses the recorded Context and opens
 * VisitOrderActivity in one of two modes, depending on whether the current user sent the booking.
 */
package com.lanlanix.RongIM.Provider;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlanix.RongIM.ChatBookServiceMessage;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.R;
import com.lanlanix.self.more.VisitOrderActivity;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

@ProviderTag(messageContent = ChatBookServiceMessage.class, showProgress = true, centerInHorizontal = false, showSummaryWithName = true, showPortrait = true)
public class ChatBookServiceMessageProvider extends IContainerItemProvider.MessageProvider<ChatBookServiceMessage> {
    /**
     * Set by each newView call and read by onItemClick to build and start intents.
     */
    private Context context;

    /**
     * Holds the two views that bindView changes; they are found once in newView so bindView does
     * no lookups.
     */
    class ChatBookServiceViewHolder {
        TextView title;
        View background;
    }

    @Override
    public void bindView(View v, int position, ChatBookServiceMessage content, UIMessage message) {
        ChatBookServiceViewHolder holder = (ChatBookServiceViewHolder) v.getTag();

        // Sent messages get the right-hand bubble and received ones the left-hand bubble; the
        // title text is the same in both cases.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.background.setBackgroundResource(R.drawable.rc_ic_bubble_no_right);
        } else {
            holder.background.setBackgroundResource(R.drawable.rc_ic_bubble_no_left);
        }
        // The shown title is a fixed prefix followed by the message's consult title.
        holder.title.setText("上门预约：" + content.getConsultTitle());
    }

    @Override
    public Spannable getContentSummary(ChatBookServiceMessage data) {
        // Returns null, so no summary text is supplied for this message type.
        return null;
    }

    @Override
    public void onItemClick(View view, int position, ChatBookServiceMessage content, UIMessage message) {
        // The current user is the booking's submitter when the message's self user ID equals the
        // logged-in user's sequence ID. That case opens the screen in "check" mode; any other user
        // gets "agree" mode.
        if (content.getSelfUserID().equals(Constant.userInfo.getUserSeqId())) {
            //目前是聊天发送方，预约信息由我提交
            Intent intent = new Intent(context, VisitOrderActivity.class);
            intent.putExtra("flag", "check");
            intent.putExtra(Constant.USER_SEQ_ID, content.getObjUserID());
            intent.putExtra("ConsultId", content.getConsultId());
            intent.putExtra("ConsultTitle", content.getConsultTitle());
            intent.putExtra("userName", content.getDoctorName());
            intent.putExtra("MainOrderId", content.getMainOrderId());
            intent.putExtra("SubOrderId", content.getSubOrderId());
            intent.putExtra("price", content.getPrice());
            context.startActivity(intent);
        } else {
            // Carries the same extras as the "check" branch, plus "userid" set to the message's
            // self user ID.
            Intent intent = new Intent(context, VisitOrderActivity.class);
            intent.putExtra("flag", "agree");
            intent.putExtra(Constant.USER_SEQ_ID, content.getObjUserID());
            intent.putExtra("userid", content.getSelfUserID());
            intent.putExtra("ConsultId", content.getConsultId());
            intent.putExtra("ConsultTitle", content.getConsultTitle());
            intent.putExtra("userName", content.getDoctorName());
            intent.putExtra("MainOrderId", content.getMainOrderId());
            intent.putExtra("SubOrderId", content.getSubOrderId());
            intent.putExtra("price", content.getPrice());
            context.startActivity(intent);
        }
    }

    @Override
    public void onItemLongClick(View view, int position, ChatBookServiceMessage content, UIMessage message) {

    }

    @Override
    public View newView(Context context, ViewGroup group) {
        this.context = context;
        // Inflated without a parent, so the returned view is not attached to group here.
        View view = LayoutInflater.from(context).inflate(R.layout.item_chatbookservicemessage, null);

        ChatBookServiceViewHolder usercardViewHolder = new ChatBookServiceViewHolder();
        usercardViewHolder.title = view.findViewById(R.id.tv_bookserviceTitle);
        usercardViewHolder.background = view.findViewById(R.id.v_bookservice_bg);
        // The holder is stored as the tag that bindView casts back.
        view.setTag(usercardViewHolder);
        return view;
    }
}

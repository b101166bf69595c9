/*
 * Renders and handles taps on pay-complete notice messages in the RongIM chat list, with the
 * ProviderTag tying it to ChatPayCompleteNoticeMessage. newView inflates the item layout and
 * stores a ViewHolder as the view's tag, which bindView reads back, so newView must run first.
 * newView also saves the Context that onItemClick uses to start activities. bindView only picks
 * the bubble background by direction and does not set the text view.
 */
package com.lanlanix.RongIM.Provider;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlanix.RongIM.ChatPayCompleteNoticeMessage;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.R;
import com.lanlanix.duser.medicalrecords.DialognosisDetailActivity;
import com.lanlanix.self.more.DoctorConsultRecordInfoActivity;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

@ProviderTag(messageContent = ChatPayCompleteNoticeMessage.class, showPortrait = true, showProgress = true, centerInHorizontal = false, showSummaryWithName = true)
public class ChatPayCompleteNoticeMessageProvider extends IContainerItemProvider.MessageProvider<ChatPayCompleteNoticeMessage> {

    /**
     * Set only in newView, so it is null until the first item view is created.
     */
    private Context mContext;

    @Override
    public void bindView(View v, int position, ChatPayCompleteNoticeMessage content, UIMessage uiMessage) {

        ViewHolder holder = (ViewHolder) v.getTag();

        // Sent messages get the right-hand bubble, received ones the left-hand bubble.
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {

            holder.bg.setBackgroundResource(R.drawable.rc_ic_bubble_no_right);

        } else {

            holder.bg.setBackgroundResource(R.drawable.rc_ic_bubble_no_left);

        }

    }

    class ViewHolder {
        TextView context;
        View bg;
    }

    @Override
    public Spannable getContentSummary(ChatPayCompleteNoticeMessage data) {
        // No summary text is produced for this message type.
        return null;
    }

    @Override
    public void onItemClick(View view, int position, ChatPayCompleteNoticeMessage content, UIMessage uiMessage) {
        // Compares the message's self user id with the logged-in user's seq id from
        // Constant.userInfo. A match opens the diagnosis detail screen, otherwise the doctor
        // consult record screen opens, and both receive the consult id under the "consultId"
        // extra.
        if (content.getSelfUserID().equals(Constant.userInfo.getUserSeqId())) {
            Intent intent = new Intent(mContext, DialognosisDetailActivity.class);
            intent.putExtra("consultId", content.getConsultId());
            mContext.startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, DoctorConsultRecordInfoActivity.class);
            intent.putExtra("consultId", content.getConsultId());
            mContext.startActivity(intent);
        }
    }

    @Override
    public void onItemLongClick(View view, int position, ChatPayCompleteNoticeMessage content, UIMessage message) {
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_chatpaycompletenoticemessage, null);

        ViewHolder holder = new ViewHolder();
        holder.context = (TextView) view.findViewById(R.id.tv_PaycompleteText);
        holder.bg = view.findViewById(R.id.v_Paycomplete_bg);

        view.setTag(holder);

        return view;
    }

}

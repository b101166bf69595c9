/*
 * Renders each ChatNoticeMessage as a centred line of text, with no portrait or progress
 * indicator. newView() inflates the layout and keeps its TextView in a ViewHolder stored as the
 * view's tag. bindView() reads that tag back and puts a prefix before the notice that depends on
 * the message direction.
 */
package com.lanlanix.RongIM;

import android.content.Context;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlanix.dhome.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

@ProviderTag(centerInHorizontal = true, messageContent = ChatNoticeMessage.class, showPortrait = false, showProgress = false, showSummaryWithName = false)
public class ChatNoticeMessageProvider extends IContainerItemProvider.MessageProvider<ChatNoticeMessage> {

    class ViewHolder {
        TextView noticeText;
    }
    private Context context;
    @Override
    public View newView(Context context, ViewGroup group) {
        this.context = context;
        // Inflated without a parent, so layout params on the root element are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_chat_notice,null);
        ViewHolder holder = new ViewHolder();
        holder.noticeText = (TextView) view.findViewById(R.id.tv_chat_notice);
        // bindView() casts this tag back, so it works only on views produced here.
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int i, ChatNoticeMessage content, UIMessage message) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        // Sent messages get the prefix 你 ("you") and received ones 对方 ("the other party"), placed
        // before the notice text.
        if (message.getMessageDirection() == Message.MessageDirection.SEND){
            viewHolder.noticeText.setText("你" + content.getNotice());
        }else{
            viewHolder.noticeText.setText("对方" + content.getNotice());
        }

    }

    @Override
    public Spannable getContentSummary(ChatNoticeMessage chatNoticeMessage) {
        // Returning null gives no summary text for this message type.
        return null;
    }

    @Override
    public void onItemClick(View view, int i, ChatNoticeMessage chatNoticeMessage, UIMessage uiMessage) {

    }

    @Override
    public void onItemLongClick(View view, int i, ChatNoticeMessage chatNoticeMessage, UIMessage uiMessage) {

    }



}

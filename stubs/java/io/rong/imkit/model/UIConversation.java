/*
 * Replaces io.rong.imkit.model.UIConversation of the RongCloud IM kit: a conversation as the
 * conversation list shows it (title, latest message's summary, unread count). Plain stand-in (part of
 * the local IM stand-in).
 */
package io.rong.imkit.model;

import android.net.Uri;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

public class UIConversation {

    private Conversation.ConversationType conversationType;
    private String conversationTargetId;
    private String uiConversationTitle;
    private CharSequence conversationContent;
    private int unReadMessageCount;
    private long uiConversationTime;
    private Uri iconUri;

    public static UIConversation obtain(Conversation conversation) {
        UIConversation ui = new UIConversation();
        ui.conversationType = conversation.getConversationType();
        ui.conversationTargetId = conversation.getTargetId();
        ui.unReadMessageCount = conversation.getUnreadMessageCount();
        ui.uiConversationTime = Math.max(conversation.getSentTime(), conversation.getReceivedTime());
        ui.uiConversationTitle = conversation.getConversationTitle();
        RongContext context = RongContext.getInstance();
        if (conversation.getConversationType() == Conversation.ConversationType.DISCUSSION) {
            Discussion discussion = context == null ? null : context.getDiscussionFromCache(conversation.getTargetId());
            if (discussion == null) {
                discussion = RongIMClient.getInstance().getDiscussion(conversation.getTargetId());
            }
            if (discussion != null) {
                ui.uiConversationTitle = discussion.getName();
            }
        } else if (context != null) {
            UserInfo user = context.getUserInfoFromCache(conversation.getTargetId());
            if (user != null) {
                ui.uiConversationTitle = user.getName();
                ui.iconUri = user.getPortraitUri();
            }
        }
        if (ui.uiConversationTitle == null) {
            ui.uiConversationTitle = conversation.getTargetId();
        }
        ui.conversationContent = summary(conversation.getLatestMessage());
        return ui;
    }

    /** The app's template summary where it gives one, else the kit's own words for its types. */
    @SuppressWarnings("unchecked")
    public static CharSequence summary(MessageContent content) {
        if (content == null) {
            return "";
        }
        RongContext context = RongContext.getInstance();
        IContainerItemProvider.MessageProvider template = context == null ? null : context.getMessageTemplate(content.getClass());
        CharSequence text = template == null ? null : template.getContentSummary(content);
        if (text != null) {
            return text;
        }
        if (content instanceof TextMessage) {
            String body = ((TextMessage) content).getContent();
            return body == null ? "" : body;
        }
        if (content instanceof ImageMessage) {
            return "[图片]";
        }
        if (content instanceof VoiceMessage) {
            return "[语音]";
        }
        if (content instanceof LocationMessage) {
            return "[位置]";
        }
        return "";
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getConversationTargetId() {
        return conversationTargetId;
    }

    public String getUIConversationTitle() {
        return uiConversationTitle;
    }

    public CharSequence getConversationContent() {
        return conversationContent;
    }

    public int getUnReadMessageCount() {
        return unReadMessageCount;
    }

    public long getUIConversationTime() {
        return uiConversationTime;
    }

    public Uri getIconUri() {
        return iconUri;
    }
}

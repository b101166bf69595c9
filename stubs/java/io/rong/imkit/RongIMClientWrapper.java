/*
 * Replaces io.rong.imkit.RongIMClientWrapper of the RongCloud IM kit. Plain stand-in (part of the
 * local IM stand-in): the kit's face of the local RongIMClient. Sending passes through the app's
 * OnSendMessageListener before and after, attaches the current user's info when the app asked for it,
 * and refreshes the kit's screens.
 */
package io.rong.imkit;

import io.rong.eventbus.EventBus;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.List;

public class RongIMClientWrapper {

    RongIMClientWrapper() {
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.setConnectionStatusListener(listener);
    }

    private static RongIMClient client() {
        return RongIMClient.getInstance();
    }

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return client().getCurrentConnectionStatus();
    }

    public void disconnect() {
        client().disconnect();
    }

    public Message sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                               String pushContent, String pushData,
                               final RongIMClient.SendMessageCallback callback,
                               final RongIMClient.ResultCallback<Message> resultCallback) {
        if (RongIM.messageAttachedUserInfo && content != null && content.getUserInfo() == null) {
            content.setUserInfo(RongIM.currentUser());
        }
        Message message = Message.obtain(targetId, type, content);
        final RongIM.OnSendMessageListener listener = RongIM.sendMessageListener;
        if (listener != null) {
            message = listener.onSend(message);
            if (message == null) {
                return null;
            }
        }
        final Message sending = message;
        client().sendMessage(sending, pushContent, pushData, new RongIMClient.SendMessageCallback() {
            @Override
            public void onSuccess(Integer messageId) {
                if (listener != null) {
                    listener.onSent(sending, null);
                }
                EventBus.getDefault().post(sending);
                if (callback != null) {
                    callback.onSuccess(messageId);
                }
            }

            @Override
            public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
                if (listener != null) {
                    // Every failed send reaches the app's listener as UNKNOWN in this stub,
                    // whatever the library's error code was. The kit passes on a matching code,
                    // such as NOT_IN_DISCUSSION or REJECTED_BY_BLACKLIST.
                    listener.onSent(sending, RongIM.SentMessageErrorCode.UNKNOWN);
                }
                EventBus.getDefault().post(sending);
                if (callback != null) {
                    callback.onError(messageId, errorCode);
                }
            }
        }, resultCallback);
        return sending;
    }

    public void getDiscussion(String discussionId, RongIMClient.ResultCallback<Discussion> callback) {
        client().getDiscussion(discussionId, callback);
    }

    public void setDiscussionName(String discussionId, String name, RongIMClient.OperationCallback callback) {
        client().setDiscussionName(discussionId, name, callback);
    }

    public void addMemberToDiscussion(String discussionId, List<String> userIdList, RongIMClient.OperationCallback callback) {
        client().addMemberToDiscussion(discussionId, userIdList, callback);
    }

    public void removeMemberFromDiscussion(String discussionId, String userId, RongIMClient.OperationCallback callback) {
        client().removeMemberFromDiscussion(discussionId, userId, callback);
    }

    public void quitDiscussion(String discussionId, RongIMClient.OperationCallback callback) {
        client().quitDiscussion(discussionId, callback);
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        client().clearMessages(type, targetId, callback);
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        client().removeConversation(type, targetId, callback);
    }

    public void addToBlacklist(String userId, RongIMClient.OperationCallback callback) {
        client().addToBlacklist(userId, callback);
    }

    public void removeFromBlacklist(String userId, RongIMClient.OperationCallback callback) {
        client().removeFromBlacklist(userId, callback);
    }
}

/*
 * Replaces io.rong.imkit.RongIM of the RongCloud IM kit. Plain stand-in (part of the local IM
 * stand-in): keeps the providers, listeners, message types, templates and input extensions that the
 * app registers and calls them; connects through the local RongIMClient; opens the conversation
 * screen with the kit's rong://<package>/conversation/<type>?targetId=&title= address, which the
 * app's conversation activity answers.
 */
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import io.rong.eventbus.EventBus;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.LocationMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RongIM {

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo user);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo user);

        /** Returning true means the app handled the click, and the template's own is skipped. */
        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    public interface LocationProvider {
        void onStartLocation(Context context, LocationCallback callback);

        interface LocationCallback {
            void onSuccess(LocationMessage message);

            void onFailure(String msg);
        }
    }

    public interface OnSendMessageListener {
        /** Called before sending; returning null cancels the send. */
        Message onSend(Message message);

        /** Called after sending; the error code is null when the message went out. */
        boolean onSent(Message message, SentMessageErrorCode sentMessageErrorCode);
    }

    public interface OnReceiveUnreadCountChangedListener {
        void onMessageIncreased(int count);
    }

    public enum SentMessageErrorCode {
        UNKNOWN, NOT_IN_DISCUSSION, REJECTED_BY_BLACKLIST
    }

    private static final RongIM INSTANCE = new RongIM();

    static final Map<String, UserInfo> USER_CACHE = new HashMap<String, UserInfo>();
    static final Map<String, Discussion> DISCUSSION_CACHE = new HashMap<String, Discussion>();
    static final Map<Class<? extends MessageContent>, IContainerItemProvider.MessageProvider> TEMPLATES =
            new HashMap<Class<? extends MessageContent>, IContainerItemProvider.MessageProvider>();
    static final Map<Conversation.ConversationType, InputProvider.ExtendProvider[]> EXTENSIONS =
            new HashMap<Conversation.ConversationType, InputProvider.ExtendProvider[]>();
    static UserInfoProvider userInfoProvider;
    static boolean cacheUserInfo;
    static ConversationBehaviorListener conversationBehaviorListener;
    static LocationProvider locationProvider;
    static RongIMClient.OnReceiveMessageListener receiveMessageListener;
    static OnSendMessageListener sendMessageListener;
    static OnReceiveUnreadCountChangedListener unreadCountListener;
    static Conversation.ConversationType[] unreadCountTypes = new Conversation.ConversationType[0];
    static boolean messageAttachedUserInfo;
    static UserInfo currentUserInfo;

    private final RongIMClientWrapper clientWrapper = new RongIMClientWrapper();

    static {
        // The kit stands between the library and the app: it refreshes its screens and the unread
        // count, then hands the message to the app's listener.
        RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {
                boolean handled = false;
                if (receiveMessageListener != null) {
                    handled = receiveMessageListener.onReceived(message, left);
                }
                EventBus.getDefault().post(message);
                notifyUnreadCount();
                return handled;
            }
        });
    }

    private RongIM() {
    }

    /** Sets up the kit's context; the app calls it once, from its Application. */
    public static void init(Context context) {
        RongContext.init(context);
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static RongIM connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
        return INSTANCE;
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
        cacheUserInfo = isCacheUserInfo;
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        conversationBehaviorListener = listener;
    }

    public static void setLocationProvider(LocationProvider provider) {
        locationProvider = provider;
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        RongIMClient.registerMessageType(type);
    }

    /** Registers a template for the message class named by its {@link ProviderTag}. */
    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(provider.getClass().getName() + " has no @ProviderTag");
        }
        TEMPLATES.put(tag.messageContent(), provider);
    }

    public RongIMClientWrapper getRongIMClient() {
        return clientWrapper;
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        sendMessageListener = listener;
    }

    public void setOnReceiveUnreadCountChangedListener(OnReceiveUnreadCountChangedListener listener,
                                                       Conversation.ConversationType... types) {
        unreadCountListener = listener;
        unreadCountTypes = types;
        notifyUnreadCount();
    }

    /** When set, every message sent carries the current user's info. */
    public void setMessageAttachedUserInfo(boolean state) {
        messageAttachedUserInfo = state;
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        currentUserInfo = userInfo;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        USER_CACHE.put(userInfo.getUserId(), userInfo);
    }

    public void refreshDiscussionCache(Discussion discussion) {
        DISCUSSION_CACHE.put(discussion.getId(), discussion);
    }

    public void resetInputExtensionProvider(Conversation.ConversationType type, InputProvider.ExtendProvider[] providers) {
        EXTENSIONS.put(type, providers);
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetUserId, title);
    }

    public void startDiscussionChat(Context context, String targetDiscussionId, String title) {
        startConversation(context, Conversation.ConversationType.DISCUSSION, targetDiscussionId, title);
    }

    /** Creates the discussion in the local store, then opens its conversation. */
    public void createDiscussionChat(final Context context, List<String> targetUserIds, final String title) {
        RongIMClient.getInstance().createDiscussion(title, targetUserIds, new RongIMClient.CreateDiscussionCallback() {
            @Override
            public void onSuccess(String discussionId) {
                startDiscussionChat(context, discussionId, title);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void disconnect() {
        RongIMClient.getInstance().disconnect();
    }

    public void logout() {
        RongIMClient.getInstance().logout();
    }

    static UserInfo userInfo(String userId) {
        UserInfo info = USER_CACHE.get(userId);
        if (info == null && userInfoProvider != null && userId != null) {
            info = userInfoProvider.getUserInfo(userId);
            if (info != null && cacheUserInfo) {
                USER_CACHE.put(userId, info);
            }
        }
        return info;
    }

    /** The user whose info is attached to sent messages: the one set, else the provider's. */
    static UserInfo currentUser() {
        if (currentUserInfo != null) {
            return currentUserInfo;
        }
        return userInfo(RongIMClient.getInstance().getCurrentUserId());
    }

    static void notifyUnreadCount() {
        if (unreadCountListener != null) {
            unreadCountListener.onMessageIncreased(RongIMClient.getInstance().getTotalUnreadCount(unreadCountTypes));
        }
    }
}

/*
 * Replaces io.rong.imlib.RongIMClient of the RongCloud IM SDK. Plain stand-in: there is no IM cloud
 * here, so this class is a local store on this device. connect() answers success at once (no token
 * server: the token itself stands for the user id), messages that the app sends are kept in local
 * conversations in order, discussions and the blacklist are kept locally, and receiveMessage() is the
 * point where the cloud would hand a message to the connected user (only a caller such as a test
 * delivers one here). Callbacks run on the main thread, posted, as the SDK's do.
 */
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.DiscussionNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RongIMClient {

    /**
     * The SDK's ErrorCode has many more constants than these four, so a valueOf or switch case for
     * any other name does not resolve against this stub.
     */
    public enum ErrorCode {
        UNKNOWN(-1, "unknown"),
        REJECTED_BY_BLACKLIST(405, "rejected by blacklist"),
        NOT_IN_DISCUSSION(21406, "not in discussion"),
        RC_NET_UNAVAILABLE(30002, "not connected");

        private final int code;
        private final String msg;

        ErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return msg;
        }
    }

    public interface ConnectionStatusListener {
        /**
         * This stub only ever reports CONNECTING, CONNECTED and DISCONNECTED. The SDK also reports
         * NETWORK_UNAVAILABLE when the network drops and KICKED_OFFLINE_BY_OTHER_CLIENT when the
         * same user logs in on another device.
         */
        enum ConnectionStatus {
            NETWORK_UNAVAILABLE, CONNECTED, CONNECTING, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT
        }

        void onChanged(ConnectionStatus status);
    }

    public interface OnReceiveMessageListener {
        /** @param left how many more messages are waiting behind this one */
        boolean onReceived(Message message, int left);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class CreateDiscussionCallback {
        public abstract void onSuccess(String discussionId);

        public abstract void onError(ErrorCode errorCode);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Map<String, Class<? extends MessageContent>> MESSAGE_TYPES =
            new HashMap<String, Class<? extends MessageContent>>();
    private static ConnectionStatusListener connectionStatusListener;
    private static OnReceiveMessageListener receiveMessageListener;

    static {
        registerMessageType(TextMessage.class);
        registerMessageType(ImageMessage.class);
        registerMessageType(VoiceMessage.class);
        registerMessageType(LocationMessage.class);
        registerMessageType(DiscussionNotificationMessage.class);
    }

    private final Map<String, Conversation> conversations = new LinkedHashMap<String, Conversation>();
    private final Map<String, List<Message>> messages = new HashMap<String, List<Message>>();
    private final Map<String, Discussion> discussions = new LinkedHashMap<String, Discussion>();
    private final Set<String> blacklist = new HashSet<String>();
    private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private String currentUserId;
    private int lastMessageId;
    private int lastDiscussionId;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** Connects as the user the token stands for; the answer comes on the main thread. */
    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        // The SDK sends the token to its server and may answer onTokenIncorrect or onError. This
        // stub never fails: any token, even null, becomes the user id and is reported through
        // onSuccess.
        INSTANCE.currentUserId = token;
        INSTANCE.changeStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        INSTANCE.changeStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        INSTANCE.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(token);
                }
            }
        });
        return INSTANCE;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    /** Maps the class's {@link MessageTag} name to the class, so that received bodies decode to it. */
    public static void registerMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(type.getName() + " has no @MessageTag");
        }
        MESSAGE_TYPES.put(tag.value(), type);
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void disconnect() {
        changeStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    public void logout() {
        disconnect();
        currentUserId = null;
    }

    public Message sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                               String pushContent, String pushData, SendMessageCallback callback,
                               ResultCallback<Message> resultCallback) {
        Message message = Message.obtain(targetId, type, content);
        sendMessage(message, pushContent, pushData, callback, resultCallback);
        return message;
    }

    /**
     * Keeps the message in its conversation (when its type is persisted) and reports it sent; while
     * not connected it is kept as failed and the callback gets RC_NET_UNAVAILABLE.
     */
    public void sendMessage(final Message message, String pushContent, String pushData,
                            final SendMessageCallback callback, final ResultCallback<Message> resultCallback) {
        // pushContent and pushData are ignored here; in the SDK they are the text and data of the
        // remote push notification for a receiver who is offline.
        final boolean connected = status == ConnectionStatusListener.ConnectionStatus.CONNECTED;
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSenderUserId(currentUserId);
        message.setSentTime(System.currentTimeMillis());
        message.setObjectName(objectNameOf(message.getContent()));
        message.setSentStatus(connected ? Message.SentStatus.SENT : Message.SentStatus.FAILED);
        store(message, false);
        post(new Runnable() {
            @Override
            public void run() {
                if (resultCallback != null) {
                    resultCallback.onSuccess(message);
                }
                if (callback != null) {
                    if (connected) {
                        callback.onSuccess(message.getMessageId());
                    } else {
                        callback.onError(message.getMessageId(), ErrorCode.RC_NET_UNAVAILABLE);
                    }
                }
            }
        });
    }

    /**
     * Hands a message from another user to the connected user, as the cloud would: the body travels
     * encoded and is decoded by its registered class, the message joins its conversation, and the
     * receive listener gets it. A private message from a blacklisted user is dropped (returns null).
     */
    public Message receiveMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                  MessageContent content) {
        if (type == Conversation.ConversationType.PRIVATE && blacklist.contains(senderUserId)) {
            return null;
        }
        String objectName = objectNameOf(content);
        Class<? extends MessageContent> cls = MESSAGE_TYPES.get(objectName);
        if (cls == null) {
            throw new IllegalArgumentException("message type not registered: " + objectName);
        }
        MessageContent decoded;
        try {
            decoded = cls.getConstructor(byte[].class).newInstance((Object) content.encode());
        } catch (Exception e) {
            throw new IllegalStateException("cannot decode " + objectName, e);
        }
        Message message = Message.obtain(targetId, type, decoded);
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setSenderUserId(senderUserId);
        message.setObjectName(objectName);
        long now = System.currentTimeMillis();
        message.setSentTime(now);
        message.setReceivedTime(now);
        store(message, true);
        OnReceiveMessageListener listener = receiveMessageListener;
        if (listener != null) {
            // The left count is always 0 here, since each call delivers one message. The SDK
            // passes how many more messages of the batch follow, so code that waits for 0 before
            // refreshing reacts to every message here.
            listener.onReceived(message, 0);
        }
        return message;
    }

    /** The local conversations, the latest first. */
    public List<Conversation> getConversationList() {
        List<Conversation> list = new ArrayList<Conversation>();
        for (Conversation conversation : conversations.values()) {
            list.add(0, conversation);
        }
        return list;
    }

    public Conversation getConversation(Conversation.ConversationType type, String targetId) {
        return conversations.get(key(type, targetId));
    }

    /** The messages of a conversation, in the order they were sent or received. */
    public List<Message> getMessages(Conversation.ConversationType type, String targetId) {
        List<Message> list = messages.get(key(type, targetId));
        return list == null ? new ArrayList<Message>() : new ArrayList<Message>(list);
    }

    public int getUnreadCount(Conversation.ConversationType type, String targetId) {
        Conversation conversation = getConversation(type, targetId);
        return conversation == null ? 0 : conversation.getUnreadMessageCount();
    }

    public int getTotalUnreadCount(Conversation.ConversationType... types) {
        int total = 0;
        for (Conversation conversation : conversations.values()) {
            if (types.length == 0 || contains(types, conversation.getConversationType())) {
                total += conversation.getUnreadMessageCount();
            }
        }
        return total;
    }

    public boolean clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        Conversation conversation = getConversation(type, targetId);
        if (conversation != null) {
            conversation.setUnreadMessageCount(0);
        }
        return true;
    }

    /** Deletes the messages of a conversation; the conversation itself stays in the list. */
    public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        messages.remove(key(type, targetId));
        Conversation conversation = getConversation(type, targetId);
        if (conversation != null) {
            conversation.setLatestMessage(null);
            conversation.setLatestMessageId(0);
            conversation.setUnreadMessageCount(0);
        }
        answer(callback, Boolean.TRUE);
    }

    /** Takes the conversation out of the list; its messages stay, as in the SDK. */
    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        boolean removed = conversations.remove(key(type, targetId)) != null;
        answer(callback, removed);
    }

    public void createDiscussion(String name, List<String> userIdList, final CreateDiscussionCallback callback) {
        List<String> members = new ArrayList<String>();
        if (currentUserId != null) {
            members.add(currentUserId);
        }
        for (String id : userIdList) {
            if (!members.contains(id)) {
                members.add(id);
            }
        }
        final String id = "discussion" + (++lastDiscussionId);
        discussions.put(id, new Discussion(id, name, currentUserId, members));
        // As the cloud does, the creation is announced in the new conversation, so that it shows
        // in the conversation list (type 1: members invited; extension: their ids).
        DiscussionNotificationMessage notice = new DiscussionNotificationMessage();
        notice.setType(1);
        notice.setOperator(currentUserId);
        notice.setExtension(TextUtils.join(",", members));
        Message message = Message.obtain(id, Conversation.ConversationType.DISCUSSION, notice);
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSenderUserId(currentUserId);
        message.setSentTime(System.currentTimeMillis());
        message.setObjectName(objectNameOf(notice));
        message.setSentStatus(Message.SentStatus.SENT);
        store(message, false);
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(id);
                }
            }
        });
    }

    /** The discussion, or NOT_IN_DISCUSSION when it is unknown or the connected user has left it. */
    public void getDiscussion(String discussionId, ResultCallback<Discussion> callback) {
        Discussion discussion = memberDiscussion(discussionId);
        if (discussion == null) {
            fail(callback, ErrorCode.NOT_IN_DISCUSSION);
        } else {
            answer(callback, discussion);
        }
    }

    /** The discussion in the local store, or null. */
    public Discussion getDiscussion(String discussionId) {
        return discussions.get(discussionId);
    }

    public void setDiscussionName(String discussionId, String name, OperationCallback callback) {
        Discussion discussion = memberDiscussion(discussionId);
        if (discussion != null) {
            discussion.setName(name);
        }
        done(callback, discussion == null ? ErrorCode.NOT_IN_DISCUSSION : null);
    }

    public void addMemberToDiscussion(String discussionId, List<String> userIdList, OperationCallback callback) {
        Discussion discussion = memberDiscussion(discussionId);
        if (discussion != null) {
            for (String id : userIdList) {
                if (!discussion.getMemberIdList().contains(id)) {
                    discussion.getMemberIdList().add(id);
                }
            }
        }
        done(callback, discussion == null ? ErrorCode.NOT_IN_DISCUSSION : null);
    }

    public void removeMemberFromDiscussion(String discussionId, String userId, OperationCallback callback) {
        Discussion discussion = memberDiscussion(discussionId);
        if (discussion != null) {
            discussion.getMemberIdList().remove(userId);
        }
        done(callback, discussion == null ? ErrorCode.NOT_IN_DISCUSSION : null);
    }

    public void quitDiscussion(String discussionId, OperationCallback callback) {
        removeMemberFromDiscussion(discussionId, currentUserId, callback);
    }

    public void addToBlacklist(String userId, OperationCallback callback) {
        blacklist.add(userId);
        done(callback, null);
    }

    public void removeFromBlacklist(String userId, OperationCallback callback) {
        blacklist.remove(userId);
        done(callback, null);
    }

    private Discussion memberDiscussion(String discussionId) {
        Discussion discussion = discussions.get(discussionId);
        if (discussion == null || (currentUserId != null && !discussion.getMemberIdList().contains(currentUserId))) {
            return null;
        }
        return discussion;
    }

    private void store(Message message, boolean received) {
        message.setMessageId(++lastMessageId);
        MessageTag tag = message.getContent() == null ? null : message.getContent().getClass().getAnnotation(MessageTag.class);
        int flag = tag == null ? MessageTag.ISCOUNTED : tag.flag();
        if ((flag & MessageTag.ISPERSISTED) == 0) {
            return;
        }
        String key = key(message.getConversationType(), message.getTargetId());
        List<Message> list = messages.get(key);
        if (list == null) {
            list = new ArrayList<Message>();
            messages.put(key, list);
        }
        list.add(message);
        // The conversation moves to the end of the insertion order, so the list shows it first.
        Conversation conversation = conversations.remove(key);
        if (conversation == null) {
            conversation = Conversation.obtain(message.getConversationType(), message.getTargetId(), null);
        }
        conversations.put(key, conversation);
        conversation.setLatestMessage(message.getContent());
        conversation.setLatestMessageId(message.getMessageId());
        conversation.setSenderUserId(message.getSenderUserId());
        conversation.setSentTime(message.getSentTime());
        conversation.setReceivedTime(message.getReceivedTime());
        if (received && (flag & MessageTag.ISCOUNTED) == MessageTag.ISCOUNTED) {
            conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
        }
    }

    private void changeStatus(final ConnectionStatusListener.ConnectionStatus newStatus) {
        status = newStatus;
        post(new Runnable() {
            @Override
            public void run() {
                ConnectionStatusListener listener = connectionStatusListener;
                if (listener != null) {
                    listener.onChanged(newStatus);
                }
            }
        });
    }

    private static String objectNameOf(MessageContent content) {
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        return tag == null ? null : tag.value();
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + "/" + targetId;
    }

    private static boolean contains(Conversation.ConversationType[] types, Conversation.ConversationType type) {
        for (Conversation.ConversationType t : types) {
            if (t == type) {
                return true;
            }
        }
        return false;
    }

    private void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private <T> void answer(final ResultCallback<T> callback, final T value) {
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(value);
                }
            }
        });
    }

    private <T> void fail(final ResultCallback<T> callback, final ErrorCode code) {
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(code);
                }
            }
        });
    }

    private void done(final OperationCallback callback, final ErrorCode error) {
        post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (error == null) {
                    callback.onSuccess();
                } else {
                    callback.onError(error);
                }
            }
        });
    }
}

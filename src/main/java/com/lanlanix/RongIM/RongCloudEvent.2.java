package com.lanlanix.RongIM;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import com.lanlanix.config.Constant;
import com.lanlanix.dbDao.D_Messages;
import com.lanlanix.dbDao.Messages;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.RemindEvent;
import com.lanlanix.explore.DMessageDBHelper;
import com.lanlanix.explore.EmpityActivityForGoToChat;
import com.lanlanix.explore.EmpityActivityForGoToGroupChat;
import com.lanlanix.explore.UserMessagesDBHelper;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.util.NotificationUtil;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.message.DiscussionNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.text.SimpleDateFormat;
import java.util.Date;

import sj.mblog.L;

/**
 * 融云Cloud Event的监听器
 */
public class RongCloudEvent implements Handler.Callback, RongIM.ConversationBehaviorListener,
        RongIM.LocationProvider, RongIM.OnReceiveUnreadCountChangedListener,
        RongIM.OnSendMessageListener, RongIM.UserInfoProvider,
        RongIMClient.ConnectionStatusListener, RongIMClient.OnReceiveMessageListener {

    /**
     * The context is used to build notification intents and to fetch the NotificationUtil
     * instance. Every branch that shows a notification depends on it being set.
     */
    private Context context;
    private Handler handler;
    private static RongCloudEvent instance;

    /**
     * Each incoming message is turned into a local conversation record, a reminder event and, for
     * most types, a system notification. Which table and which preview text are used depends on
     * the account type, the content type and the conversation type. Content types not listed here
     * produce nothing.
     */
    @Override
    public boolean onReceived(final io.rong.imlib.model.Message message, int left) {
        try {
            // Account type 11 selects the branch whose log tags read 医生版. It writes D_Messages
            // through DMessageDBHelper. Every other account type falls into the else branch, whose
            // log tags read 患者版, and writes Messages through UserMessagesDBHelper. If
            // Constant.userInfo is null, the resulting exception is caught below and the message
            // is not recorded at all.
            if (Constant.userInfo.getAccountType()== 11 ){
            if (message.getContent() instanceof TextMessage){
                // Only PRIVATE and DISCUSSION conversations are handled for text. Messages from
                // any other conversation type fall through and are silently ignored.
                if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
                    TextMessage textMessage = (TextMessage) message.getContent();
                final D_Messages messages = new D_Messages();
                // The portrait URI is dereferenced without a check. A message whose user info or
                // portrait is missing throws here, and the outer catch drops the whole message.
                messages.setFaceUrl(textMessage.getUserInfo().getPortraitUri().toString());
                messages.setMessageContent(textMessage.getContent());
                // A private record is keyed by the sender's user id from the embedded user info.
                // Messages from the same sender therefore map to one conversation entry.
                messages.setMessageId(textMessage.getUserInfo().getUserId());
                messages.setMessageTitle(textMessage.getUserInfo().getName());
                messages.setUserLevel("00000000");
                // Each incoming message contributes an unread count of 1.
                messages.setUnReadNum(1L);
                // Constant.timecorrect is added to the received time before storing. For example,
                // a received time of 1,700,000,000,000 with a correction of 2,000 is stored as
                // 1,700,000,002,000. The next line formats the same corrected instant, so
                // opTimestamp and messageTime always describe one moment. Change both lines
                // together or they will disagree.
                messages.setOpTimestamp(message.getReceivedTime()+ Constant.timecorrect);
                // A new SimpleDateFormat is built on every call. One shared instance would not be
                // thread-safe, and these formatters also run inside discovery callbacks on other
                // threads. Formatting uses the device's default time zone and locale. For example,
                // an instant of 0 ms with zero correction prints as "1970-01-01 00:00:00" in UTC
                // and as "1970-01-01 08:00:00" in UTC+8.
                messages.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getReceivedTime()+Constant.timecorrect)).toString());
                // Private records always use type 8 and group records always use type 12, in both
                // the D_Messages and Messages paths. Readers of the table rely on these values
                // staying paired with addChatMessage and addGroupChat.
                messages.setMessageType(8);
                messages.setOpType(0);
                // The record is tagged with the current user's sequence id. Rows from different
                // accounts on the same device stay apart.
                messages.setMyUserId(Constant.userInfo.getUserSeqId());
                // The record is written before the reminder, the notification and the sticky
                // event. If any later step throws, the conversation entry still exists, and only
                // the remaining alerts are lost.
                DMessageDBHelper.getInstance().addChatMessage(messages);
                // The reminder event is posted only after the store call returns. Subscribers that
                // reread the message table therefore see the new entry.
                EventBus.getDefault().post(new RemindEvent(2));
                Intent messageIntent = new Intent(context, EmpityActivityForGoToChat.class);
                // FLAG_ACTIVITY_NEW_TASK is needed because this intent may be started from a
                // context that is not an Activity. Android refuses to start an activity from such
                // a context without a new task.
                messageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The two trailing flags are passed the same way by every branch. Keep them
                // identical if one branch changes, so that all chat notifications behave the same.
                NotificationUtil.getInstance(context).showNotification(messageIntent, textMessage.getUserInfo().getName(),
                        textMessage.getContent(), "您有新的聊天消息", R.drawable.umeng_push_notification_default_small_icon,
                        false, true);
                // postSticky keeps this event as the latest of its type on the bus. A chat screen
                // that subscribes after the message arrived still receives the sender's id, name
                // and portrait. Each new private message replaces the previous sticky value.
                EventBus.getDefault().postSticky(new DhomeEvent.NotifyChatMessage(textMessage.getUserInfo().getUserId(),
                        textMessage.getUserInfo().getName(),textMessage.getUserInfo().getPortraitUri().toString(),Constant.userInfo.getUserSeqId()));
            }else if (message.getConversationType() == Conversation.ConversationType.DISCUSSION){//群聊
                    final TextMessage discussionNotificationMessage = (TextMessage) message.getContent();
                    Log.i("RongCloudMessage", "医生版群聊文字消息:" + discussionNotificationMessage.toString());
                    final D_Messages groupMessage = new D_Messages();
                    // A text with null content leaves the group record's content unset. The
                    // remaining fields are still filled in by the discussion callback.
                    if( discussionNotificationMessage.getContent()!=null){
                        groupMessage.setMessageContent(discussionNotificationMessage.getUserInfo().getName()+": "+discussionNotificationMessage.getContent());
                    }
                    // A group record is keyed by the conversation target id, not by the sender.
                    // All members' messages in one discussion share one entry.
                    groupMessage.setMessageId(message.getTargetId());
                    // Without a client the discussion name cannot be fetched, so the group message
                    // is skipped entirely. It is neither stored nor notified.
                    if ( RongIM.getInstance().getRongIMClient() != null) {
                        // The discussion lookup is asynchronous, so onSuccess runs after
                        // onReceived has already returned. The group record is only finished and
                        // stored inside it, because the title needs the discussion name. If the
                        // lookup ends in onError, this message gets no database entry, no reminder
                        // event and no notification. The message and groupMessage variables are
                        // final so the callback can still read them after this method has exited.
                        RongIM.getInstance().getRongIMClient().getDiscussion(message.getTargetId(), new RongIMClient.ResultCallback<Discussion>() {
                            @Override
                            public void onSuccess(Discussion discussion) {
                                // This inner try is needed because the outer try around onReceived
                                // has already finished by the time this callback runs. Without it,
                                // an exception here, such as a missing user info or a null
                                // discussion, would escape into the IM library's callback thread
                                // instead of being contained.
                                try {
                                    groupMessage.setMessageTitle(discussion.getName());
                                    groupMessage.setUnReadNum(1L);
                                    groupMessage.setOpTimestamp(message.getReceivedTime()+ Constant.timecorrect);
                                    groupMessage.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getReceivedTime()+Constant.timecorrect)).toString());
                                    // This is type 12 for a group record. It must match the
                                    // addGroupChat call below, just as type 8 goes with
                                    // addChatMessage.
                                    groupMessage.setMessageType(12);
                                    groupMessage.setOpType(0);
                                    groupMessage.setMyUserId(Constant.userInfo.getUserSeqId());
                                    // Group records go through addGroupChat, never addChatMessage.
                                    // That keeps them apart from the private entries that are
                                    // keyed by the sender id.
                                    DMessageDBHelper.getInstance().addGroupChat(groupMessage);
                                    EventBus.getDefault().post(new RemindEvent(2));
                                    Intent messageIntent = new Intent(context, EmpityActivityForGoToGroupChat.class);
                                    messageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // The notification title is the discussion name, and the body
                                    // is "sender: text". The private branches use the sender's
                                    // name as the title instead.
                                    NotificationUtil.getInstance(context).showNotification(messageIntent, discussion.getName(),
                                            discussionNotificationMessage.getUserInfo().getName()+": "+discussionNotificationMessage.getContent(), "您有新的群聊消息", R.drawable.umeng_push_notification_default_small_icon,
                                            false, true);
                                    // The sticky group event carries the target id and the
                                    // discussion name. A group chat screen that opens later can
                                    // still read which discussion was last updated.
                                    EventBus.getDefault().postSticky(new DhomeEvent.NotifyGroupChatMessage(message.getTargetId(),
                                            discussion.getName(), Constant.userInfo.getUserSeqId()));
                                } catch (Exception e) {
                                }
                            }
                            @Override
                            public void onError(RongIMClient.ErrorCode e) {
                            }
                        });
                    }
                }
            }else if (message.getContent() instanceof ImageMessage){
                if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
                    ImageMessage imageMessage = (ImageMessage) message.getContent();
                    Log.i("RongCloudMessage", "医生版私聊图片消息:" + imageMessage.toString());
                    final D_Messages messages = new D_Messages();
                    messages.setFaceUrl(imageMessage.getUserInfo().getPortraitUri().toString());
                    messages.setMessageContent("[图片]");
                    messages.setMessageId(imageMessage.getUserInfo().getUserId());
                    messages.setMessageTitle(imageMessage.getUserInfo().getName());
                    messages.setUserLevel("00000000");
                    messages.setUnReadNum(1L);
                    messages.setOpTimestamp(message.getReceivedTime()+ Constant.timecorrect);
                    messages.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getReceivedTime()+Constant.timecorrect)).toString());
                    messages.setMessageType(8);
                    messages.setOpType(0);
                    messages.setMyUserId(Constant.userInfo.getUserSeqId());
                    DMessageDBHelper.getInstance().addChatMessage(messages);
                    EventBus.getDefault().post(new RemindEvent(2));
                    Intent messageIntent = new Intent(context, EmpityActivityForGoToChat.class);
                    messageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    NotificationUtil.getInstance(context).showNotification(messageIntent, imageMessage.getUserInfo().getName(),
                            "[图片]", "您有新的聊天消息", R.drawable.umeng_push_notification_default_small_icon,
                            false, true);
                    EventBus.getDefault().postSticky(new DhomeEvent.NotifyChatMessage(imageMessage.getUserInfo().getUserId(),
                            imageMessage.getUserInfo().getName(),imageMessage.getUserInfo().getPortraitUri().toString(),Constant.userInfo.getUserSeqId()));
                }else if (message.getConversationType() == Conversation.ConversationType.DISCUSSION){//群聊
                    final ImageMessage discussionNotificationMessage = (ImageMessage) message.getContent();
                    Log.i("RongCloudMessage", "医生版群聊图片消息:" + discussionNotificationMessage.toString());
                    final D_Messages groupMessage = new D_Messages();
                    // Group media previews are prefixed with the sender's name. For example, a
                    // sender named A gives "A: [图片]". That is why user info is read here, before
                    // the lookup starts.
                    groupMessage.setMessageContent(discussionNotificationMessage.getUserInfo().getName()+": [图片]");
                    groupMessage.setMessageId(message.getTargetId());
                    if (RongIM.getInstance().getRongIMClient() != null) {
                        RongIM.getInstance().getRongIMClient().getDiscussion(message.getTargetId(), new RongIMClient.ResultCallback<Discussion>() {
                            @Override
                            public void onSuccess(Discussion discussion) {
                                try {
                                    groupMessage.setMessageTitle(discussion.getName());
                                    groupMessage.setUnReadNum(1L);
                                    groupMessage.setOpTimestamp(message.getReceivedTime()+ Constant.timecorrect);
                                    groupMessage.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getReceivedTime()+Constant.timecorrect)).toString());
                                    groupMessage.setMessageType(12);
                                    groupMessage.setOpType(0);
                                    groupMessage.setMyUserId(Constant.userInfo.getUserSeqId());
                                    DMessageDBHelper.getInstance().addGroupChat(groupMessage);
                                    EventBus.getDefault().post(new RemindEvent(2));
                                    Intent messageIntent = new Intent(context, EmpityActivityForGoToGroupChat.class);
                                    messageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    NotificationUtil.getInstance(context).showNotification(messageIntent, discussion.getName(),
                                            discussionNotificationMessage.getUserInfo().getName()+": [图片]", "您有新的群聊消息", R.drawable.umeng_push_notification_default_small_icon,
                                            false, true);
                                    EventBus.getDefault().postSticky(new DhomeEvent.NotifyGroupChatMessage(message.getTargetId(),
                                            discussion.getName(), Constant.userInfo.getUserSeqId()));
                                } catch (Exception e) {
                                    L.e("Error", e.toString(), e);
                                }
                            }
                            @Override
                            public void onError(RongIMClient.ErrorCode e) {
                            }
                        });
                    }
                }
            } else if (message.getContent() instanceof VoiceMessage) {
                if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
                    VoiceMessage voiceMessage = (VoiceMessage) message.getContent();
                    Log.i("RongCloudMessage", "医生版私聊语音消息:" + voiceMessage.toString());
                    final D_Messages messages = new D_Messages();
                    messages.setFaceUrl(voiceMessage.getUserInfo().getPortraitUri().toString());
                    messages.setMessageContent("[语音]");
                    messages.setMessageId(voiceMessage.getUserInfo().getUserId());
                    messages.setMessageTitle(voiceMessage.getUserInfo().getName());
                    messages.setUserLevel("00000000");
                    messages.setUnReadNum(1L);
                    messages.setOpTimestamp(message.getReceivedTime()+ Constant.timecorrect);
                    messages.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getReceivedTime()+Constant.timecorrect)).toString());
                    messages.setMessageType(8);
                    messages.setOpType(0);
                    messages.setMyUserId(Constant.userInfo.getUserSeqId());
                    DMessageDBHelper.getInstance().addChatMessage(messages);
                    EventBus.getDefault().post(new RemindEvent(2));
                    Intent messageIntent = new Intent(context, EmpityActivityForGoToChat.class);
                    messageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    NotificationUtil.getInstance(context).showNotification(messageIntent, voiceMessage.getUserInfo().getName(),
                            "[语音]", "您有新的聊天消息", R.drawable.umeng_push_notification_default_small_icon,
                            false, true);
                    EventBus.getDefault().postSticky(new DhomeEvent.NotifyChatMessage(voiceMessage.getUserInfo().getUserId(),
                            voiceMessage.getUserInfo().getName(),voiceMessage.getUserInfo().getPortraitUri().toString(),Constant.userInfo.getUserSeqId()));
                }else if (message.getConversationType() == Conversation.ConversationType.DISCUSSION){//群聊
                    final VoiceMessage discussionNotificationMessage = (VoiceMessage) message.getContent();
                    Log.i("RongCloudMessage", "医生版群聊语音消息:" + discussionNotificationMessage.toString());
                    final D_Messages groupMessage = new D_Messages();
                    groupMessage.setMessageContent(discussionNotificationMessage.getUserInfo().getName()+": [语音]");
                    groupMessage.setMessageId(message.getTargetId());
                    if (RongIM.getInstance().getRongIMClient() != null) {
                        RongIM.getInstance().getRongIMClient().getDiscussion(message.getTargetId(), new RongIMClient.ResultCallback<Discussion>() {
                            @Override
                            public void onSuccess(Discussion discussion) {
                                try {
                                    groupMessage.setMessageTitle(discussion.getName());
                                    groupMessage.setUnReadNum(1L);
                                    groupMessage.setOpTimestamp(message.getReceivedTime()+ Constant.timecorrect);
                                    groupMessage.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getReceivedTime()+Constant.timecorrect)).toString());
                                    groupMessage.setMessageType(12);
                                    groupMessage.setOpType(0);
                                    groupMessage.setMyUserId(Constant.userInfo.getUserSeqId());
                                    DMessageDBHelper.getInstance().addGroupChat(groupMessage);
                                    EventBus.getDefault().post(new RemindEvent(2));
                                    Intent messageIntent = new Intent(context, EmpityActivityForGoToGroupChat.class);
                                    messageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    NotificationUtil.getInstance(context).showNotification(messageIntent, discussion.getName(),
                                            discussionNotificationMessage.getUserInfo().getName()+": [语音]", "您有新的群聊消息", R.drawable.umeng_push_notification_default_small_icon,
                                            false, true);
                                    EventBus.getDefault().postSticky(new DhomeEvent.NotifyGroupChatMessage(message.getTargetId(),
                                            discussion.getName(), Constant.userInfo.getUserSeqId()));
                                } catch (Exception e) {
                                    L.e("Error", e.toString(), e);
                                }

                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode e) {

                            }
                        });
                    }
                }
            }else if (message.getContent() instanceof LocationMessage) {
                if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
                    LocationMessage locationMessage = (LocationMessage) message.getContent();
                    Log.i("RongCloudMessage", "医生版私聊定位消息:" + locationMessage.toString());
                    final D_Messages messages = new D_Messages();
                    messages.setFaceUrl(locationMessage.getUserInfo().getPortraitUri().toString());
                    messages.setMessageContent("[位置信息]");
                    messages.setMessageId(locationMessage.getUserInfo().getUserId());
                    messages.setMessageTitle(locationMessage.getUserInfo().getName());
                    messages.setUserLevel("00000000");
                    messages.setUnReadNum(1L);
                    messages.setOpTimestamp(message.getReceivedTime()+ Constant.timecorrect);
                    messages.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getReceivedTime()+Constant.timecorrect)).toString());
                    messages.setMessageType(8);
                    messages.setOpType(0);
                    messages.setMyUserId(Constant.userInfo.getUserSeqId());
                    DMessageDBHelper.getInstance().addChatMessage(messages);
                    EventBus.getDefault().post(new RemindEvent(2));
                    Intent messageIntent = new Intent(context, EmpityActivityForGoToChat.class);
                    messageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    NotificationUtil.getInstance(context).showNotification(messageIntent, locationMessage.getUserInfo().getName(),
                            "[位置信息]", "您有新的聊天消息", R.drawable.umeng_push_notification_default_small_icon,
                            false, true);
                    EventBus.getDefault().postSticky(new DhomeEvent.NotifyChatMessage(locationMessage.getUserInfo().getUserId(),
                            locationMessage.getUserInfo().getName(),locationMessage.getUserInfo().getPortraitUri().toString(),Constant.userInfo.getUserSeqId()));
                }else if (message.getConversationType() == Conversation.ConversationType.DISCUSSION){//群聊
                    final LocationMessage discussionNotificationMessage = (LocationMessage) message.getContent();
                    Log.i("RongCloudMessage", "医生版群聊定位消息:" + discussionNotificationMessage.toString());
                    final D_Messages groupMessage = new D_Messages();
                    groupMessage.setMessageContent(discussionNotificationMessage.getUserInfo().getName()+": [位置信息]");
                    groupMessage.setMessageId(message.getTargetId());
                    if (RongIM.getInstance().getRongIMClient() != null) {
                        RongIM.getInstance().getRongIMClient().getDiscussion(message.getTargetId(), new RongIMClient.ResultCallback<Discussion>() {
                            @Override
                            public void onSuccess(Discussion discussion) {
                                try {
                                    groupMessage.setMessageTitle(discussion.getName());
                                    groupMessage.setUnReadNum(1L);
                                    groupMessage.setOpTimestamp(message.getReceivedTime()+ Constant.timecorrect);
                                    groupMessage.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getReceivedTime()+Constant.timecorrect)).toString());
                                    groupMessage.setMessageType(12);
                                    groupMessage.setOpType(0);
                                    groupMessage.setMyUserId(Constant.userInfo.getUserSeqId());
                                    DMessageDBHelper.getInstance().addGroupChat(groupMessage);
                                    EventBus.getDefault().post(new RemindEvent(2));
                                    Intent messageIntent = new Intent(context, EmpityActivityForGoToGroupChat.class);
                                    messageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    NotificationUtil.getInstance(context).showNotification(messageIntent, discussion.getName(),
                                            discussionNotificationMessage.getUserInfo().getName()+": [位置信息]", "您有新的群聊消息", R.drawable.umeng_push_notification_default_small_icon,
                                            false, true);
                                    EventBus.getDefault().postSticky(new DhomeEvent.NotifyGroupChatMessage(message.getTargetId(),
                                            discussion.getName(), Constant.userInfo.getUserSeqId()));
                                } catch (Exception e) {}
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode e) {

                            }
                        });
                    }
                }
            }else if (message.getContent() instanceof ChatBookServiceMessage) {
                if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
                    ChatBookServiceMessage chatBookServiceMessage = (ChatBookServiceMessage) message.getContent();
                    Log.i("RongCloudMessage", "医生版出诊预约消息:" + chatBookServiceMessage.toString());
                    final D_Messages messages = new D_Messages();
                    messages.setFaceUrl(chatBookServiceMessage.getUserInfo().getPortraitUri().toString());
                    messages.setMessageContent("[预约]");
                    messages.setMessageId(chatBookServiceMessage.getUserInfo().getUserId());
                    messages.setMessageTitle(chatBookServiceMessage.getUserInfo().getName());
                    messages.setUserLevel("00000000");
                    messages.setUnReadNum(1L);
                    messages.setOpTimestamp(message.getReceivedTime()+ Constant.timecorrect);
                    messages.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getReceivedTime()+Constant.timecorrect)).toString());
                    messages.setMessageType(8);
                    messages.setOpType(0);
                    messages.setMyUserId(Constant.userInfo.getUserSeqId());
                    DMessageDBHelper.getInstance().addChatMessage(messages);
                    EventBus.getDefault().post(new RemindEvent(2));
                    Intent messageIntent = new Intent(context, EmpityActivityForGoToChat.class);
                    messageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    NotificationUtil.getInstance(context).showNotification(messageIntent, chatBookServiceMessage.getUserInfo().getName(),
                            "[预约]", "您有新的聊天消息", R.drawable.umeng_push_notification_default_small_icon,
                            false, true);
                    EventBus.getDefault().postSticky(new DhomeEvent.NotifyChatMessage(chatBookServiceMessage.getUserInfo().getUserId(),
                            chatBookServiceMessage.getUserInfo().getName(),chatBookServiceMessage.getUserInfo().getPortraitUri().toString(),Constant.userInfo.getUserSeqId()));
                }
            }else if (message.getContent() instanceof ChatNoticeMessage) {
                if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
                    ChatNoticeMessage chatNoticeMessage = (ChatNoticeMessage) message.getContent();
                    Log.i("RongCloudMessage", "医生版通知消息:" + chatNoticeMessage.toString());
                    final D_Messages messages = new D_Messages();
                    messages.setFaceUrl(chatNoticeMessage.getUserInfo().getPortraitUri().toString());
                    messages.setMessageContent("[通知]");
                    messages.setMessageId(chatNoticeMessage.getUserInfo().getUserId());
                    messages.setMessageTitle(chatNoticeMessage.getUserInfo().getName());
                    messages.setUserLevel("00000000");
                    messages.setUnReadNum(1L);
                    messages.setOpTimestamp(message.getReceivedTime()+ Constant.timecorrect);
                    messages.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getReceivedTime()+Constant.timecorrect)).toString());
                    messages.setMessageType(8);
                    messages.setOpType(0);
                    messages.setMyUserId(Constant.userInfo.getUserSeqId());
                    DMessageDBHelper.getInstance().addChatMessage(messages);
                    EventBus.getDefault().post(new RemindEvent(2));
                }
            }else if (message.getContent() instanceof DiscussionNotificationMessage) {
                // Discussion notifications are handled for any conversation type, because this
                // branch has no PRIVATE or DISCUSSION check. The record is keyed by the target id.
                DiscussionNotificationMessage discussionNotificationMessage = (DiscussionNotificationMessage) message.getContent();
                Log.i("RongCloudMessage", "医生版群聊通知消息:" + discussionNotificationMessage.toString());
                final D_Messages groupMessage = new D_Messages();
                // Notice records carry a fixed "[通知]" preview. They are stored and reminded, but
                // they raise no system notification and post no sticky event.
                groupMessage.setMessageContent("[通知]");
                groupMessage.setMessageId(message.getTargetId());
                if (RongIM.getInstance().getRongIMClient() != null) {
                    RongIM.getInstance().getRongIMClient().getDiscussion(message.getTargetId(), new RongIMClient.ResultCallback<Discussion>() {
                        @Override
                        public void onSuccess(Discussion discussion) {
                            try {
                                groupMessage.setMessageTitle(discussion.getName());
                                groupMessage.setUnReadNum(1L);
                                groupMessage.setOpTimestamp(message.getReceivedTime()+ Constant.timecorrect);
                                groupMessage.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getReceivedTime()+Constant.timecorrect)).toString());
                                groupMessage.setMessageType(12);
                                groupMessage.setOpType(0);
                                groupMessage.setMyUserId(Constant.userInfo.getUserSeqId());
                                DMessageDBHelper.getInstance().addGroupChat(groupMessage);
                                EventBus.getDefault().post(new RemindEvent(2));
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode e) {

                        }
                    });
                }
            }else if (message.getContent() instanceof ChatPayMessage) {
                if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
                    ChatPayMessage chatPayMessage = (ChatPayMessage) message.getContent();
                    final D_Messages messages = new D_Messages();
                    // The payment message is classified by comparing the sender with getDoctorId
                    // and getPatientId. When the sender matches neither, a D_Messages object is
                    // created but nothing is stored or shown. A null sender id throws here and is
                    // absorbed by the outer catch.
                    if (message.getSenderUserId().equals(chatPayMessage.getDoctorId())) {
                        Log.i("RongCloudMessage", "医生版支付消息:" + chatPayMessage.toString());
                        messages.setFaceUrl(chatPayMessage.getUserInfo().getPortraitUri().toString());
                        // The preview text is built from getPatientName. A null patient name is
                        // printed literally as "null" by string concatenation.
                        messages.setMessageContent("[向"+chatPayMessage.getPatientName()+"发起付款]");
                        messages.setMessageId(chatPayMessage.getUserInfo().getUserId());
                        messages.setMessageTitle(chatPayMessage.getUserInfo().getName());
                        messages.setUserLevel("00000000");
                        // In this branch the doctor-side payment record is stored with an unread
                        // count of 0, in both directions. Every other private record here uses 1,
                        // and so do the patient-side payment records.
                        messages.setUnReadNum(0L);
                        // Payment records take the sender's sent time, not the local received
                        // time. Their position in the list therefore follows when the other side
                        // acted, still shifted by timecorrect.
                        messages.setOpTimestamp(message.getSentTime()+ Constant.timecorrect);
                        messages.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getSentTime()+Constant.timecorrect)).toString());
                        messages.setMessageType(8);
                        messages.setOpType(0);
                        messages.setMyUserId(Constant.userInfo.getUserSeqId());
                        DMessageDBHelper.getInstance().addChatMessage(messages);
                        EventBus.getDefault().post(new RemindEvent(2));
                        Intent messageIntent = new Intent(context, EmpityActivityForGoToChat.class);
                        messageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        NotificationUtil.getInstance(context).showNotification(messageIntent, chatPayMessage.getUserInfo().getName(),
                                "["+"向"+chatPayMessage.getPatientName()+"发起付款]", "您有新的聊天消息", R.drawable.umeng_push_notification_default_small_icon,
                                false, true);
                        EventBus.getDefault().postSticky(new DhomeEvent.NotifyChatMessage(chatPayMessage.getUserInfo().getUserId(),
                                chatPayMessage.getUserInfo().getName(),chatPayMessage.getUserInfo().getPortraitUri().toString(),Constant.userInfo.getUserSeqId()));
                    }else if (message.getSenderUserId().equals(chatPayMessage.getPatientId())){
                        messages.setFaceUrl(chatPayMessage.getUserInfo().getPortraitUri().toString());
                        // A payment sent by the patient is shown on this side as the patient
                        // having paid. The unread count is still 0.
                        messages.setMessageContent("["+chatPayMessage.getPatientName()+"已付款]");
                        messages.setMessageId(chatPayMessage.getUserInfo().getUserId());
                        messages.setMessageTitle(chatPayMessage.getUserInfo().getName());
                        messages.setUserLevel("00000000");
                        messages.setUnReadNum(0L);
                        messages.setOpTimestamp(message.getSentTime()+ Constant.timecorrect);
                        messages.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getSentTime()+Constant.timecorrect)).toString());
                        messages.setMessageType(8);
                        messages.setOpType(0);
                        messages.setMyUserId(Constant.userInfo.getUserSeqId());
                        DMessageDBHelper.getInstance().addChatMessage(messages);
                        EventBus.getDefault().post(new RemindEvent(2));
                        Intent messageIntent = new Intent(context, EmpityActivityForGoToChat.class);
                        messageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        NotificationUtil.getInstance(context).showNotification(messageIntent, chatPayMessage.getUserInfo().getName(),
                                "["+chatPayMessage.getPatientName()+"已付款]", "您有新的聊天消息", R.drawable.umeng_push_notification_default_small_icon,
                                false, true);
                        EventBus.getDefault().postSticky(new DhomeEvent.NotifyChatMessage(chatPayMessage.getUserInfo().getUserId(),
                                chatPayMessage.getUserInfo().getName(),chatPayMessage.getUserInfo().getPortraitUri().toString(),Constant.userInfo.getUserSeqId()));
                    }
                }
            }else if (message.getContent() instanceof UsercardMessage) {
                if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
                    UsercardMessage usercardMessage = (UsercardMessage) message.getContent();
                    Log.i("RongCloudMessage", "医生版名片消息:" + usercardMessage.toString());
                    final D_Messages messages = new D_Messages();
                    messages.setFaceUrl(usercardMessage.getUserInfo().getPortraitUri().toString());
                    messages.setMessageContent("[名片]");
                    messages.setMessageId(usercardMessage.getUserInfo().getUserId());
                    messages.setMessageTitle(usercardMessage.getUserInfo().getName());
                    messages.setUserLevel("00000000");
                    messages.setUnReadNum(1L);
                    messages.setOpTimestamp(message.getReceivedTime()+ Constant.timecorrect);
                    messages.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getReceivedTime()+Constant.timecorrect)).toString());
                    messages.setMessageType(8);
                    messages.setOpType(0);
                    messages.setMyUserId(Constant.userInfo.getUserSeqId());
                    DMessageDBHelper.getInstance().addChatMessage(messages);
                    EventBus.getDefault().post(new RemindEvent(2));
                    Intent messageIntent = new Intent(context, EmpityActivityForGoToChat.class);
                    messageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    NotificationUtil.getInstance(context).showNotification(messageIntent, usercardMessage.getUserInfo().getName(),
                            "[名片]", "您有新的聊天消息", R.drawable.umeng_push_notification_default_small_icon,
                            false, true);
                    EventBus.getDefault().postSticky(new DhomeEvent.NotifyChatMessage(usercardMessage.getUserInfo().getUserId(),
                            usercardMessage.getUserInfo().getName(),usercardMessage.getUserInfo().getPortraitUri().toString(),Constant.userInfo.getUserSeqId()));
                }
            }else if (message.getContent() instanceof ChatPayNowMessage) {
                if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
                    ChatPayNowMessage chatPayNowMessage = (ChatPayNowMessage) message.getContent();
                    Log.i("RongCloudMessage", "医生版立即支付消息:" + chatPayNowMessage.toString());
                    final D_Messages messages = new D_Messages();
                    messages.setFaceUrl(chatPayNowMessage.getUserInfo().getPortraitUri().toString());
                    messages.setMessageContent("[立即支付]");
                    messages.setMessageId(chatPayNowMessage.getUserInfo().getUserId());
                    messages.setMessageTitle(chatPayNowMessage.getUserInfo().getName());
                    messages.setUserLevel("00000000");
                    messages.setUnReadNum(1L);
                    messages.setOpTimestamp(message.getReceivedTime()+ Constant.timecorrect);
                    messages.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getReceivedTime()+Constant.timecorrect)).toString());
                    messages.setMessageType(8);
                    messages.setOpType(0);
                    messages.setMyUserId(Constant.userInfo.getUserSeqId());
                    DMessageDBHelper.getInstance().addChatMessage(messages);
                    EventBus.getDefault().post(new RemindEvent(2));
                    Intent messageIntent = new Intent(context, EmpityActivityForGoToChat.class);
                    messageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    NotificationUtil.getInstance(context).showNotification(messageIntent, chatPayNowMessage.getUserInfo().getName(),
                            "[立即支付]", "您有新的聊天消息", R.drawable.umeng_push_notification_default_small_icon,
                            false, true);
                    EventBus.getDefault().postSticky(new DhomeEvent.NotifyChatMessage(chatPayNowMessage.getUserInfo().getUserId(),
                            chatPayNowMessage.getUserInfo().getName(),chatPayNowMessage.getUserInfo().getPortraitUri().toString(),Constant.userInfo.getUserSeqId()));
                }
            }
            else if (message.getContent() instanceof ChatRecommendMessage) {
                if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
                    ChatRecommendMessage chatRecommendMessage = (ChatRecommendMessage) message.getContent();
                    Log.i("RongCloudMessage", "医生版推荐消息:" + chatRecommendMessage.toString());
                    final D_Messages messages = new D_Messages();
                    messages.setFaceUrl(chatRecommendMessage.getUserInfo().getPortraitUri().toString());
                    messages.setMessageContent("[推荐]");
                    messages.setMessageId(chatRecommendMessage.getUserInfo().getUserId());
                    messages.setMessageTitle(chatRecommendMessage.getUserInfo().getName());
                    messages.setUserLevel("00000000");
                    messages.setUnReadNum(1L);
                    messages.setOpTimestamp(message.getReceivedTime()+ Constant.timecorrect);
                    messages.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getReceivedTime()+Constant.timecorrect)).toString());
                    messages.setMessageType(8);
                    messages.setOpType(0);
                    messages.setMyUserId(Constant.userInfo.getUserSeqId());
                    DMessageDBHelper.getInstance().addChatMessage(messages);
                    EventBus.getDefault().post(new RemindEvent(2));
                    Intent messageIntent = new Intent(context, EmpityActivityForGoToChat.class);
                    messageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    NotificationUtil.getInstance(context).showNotification(messageIntent, chatRecommendMessage.getUserInfo().getName(),
                            "[推荐]", "您有新的聊天消息", R.drawable.umeng_push_notification_default_small_icon,
                            false, true);
                    EventBus.getDefault().postSticky(new DhomeEvent.NotifyChatMessage(chatRecommendMessage.getUserInfo().getUserId(),
                            chatRecommendMessage.getUserInfo().getName(),chatRecommendMessage.getUserInfo().getPortraitUri().toString(),Constant.userInfo.getUserSeqId()));
                }
            }else if (message.getContent() instanceof ChatUserPayForDoctorMessage) {
                if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
                    ChatUserPayForDoctorMessage chatUserPayForDoctorMessage = (ChatUserPayForDoctorMessage) message.getContent();
                    if (message.getSenderUserId().equals(chatUserPayForDoctorMessage.getDoctorId())){
                        D_Messages messages = new D_Messages();
                        messages.setFaceUrl(chatUserPayForDoctorMessage.getUserInfo().getPortraitUri().toString());
                        messages.setMessageContent("[已确认收款]");
                        messages.setMessageId(message.getTargetId());
                        messages.setMessageId(chatUserPayForDoctorMessage.getUserInfo().getUserId());
                        messages.setMessageTitle(chatUserPayForDoctorMessage.getUserInfo().getName());
                        messages.setUserLevel("00000000");
                        messages.setUnReadNum(1L);
                        // This record is timed by the sender's sent time, as in the other
                        // payment-related types.
                        messages.setOpTimestamp(message.getSentTime()+ Constant.timecorrect);
                        messages.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getSentTime()+Constant.timecorrect)).toString());
                        messages.setMessageType(8);
                        messages.setOpType(0);
                        messages.setMyUserId(Constant.userInfo.getUserSeqId());
                        DMessageDBHelper.getInstance().addChatMessage(messages);
                        EventBus.getDefault().post(new RemindEvent(2));
                        Intent messageIntent = new Intent(context, EmpityActivityForGoToChat.class);
                        messageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        NotificationUtil.getInstance(context).showNotification(messageIntent, chatUserPayForDoctorMessage.getUserInfo().getName(),
                                "[已确认收款]", "您有新的聊天消息", R.drawable.umeng_push_notification_default_small_icon,
                                false, true);
                        EventBus.getDefault().postSticky(new DhomeEvent.NotifyChatMessage(chatUserPayForDoctorMessage.getUserInfo().getUserId(),
                                chatUserPayForDoctorMessage.getUserInfo().getName(),chatUserPayForDoctorMessage.getUserInfo().getPortraitUri().toString(),Constant.userInfo.getUserSeqId()));
                    }else if (message.getSenderUserId().equals(chatUserPayForDoctorMessage.getPatientId())){
                        D_Messages messages = new D_Messages();
                        messages.setFaceUrl(chatUserPayForDoctorMessage.getUserInfo().getPortraitUri().toString());
                        // A patient-initiated ChatUserPayForDoctorMessage is shown with the
                        // patient's name and counts as unread. Unlike ChatPayMessage, this type
                        // uses an unread count of 1 on the doctor side.
                        messages.setMessageContent("["+chatUserPayForDoctorMessage.getPatientName()+"向您付款]");
                        messages.setMessageId(chatUserPayForDoctorMessage.getUserInfo().getUserId());
                        messages.setMessageTitle(chatUserPayForDoctorMessage.getUserInfo().getName());
                        messages.setUserLevel("00000000");
                        messages.setUnReadNum(1L);
                        messages.setOpTimestamp(message.getSentTime()+ Constant.timecorrect);
                        messages.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getSentTime()+Constant.timecorrect)).toString());
                        messages.setMessageType(8);
                        messages.setOpType(0);
                        messages.setMyUserId(Constant.userInfo.getUserSeqId());
                        DMessageDBHelper.getInstance().addChatMessage(messages);
                        EventBus.getDefault().post(new RemindEvent(2));
                        Intent messageIntent = new Intent(context, EmpityActivityForGoToChat.class);
                        messageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        NotificationUtil.getInstance(context).showNotification(messageIntent, chatUserPayForDoctorMessage.getUserInfo().getName(),
                                "["+chatUserPayForDoctorMessage.getPatientName()+"向您付款]", "您有新的聊天消息", R.drawable.umeng_push_notification_default_small_icon,
                                false, true);
                        EventBus.getDefault().postSticky(new DhomeEvent.NotifyChatMessage(chatUserPayForDoctorMessage.getUserInfo().getUserId(),
                                chatUserPayForDoctorMessage.getUserInfo().getName(),chatUserPayForDoctorMessage.getUserInfo().getPortraitUri().toString(),Constant.userInfo.getUserSeqId()));
                    }
                }
            }else if (message.getContent() instanceof ChatShareServiceMessage) {
                if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
                    ChatShareServiceMessage chatShareServiceMessage = (ChatShareServiceMessage) message.getContent();
                    final D_Messages messages = new D_Messages();
                    messages.setFaceUrl(chatShareServiceMessage.getUserInfo().getPortraitUri().toString());
                    messages.setMessageContent("[服务分享]");
                    messages.setMessageId(chatShareServiceMessage.getUserInfo().getUserId());
                    messages.setMessageTitle(chatShareServiceMessage.getUserInfo().getName());
                    messages.setUserLevel("00000000");
                    messages.setUnReadNum(1L);
                    // Share messages are also timed by sent time, unlike the text, media, card and
                    // recommendation types, which use received time.
                    messages.setOpTimestamp(message.getSentTime()+ Constant.timecorrect);
                    messages.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getSentTime()+Constant.timecorrect)).toString());
                    messages.setMessageType(8);
                    messages.setOpType(0);
                    messages.setMyUserId(Constant.userInfo.getUserSeqId());
                    DMessageDBHelper.getInstance().addChatMessage(messages);
                    EventBus.getDefault().post(new RemindEvent(2));
                    Intent messageIntent = new Intent(context, EmpityActivityForGoToChat.class);
                    messageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    NotificationUtil.getInstance(context).showNotification(messageIntent, chatShareServiceMessage.getUserInfo().getName(),
                            "[服务分享]", "您有新的聊天消息", R.drawable.umeng_push_notification_default_small_icon,
                            false, true);
                    EventBus.getDefault().postSticky(new DhomeEvent.NotifyChatMessage(chatShareServiceMessage.getUserInfo().getUserId(),
                            chatShareServiceMessage.getUserInfo().getName(),chatShareServiceMessage.getUserInfo().getPortraitUri().toString(),Constant.userInfo.getUserSeqId()));
                }

            }else if (message.getContent() instanceof ChatShareStudioMessage) {
                if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
                    ChatShareStudioMessage chatShareStudioMessage = (ChatShareStudioMessage) message.getContent();
                    final D_Messages messages = new D_Messages();
                    messages.setFaceUrl(chatShareStudioMessage.getUserInfo().getPortraitUri().toString());
                    messages.setMessageContent("[工作室分享]");
                    messages.setMessageId(chatShareStudioMessage.getUserInfo().getUserId());
                    messages.setMessageTitle(chatShareStudioMessage.getUserInfo().getName());
                    messages.setUserLevel("00000000");
                    messages.setUnReadNum(1L);
                    messages.setOpTimestamp(message.getSentTime()+ Constant.timecorrect);
                    messages.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getSentTime()+Constant.timecorrect)).toString());
                    messages.setMessageType(8);
                    messages.setOpType(0);
                    messages.setMyUserId(Constant.userInfo.getUserSeqId());
                    DMessageDBHelper.getInstance().addChatMessage(messages);
                    EventBus.getDefault().post(new RemindEvent(2));
                    Intent messageIntent = new Intent(context, EmpityActivityForGoToChat.class);
                    messageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    NotificationUtil.getInstance(context).showNotification(messageIntent, chatShareStudioMessage.getUserInfo().getName(),
                            "[工作室分享]", "您有新的聊天消息", R.drawable.umeng_push_notification_default_small_icon,
                            false, true);
                    EventBus.getDefault().postSticky(new DhomeEvent.NotifyChatMessage(chatShareStudioMessage.getUserInfo().getUserId(),
                            chatShareStudioMessage.getUserInfo().getName(),chatShareStudioMessage.getUserInfo().getPortraitUri().toString(),Constant.userInfo.getUserSeqId()));
                }

            }
            }else{
            // This is the branch for all account types other than 11. It mirrors the branch above,
            // but uses Messages and UserMessagesDBHelper, and additionally stores the sender's
            // name as the user name.
            if (message.getContent() instanceof TextMessage){
                if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
                    TextMessage textMessage = (TextMessage) message.getContent();
                    Log.i("RongCloudMessage", "患者版私聊文字消息:" + textMessage.toString());
                final Messages messages = new Messages();
                messages.setFaceUrl(textMessage.getUserInfo().getPortraitUri().toString());
                messages.setMessageContent(textMessage.getContent());
                messages.setMessageId(textMessage.getUserInfo().getUserId());
                messages.setMessageTitle(textMessage.getUserInfo().getName());
                // userName is only set in this branch. It always equals the title, which is the
                // sender's display name.
                messages.setUserName(textMessage.getUserInfo().getName());
                messages.setUserLevel("00000000");
                messages.setUnReadNum(1L);
                messages.setOpTimestamp(message.getReceivedTime()+ Constant.timecorrect);
                messages.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getReceivedTime()+Constant.timecorrect)).toString());
                messages.setMessageType(8);
                messages.setOpType(0);
                messages.setMyUserId(Constant.userInfo.getUserSeqId());
                UserMessagesDBHelper.getInstance().addChatMessage(messages);
                EventBus.getDefault().post(new RemindEvent(2));
                Intent messageIntent = new Intent(context, EmpityActivityForGoToChat.class);
                messageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                NotificationUtil.getInstance(context).showNotification(messageIntent, textMessage.getUserInfo().getName(),
                        textMessage.getContent(), "您有新的聊天消息", R.drawable.umeng_push_notification_default_small_icon,
                        false, true);
                EventBus.getDefault().postSticky(new DhomeEvent.NotifyChatMessage(textMessage.getUserInfo().getUserId(),
                        textMessage.getUserInfo().getName(),textMessage.getUserInfo().getPortraitUri().toString(),Constant.userInfo.getUserSeqId()));
            }else if (message.getConversationType() == Conversation.ConversationType.DISCUSSION){//群聊
                    final TextMessage discussionNotificationMessage = (TextMessage) message.getContent();
                    Log.i("RongCloudMessage", "患者版群聊文字消息:" + discussionNotificationMessage.toString());
                    final Messages groupMessage = new Messages();
                    // A null text body leaves the group content unset. The record is still stored
                    // once the discussion name arrives.
                    if( discussionNotificationMessage.getContent()!=null){
                        groupMessage.setMessageContent(discussionNotificationMessage.getUserInfo().getName()+": "+discussionNotificationMessage.getContent());
                    }
                    groupMessage.setMessageId(message.getTargetId());
                    // The group text is skipped without a client, since the title can only come
                    // from the discussion lookup.
                    if ( RongIM.getInstance().getRongIMClient() != null) {
                        RongIM.getInstance().getRongIMClient().getDiscussion(message.getTargetId(), new RongIMClient.ResultCallback<Discussion>() {
                            @Override
                            public void onSuccess(Discussion discussion) {
                                try {
                                    groupMessage.setMessageTitle(discussion.getName());
                                    groupMessage.setUnReadNum(1L);
                                    groupMessage.setOpTimestamp(message.getReceivedTime()+ Constant.timecorrect);
                                    groupMessage.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getReceivedTime()+Constant.timecorrect)).toString());
                                    groupMessage.setMessageType(12);
                                    groupMessage.setOpType(0);
                                    groupMessage.setMyUserId(Constant.userInfo.getUserSeqId());
                                    UserMessagesDBHelper.getInstance().addGroupChat(groupMessage);
                                    EventBus.getDefault().post(new RemindEvent(2));
                                    Intent messageIntent = new Intent(context, EmpityActivityForGoToGroupChat.class);
                                    messageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    NotificationUtil.getInstance(context).showNotification(messageIntent, discussion.getName(),
                                            discussionNotificationMessage.getUserInfo().getName()+": "+discussionNotificationMessage.getContent(), "您有新的群聊消息", R.drawable.umeng_push_notification_default_small_icon,
                                            false, true);
                                    EventBus.getDefault().postSticky(new DhomeEvent.NotifyGroupChatMessage(message.getTargetId(),
                                            discussion.getName(), Constant.userInfo.getUserSeqId()));
                                } catch (Exception e) {
                                    Log.e("Error", e.toString(), e);
                                }
                            }
                            @Override
                            public void onError(RongIMClient.ErrorCode e) {
                            }
                        });
                    }
                }
            }else if (message.getContent() instanceof ImageMessage){
                if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
                    ImageMessage imageMessage = (ImageMessage) message.getContent();
                    Log.i("RongCloudMessage", "患者版私聊图片消息:" + imageMessage.toString());
                    final Messages messages = new Messages();
                    messages.setFaceUrl(imageMessage.getUserInfo().getPortraitUri().toString());
                    messages.setMessageContent("[图片]");
                    messages.setMessageId(imageMessage.getUserInfo().getUserId());
                    messages.setMessageTitle(imageMessage.getUserInfo().getName());
                    messages.setUserName(imageMessage.getUserInfo().getName());
                    messages.setUserLevel("00000000");
                    messages.setUnReadNum(1L);
                    messages.setOpTimestamp(message.getReceivedTime()+ Constant.timecorrect);
                    messages.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getReceivedTime()+Constant.timecorrect)).toString());
                    messages.setMessageType(8);
                    messages.setOpType(0);
                    messages.setMyUserId(Constant.userInfo.getUserSeqId());
                    UserMessagesDBHelper.getInstance().addChatMessage(messages);
                    EventBus.getDefault().post(new RemindEvent(2));
                    Intent messageIntent = new Intent(context, EmpityActivityForGoToChat.class);
                    messageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    NotificationUtil.getInstance(context).showNotification(messageIntent, imageMessage.getUserInfo().getName(),
                            "[图片]", "您有新的聊天消息", R.drawable.umeng_push_notification_default_small_icon,
                            false, true);
                    EventBus.getDefault().postSticky(new DhomeEvent.NotifyChatMessage(imageMessage.getUserInfo().getUserId(),
                            imageMessage.getUserInfo().getName(),imageMessage.getUserInfo().getPortraitUri().toString(),Constant.userInfo.getUserSeqId()));
                }else if (message.getConversationType() == Conversation.ConversationType.DISCUSSION){//群聊
                    final ImageMessage discussionNotificationMessage = (ImageMessage) message.getContent();
                    Log.i("RongCloudMessage", "患者版群聊图片消息:" + discussionNotificationMessage.toString());
                    final Messages groupMessage = new Messages();
                    groupMessage.setMessageContent(discussionNotificationMessage.getUserInfo().getName()+": [图片]");
                    groupMessage.setMessageId(message.getTargetId());
                    // This group image branch only starts the lookup while the connection status
                    // is CONNECTED. Any other status drops the message without a record.
                    if (RongIM.getInstance().getRongIMClient().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
                        RongIM.getInstance().getRongIMClient().getDiscussion(message.getTargetId(), new RongIMClient.ResultCallback<Discussion>() {
                            @Override
                            public void onSuccess(Discussion discussion) {
                                try {
                                    groupMessage.setMessageTitle(discussion.getName());
                                    groupMessage.setUnReadNum(1L);
                                    groupMessage.setOpTimestamp(message.getReceivedTime()+ Constant.timecorrect);
                                    groupMessage.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getReceivedTime()+Constant.timecorrect)).toString());
                                    groupMessage.setMessageType(12);
                                    groupMessage.setOpType(0);
                                    groupMessage.setMyUserId(Constant.userInfo.getUserSeqId());
                                    UserMessagesDBHelper.getInstance().addGroupChat(groupMessage);
                                    EventBus.getDefault().post(new RemindEvent(2));
                                    Intent messageIntent = new Intent(context, EmpityActivityForGoToGroupChat.class);
                                    NotificationUtil.getInstance(context).showNotification(messageIntent, discussion.getName(),
                                            discussionNotificationMessage.getUserInfo().getName()+": [图片]", "您有新的群聊消息", R.drawable.umeng_push_notification_default_small_icon,
                                            false, true);
                                    EventBus.getDefault().postSticky(new DhomeEvent.NotifyGroupChatMessage(message.getTargetId(),
                                            discussion.getName(), Constant.userInfo.getUserSeqId()));
                                } catch (Exception e) {

                                }
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode e) {

                            }
                        });
                    }
                }
            } else if (message.getContent() instanceof VoiceMessage) {
                if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
                    VoiceMessage voiceMessage = (VoiceMessage) message.getContent();
                    Log.i("RongCloudMessage", "患者版私聊语音消息:" + voiceMessage.toString());
                    final Messages messages = new Messages();
                    messages.setFaceUrl(voiceMessage.getUserInfo().getPortraitUri().toString());
                    messages.setMessageContent("[语音]");
                    messages.setMessageId(voiceMessage.getUserInfo().getUserId());
                    messages.setMessageTitle(voiceMessage.getUserInfo().getName());
                    messages.setUserName(voiceMessage.getUserInfo().getName());
                    messages.setUserLevel("00000000");
                    messages.setUnReadNum(1L);
                    messages.setOpTimestamp(message.getReceivedTime()+ Constant.timecorrect);
                    messages.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getReceivedTime()+Constant.timecorrect)).toString());
                    messages.setMessageType(8);
                    messages.setOpType(0);
                    messages.setMyUserId(Constant.userInfo.getUserSeqId());
                    UserMessagesDBHelper.getInstance().addChatMessage(messages);
                    EventBus.getDefault().post(new RemindEvent(2));
                    Intent messageIntent = new Intent(context, EmpityActivityForGoToChat.class);
                    messageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    NotificationUtil.getInstance(context).showNotification(messageIntent, voiceMessage.getUserInfo().getName(),
                            "[语音]", "您有新的聊天消息", R.drawable.umeng_push_notification_default_small_icon,
                            false, true);
                    EventBus.getDefault().postSticky(new DhomeEvent.NotifyChatMessage(voiceMessage.getUserInfo().getUserId(),
                            voiceMessage.getUserInfo().getName(),voiceMessage.getUserInfo().getPortraitUri().toString(),Constant.userInfo.getUserSeqId()));
                }else if (message.getConversationType() == Conversation.ConversationType.DISCUSSION){//群聊
                    final VoiceMessage discussionNotificationMessage = (VoiceMessage) message.getContent();
                    Log.i("RongCloudMessage", "患者版群聊语音消息:" + discussionNotificationMessage.toString());
                    final Messages groupMessage = new Messages();
                    groupMessage.setMessageContent(discussionNotificationMessage.getUserInfo().getName()+": [语音]");
                    groupMessage.setMessageId(message.getTargetId());
                    if (RongIM.getInstance().getRongIMClient() != null) {
                        RongIM.getInstance().getRongIMClient().getDiscussion(message.getTargetId(), new RongIMClient.ResultCallback<Discussion>() {
                            @Override
                            public void onSuccess(Discussion discussion) {
                                try {
                                    groupMessage.setMessageTitle(discussion.getName());
                                    groupMessage.setUnReadNum(1L);
                                    groupMessage.setOpTimestamp(message.getReceivedTime()+ Constant.timecorrect);
                                    groupMessage.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getReceivedTime()+Constant.timecorrect)).toString());
                                    groupMessage.setMessageType(12);
                                    groupMessage.setOpType(0);
                                    groupMessage.setMyUserId(Constant.userInfo.getUserSeqId());
                                    UserMessagesDBHelper.getInstance().addGroupChat(groupMessage);
                                    EventBus.getDefault().post(new RemindEvent(2));
                                    Intent messageIntent = new Intent(context, EmpityActivityForGoToGroupChat.class);
                                    NotificationUtil.getInstance(context).showNotification(messageIntent, discussion.getName(),
                                            discussionNotificationMessage.getUserInfo().getName()+": [语音]", "您有新的群聊消息", R.drawable.umeng_push_notification_default_small_icon,
                                            false, true);
                                    EventBus.getDefault().postSticky(new DhomeEvent.NotifyGroupChatMessage(message.getTargetId(),
                                            discussion.getName(), Constant.userInfo.getUserSeqId()));
                                } catch (Exception e) {

                                }

                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode e) {

                            }
                        });
                    }
                }
            }else if (message.getContent() instanceof LocationMessage) {
                if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
                    LocationMessage locationMessage = (LocationMessage) message.getContent();
                    Log.i("RongCloudMessage", "患者版私聊定位消息:" + locationMessage.toString());
                    final Messages messages = new Messages();
                    messages.setFaceUrl(locationMessage.getUserInfo().getPortraitUri().toString());
                    messages.setMessageContent("[位置信息]");
                    messages.setMessageId(locationMessage.getUserInfo().getUserId());
                    messages.setMessageTitle(locationMessage.getUserInfo().getName());
                    messages.setUserName(locationMessage.getUserInfo().getName());
                    messages.setUserLevel("00000000");
                    messages.setUnReadNum(1L);
                    messages.setOpTimestamp(message.getReceivedTime()+ Constant.timecorrect);
                    messages.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getReceivedTime()+Constant.timecorrect)).toString());
                    messages.setMessageType(8);
                    messages.setOpType(0);
                    messages.setMyUserId(Constant.userInfo.getUserSeqId());
                    UserMessagesDBHelper.getInstance().addChatMessage(messages);
                    EventBus.getDefault().post(new RemindEvent(2));
                    Intent messageIntent = new Intent(context, EmpityActivityForGoToChat.class);
                    messageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    NotificationUtil.getInstance(context).showNotification(messageIntent, locationMessage.getUserInfo().getName(),
                            "[位置信息]", "您有新的聊天消息", R.drawable.umeng_push_notification_default_small_icon,
                            false, true);
                    EventBus.getDefault().postSticky(new DhomeEvent.NotifyChatMessage(locationMessage.getUserInfo().getUserId(),
                            locationMessage.getUserInfo().getName(),locationMessage.getUserInfo().getPortraitUri().toString(),Constant.userInfo.getUserSeqId()));
                }else if (message.getConversationType() == Conversation.ConversationType.DISCUSSION){//群聊
                    final LocationMessage discussionNotificationMessage = (LocationMessage) message.getContent();
                    Log.i("RongCloudMessage", "患者版群聊定位消息:" + discussionNotificationMessage.toString());
                    final Messages groupMessage = new Messages();
                    groupMessage.setMessageContent(discussionNotificationMessage.getUserInfo().getName()+": [位置信息]");
                    groupMessage.setMessageId(message.getTargetId());
                    if (RongIM.getInstance().getRongIMClient() != null) {
                        RongIM.getInstance().getRongIMClient().getDiscussion(message.getTargetId(), new RongIMClient.ResultCallback<Discussion>() {
                            @Override
                            public void onSuccess(Discussion discussion) {
                                try {
                                    groupMessage.setMessageTitle(discussion.getName());
                                    groupMessage.setUnReadNum(1L);
                                    groupMessage.setOpTimestamp(message.getReceivedTime()+ Constant.timecorrect);
                                    groupMessage.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getReceivedTime()+Constant.timecorrect)).toString());
                                    groupMessage.setMessageType(12);
                                    groupMessage.setOpType(0);
                                    groupMessage.setMyUserId(Constant.userInfo.getUserSeqId());
                                    UserMessagesDBHelper.getInstance().addGroupChat(groupMessage);
                                    EventBus.getDefault().post(new RemindEvent(2));
                                    Intent messageIntent = new Intent(context, EmpityActivityForGoToGroupChat.class);
                                    messageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    NotificationUtil.getInstance(context).showNotification(messageIntent, discussion.getName(),
                                            discussionNotificationMessage.getUserInfo().getName()+": [位置信息]", "您有新的群聊消息", R.drawable.umeng_push_notification_default_small_icon,
                                            false, true);
                                    EventBus.getDefault().postSticky(new DhomeEvent.NotifyGroupChatMessage(message.getTargetId(),
                                            discussion.getName(), Constant.userInfo.getUserSeqId()));
                                } catch (Exception e) {

                                }

                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode e) {

                            }
                        });
                    }
                }
            }else if (message.getContent() instanceof ChatBookServiceMessage) {
                if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
                    ChatBookServiceMessage chatBookServiceMessage = (ChatBookServiceMessage) message.getContent();
                    Log.i("RongCloudMessage", "患者版出诊预约消息:" + chatBookServiceMessage.toString());
                    final Messages messages = new Messages();
                    messages.setFaceUrl(chatBookServiceMessage.getUserInfo().getPortraitUri().toString());
                    messages.setMessageContent("[预约]");
                    messages.setMessageId(chatBookServiceMessage.getUserInfo().getUserId());
                    messages.setMessageTitle(chatBookServiceMessage.getUserInfo().getName());
                    messages.setUserName(chatBookServiceMessage.getUserInfo().getName());
                    messages.setUserLevel("00000000");
                    messages.setUnReadNum(1L);
                    messages.setOpTimestamp(message.getReceivedTime()+ Constant.timecorrect);
                    messages.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getReceivedTime()+Constant.timecorrect)).toString());
                    messages.setMessageType(8);
                    messages.setOpType(0);
                    messages.setMyUserId(Constant.userInfo.getUserSeqId());
                    UserMessagesDBHelper.getInstance().addChatMessage(messages);
                    EventBus.getDefault().post(new RemindEvent(2));
                    Intent messageIntent = new Intent(context, EmpityActivityForGoToChat.class);
                    messageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    NotificationUtil.getInstance(context).showNotification(messageIntent, chatBookServiceMessage.getUserInfo().getName(),
                            "[预约]", "您有新的聊天消息", R.drawable.umeng_push_notification_default_small_icon,
                            false, true);
                    EventBus.getDefault().postSticky(new DhomeEvent.NotifyChatMessage(chatBookServiceMessage.getUserInfo().getUserId(),
                            chatBookServiceMessage.getUserInfo().getName(),chatBookServiceMessage.getUserInfo().getPortraitUri().toString(),Constant.userInfo.getUserSeqId()));
                }
            }else if (message.getContent() instanceof ChatNoticeMessage) {
                if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
                    ChatNoticeMessage chatNoticeMessage = (ChatNoticeMessage) message.getContent();
                    Log.i("RongCloudMessage", "患者版通知消息:" + chatNoticeMessage.toString());
                    final Messages messages = new Messages();
                    messages.setFaceUrl(chatNoticeMessage.getUserInfo().getPortraitUri().toString());
                    messages.setMessageContent("[通知]");
                    messages.setMessageId(chatNoticeMessage.getUserInfo().getUserId());
                    messages.setMessageTitle(chatNoticeMessage.getUserInfo().getName());
                    messages.setUserName(chatNoticeMessage.getUserInfo().getName());
                    messages.setUserLevel("00000000");
                    messages.setUnReadNum(1L);
                    messages.setOpTimestamp(message.getReceivedTime()+ Constant.timecorrect);
                    messages.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getReceivedTime()+Constant.timecorrect)).toString());
                    messages.setMessageType(8);
                    messages.setOpType(0);
                    messages.setMyUserId(Constant.userInfo.getUserSeqId());
                    UserMessagesDBHelper.getInstance().addChatMessage(messages);
                    EventBus.getDefault().post(new RemindEvent(2));
                }
            }else if (message.getContent() instanceof DiscussionNotificationMessage) {
                DiscussionNotificationMessage discussionNotificationMessage = (DiscussionNotificationMessage) message.getContent();
                Log.i("RongCloudMessage", "患者版群聊通知消息:" + discussionNotificationMessage.toString());
                final Messages groupMessage = new Messages();
                groupMessage.setMessageContent("[通知]");
                groupMessage.setMessageId(message.getTargetId());
                if (RongIM.getInstance().getRongIMClient() != null) {
                    RongIM.getInstance().getRongIMClient().getDiscussion(message.getTargetId(), new RongIMClient.ResultCallback<Discussion>() {
                        @Override
                        public void onSuccess(Discussion discussion) {
                            try {
                                groupMessage.setMessageTitle(discussion.getName());
                                groupMessage.setUnReadNum(1L);
                                groupMessage.setOpTimestamp(message.getReceivedTime()+ Constant.timecorrect);
                                groupMessage.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getReceivedTime()+Constant.timecorrect)).toString());
                                groupMessage.setMessageType(12);
                                groupMessage.setOpType(0);
                                groupMessage.setMyUserId(Constant.userInfo.getUserSeqId());
                                UserMessagesDBHelper.getInstance().addGroupChat(groupMessage);
                                EventBus.getDefault().post(new RemindEvent(2));
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode e) {

                        }
                    });
                }
            }else if (message.getContent() instanceof ChatPayMessage) {
                if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
                    ChatPayMessage chatPayMessage = (ChatPayMessage) message.getContent();
                    final Messages messages = new Messages();
                    if (message.getSenderUserId().equals(chatPayMessage.getDoctorId())) {
                        Log.i("RongCloudMessage", "患者版支付消息:" + chatPayMessage.toString());
                        messages.setFaceUrl(chatPayMessage.getUserInfo().getPortraitUri().toString());
                        // On this side the preview names the doctor, while the doctor side names
                        // the patient. The same payment event therefore reads differently
                        // depending on who is logged in.
                        messages.setMessageContent("["+chatPayMessage.getDoctorName()+"向您收款]");
                        messages.setMessageId(chatPayMessage.getUserInfo().getUserId());
                        messages.setMessageTitle(chatPayMessage.getUserInfo().getName());
                        messages.setUserName(chatPayMessage.getUserInfo().getName());
                        messages.setUserLevel("00000000");
                        messages.setUnReadNum(1L);
                        messages.setOpTimestamp(message.getSentTime()+ Constant.timecorrect);
                        messages.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getSentTime()+Constant.timecorrect)).toString());
                        messages.setMessageType(8);
                        messages.setOpType(0);
                        messages.setMyUserId(Constant.userInfo.getUserSeqId());
                        UserMessagesDBHelper.getInstance().addChatMessage(messages);
                        EventBus.getDefault().post(new RemindEvent(2));
                        Intent messageIntent = new Intent(context, EmpityActivityForGoToChat.class);
                        messageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        NotificationUtil.getInstance(context).showNotification(messageIntent, chatPayMessage.getUserInfo().getName(),
                                "["+chatPayMessage.getDoctorName()+"向您收款]", "您有新的聊天消息", R.drawable.umeng_push_notification_default_small_icon,
                                false, true);
                        EventBus.getDefault().postSticky(new DhomeEvent.NotifyChatMessage(chatPayMessage.getUserInfo().getUserId(),
                                chatPayMessage.getUserInfo().getName(),chatPayMessage.getUserInfo().getPortraitUri().toString(),Constant.userInfo.getUserSeqId()));
                    }else if (message.getSenderUserId().equals(chatPayMessage.getPatientId())){
                        Log.i("RongCloudMessage", "患者版支付消息:" + chatPayMessage.toString());
                        messages.setFaceUrl(chatPayMessage.getUserInfo().getPortraitUri().toString());
                        // A payment the patient sent is described here by naming the doctor it
                        // went to.
                        messages.setMessageContent("[已向"+chatPayMessage.getDoctorName()+"付款]");
                        messages.setMessageId(chatPayMessage.getUserInfo().getUserId());
                        messages.setMessageTitle(chatPayMessage.getUserInfo().getName());
                        messages.setUserName(chatPayMessage.getUserInfo().getName());
                        messages.setUserLevel("00000000");
                        messages.setUnReadNum(1L);
                        messages.setOpTimestamp(message.getSentTime()+ Constant.timecorrect);
                        messages.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getSentTime()+Constant.timecorrect)).toString());
                        messages.setMessageType(8);
                        messages.setOpType(0);
                        messages.setMyUserId(Constant.userInfo.getUserSeqId());
                        UserMessagesDBHelper.getInstance().addChatMessage(messages);
                        EventBus.getDefault().post(new RemindEvent(2));
                        Intent messageIntent = new Intent(context, EmpityActivityForGoToChat.class);
                        messageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        NotificationUtil.getInstance(context).showNotification(messageIntent, chatPayMessage.getUserInfo().getName(),
                                "["+"已向"+chatPayMessage.getDoctorName()+"付款]", "您有新的聊天消息", R.drawable.umeng_push_notification_default_small_icon,
                                false, true);
                        EventBus.getDefault().postSticky(new DhomeEvent.NotifyChatMessage(chatPayMessage.getUserInfo().getUserId(),
                                chatPayMessage.getUserInfo().getName(),chatPayMessage.getUserInfo().getPortraitUri().toString(),Constant.userInfo.getUserSeqId()));
                    }
                }
            }else if (message.getContent() instanceof UsercardMessage) {
                if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
                    UsercardMessage usercardMessage = (UsercardMessage) message.getContent();
                    Log.i("RongCloudMessage", "患者版名片消息:" + usercardMessage.toString());
                    final Messages messages = new Messages();
                    messages.setFaceUrl(usercardMessage.getUserInfo().getPortraitUri().toString());
                    messages.setMessageContent("[名片]");
                    messages.setMessageId(usercardMessage.getUserInfo().getUserId());
                    messages.setMessageTitle(usercardMessage.getUserInfo().getName());
                    messages.setUserName(usercardMessage.getUserInfo().getName());
                    messages.setUserLevel("00000000");
                    messages.setUnReadNum(1L);
                    messages.setOpTimestamp(message.getReceivedTime()+ Constant.timecorrect);
                    messages.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getReceivedTime()+Constant.timecorrect)).toString());
                    messages.setMessageType(8);
                    messages.setOpType(0);
                    messages.setMyUserId(Constant.userInfo.getUserSeqId());
                    UserMessagesDBHelper.getInstance().addChatMessage(messages);
                    EventBus.getDefault().post(new RemindEvent(2));
                    Intent messageIntent = new Intent(context, EmpityActivityForGoToChat.class);
                    messageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    NotificationUtil.getInstance(context).showNotification(messageIntent, usercardMessage.getUserInfo().getName(),
                            "[名片]", "您有新的聊天消息", R.drawable.umeng_push_notification_default_small_icon,
                            false, true);
                    EventBus.getDefault().postSticky(new DhomeEvent.NotifyChatMessage(usercardMessage.getUserInfo().getUserId(),
                            usercardMessage.getUserInfo().getName(),usercardMessage.getUserInfo().getPortraitUri().toString(),Constant.userInfo.getUserSeqId()));
                }
            }else if (message.getContent() instanceof ChatPayNowMessage) {
                if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
                    ChatPayNowMessage chatPayNowMessage = (ChatPayNowMessage) message.getContent();
                    Log.i("RongCloudMessage", "患者版立即支付消息:" + chatPayNowMessage.toString());
                    final Messages messages = new Messages();
                    messages.setFaceUrl(chatPayNowMessage.getUserInfo().getPortraitUri().toString());
                    messages.setMessageContent("[立即支付]");
                    messages.setMessageId(chatPayNowMessage.getUserInfo().getUserId());
                    messages.setMessageTitle(chatPayNowMessage.getUserInfo().getName());
                    messages.setUserName(chatPayNowMessage.getUserInfo().getName());
                    messages.setUserLevel("00000000");
                    messages.setUnReadNum(1L);
                    messages.setOpTimestamp(message.getReceivedTime()+ Constant.timecorrect);
                    messages.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getReceivedTime()+Constant.timecorrect)).toString());
                    messages.setMessageType(8);
                    messages.setOpType(0);
                    messages.setMyUserId(Constant.userInfo.getUserSeqId());
                    UserMessagesDBHelper.getInstance().addChatMessage(messages);
                    EventBus.getDefault().post(new RemindEvent(2));
                    Intent messageIntent = new Intent(context, EmpityActivityForGoToChat.class);
                    messageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    NotificationUtil.getInstance(context).showNotification(messageIntent, chatPayNowMessage.getUserInfo().getName(),
                            "[立即支付]", "您有新的聊天消息", R.drawable.umeng_push_notification_default_small_icon,
                            false, true);
                    EventBus.getDefault().postSticky(new DhomeEvent.NotifyChatMessage(chatPayNowMessage.getUserInfo().getUserId(),
                            chatPayNowMessage.getUserInfo().getName(),chatPayNowMessage.getUserInfo().getPortraitUri().toString(),Constant.userInfo.getUserSeqId()));
                }
            }else if (message.getContent() instanceof ChatRecommendMessage) {
                if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
                    ChatRecommendMessage chatRecommendMessage = (ChatRecommendMessage) message.getContent();
                    Log.i("RongCloudMessage", "患者版推荐消息:" + chatRecommendMessage.toString());
                    final Messages messages = new Messages();
                    messages.setFaceUrl(chatRecommendMessage.getUserInfo().getPortraitUri().toString());
                    messages.setMessageContent("[推荐]");
                    messages.setMessageId(chatRecommendMessage.getUserInfo().getUserId());
                    messages.setMessageTitle(chatRecommendMessage.getUserInfo().getName());
                    messages.setUserName(chatRecommendMessage.getUserInfo().getName());
                    messages.setUserLevel("00000000");
                    messages.setUnReadNum(1L);
                    messages.setOpTimestamp(message.getReceivedTime()+ Constant.timecorrect);
                    messages.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getReceivedTime()+Constant.timecorrect)).toString());
                    messages.setMessageType(8);
                    messages.setOpType(0);
                    messages.setMyUserId(Constant.userInfo.getUserSeqId());
                    UserMessagesDBHelper.getInstance().addChatMessage(messages);
                    EventBus.getDefault().post(new RemindEvent(2));
                    Intent messageIntent = new Intent(context, EmpityActivityForGoToChat.class);
                    messageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    NotificationUtil.getInstance(context).showNotification(messageIntent, chatRecommendMessage.getUserInfo().getName(),
                            "[推荐]", "您有新的聊天消息", R.drawable.umeng_push_notification_default_small_icon,
                            false, true);
                    EventBus.getDefault().postSticky(new DhomeEvent.NotifyChatMessage(chatRecommendMessage.getUserInfo().getUserId(),
                            chatRecommendMessage.getUserInfo().getName(),chatRecommendMessage.getUserInfo().getPortraitUri().toString(),Constant.userInfo.getUserSeqId()));
                }
            }else if (message.getContent() instanceof ChatUserPayForDoctorMessage) {
                if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
                    ChatUserPayForDoctorMessage chatUserPayForDoctorMessage = (ChatUserPayForDoctorMessage) message.getContent();
                    if (message.getSenderUserId().equals(chatUserPayForDoctorMessage.getDoctorId())) {
                        final Messages messages = new Messages();
                        messages.setFaceUrl(chatUserPayForDoctorMessage.getUserInfo().getPortraitUri().toString());
                        // The doctor's confirmation is shown with the doctor's name. The doctor
                        // side shows a fixed text without a name.
                        messages.setMessageContent("["+chatUserPayForDoctorMessage.getDoctorName()+"已确认收款]");
                        messages.setMessageId(chatUserPayForDoctorMessage.getUserInfo().getUserId());
                        messages.setMessageTitle(chatUserPayForDoctorMessage.getUserInfo().getName());
                        messages.setUserName(chatUserPayForDoctorMessage.getUserInfo().getName());
                        messages.setUserLevel("00000000");
                        messages.setUnReadNum(1L);
                        messages.setOpTimestamp(message.getSentTime()+ Constant.timecorrect);
                        messages.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getSentTime()+Constant.timecorrect)).toString());
                        messages.setMessageType(8);
                        messages.setOpType(0);
                        messages.setMyUserId(Constant.userInfo.getUserSeqId());
                        UserMessagesDBHelper.getInstance().addChatMessage(messages);
                        EventBus.getDefault().post(new RemindEvent(2));
                        Intent messageIntent = new Intent(context, EmpityActivityForGoToChat.class);
                        messageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        NotificationUtil.getInstance(context).showNotification(messageIntent, chatUserPayForDoctorMessage.getUserInfo().getName(),
                                "["+chatUserPayForDoctorMessage.getDoctorName()+"已确认收款]", "您有新的聊天消息", R.drawable.umeng_push_notification_default_small_icon,
                                false, true);
                        EventBus.getDefault().postSticky(new DhomeEvent.NotifyChatMessage(chatUserPayForDoctorMessage.getUserInfo().getUserId(),
                                chatUserPayForDoctorMessage.getUserInfo().getName(),chatUserPayForDoctorMessage.getUserInfo().getPortraitUri().toString(),Constant.userInfo.getUserSeqId()));
                    }else if (message.getSenderUserId().equals(chatUserPayForDoctorMessage.getPatientId())){
                        Log.i("RongCloudMessage", "患者版支付消息:" + chatUserPayForDoctorMessage.toString());
                        final Messages messages = new Messages();
                        messages.setFaceUrl(chatUserPayForDoctorMessage.getUserInfo().getPortraitUri().toString());
                        messages.setMessageContent("[向"+chatUserPayForDoctorMessage.getDoctorName()+"付款]");
                        messages.setMessageId(chatUserPayForDoctorMessage.getUserInfo().getUserId());
                        messages.setMessageTitle(chatUserPayForDoctorMessage.getUserInfo().getName());
                        messages.setUserName(chatUserPayForDoctorMessage.getUserInfo().getName());
                        messages.setUserLevel("00000000");
                        messages.setUnReadNum(1L);
                        messages.setOpTimestamp(message.getSentTime()+ Constant.timecorrect);
                        messages.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getSentTime()+Constant.timecorrect)).toString());
                        messages.setMessageType(8);
                        messages.setOpType(0);
                        messages.setMyUserId(Constant.userInfo.getUserSeqId());
                        UserMessagesDBHelper.getInstance().addChatMessage(messages);
                        EventBus.getDefault().post(new RemindEvent(2));
                        Intent messageIntent = new Intent(context, EmpityActivityForGoToChat.class);
                        messageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        NotificationUtil.getInstance(context).showNotification(messageIntent, chatUserPayForDoctorMessage.getUserInfo().getName(),
                                "[向"+chatUserPayForDoctorMessage.getDoctorName()+"付款]", "您有新的聊天消息", R.drawable.umeng_push_notification_default_small_icon,
                                false, true);
                        EventBus.getDefault().postSticky(new DhomeEvent.NotifyChatMessage(chatUserPayForDoctorMessage.getUserInfo().getUserId(),
                                chatUserPayForDoctorMessage.getUserInfo().getName(),chatUserPayForDoctorMessage.getUserInfo().getPortraitUri().toString(),Constant.userInfo.getUserSeqId()));
                    }
                }
            }else if (message.getContent() instanceof ChatShareServiceMessage) {
                if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
                    ChatShareServiceMessage chatShareServiceMessage = (ChatShareServiceMessage) message.getContent();
                    final Messages messages = new Messages();
                    messages.setFaceUrl(chatShareServiceMessage.getUserInfo().getPortraitUri().toString());
                    messages.setMessageContent("[服务分享]");
                    messages.setMessageId(chatShareServiceMessage.getUserInfo().getUserId());
                    messages.setMessageTitle(chatShareServiceMessage.getUserInfo().getName());
                    messages.setUserName(chatShareServiceMessage.getUserInfo().getName());
                    messages.setUserLevel("00000000");
                    messages.setUnReadNum(1L);
                    messages.setOpTimestamp(message.getSentTime()+ Constant.timecorrect);
                    messages.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getSentTime()+Constant.timecorrect)).toString());
                    messages.setMessageType(8);
                    messages.setOpType(0);
                    messages.setMyUserId(Constant.userInfo.getUserSeqId());
                    UserMessagesDBHelper.getInstance().addChatMessage(messages);
                    EventBus.getDefault().post(new RemindEvent(2));
                    Intent messageIntent = new Intent(context, EmpityActivityForGoToChat.class);
                    messageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    NotificationUtil.getInstance(context).showNotification(messageIntent, chatShareServiceMessage.getUserInfo().getName(),
                            "[服务分享]", "您有新的聊天消息", R.drawable.umeng_push_notification_default_small_icon,
                            false, true);
                    EventBus.getDefault().postSticky(new DhomeEvent.NotifyChatMessage(chatShareServiceMessage.getUserInfo().getUserId(),
                            chatShareServiceMessage.getUserInfo().getName(),chatShareServiceMessage.getUserInfo().getPortraitUri().toString(),Constant.userInfo.getUserSeqId()));
                }
            }else if (message.getContent() instanceof ChatShareStudioMessage) {
                if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
                    ChatShareStudioMessage chatShareStudioMessage = (ChatShareStudioMessage) message.getContent();
                    final Messages messages = new Messages();
                    messages.setFaceUrl(chatShareStudioMessage.getUserInfo().getPortraitUri().toString());
                    messages.setMessageContent("[工作室分享]");
                    messages.setMessageId(chatShareStudioMessage.getUserInfo().getUserId());
                    messages.setMessageTitle(chatShareStudioMessage.getUserInfo().getName());
                    messages.setUserName(chatShareStudioMessage.getUserInfo().getName());
                    messages.setUserLevel("00000000");
                    messages.setUnReadNum(1L);
                    messages.setOpTimestamp(message.getSentTime()+ Constant.timecorrect);
                    messages.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getSentTime()+Constant.timecorrect)).toString());
                    messages.setMessageType(8);
                    messages.setOpType(0);
                    messages.setMyUserId(Constant.userInfo.getUserSeqId());
                    UserMessagesDBHelper.getInstance().addChatMessage(messages);
                    EventBus.getDefault().post(new RemindEvent(2));
                    Intent messageIntent = new Intent(context, EmpityActivityForGoToChat.class);
                    messageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    NotificationUtil.getInstance(context).showNotification(messageIntent, chatShareStudioMessage.getUserInfo().getName(),
                            "[工作室分享]", "您有新的聊天消息", R.drawable.umeng_push_notification_default_small_icon,
                            false, true);
                    EventBus.getDefault().postSticky(new DhomeEvent.NotifyChatMessage(chatShareStudioMessage.getUserInfo().getUserId(),
                            chatShareStudioMessage.getUserInfo().getName(),chatShareStudioMessage.getUserInfo().getPortraitUri().toString(),Constant.userInfo.getUserSeqId()));
                }
            }
            }
        } catch (Exception e) {
            // Every failure in the synchronous part ends here. This includes a null getUserInfo(),
            // a null portrait URI, a null sender id, or a failing database call. Whatever steps
            // ran before the failure stay done, and the later ones are skipped. The message is
            // only logged.
            Log.e("RongCloudMessage", e.toString(),e);
        }
        // The method returns true on every path, whether the message was handled, ignored as an
        // unlisted type, or failed inside the try block.
        return true;
    }

    /**
     * Unread count changes reported by the library are ignored. Unread numbers come only from the
     * records written in onReceived.
     */
    @Override
    public void onMessageIncreased(int i) {}

    /**
     * 发送消息之前的回调
     */
    @Override
    public io.rong.imlib.model.Message onSend(io.rong.imlib.model.Message message) {
        // Outgoing messages pass through unchanged. Nothing is recorded locally when sending.
        return message;
    }

}

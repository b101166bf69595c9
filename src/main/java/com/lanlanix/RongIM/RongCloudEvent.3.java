package com.lanlanix.RongIM;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import com.lanlanix.config.Constant;
import com.lanlanix.dbDao.D_Messages;
import com.lanlanix.dbDao.Messages;
import com.lanlanix.entity.RemindEvent;
import com.lanlanix.explore.DMessageDBHelper;
import com.lanlanix.explore.UserMessagesDBHelper;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * RongCloud 事件监听类。
 */
public class RongCloudEvent implements Handler.Callback
        , RongIM.ConversationBehaviorListener
        , RongIM.LocationProvider
        , RongIM.OnReceiveUnreadCountChangedListener
        , RongIM.OnSendMessageListener
        , RongIM.UserInfoProvider
        , RongIMClient.ConnectionStatusListener
        , RongIMClient.OnReceiveMessageListener {
    private static RongCloudEvent instance;

    /**
     * 消息发送后的监听器处理接口（是否发送成功可以从 SentMessageErrorCode 参数获取)。
     *
     * @param message 发送的消息。
     * @return 始终返回 true。
     */
    @Override
    public boolean onSent(final io.rong.imlib.model.Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
        // Every synchronous failure below is caught at the bottom, logged, and followed by a
        // normal return of true, so a failed local save never reaches the caller. Examples are a
        // missing cache entry, a null sender id, an unset Constant.userInfo or a database error.
        try {
			//消息发送成功后将自己发送的最后一条信息保存到本地
			if (sentMessageErrorCode == null) {
				// Account type 11 takes the doctor path, which writes D_Messages through
				// DMessageDBHelper. Every other value takes the patient path, which writes
				// Messages through UserMessagesDBHelper. Constant.userInfo must be populated
				// before any send completes, otherwise this read throws straight into the outer
				// catch.
				if (Constant.userInfo.getAccountType() == 11) {
					//当前用户为医生端
					UserInfo userInfo = RongContext.getInstance().getUserInfoFromCache(message.getTargetId());
					// Content types are tested in this order with instanceof. A content type not
					// listed here falls through every branch, and nothing is stored for it.
					if (message.getContent() instanceof TextMessage) {
						//判断是文本消息
						if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
							TextMessage textMessage = (TextMessage) message.getContent();
							D_Messages md = new D_Messages();
							md.setFaceUrl(userInfo.getPortraitUri().toString());
							md.setMessageContent(textMessage.getContent());
							md.setMessageId(message.getTargetId());
							md.setMessageTitle(userInfo.getName());
							// Every private row carries the same fixed user level string.
							// Discussion rows leave it unset.
							md.setUserLevel("00000000");
							// The unread count is zero because the row records the user's own
							// outgoing message, not something waiting to be read.
							md.setUnReadNum(0L);
							// Stored times are the server send time shifted by
							// Constant.timecorrect. For example, a sentTime of 1,700,000,000,000
							// ms plus a correction of 2,000 gives 1,700,000,002,000. The formatted
							// messageTime on the next line is built from the same shifted value,
							// so the numeric and text times always describe the same instant.
							md.setOpTimestamp(message.getSentTime() + Constant.timecorrect);
							// Formatted with the device's default time zone and locale. For
							// example, the shifted value above becomes a "yyyy-MM-dd HH:mm:ss"
							// string in local time. A fresh formatter is created on every call,
							// and nothing is shared between branches or callbacks.
							md.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getSentTime() + Constant.timecorrect)).toString());
							// Type 8 marks a private-chat row and is always paired with
							// addChatMessage. Discussion rows use 12 with addGroupChat. A new
							// branch must keep the type and the helper call matched.
							md.setMessageType(8);
							md.setOpType(0);
							md.setMyUserId(Constant.userInfo.getUserSeqId());
							DMessageDBHelper.getInstance().addChatMessage(md);
							// Posted only after the database write returns. If the write throws,
							// control jumps to the outer catch and no event is sent.
							EventBus.getDefault().post(new RemindEvent(2));
						}else if (message.getConversationType() == Conversation.ConversationType.DISCUSSION){
							//讨论组
							TextMessage textMessage = (TextMessage) message.getContent();
							Log.i("RongCloudMessage", "医生版群聊文字消息:" + textMessage.toString());
							// Declared final so the discussion callback can fill it in later. Only
							// content and id are set before the lookup. Title, unread count,
							// times, types and owner wait for the discussion name, so the row is
							// never written half-filled from this thread.
							final D_Messages md = new D_Messages();
							// A null text is not passed to the setter, so the field keeps whatever
							// D_Messages holds by default. The private text branch above has no
							// such check and passes the content as is.
							if(textMessage.getContent() != null){
								md.setMessageContent(textMessage.getContent());
							}
							md.setMessageId(message.getTargetId());
							// With no client, the send is still reported as handled, but no
							// discussion row is saved and no event is posted.
							if (RongIM.getInstance().getRongIMClient() != null) {
								// getDiscussion is asynchronous, so onSuccess runs after onSent
								// has already returned true and sits outside the outer try/catch.
								// The row is only completed and stored inside the callback. If the
								// lookup fails, or the callback body throws, no group row is
								// written and no RemindEvent is posted for this message.
								RongIM.getInstance().getRongIMClient().getDiscussion(message.getTargetId(), new RongIMClient.ResultCallback<Discussion>() {
									@Override
									public void onSuccess(Discussion discussion) {
										// This try is the only guard around the callback body,
										// because the outer catch has already finished by the time
										// it runs. A null discussion, a missing Constant.userInfo
										// or a failing database write ends here, and nothing is
										// stored or posted.
										try {
											md.setMessageTitle(discussion.getName());
											md.setUnReadNum(0L);
											md.setOpTimestamp(message.getSentTime() + Constant.timecorrect);
											md.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getSentTime() + Constant.timecorrect)).toString());
											// Type 12 pairs with addGroupChat. Face URL, user
											// level and user name are never set on discussion
											// rows, only the discussion name as title.
											md.setMessageType(12);
											md.setOpType(0);
											md.setMyUserId(Constant.userInfo.getUserSeqId());
											DMessageDBHelper.getInstance().addGroupChat(md);
											EventBus.getDefault().post(new RemindEvent(2));
										} catch (Exception ignored) {
										}
									}

									// A failed discussion lookup drops the row without a log entry
									// or an event.
									@Override
									public void onError(RongIMClient.ErrorCode errorCode) {

									}
								});
							}
						}
					} else if (message.getContent() instanceof ImageMessage) {
						//判断是图片消息
						if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
							Log.i("RongCloudMessage", "医生版私聊图片消息:" + ((ImageMessage) message.getContent()).toString());
							D_Messages md = new D_Messages();
							md.setFaceUrl(userInfo.getPortraitUri().toString());
							// Non-text content is summarised by a fixed bracketed label rather
							// than its payload. The payload only goes to the log.
							md.setMessageContent("[图片]");
							md.setMessageId(message.getTargetId());
							md.setMessageTitle(userInfo.getName());
							md.setUserLevel("00000000");
							md.setUnReadNum(0L);
							md.setOpTimestamp(message.getSentTime() + Constant.timecorrect);
							md.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getSentTime() + Constant.timecorrect)).toString());
							md.setMessageType(8);
							md.setOpType(0);
							md.setMyUserId(Constant.userInfo.getUserSeqId());
							DMessageDBHelper.getInstance().addChatMessage(md);
							EventBus.getDefault().post(new RemindEvent(2));
						}else if (message.getConversationType() == Conversation.ConversationType.DISCUSSION){
                            //讨论组
							Log.i("RongCloudMessage", "医生版群聊图片消息:" + ((ImageMessage) message.getContent()).toString());
                            // Same two-stage pattern as the text discussion branch: content and id
                            // are set now, and the rest is filled in after the discussion lookup.
                            final D_Messages md = new D_Messages();
                            md.setMessageContent("[图片]");
                            md.setMessageId(message.getTargetId());
                            if (RongIM.getInstance().getRongIMClient() != null) {
                                RongIM.getInstance().getRongIMClient().getDiscussion(message.getTargetId(), new RongIMClient.ResultCallback<Discussion>() {
                                    @Override
                                    public void onSuccess(Discussion discussion) {
                                        try {
                                            md.setMessageTitle(discussion.getName());
                                            md.setUnReadNum(0L);
                                            md.setOpTimestamp(message.getSentTime() + Constant.timecorrect);
                                            md.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getSentTime() + Constant.timecorrect)).toString());
                                            md.setMessageType(12);
                                            md.setOpType(0);
                                            md.setMyUserId(Constant.userInfo.getUserSeqId());
                                            DMessageDBHelper.getInstance().addGroupChat(md);
                                            EventBus.getDefault().post(new RemindEvent(2));
                                        } catch (Exception ignored) {
                                        }
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {

                                    }
                                });
                            }
						}
					} else if (message.getContent() instanceof VoiceMessage) {
						//判断是语音消息
						if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
							Log.i("RongCloudMessage", "医生版私聊语音消息:" + ((VoiceMessage) message.getContent()).toString());
							D_Messages md = new D_Messages();
							md.setFaceUrl(userInfo.getPortraitUri().toString());
							md.setMessageContent("[语音]");
							md.setMessageId(message.getTargetId());
							md.setMessageTitle(userInfo.getName());
							md.setUserLevel("00000000");
							md.setUnReadNum(0L);
							md.setOpTimestamp(message.getSentTime() + Constant.timecorrect);
							md.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getSentTime() + Constant.timecorrect)).toString());
							md.setMessageType(8);
							md.setOpType(0);
							md.setMyUserId(Constant.userInfo.getUserSeqId());
							DMessageDBHelper.getInstance().addChatMessage(md);
							EventBus.getDefault().post(new RemindEvent(2));
						}else if (message.getConversationType() == Conversation.ConversationType.DISCUSSION){
							//讨论组
							Log.i("RongCloudMessage", "医生版群聊语音消息:" + ((VoiceMessage) message.getContent()).toString());
							// The voice discussion row follows the same deferred fill-in. Nothing
							// is stored until the discussion name arrives.
							final D_Messages md = new D_Messages();
							md.setMessageContent("[语音]");
							md.setMessageId(message.getTargetId());
							if (RongIM.getInstance().getRongIMClient() != null) {
								RongIM.getInstance().getRongIMClient().getDiscussion(message.getTargetId(), new RongIMClient.ResultCallback<Discussion>() {
									@Override
									public void onSuccess(Discussion discussion) {
										try {
											md.setMessageTitle(discussion.getName());
											md.setUnReadNum(0L);
											md.setOpTimestamp(message.getSentTime() + Constant.timecorrect);
											md.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getSentTime() + Constant.timecorrect)).toString());
											md.setMessageType(12);
											md.setOpType(0);
											md.setMyUserId(Constant.userInfo.getUserSeqId());
											DMessageDBHelper.getInstance().addGroupChat(md);
											EventBus.getDefault().post(new RemindEvent(2));
										} catch (Exception ignored) {
										}
									}

									@Override
									public void onError(RongIMClient.ErrorCode errorCode) {

									}
								});
							}
						}
					} else if (message.getContent() instanceof LocationMessage) {
						//判断是位置消息
						if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
							Log.i("RongCloudMessage", "医生版私聊定位消息:" + ((LocationMessage) message.getContent()).toString());
							D_Messages md = new D_Messages();
							md.setFaceUrl(userInfo.getPortraitUri().toString());
							md.setMessageContent("[位置信息]");
							md.setMessageId(message.getTargetId());
							md.setMessageTitle(userInfo.getName());
							md.setUserLevel("00000000");
							md.setUnReadNum(0L);
							md.setOpTimestamp(message.getSentTime() + Constant.timecorrect);
							md.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getSentTime() + Constant.timecorrect)).toString());
							md.setMessageType(8);
							md.setOpType(0);
							md.setMyUserId(Constant.userInfo.getUserSeqId());
							DMessageDBHelper.getInstance().addChatMessage(md);
							EventBus.getDefault().post(new RemindEvent(2));
						}else if (message.getConversationType() == Conversation.ConversationType.DISCUSSION){
							//讨论组
							Log.i("RongCloudMessage", "医生版群聊定位消息:" + ((LocationMessage) message.getContent()).toString());
							// The location discussion row follows the same deferred fill-in. A
							// failed or skipped lookup stores nothing.
							final D_Messages md = new D_Messages();
							md.setMessageContent("[位置信息]");
							md.setMessageId(message.getTargetId());

							if (RongIM.getInstance().getRongIMClient() != null) {
								RongIM.getInstance().getRongIMClient().getDiscussion(message.getTargetId(), new RongIMClient.ResultCallback<Discussion>() {
									@Override
									public void onSuccess(Discussion discussion) {
										try {
											md.setMessageTitle(discussion.getName());
											md.setUnReadNum(0L);
											md.setOpTimestamp(message.getSentTime() + Constant.timecorrect);
											md.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getSentTime() + Constant.timecorrect)).toString());
											md.setMessageType(12);
											md.setOpType(0);
											md.setMyUserId(Constant.userInfo.getUserSeqId());
											DMessageDBHelper.getInstance().addGroupChat(md);
											EventBus.getDefault().post(new RemindEvent(2));
										} catch (Exception ignored) {
										}
									}

									@Override
									public void onError(RongIMClient.ErrorCode errorCode) {

									}
								});
							}
						}
					} else if (message.getContent() instanceof ChatBookServiceMessage) {
						//预约消息
						if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
							// Only private conversations are recorded for this content type. Any
							// other conversation type falls through, and nothing is stored.
							Log.i("RongCloudMessage", "医生版出诊预约消息:" + ((ChatBookServiceMessage) message.getContent()).toString());
							D_Messages md = new D_Messages();
							md.setFaceUrl(userInfo.getPortraitUri().toString());
							md.setMessageContent("[预约]");
							md.setMessageId(message.getTargetId());
							md.setMessageTitle(userInfo.getName());
							md.setUserLevel("00000000");
							md.setUnReadNum(0L);
							md.setOpTimestamp(message.getSentTime() + Constant.timecorrect);
							md.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getSentTime() + Constant.timecorrect)).toString());
							md.setMessageType(8);
							md.setOpType(0);
							md.setMyUserId(Constant.userInfo.getUserSeqId());
							DMessageDBHelper.getInstance().addChatMessage(md);
							EventBus.getDefault().post(new RemindEvent(2));
						}
					} else if (message.getContent() instanceof ChatNoticeMessage) {
						//通知
						if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
							// Notices are recorded only for private conversations, with a fixed
							// summary text instead of the payload.
							Log.i("RongCloudMessage", "医生版通知消息:" + ((ChatNoticeMessage) message.getContent()).toString());
							D_Messages md = new D_Messages();
							md.setFaceUrl(userInfo.getPortraitUri().toString());
							md.setMessageContent("[通知]");
							md.setMessageId(message.getTargetId());
							md.setMessageTitle(userInfo.getName());
							md.setUserLevel("00000000");
							md.setUnReadNum(0L);
							md.setOpTimestamp(message.getSentTime() + Constant.timecorrect);
							md.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getSentTime() + Constant.timecorrect)).toString());
							md.setMessageType(8);
							md.setOpType(0);
							md.setMyUserId(Constant.userInfo.getUserSeqId());
							DMessageDBHelper.getInstance().addChatMessage(md);
							EventBus.getDefault().post(new RemindEvent(2));
						}
					} else if (message.getContent() instanceof ChatPayMessage) {
						//支付消息
						if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
							ChatPayMessage chatPayMessage = (ChatPayMessage) message.getContent();
							//判断发起人
							if(message.getSenderUserId().equals(chatPayMessage.getDoctorId())) {//收款人发的付款信息
								Log.i("RongCloudMessage", "医生版支付消息:" + chatPayMessage.toString());
								D_Messages md = new D_Messages();
								md.setFaceUrl(userInfo.getPortraitUri().toString());
								md.setMessageContent("[向"+chatPayMessage.getPatientName()+"发起付款]");
								md.setMessageId(message.getTargetId());
								md.setMessageTitle(userInfo.getName());
								md.setUserLevel("00000000");
								md.setUnReadNum(0L);
								md.setOpTimestamp(message.getSentTime()+ Constant.timecorrect);
								md.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getSentTime()+ Constant.timecorrect)).toString());
								md.setMessageType(8);
								md.setOpType(0);
								md.setMyUserId(Constant.userInfo.getUserSeqId());
								DMessageDBHelper.getInstance().addChatMessage(md);
								EventBus.getDefault().post(new RemindEvent(2));
							}else if(message.getSenderUserId().equals(chatPayMessage.getPatientId())) {//付款人发的付款信息
								D_Messages md = new D_Messages();
								md.setFaceUrl(userInfo.getPortraitUri().toString());
								md.setMessageContent("[" + chatPayMessage.getPatientName() + "已付款]");
								md.setMessageId(message.getTargetId());
								md.setMessageTitle(userInfo.getName());
								md.setUserLevel("00000000");
								md.setUnReadNum(0L);
								md.setOpTimestamp(message.getSentTime()+ Constant.timecorrect);
								md.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getSentTime()+ Constant.timecorrect)).toString());
								md.setMessageType(8);
								md.setOpType(0);
								md.setMyUserId(Constant.userInfo.getUserSeqId());
								DMessageDBHelper.getInstance().addChatMessage(md);
								EventBus.getDefault().post(new RemindEvent(2));
							}
						}
					} else if (message.getContent() instanceof UsercardMessage) {
						//名片消息
						if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
							// Cards are recorded only for private conversations. The summary is a
							// fixed label, and the card payload is only logged.
							Log.i("RongCloudMessage", "医生版名片消息:" + ((UsercardMessage) message.getContent()).toString());
							D_Messages md = new D_Messages();
							md.setFaceUrl(userInfo.getPortraitUri().toString());
							md.setMessageContent("[名片]");
							md.setMessageId(message.getTargetId());
							md.setMessageTitle(userInfo.getName());
							md.setUserLevel("00000000");
							md.setUnReadNum(0L);
							md.setOpTimestamp(message.getSentTime()+ Constant.timecorrect);
							md.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getSentTime()+ Constant.timecorrect)).toString());
							md.setMessageType(8);
							md.setOpType(0);
							md.setMyUserId(Constant.userInfo.getUserSeqId());
							DMessageDBHelper.getInstance().addChatMessage(md);
							EventBus.getDefault().post(new RemindEvent(2));
						}
					} else if (message.getContent() instanceof ChatPayNowMessage) {
						//支付消息
						if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
							// Recorded only for private conversations, with a fixed summary label.
							Log.i("RongCloudMessage", "医生版立即支付消息:" + ((ChatPayNowMessage) message.getContent()).toString());
							D_Messages md = new D_Messages();
							md.setFaceUrl(userInfo.getPortraitUri().toString());
							md.setMessageContent("[立即支付]");
							md.setMessageId(message.getTargetId());
							md.setMessageTitle(userInfo.getName());
							md.setUserLevel("00000000");
							md.setUnReadNum(0L);
							md.setOpTimestamp(message.getSentTime()+ Constant.timecorrect);
							md.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getSentTime()+ Constant.timecorrect)).toString());
							md.setMessageType(8);
							md.setOpType(0);
							md.setMyUserId(Constant.userInfo.getUserSeqId());
							DMessageDBHelper.getInstance().addChatMessage(md);
							EventBus.getDefault().post(new RemindEvent(2));
						}
					} else if (message.getContent() instanceof ChatRecommendMessage) {
						//推荐
						if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
							// Recommendations are recorded only for private conversations, with a
							// fixed summary label.
							Log.i("RongCloudMessage", "医生版推荐消息:" + ((ChatRecommendMessage) message.getContent()).toString());
							D_Messages md = new D_Messages();
							md.setFaceUrl(userInfo.getPortraitUri().toString());
							md.setMessageContent("[推荐]");
							md.setMessageId(message.getTargetId());
							md.setMessageTitle(userInfo.getName());
							md.setUserLevel("00000000");
							md.setUnReadNum(0L);
							md.setOpTimestamp(message.getSentTime()+ Constant.timecorrect);
							md.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getSentTime()+ Constant.timecorrect)).toString());
							md.setMessageType(8);
							md.setOpType(0);
							md.setMyUserId(Constant.userInfo.getUserSeqId());
							DMessageDBHelper.getInstance().addChatMessage(md);
							EventBus.getDefault().post(new RemindEvent(2));
						}
					}else if (message.getContent() instanceof ChatUserPayForDoctorMessage) {
						//支付消息
						if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
							ChatUserPayForDoctorMessage chatPayForDoctorMessage = (ChatUserPayForDoctorMessage) message.getContent();
							// The sender is compared with the payload ids the same way as for
							// ChatPayMessage. If the doctor sent it, a receipt confirmation is
							// stored. If the patient sent it, a payment summary naming the patient
							// is stored. Any other sender leaves no row.
							if(message.getSenderUserId().equals(chatPayForDoctorMessage.getDoctorId())) {//收款人发的确认收款消息
								D_Messages md = new D_Messages();
								md.setFaceUrl(userInfo.getPortraitUri().toString());
								md.setMessageContent("[已确认收款]");
								md.setMessageId(message.getTargetId());
								md.setMessageTitle(userInfo.getName());
								md.setUserLevel("00000000");
								md.setUnReadNum(0L);
								md.setOpTimestamp(message.getSentTime()+ Constant.timecorrect);
								md.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getSentTime()+ Constant.timecorrect)).toString());
								md.setMessageType(8);
								md.setOpType(0);
								md.setMyUserId(Constant.userInfo.getUserSeqId());
								DMessageDBHelper.getInstance().addChatMessage(md);
								EventBus.getDefault().post(new RemindEvent(2));
							}else if(message.getSenderUserId().equals(chatPayForDoctorMessage.getPatientId())) {//付款人发的付款信息
								D_Messages md = new D_Messages();
								md.setFaceUrl(userInfo.getPortraitUri().toString());
								md.setMessageContent("[" + chatPayForDoctorMessage.getPatientName() + "向您付款]");
								md.setMessageId(message.getTargetId());
								md.setMessageTitle(userInfo.getName());
								md.setUserLevel("00000000");
								md.setUnReadNum(0L);
								md.setOpTimestamp(message.getSentTime()+ Constant.timecorrect);
								md.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getSentTime()+ Constant.timecorrect)).toString());
								md.setMessageType(8);
								md.setOpType(0);
								md.setMyUserId(Constant.userInfo.getUserSeqId());
								DMessageDBHelper.getInstance().addChatMessage(md);
								EventBus.getDefault().post(new RemindEvent(2));
							}
						}
					}else if (message.getContent() instanceof ChatShareServiceMessage) {
						//服务分享
						if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
							// The cast value is not read further; only the fixed label is stored.
							// Other conversation types store nothing.
							ChatShareServiceMessage chatShareServiceMessage = (ChatShareServiceMessage) message.getContent();
							D_Messages md = new D_Messages();
							md.setFaceUrl(userInfo.getPortraitUri().toString());
							md.setMessageContent("[服务分享]");
							md.setMessageId(message.getTargetId());
							md.setMessageTitle(userInfo.getName());
							md.setUserLevel("00000000");
							md.setUnReadNum(1L);
							md.setOpTimestamp(message.getSentTime()+ Constant.timecorrect);
							md.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getSentTime()+ Constant.timecorrect)).toString());
							md.setMessageType(8);
							md.setOpType(0);
							md.setMyUserId(Constant.userInfo.getUserSeqId());
							DMessageDBHelper.getInstance().addChatMessage(md);
							EventBus.getDefault().post(new RemindEvent(2));
						}
					}else if (message.getContent() instanceof ChatShareStudioMessage) {
						//工作室分享
						if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
							ChatShareStudioMessage chatShareStudioMessage = (ChatShareStudioMessage) message.getContent();
							D_Messages md = new D_Messages();
							md.setFaceUrl(userInfo.getPortraitUri().toString());
							md.setMessageContent("[工作室分享]");
							md.setMessageId(message.getTargetId());
							md.setMessageTitle(userInfo.getName());
							md.setUserLevel("00000000");
							md.setUnReadNum(1L);
							md.setOpTimestamp(message.getSentTime()+ Constant.timecorrect);
							md.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getSentTime()+ Constant.timecorrect)).toString());
							md.setMessageType(8);
							md.setOpType(0);
							md.setMyUserId(Constant.userInfo.getUserSeqId());
							DMessageDBHelper.getInstance().addChatMessage(md);
							EventBus.getDefault().post(new RemindEvent(2));
						}
					}
				} else {
					//当前用户为患者端
                    final UserInfo userInfo = RongContext.getInstance().getUserInfoFromCache(message.getTargetId());
					// The patient branch mirrors the doctor branch type by type. It differs in the
					// entity class, the DB helper, the extra userName field and the summary
					// wording for payments.
					if (message.getContent() instanceof TextMessage) {
						//判断是文本消息
						if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
							TextMessage textMessage = (TextMessage) message.getContent();
							Log.i("RongCloudMessage", "患者版私聊文字消息:" + textMessage.toString());
							Messages messages = new Messages();
							messages.setFaceUrl(userInfo.getPortraitUri().toString());
							messages.setMessageContent(textMessage.getContent());
							messages.setMessageId(message.getTargetId());
							messages.setMessageTitle(userInfo.getName());
							// Patient rows also store the peer's name as userName, which doctor
							// rows never set.
							messages.setUserName(userInfo.getName());
							messages.setUserLevel("00000000");
							messages.setUnReadNum(0L);
							messages.setOpTimestamp(message.getSentTime()+ Constant.timecorrect);
							messages.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getSentTime()+ Constant.timecorrect)).toString());
							messages.setMessageType(8);
							messages.setOpType(0);
							messages.setMyUserId(Constant.userInfo.getUserSeqId());
							UserMessagesDBHelper.getInstance().addChatMessage(messages);
							EventBus.getDefault().post(new RemindEvent(2));
						}else if (message.getConversationType() == Conversation.ConversationType.DISCUSSION) {
							//讨论组消息
							TextMessage textMessage = (TextMessage) message.getContent();
                            Log.i("RongCloudMessage", "患者版群聊文字消息:" +textMessage.toString());
                            // Final for capture by the discussion callback. As on the doctor side,
                            // the row is only written once the discussion name is known.
                            final Messages messages = new Messages();
                            // A null text leaves the content field untouched rather than setting
                            // it to null.
                            if(textMessage.getContent() != null){
                                messages.setMessageContent(textMessage.getContent());
                            }

                            messages.setMessageId(message.getTargetId());
                            // With no client, the patient discussion row is never written.
                            if (RongIM.getInstance().getRongIMClient() != null) {
                                RongIM.getInstance().getRongIMClient().getDiscussion(message.getTargetId(), new RongIMClient.ResultCallback<Discussion>() {
                                    @Override
                                    public void onSuccess(Discussion discussion) {
                                        try {
                                            messages.setMessageTitle(discussion.getName());
                                            messages.setUnReadNum(0L);
                                            messages.setOpTimestamp(message.getSentTime() + Constant.timecorrect);
                                            messages.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getSentTime() + Constant.timecorrect)).toString());
                                            messages.setMessageType(12);
                                            messages.setOpType(0);
                                            messages.setMyUserId(Constant.userInfo.getUserSeqId());
                                            UserMessagesDBHelper.getInstance().addGroupChat(messages);
                                            EventBus.getDefault().post(new RemindEvent(2));
                                        } catch (Exception exception) {
                                            // Unlike the other discussion callbacks, a failure
                                            // here is logged before it is dropped.
                                            Log.e("Error", exception.toString(), exception);
                                        }
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {

                                    }
                                });
                            }
						}
					} else if (message.getContent() instanceof ImageMessage) {
						//判断是图片消息
						if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
							Log.i("RongCloudMessage", "患者版私聊图片消息:" + ((ImageMessage) message.getContent()).toString());
							Messages messages = new Messages();
							messages.setFaceUrl(userInfo.getPortraitUri().toString());
							messages.setMessageContent("[图片]");
							messages.setMessageId(userInfo.getUserId());
							messages.setMessageTitle(userInfo.getName());
							messages.setUserName(userInfo.getName());
							messages.setUserLevel("00000000");
							messages.setUnReadNum(0L);
							messages.setOpTimestamp(message.getSentTime()+ Constant.timecorrect);
							messages.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getSentTime()+ Constant.timecorrect)).toString());
							messages.setMessageType(8);
							messages.setOpType(0);
							messages.setMyUserId(Constant.userInfo.getUserSeqId());
							UserMessagesDBHelper.getInstance().addChatMessage(messages);
							EventBus.getDefault().post(new RemindEvent(2));
						}else if (message.getConversationType() == Conversation.ConversationType.DISCUSSION) {
                            //讨论组
							Log.i("RongCloudMessage", "患者版群聊图片消息:" + ((ImageMessage) message.getContent()).toString());
                            // Patient image discussion row: the summary label and id are set now,
                            // and everything else is set in the callback.
                            final Messages messages = new Messages();
                            messages.setMessageContent("[图片]");
                            messages.setMessageId(message.getTargetId());
                            if (RongIM.getInstance().getRongIMClient() != null) {
                                RongIM.getInstance().getRongIMClient().getDiscussion(message.getTargetId(), new RongIMClient.ResultCallback<Discussion>() {
                                    @Override
                                    public void onSuccess(Discussion discussion) {
                                        try {
                                            messages.setMessageTitle(discussion.getName());
                                            messages.setUnReadNum(0L);
                                            messages.setOpTimestamp(message.getSentTime() + Constant.timecorrect);
                                            messages.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getSentTime() + Constant.timecorrect)).toString());
                                            messages.setMessageType(12);
                                            messages.setOpType(0);
                                            messages.setMyUserId(Constant.userInfo.getUserSeqId());
                                            UserMessagesDBHelper.getInstance().addGroupChat(messages);
                                            EventBus.getDefault().post(new RemindEvent(2));
                                        } catch (Exception ignored) {
                                        }
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {

                                    }
                                });
                            }
						}
					} else if (message.getContent() instanceof VoiceMessage) {
						//判断是语音消息
						if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
							Log.i("RongCloudMessage", "患者版私聊语音消息:" + ((VoiceMessage) message.getContent()).toString());
							Messages messages = new Messages();
							messages.setFaceUrl(userInfo.getPortraitUri().toString());
							messages.setMessageContent("[语音]");
							messages.setMessageId(userInfo.getUserId());
							messages.setMessageTitle(userInfo.getName());
							messages.setUserName(userInfo.getName());
							messages.setUserLevel("00000000");
							messages.setUnReadNum(0L);
							messages.setOpTimestamp(message.getSentTime()+ Constant.timecorrect);
							messages.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getSentTime()+ Constant.timecorrect)).toString());
							messages.setMessageType(8);
							messages.setOpType(0);
							messages.setMyUserId(Constant.userInfo.getUserSeqId());
							UserMessagesDBHelper.getInstance().addChatMessage(messages);
							EventBus.getDefault().post(new RemindEvent(2));
						}else if (message.getConversationType() == Conversation.ConversationType.DISCUSSION) {
                            //讨论组
							Log.i("RongCloudMessage", "患者版群聊语音消息:" + ((VoiceMessage) message.getContent()).toString());
                            // Patient voice discussion row, filled in and stored only on a
                            // successful lookup.
                            final Messages messages = new Messages();
                            messages.setMessageContent("[语音]");
                            messages.setMessageId(message.getTargetId());
                            if (RongIM.getInstance().getRongIMClient() != null) {
                                RongIM.getInstance().getRongIMClient().getDiscussion(message.getTargetId(), new RongIMClient.ResultCallback<Discussion>() {
                                    @Override
                                    public void onSuccess(Discussion discussion) {
                                        try {
                                            messages.setMessageTitle(discussion.getName());
                                            messages.setUnReadNum(0L);
                                            messages.setOpTimestamp(message.getSentTime() + Constant.timecorrect);
                                            messages.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getSentTime() + Constant.timecorrect)).toString());
                                            messages.setMessageType(12);
                                            messages.setOpType(0);
                                            messages.setMyUserId(Constant.userInfo.getUserSeqId());
                                            UserMessagesDBHelper.getInstance().addGroupChat(messages);
                                            EventBus.getDefault().post(new RemindEvent(2));
                                        } catch (Exception ignored) {
                                        }
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {

                                    }
                                });
                            }
						}
					} else if (message.getContent() instanceof LocationMessage) {
						//判断是位置消息
						if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
							Log.i("RongCloudMessage", "患者版私聊定位消息:" + ((LocationMessage) message.getContent()).toString());
							Messages messages = new Messages();
							messages.setFaceUrl(userInfo.getPortraitUri().toString());
							messages.setMessageContent("[位置信息]");
							messages.setMessageId(userInfo.getUserId());
							messages.setMessageTitle(userInfo.getName());
							messages.setUserName(userInfo.getName());
							messages.setUserLevel("00000000");
							messages.setUnReadNum(0L);
							messages.setOpTimestamp(message.getSentTime()+ Constant.timecorrect);
							messages.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getSentTime()+ Constant.timecorrect)).toString());
							messages.setMessageType(8);
							messages.setOpType(0);
							messages.setMyUserId(Constant.userInfo.getUserSeqId());
							UserMessagesDBHelper.getInstance().addChatMessage(messages);
							EventBus.getDefault().post(new RemindEvent(2));
						}else if (message.getConversationType() == Conversation.ConversationType.DISCUSSION) {
                            //讨论组
							Log.i("RongCloudMessage", "患者版群聊定位消息:" + ((LocationMessage) message.getContent()).toString());
                            // Patient location discussion row, filled in and stored only on a
                            // successful lookup.
                            final Messages messages = new Messages();
                            messages.setMessageContent("[位置信息]");
                            messages.setMessageId(message.getTargetId());
                            if (RongIM.getInstance().getRongIMClient() != null) {
                                RongIM.getInstance().getRongIMClient().getDiscussion(message.getTargetId(), new RongIMClient.ResultCallback<Discussion>() {
                                    @Override
                                    public void onSuccess(Discussion discussion) {
                                        try {
                                            messages.setMessageTitle(discussion.getName());
                                            messages.setUnReadNum(0L);
                                            messages.setOpTimestamp(message.getSentTime() + Constant.timecorrect);
                                            messages.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getSentTime() + Constant.timecorrect)).toString());
                                            messages.setMessageType(12);
                                            messages.setOpType(0);
                                            messages.setMyUserId(Constant.userInfo.getUserSeqId());
                                            UserMessagesDBHelper.getInstance().addGroupChat(messages);
                                            EventBus.getDefault().post(new RemindEvent(2));
                                        } catch (Exception ignored) {
                                        }
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {

                                    }
                                });
                            }
						}
					} else if (message.getContent() instanceof ChatBookServiceMessage) {
						//预约消息
						if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
							// Bookings are recorded for private conversations only, with the fixed
							// booking label.
							Log.i("RongCloudMessage", "患者版出诊预约消息:" + ((ChatBookServiceMessage) message.getContent()).toString());
							Messages messages = new Messages();
							messages.setFaceUrl(userInfo.getPortraitUri().toString());
							messages.setMessageContent("[预约]");
							messages.setMessageId(userInfo.getUserId());
							messages.setMessageTitle(userInfo.getName());
							messages.setUserName(userInfo.getName());
							messages.setUserLevel("00000000");
							messages.setUnReadNum(0L);
							messages.setOpTimestamp(message.getSentTime()+ Constant.timecorrect);
							messages.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getSentTime()+ Constant.timecorrect)).toString());
							messages.setMessageType(8);
							messages.setOpType(0);
							messages.setMyUserId(Constant.userInfo.getUserSeqId());
							UserMessagesDBHelper.getInstance().addChatMessage(messages);
							EventBus.getDefault().post(new RemindEvent(2));
						}
					} else if (message.getContent() instanceof ChatNoticeMessage) {
						//通知
						if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
							Log.i("RongCloudMessage", "患者版通知消息:" + ((ChatNoticeMessage) message.getContent()).toString());
							Messages messages = new Messages();
							messages.setFaceUrl(userInfo.getPortraitUri().toString());
							messages.setMessageContent("[通知]");
							messages.setMessageId(userInfo.getUserId());
							messages.setMessageTitle(userInfo.getName());
							messages.setUserName(userInfo.getName());
							messages.setUserLevel("00000000");
							messages.setUnReadNum(0L);
							messages.setOpTimestamp(message.getSentTime()+ Constant.timecorrect);
							messages.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getSentTime()+ Constant.timecorrect)).toString());
							messages.setMessageType(8);
							messages.setOpType(0);
							messages.setMyUserId(Constant.userInfo.getUserSeqId());
							UserMessagesDBHelper.getInstance().addChatMessage(messages);
							EventBus.getDefault().post(new RemindEvent(2));
						}
					} else if (message.getContent() instanceof ChatPayMessage) {
						//支付消息
						if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
							ChatPayMessage chatPayMessage = (ChatPayMessage) message.getContent();
							//判断发起人
							if(message.getSenderUserId().equals(chatPayMessage.getDoctorId())) {//收款人发的付款信息
								Log.i("RongCloudMessage", "患者版支付消息:" + chatPayMessage.toString());
								Messages messages = new Messages();
								messages.setFaceUrl(userInfo.getPortraitUri().toString());
								messages.setMessageContent("[" + chatPayMessage.getDoctorName() + "向您收款]");
								messages.setMessageId(userInfo.getUserId());
								messages.setMessageTitle(userInfo.getName());
								messages.setUserName(userInfo.getName());
								messages.setUserLevel("00000000");
								messages.setUnReadNum(0L);
								messages.setOpTimestamp(message.getSentTime()+ Constant.timecorrect);
								messages.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getSentTime()+ Constant.timecorrect)).toString());
								messages.setMessageType(8);
								messages.setOpType(0);
								messages.setMyUserId(Constant.userInfo.getUserSeqId());
								UserMessagesDBHelper.getInstance().addChatMessage(messages);
								EventBus.getDefault().post(new RemindEvent(2));
							}else if(message.getSenderUserId().equals(chatPayMessage.getPatientId())) {//付款人发的付款信息
								Log.i("RongCloudMessage", "患者版支付消息:" + chatPayMessage.toString());
								Messages messages = new Messages();
								messages.setFaceUrl(userInfo.getPortraitUri().toString());
								messages.setMessageContent("[已向" + chatPayMessage.getDoctorName() + "付款]");
								messages.setMessageId(userInfo.getUserId());
								messages.setMessageTitle(userInfo.getName());
								messages.setUserName(userInfo.getName());
								messages.setUserLevel("00000000");
								messages.setUnReadNum(0L);
								messages.setOpTimestamp(message.getSentTime()+ Constant.timecorrect);
								messages.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getSentTime()+ Constant.timecorrect)).toString());
								messages.setMessageType(8);
								messages.setOpType(0);
								messages.setMyUserId(Constant.userInfo.getUserSeqId());
								UserMessagesDBHelper.getInstance().addChatMessage(messages);
								EventBus.getDefault().post(new RemindEvent(2));
							}
						}
					} else if (message.getContent() instanceof UsercardMessage) {
						//名片消息
						if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
							Log.i("RongCloudMessage", "患者版名片消息:" + ((UsercardMessage) message.getContent()).toString());
							Messages messages = new Messages();
							messages.setFaceUrl(userInfo.getPortraitUri().toString());
							messages.setMessageContent("[名片]");
							messages.setMessageId(userInfo.getUserId());
							messages.setMessageTitle(userInfo.getName());
							messages.setUserName(userInfo.getName());
							messages.setUserLevel("00000000");
							messages.setUnReadNum(0L);
							messages.setOpTimestamp(message.getSentTime()+ Constant.timecorrect);
							messages.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getSentTime()+ Constant.timecorrect)).toString());
							messages.setMessageType(8);
							messages.setOpType(0);
							messages.setMyUserId(Constant.userInfo.getUserSeqId());
							UserMessagesDBHelper.getInstance().addChatMessage(messages);
							EventBus.getDefault().post(new RemindEvent(2));
						}
					} else if (message.getContent() instanceof ChatPayNowMessage) {
						//支付消息
						if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
							Log.i("RongCloudMessage", "患者版立即支付消息:" + ((ChatPayNowMessage) message.getContent()).toString());
							Messages messages = new Messages();
							messages.setFaceUrl(userInfo.getPortraitUri().toString());
							messages.setMessageContent("[立即支付]");
							messages.setMessageId(userInfo.getUserId());
							messages.setMessageTitle(userInfo.getName());
							messages.setUserName(userInfo.getName());
							messages.setUserLevel("00000000");
							messages.setUnReadNum(0L);
							messages.setOpTimestamp(message.getSentTime()+ Constant.timecorrect);
							messages.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getSentTime()+ Constant.timecorrect)).toString());
							messages.setMessageType(8);
							messages.setOpType(0);
							messages.setMyUserId(Constant.userInfo.getUserSeqId());
							UserMessagesDBHelper.getInstance().addChatMessage(messages);
							EventBus.getDefault().post(new RemindEvent(2));
						}
					} else if (message.getContent() instanceof ChatRecommendMessage) {
						//推荐
						if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
							Log.i("RongCloudMessage", "患者版推荐消息:" + ((ChatRecommendMessage) message.getContent()).toString());
							Messages messages = new Messages();
							messages.setFaceUrl(userInfo.getPortraitUri().toString());
							messages.setMessageContent("[推荐]");
							messages.setMessageId(userInfo.getUserId());
							messages.setMessageTitle(userInfo.getName());
							messages.setUserName(userInfo.getName());
							messages.setUserLevel("00000000");
							messages.setUnReadNum(0L);
							messages.setOpTimestamp(message.getSentTime()+ Constant.timecorrect);
							messages.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getSentTime()+ Constant.timecorrect)).toString());
							messages.setMessageType(8);
							messages.setOpType(0);
							messages.setMyUserId(Constant.userInfo.getUserSeqId());
							UserMessagesDBHelper.getInstance().addChatMessage(messages);
							EventBus.getDefault().post(new RemindEvent(2));
						}
					}else if (message.getContent() instanceof ChatUserPayForDoctorMessage) {
						//支付消息
						if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
							ChatUserPayForDoctorMessage chatPayForDoctorMessage = (ChatUserPayForDoctorMessage) message.getContent();
							//判断发起人
							if(message.getSenderUserId().equals(chatPayForDoctorMessage.getDoctorId())) {//收款人发的确认收款消息
								Messages messages = new Messages();
								messages.setFaceUrl(userInfo.getPortraitUri().toString());
								messages.setMessageContent("["+ chatPayForDoctorMessage.getDoctorName() + "已确认收款]");
								messages.setMessageId(userInfo.getUserId());
								messages.setMessageTitle(userInfo.getName());
								messages.setUserName(userInfo.getName());
								messages.setUserLevel("00000000");
								messages.setUnReadNum(0L);
								messages.setOpTimestamp(message.getSentTime()+ Constant.timecorrect);
								messages.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getSentTime()+ Constant.timecorrect)).toString());
								messages.setMessageType(8);
								messages.setOpType(0);
								messages.setMyUserId(Constant.userInfo.getUserSeqId());
								UserMessagesDBHelper.getInstance().addChatMessage(messages);
								EventBus.getDefault().post(new RemindEvent(2));
							}else if(message.getSenderUserId().equals(chatPayForDoctorMessage.getPatientId())) {//付款人发的付款信息
								Log.i("RongCloudMessage", "患者版支付消息:" + chatPayForDoctorMessage.toString());
								Messages messages = new Messages();
								messages.setFaceUrl(userInfo.getPortraitUri().toString());
								messages.setMessageContent("[向"+ chatPayForDoctorMessage.getDoctorName() + "付款]");
								messages.setMessageId(userInfo.getUserId());
								messages.setMessageTitle(userInfo.getName());
								messages.setUserName(userInfo.getName());
								messages.setUserLevel("00000000");
								messages.setUnReadNum(0L);
								messages.setOpTimestamp(message.getSentTime()+ Constant.timecorrect);
								messages.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getSentTime()+ Constant.timecorrect)).toString());
								messages.setMessageType(8);
								messages.setOpType(0);
								messages.setMyUserId(Constant.userInfo.getUserSeqId());
								UserMessagesDBHelper.getInstance().addChatMessage(messages);
								EventBus.getDefault().post(new RemindEvent(2));
							}
						}
					}else if (message.getContent() instanceof ChatShareServiceMessage) {
						//服务分享
						if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
							// The cast value is not read further. Unlike the doctor side, this row
							// is stored with an unread count of zero.
							ChatShareServiceMessage chatShareServiceMessage = (ChatShareServiceMessage) message.getContent();
							Messages messages = new Messages();
							messages.setFaceUrl(userInfo.getPortraitUri().toString());
							messages.setMessageContent("[服务分享]");
							messages.setMessageId(userInfo.getUserId());
							messages.setMessageTitle(userInfo.getName());
							messages.setUserName(userInfo.getName());
							messages.setUserLevel("00000000");
							messages.setUnReadNum(0L);
							messages.setOpTimestamp(message.getSentTime()+ Constant.timecorrect);
							messages.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getSentTime()+ Constant.timecorrect)).toString());
							messages.setMessageType(8);
							messages.setOpType(0);
							messages.setMyUserId(Constant.userInfo.getUserSeqId());
							UserMessagesDBHelper.getInstance().addChatMessage(messages);
							EventBus.getDefault().post(new RemindEvent(2));
						}
					}else if (message.getContent() instanceof ChatShareStudioMessage) {
						//工作室分享
						if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
							// Studio shares are recorded with a fixed label for private
							// conversations only.
							ChatShareStudioMessage chatShareStudioMessage = (ChatShareStudioMessage) message.getContent();
							Messages messages = new Messages();
							messages.setFaceUrl(userInfo.getPortraitUri().toString());
							messages.setMessageContent("[工作室分享]");
							messages.setMessageId(userInfo.getUserId());
							messages.setMessageTitle(userInfo.getName());
							messages.setUserName(userInfo.getName());
							messages.setUserLevel("00000000");
							messages.setUnReadNum(0L);
							messages.setOpTimestamp(message.getSentTime()+ Constant.timecorrect);
							messages.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getSentTime()+ Constant.timecorrect)).toString());
							messages.setMessageType(8);
							messages.setOpType(0);
							messages.setMyUserId(Constant.userInfo.getUserSeqId());
							UserMessagesDBHelper.getInstance().addChatMessage(messages);
							EventBus.getDefault().post(new RemindEvent(2));
						}
					}
				}
			}
		}catch (Exception e){
			// Logs and swallows every synchronous failure, so a broken local save never stops the
			// send flow.
			Log.e("RongCloudMessage",e.toString(),e);
        }
        // Always true, whichever branch ran, whether a row was stored or not, and even after an
        // exception was caught.
        return true;
    }
}

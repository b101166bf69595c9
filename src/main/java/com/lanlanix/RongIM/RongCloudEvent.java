/*
 * Connects the app to the RongIM chat SDK. init creates one instance, and its constructor
 * registers it as the SDK's user-info, click, location, send, receive and connection listener,
 * then registers the custom message types with their templates. Each received or successfully sent
 * message of a handled type becomes a summary row: D_Messages through DMessageDBHelper when the
 * account type is 11, Messages through UserMessagesDBHelper otherwise. Private rows are written at
 * once, while discussion rows wait for an asynchronous getDiscussion lookup to supply their title.
 * Stored rows post RemindEvent(2), most received rows also show a notification and a sticky
 * DhomeEvent, and connection changes update ActivityKey.conn.
 */
package com.lanlanix.RongIM;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.lanlanix.RongIM.Provider.ChatBookServiceMessageProvider;
import com.lanlanix.RongIM.Provider.ChatPayMessageProvider;
import com.lanlanix.RongIM.Provider.ChatPayNowMessageProvider;
import com.lanlanix.RongIM.Provider.ChatRecommendMessageProvider;
import com.lanlanix.RongIM.Provider.ChatUserPayForDoctorMessageProvider;
import com.lanlanix.RongIM.Provider.PayProvider;
import com.lanlanix.RongIM.Provider.QuickReplyProvider;
import com.lanlanix.RongIM.Provider.TreatmentRecordsProvider;
import com.lanlanix.RongIM.Provider.UserCheckOrderProvider;
import com.lanlanix.RongIM.Provider.UserPayForDoctorProvider;
import com.lanlanix.config.Constant;
import com.lanlanix.config.ConstantUser;
import com.lanlanix.dbDao.D_Messages;
import com.lanlanix.dbDao.Messages;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.doctorinfo.DoctorInfoActivity;
import com.lanlanix.entity.RadioListDialogItem;
import com.lanlanix.entity.RemindEvent;
import com.lanlanix.explore.DMessageDBHelper;
import com.lanlanix.explore.EmpityActivityForGoToChat;
import com.lanlanix.explore.EmpityActivityForGoToGroupChat;
import com.lanlanix.explore.UserMessagesDBHelper;
import com.lanlanix.self.ConversationActivity;
import com.lanlanix.self.DialogRadioCallback;
import com.lanlanix.self.more.PatientDetailsActivity;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.util.ActivityKey;
import com.lanlanix.util.NotificationUtil;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.RadioCustomListDialog;
import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imkit.RongIMClientWrapper;
import io.rong.imkit.widget.provider.CameraInputProvider;
import io.rong.imkit.widget.provider.ImageInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imkit.widget.provider.LocationInputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.UserInfo;
import io.rong.message.DiscussionNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import sj.mblog.L;

/**
 * 融云相关监听事件集合类
 */
public class RongCloudEvent implements RongIMClient.OnReceiveMessageListener,
        RongIMClient.ConnectionStatusListener,
        RongIM.OnSendMessageListener,
        RongIM.UserInfoProvider,
        RongIM.ConversationBehaviorListener,
        RongIM.LocationProvider,
        RongIM.OnReceiveUnreadCountChangedListener,
        Handler.Callback {

    /**
     * The single instance that init creates and getInstance hands out. It is assigned only inside
     * the locked block and stays null until the first init call, so any caller of getInstance that
     * runs before init receives null.
     */
    private static RongCloudEvent mRongCloudInstance;

    /**
     * The context from the first init call, kept for the life of the instance. The portrait-click
     * and location-picker handlers start activities from it, and because it need not be an
     * Activity, those intents set FLAG_ACTIVITY_NEW_TASK.
     */
    private Context mContext;

    /**
     * Handler whose callback is this object. It is created last in the constructor and is not used
     * by any other method shown here.
     */
    private Handler mHandler;

    /**
     * Creates the instance on the first call only; later calls, even with a different context,
     * return without effect. The outer null test skips the lock once the instance exists. The
     * inner test, made while holding the lock, stops two threads that both passed the outer test
     * from each constructing an instance.
     */
    public static void init(Context context) {
        if (mRongCloudInstance == null) {
            synchronized (RongCloudEvent.class) {
                if (mRongCloudInstance == null) {
                    mRongCloudInstance = new RongCloudEvent(context);
                }
            }
        }
    }

	/**
	 * All wiring happens during construction. The context fields are set, registerMessageTypes
	 * installs this object as the SDK's listeners and registers the custom types, and only then is
	 * the handler made. The constructor calls RongIM.getInstance() methods, so init relies on the
	 * SDK having been set up beforehand.
	 */
	private RongCloudEvent(Context context) {
		mContext = context;
		// Same object as mContext. onReceived uses this field for its notification intents and
		// NotificationUtil calls, while the click and location handlers use mContext.
		this.context = context;
		registerMessageTypes();
		// Handler(Callback) with no Looper argument binds to the current thread's Looper. The
		// first init call therefore has to run on a thread that has one, such as the main thread.
		mHandler = new Handler(this);
	}
	/**
	 * A plain accessor with no lazy creation: it returns whatever init stored, which is null
	 * before the first init call.
	 */
	public static RongCloudEvent getInstance() {
		return mRongCloudInstance;
	}
	/**
	 * 注册监听器及自定义的消息类型
	 */
	private void registerMessageTypes() {
		// Makes outgoing content carry the sender's UserInfo. onReceived depends on this, because
		// every private branch reads getUserInfo() from the content for the row's face URL, name
		// and id. Content that arrives without attached info throws there and is not stored.
		RongIM.getInstance().setMessageAttachedUserInfo(true); // 设置消息传 userInfo
		// The second argument turns on the SDK's user-info cache for what getUserInfo returns.
		// onSent reads peers back through getUserInfoFromCache when it builds rows for the user's
		// own messages.
		RongIM.setUserInfoProvider(this, true); // 设置用户信息提供者
		// Routes portrait taps, message taps and long-presses in the conversation screen to the
		// handlers below.
		RongIM.setConversationBehaviorListener(this); // 设置会话界面操作的监听器
		// Location requests from the SDK reach onStartLocation through this registration.
		RongIM.setLocationProvider(this); // 设置地理位置提供者
		// Every incoming message is delivered to onReceived, the only place received messages are
		// turned into stored rows.
		RongIM.setOnReceiveMessageListener(this); // 设置接收消息的监听器
		RongIM.getInstance().getRongIMClient();
		// Connection status changes reach onChanged, which republishes them as IMConnet events and
		// in ActivityKey.conn.
		RongIMClientWrapper.setConnectionStatusListener(this);
		// Each custom content class is registered before the provider that draws it.
		// ChatPayMessage's pair is split by the send-listener call but keeps that order. A new
		// custom type needs a registerMessageType and a registerMessageTemplate call here, plus
		// branches in onReceived and onSent if it should be stored.
		RongIM.registerMessageType(ChatPayMessage.class);
		// Makes onSend run before each outgoing message and onSent after it. onSent is the only
		// place the user's own messages are stored.
		RongIM.getInstance().setSendMessageListener(this);// 设置发出消息的监听器.
		RongIM.getInstance();
		RongIM.registerMessageTemplate(new ChatPayMessageProvider());

		// Business-card content. onReceived and onSent summarise it as "[名片]" instead of storing
		// any card fields.
		RongIM.registerMessageType(UsercardMessage.class);
		RongIM.getInstance();
		RongIM.registerMessageTemplate(new UsercardMessageProvider());

		// Notice content. In onReceived its rows are stored and announced by RemindEvent but raise
		// no system notification and no sticky event.
		RongIM.registerMessageType(ChatNoticeMessage.class);
		RongIM.getInstance();
		RongIM.registerMessageTemplate(new ChatNoticeMessageProvider());
		// Booking content. It is summarised as "[预约]" and stored only for private conversations.
		RongIM.registerMessageType(ChatBookServiceMessage.class);
		RongIM.getInstance();
		RongIM.registerMessageTemplate(new ChatBookServiceMessageProvider());
		// Pay-now content. Unlike ChatPayMessage, onReceived times its rows by the receive time
		// and makes no sender comparison.
		RongIM.registerMessageType(ChatPayNowMessage.class);
		RongIM.getInstance();
		RongIM.registerMessageTemplate(new ChatPayNowMessageProvider());
		// Recommendation content, summarised as "[推荐]" in private rows.
		RongIM.registerMessageType(ChatRecommendMessage.class);
		RongIM.getInstance();
		RongIM.registerMessageTemplate(new ChatRecommendMessageProvider());
		// Studio-share and service-share content. Their received rows are timed by sentTime rather
		// than receivedTime, as the two payment types are.
		RongIM.registerMessageType(ChatShareStudioMessage.class);
		RongIM.getInstance();
		RongIM.registerMessageTemplate(new ChatShareStudioMessageProvider());
		RongIM.registerMessageType(ChatShareServiceMessage.class);
		RongIM.getInstance();
		RongIM.registerMessageTemplate(new ChatShareServiceMessageProvider());
		// The last pair. onReceived and onSent split this type by comparing the sender id with
		// getDoctorId and then with getPatientId, and store a different summary for each
		// direction.
		RongIM.registerMessageType(ChatUserPayForDoctorMessage.class);
		RongIM.getInstance();
		RongIM.registerMessageTemplate(new ChatUserPayForDoctorMessageProvider());
	}

    /**
     * 按用户类型设置会话输入框的扩展功能.
     */
    public void setConnectedListener() {

		// Chooses the private-chat input extras from the signed-in user's type and installs a
		// fixed set for discussions; beyond the two resetInputExtensionProvider calls nothing is
		// registered. This array is the private set for every user whose type is not "10": image,
		// camera, location, treatment records, pay and quick reply.
		InputProvider.ExtendProvider[] provider = {
				new ImageInputProvider(io.rong.imkit.RongContext.getInstance()),// 图片
				new CameraInputProvider(io.rong.imkit.RongContext.getInstance()),// 相机
				new LocationInputProvider(io.rong.imkit.RongContext.getInstance()),// 地理位置
				new TreatmentRecordsProvider(io.rong.imkit.RongContext.getInstance()), // 发送就医记录
				new PayProvider(io.rong.imkit.RongContext.getInstance()),// 付款
				new QuickReplyProvider(io.rong.imkit.RongContext.getInstance())// 快捷回复
		};

		// The private set for users whose type is exactly "10". It keeps the first four extras and
		// replaces pay and quick reply with UserPayForDoctorProvider and UserCheckOrderProvider.
		InputProvider.ExtendProvider[] providerPatient = {
				new ImageInputProvider(io.rong.imkit.RongContext.getInstance()),// 图片
				new CameraInputProvider(io.rong.imkit.RongContext.getInstance()),// 相机
				new LocationInputProvider(io.rong.imkit.RongContext.getInstance()),// 地理位置
				new TreatmentRecordsProvider(io.rong.imkit.RongContext.getInstance()), // 发送就医记录
				new UserPayForDoctorProvider(io.rong.imkit.RongContext.getInstance()), // 向医生付款
				new UserCheckOrderProvider(io.rong.imkit.RongContext.getInstance())
		};

		// Discussion chats get only the three stock SDK extras, for every user type.
		InputProvider.ExtendProvider[] providerGroup = {
				new ImageInputProvider(io.rong.imkit.RongContext.getInstance()),// 图片
				new CameraInputProvider(io.rong.imkit.RongContext.getInstance()),// 相机
				new LocationInputProvider(io.rong.imkit.RongContext.getInstance())// 地理位置
		};
		// The null checks run first, so a missing user or a missing type falls to the else branch
		// instead of throwing. equals is exact: "10" picks providerPatient, while "010" or " 10"
		// gets the default provider array.
		if (Constant.userInfo!=null && Constant.userInfo.getUserType()!=null && Constant.userInfo.getUserType().equals("10"))
		{
			// Replaces whatever extras PRIVATE conversations had before. Calling this method again
			// after the signed-in user changes swaps the set.
			RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, providerPatient);
		} else {
			RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, provider);
		}
		// Runs after either branch. Each call builds fresh provider objects from RongContext, so
		// no provider instance is shared between calls.
		RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.DISCUSSION, providerGroup);
    }

	/**
	 * Answers the SDK's user-info queries and resolves only the signed-in user locally. userSeqId
	 * and Constant.userInfo must be non-null, because equals is called on the argument and the
	 * user's fields are read.
	 */
	@Override
	public UserInfo getUserInfo(String userSeqId) {
		if (userSeqId.equals(Constant.userInfo.getUserSeqId())) {
			// The user's own entry is built from the stored name and face URL, with Uri.parse
			// turning the URL string into the portrait Uri.
			return new UserInfo(Constant.userInfo.getUserSeqId(), Constant.userInfo.getUserName(), Uri.parse(Constant.userInfo.getUserFaceUrl()));
		} else {
			// Every other id gets an entry holding just the id, with null name and portrait.
			// Peers' names and portraits in stored rows come from the UserInfo attached to message
			// content instead.
			return new UserInfo(userSeqId, null, null);
		}
	}

	/**
	 * Handler.Callback for mHandler. Returning false means this callback consumes nothing, so the
	 * Handler's own handleMessage runs for each message it receives.
	 */
	@Override
	public boolean handleMessage(Message message) {
		return false;
	}
	/**
	 * Opens a profile for the tapped portrait. The activity is started from mContext rather than
	 * from the context parameter.
	 */
	@Override
	public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo user) {
		Intent intent = new Intent();
		// The first character of the user id picks the screen: an id starting "2" opens
		// PatientDetailsActivity, and any other first character opens DoctorInfoActivity. An empty
		// id makes substring(0,1) throw StringIndexOutOfBoundsException before any activity
		// starts.
		if ("2".equals(user.getUserId().substring(0,1))){
			intent.setClass(mContext, PatientDetailsActivity.class);
		} else {
			intent.setClass(mContext, DoctorInfoActivity.class);
			// Only the doctor screen receives docID and isDoctor=true. Both screens receive the id
			// again under Constant.USER_SEQ_ID below.
			intent.putExtra("docID",user.getUserId());
			intent.putExtra("isDoctor",true);
		}
		intent.putExtra(Constant.USER_SEQ_ID, user.getUserId());
		// FLAG_ACTIVITY_NEW_TASK is set because mContext need not be an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
		return false;
	}

	/**
	 * Portrait long-presses do nothing here and return false.
	 */
	@Override
	public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo user) {
		return false;
	}
	@Override
	public boolean onMessageClick(final Context context, View view, final io.rong.imlib.model.Message message)
	{
		// Only location bubbles react to a tap: the whole LocationMessage goes into the "location"
		// extra for ReceiveLocationMapActivity. Other content types return false with no action.
		if (message.getContent() instanceof LocationMessage)
		{
			Intent intent = new Intent(context, ReceiveLocationMapActivity.class);
			intent.putExtra("location", message.getContent());
			// Unlike the portrait handler, this start uses the tap's own context and sets no task
			// flag.
			context.startActivity(intent);
		}
		return false;
	}

	@Override
	public boolean onMessageLinkClick(Context context, String s) {
		return false;
	}

	/**
	 * Shows a menu for text messages, built from RadioListDialogItem entries whose ids choose the
	 * action.
	 */
	@Override
    public boolean onMessageLongClick(final Context context, View view, final io.rong.imlib.model.Message message) {

        // Only TextMessage content gets a menu, but the method returns true for every message.
        // Long-presses on images, voice and custom content therefore end here with nothing shown.
        if(message.getContent() instanceof TextMessage){
			// An empty UserConsultID gives a copy-only menu. Any other value adds "保存到诊疗" as item
			// "1" and moves copy to item "2". UserConsultID must be non-null, since equals is
			// called on it.
			if (ConstantUser.UserConsultID.equals("")){
				List<RadioListDialogItem> items=new ArrayList<>();
				items.add(new RadioListDialogItem("1","复制"));
				// This callback ignores which item was picked, so choosing the single entry always
				// copies.
				RadioCustomListDialog dialog=new RadioCustomListDialog(context, items, new DialogRadioCallback() {
                    @Override
                    public void DialogRadioClick(RadioListDialogItem item) {
						TextMessage textMessage = (TextMessage) message.getContent();
						// The clipboard gets the message's plain text, and a toast then confirms
						// the copy.
						ClipboardManager cm = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
						cm.setText(textMessage.getContent());
						ToastUtils.getInstance().showMessage(context,"已复制到剪贴板");
                    }
				});dialog.show();

			}else{
				List<RadioListDialogItem> items=new ArrayList<>();
				items.add(new RadioListDialogItem("1","保存到诊疗"));
				items.add(new RadioListDialogItem("2","复制"));
				// In this two-item menu the callback branches on item id, so the ids given above
				// and the checks below must stay in step.
				RadioCustomListDialog dialog=new RadioCustomListDialog(context, items, new DialogRadioCallback() {
					@Override
					public void DialogRadioClick(RadioListDialogItem item) {
						// Saving casts the dialog's context to ConversationActivity and passes it
						// the whole message. A long-press from any other kind of context would
						// throw ClassCastException inside this callback.
						if (item.getId().equals("1")){
							TextMessage textMessage = (TextMessage) message.getContent();
							((ConversationActivity)context).save2Consult(message);
						}else if (item.getId().equals("2")){
							// The copy path repeats the clipboard steps of the single-item menu.
							TextMessage textMessage = (TextMessage) message.getContent();
							ClipboardManager cm = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
							cm.setText(textMessage.getContent());
							ToastUtils.getInstance().showMessage(context,"已复制到剪贴板");
						}
					}
				});
				dialog.show();
			}
        }
        // Consumes the long-press for every message type, text or not.
        return true;
    }
	/**
	 * Serves the SDK's location requests by opening SendLocationMapActivity from mContext.
	 */
	@Override
	public void onStartLocation(Context context, RongIM.LocationProvider.LocationCallback locationCallback) {

		// The SDK callback is stored on RongContext before the activity starts. The intent carries
		// no data, so that holder is the only route to the callback.
		RongContext.getInstance().setLastLocationCallback(locationCallback);
		Intent intent = new Intent(mContext, SendLocationMapActivity.class);
		// NEW_TASK is set because mContext need not be an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);

	}




    /**
     * 融云Cloud Event的监听器
     */

    private Context context;
    private Handler handler;
    private static RongCloudEvent instance;

    /**
     * Stores and announces each incoming message. The account type picks the storage path, then
     * the content class and conversation type decide how the row is filled. All synchronous work
     * sits in one try, so an exception such as a null attached UserInfo or a null
     * Constant.userInfo skips the remaining steps for that message, is logged, and true is still
     * returned.
     */
    @Override
    public boolean onReceived(final io.rong.imlib.model.Message message, int left) {
        try {
            // Account type 11 selects D_Messages rows written through DMessageDBHelper. Any other
            // value goes to the else branch further down, which uses Messages and
            // UserMessagesDBHelper. A null Constant.userInfo throws here, before any branch runs.
            if (Constant.userInfo.getAccountType()== 11 ){
            // Content classes are tested in a fixed order and the first match wins. A content
            // class that matches none of the tests is neither stored nor notified.
            if (message.getContent() instanceof TextMessage){
                // Private rows are keyed by the sender id taken from the UserInfo attached to the
                // content, so text without attached info throws at getUserInfo() and nothing is
                // stored.
                if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
                    TextMessage textMessage = (TextMessage) message.getContent();
                final D_Messages messages = new D_Messages();
                // getPortraitUri() must be non-null too, since toString is called on it. A sender
                // without a portrait makes this throw, and the message is skipped before the
                // database write.
                messages.setFaceUrl(textMessage.getUserInfo().getPortraitUri().toString());
                messages.setMessageContent(textMessage.getContent());
                messages.setMessageId(textMessage.getUserInfo().getUserId());
                messages.setMessageTitle(textMessage.getUserInfo().getName());
                // Every row built in this class gets this same fixed user-level string.
                messages.setUserLevel("00000000");
                // Received private rows carry unread count 1, while onSent writes 0 for the user's
                // own messages.
                messages.setUnReadNum(1L);
                // The stored timestamp is the receive time in milliseconds plus
                // Constant.timecorrect. For example, a receive time of 1,000,000 with an offset of
                // 2,500 stores 1,002,500, and the display string on the next line is formatted
                // from the same shifted value.
                messages.setOpTimestamp(message.getReceivedTime()+ Constant.timecorrect);
                // A new SimpleDateFormat is built per call and formats in the device's default
                // time zone as year-month-day hour:minute:second. Calling toString on the
                // resulting String returns it unchanged.
                messages.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getReceivedTime()+Constant.timecorrect)).toString());
                // Private rows use message type 8 and discussion rows type 12 throughout the
                // class, with op type 0 in every case.
                messages.setMessageType(8);
                messages.setOpType(0);
                // Each row records the signed-in user's id next to the peer's id.
                messages.setMyUserId(Constant.userInfo.getUserSeqId());
                // The row is written before any event or notification, so a failure later in this
                // branch still leaves it stored.
                DMessageDBHelper.getInstance().addChatMessage(messages);
                // RemindEvent(2) follows every stored row in this class, whether received or sent.
                EventBus.getDefault().post(new RemindEvent(2));
                // The notification opens EmpityActivityForGoToChat. The intent is built on the
                // stored context, which need not be an Activity, so NEW_TASK is set.
                Intent messageIntent = new Intent(context, EmpityActivityForGoToChat.class);
                messageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The title is the sender name and the body is the full text, so a long message
                // appears whole in the notification.
                NotificationUtil.getInstance(context).showNotification(messageIntent, textMessage.getUserInfo().getName(),
                        textMessage.getContent(), "您有新的聊天消息", R.drawable.umeng_push_notification_default_small_icon,
                        false, true);
                // Posted sticky, unlike RemindEvent, so a subscriber that registers after this
                // message still receives the latest NotifyChatMessage. It carries the sender id,
                // name, face URL and the signed-in user's id.
                EventBus.getDefault().postSticky(new DhomeEvent.NotifyChatMessage(textMessage.getUserInfo().getUserId(),
                        textMessage.getUserInfo().getName(),textMessage.getUserInfo().getPortraitUri().toString(),Constant.userInfo.getUserSeqId()));
            }else if (message.getConversationType() == Conversation.ConversationType.DISCUSSION){//群聊
                    // Discussion rows are keyed by the target id, which the code also hands to
                    // getDiscussion, and their content starts with the sender name.
                    final TextMessage discussionNotificationMessage = (TextMessage) message.getContent();
                    Log.i("RongCloudMessage", "医生版群聊文字消息:" + discussionNotificationMessage.toString());
                    final D_Messages groupMessage = new D_Messages();
                    // With sender name N and text "hi" the content becomes "N: hi". Null text
                    // leaves the content unset.
                    if( discussionNotificationMessage.getContent()!=null){
                        groupMessage.setMessageContent(discussionNotificationMessage.getUserInfo().getName()+": "+discussionNotificationMessage.getContent());
                    }
                    groupMessage.setMessageId(message.getTargetId());
                    // Without a client no lookup runs, and the message is neither stored nor
                    // notified.
                    if ( RongIM.getInstance().getRongIMClient() != null) {
                        // The lookup is asynchronous: this method returns true before the row
                        // exists, and the row, RemindEvent, notification and sticky event all come
                        // from onSuccess. The callback captures message and groupMessage, which is
                        // why both are final.
                        RongIM.getInstance().getRongIMClient().getDiscussion(message.getTargetId(), new RongIMClient.ResultCallback<Discussion>() {
                            @Override
                            public void onSuccess(Discussion discussion) {
                                // The callback needs its own try, because by the time it runs the
                                // outer catch of onReceived has already returned.
                                try {
                                    // Title, unread count, times and owner are set only here, so a
                                    // discussion row is never stored without the looked-up
                                    // discussion name.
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
                                            discussionNotificationMessage.getUserInfo().getName()+": "+discussionNotificationMessage.getContent(), "您有新的群聊消息", R.drawable.umeng_push_notification_default_small_icon,
                                            false, true);
                                    // NotifyGroupChatMessage carries the discussion id and name,
                                    // not the sender's details.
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
                    // From here on, non-text content is summarised by a bracketed placeholder, and
                    // the notification body shows the same placeholder.
                    ImageMessage imageMessage = (ImageMessage) message.getContent();
                    Log.i("RongCloudMessage", "医生版私聊图片消息:" + imageMessage.toString());
                    final D_Messages messages = new D_Messages();
                    messages.setFaceUrl(imageMessage.getUserInfo().getPortraitUri().toString());
                    // Images are summarised as "[图片]"; no image data reaches the row.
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
                    // The placeholder content is built before the lookup as the sender name plus
                    // ": [图片]", for example "N: [图片]".
                    groupMessage.setMessageContent(discussionNotificationMessage.getUserInfo().getName()+": [图片]");
                    groupMessage.setMessageId(message.getTargetId());
                    // Same guard as the text branch: with no client the image is not stored.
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
                                    // This callback logs through L.e, whereas its siblings use
                                    // android.util.Log.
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
                    // Voice is summarised as "[语音]"; the audio itself is not stored here.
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
                    // Sender-prefixed placeholder for discussion voice, for example "N: [语音]".
                    groupMessage.setMessageContent(discussionNotificationMessage.getUserInfo().getName()+": [语音]");
                    groupMessage.setMessageId(message.getTargetId());
                    if (RongIM.getInstance().getRongIMClient() != null) {
                        // The lookup callback repeats the text case. Its catch logs through L.e
                        // and its onError stores nothing.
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
                    // "[位置信息]" stands in for the coordinates in both the row and the notification.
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
                    // The discussion location row follows the same pattern, for example "N:
                    // [位置信息]".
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
            }else if (message.getContent() instanceof ChatBookServiceMessage) {
                // Booking content is summarised only in private chats. A booking in a discussion
                // matches this type test and is then ignored, because there is no else branch.
                if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
                    ChatBookServiceMessage chatBookServiceMessage = (ChatBookServiceMessage) message.getContent();
                    Log.i("RongCloudMessage", "医生版出诊预约消息:" + chatBookServiceMessage.toString());
                    final D_Messages messages = new D_Messages();
                    messages.setFaceUrl(chatBookServiceMessage.getUserInfo().getPortraitUri().toString());
                    // The summary is the fixed "[预约]", with no booking details.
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
                // Notice rows are stored and announced by RemindEvent only. No system notification
                // or sticky NotifyChatMessage follows.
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
                // Discussion notifications are handled without any conversation-type test. The row
                // content is the fixed "[通知]", keyed by the target id.
                DiscussionNotificationMessage discussionNotificationMessage = (DiscussionNotificationMessage) message.getContent();
                Log.i("RongCloudMessage", "医生版群聊通知消息:" + discussionNotificationMessage.toString());
                final D_Messages groupMessage = new D_Messages();
                groupMessage.setMessageContent("[通知]");
                groupMessage.setMessageId(message.getTargetId());
                if (RongIM.getInstance().getRongIMClient() != null) {
                    // The row still waits for the discussion name. As with the other discussion
                    // rows, a missing client or a failed lookup stores nothing.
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
                                // Stored quietly: discussion notifications raise no system
                                // notification and no sticky event.
                                EventBus.getDefault().post(new RemindEvent(2));
                            } catch (Exception e) {
                                Log.e("Error", e.toString(), e);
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
                    // The sender id is compared with the doctor id first and then the patient id.
                    // A sender matching neither stores nothing, and a null sender id throws into
                    // the outer catch.
                    if (message.getSenderUserId().equals(chatPayMessage.getDoctorId())) {
                        Log.i("RongCloudMessage", "医生版支付消息:" + chatPayMessage.toString());
                        messages.setFaceUrl(chatPayMessage.getUserInfo().getPortraitUri().toString());
                        // The summary names the patient: with patient name P the row reads
                        // "[向P发起付款]".
                        messages.setMessageContent("[向"+chatPayMessage.getPatientName()+"发起付款]");
                        messages.setMessageId(chatPayMessage.getUserInfo().getUserId());
                        messages.setMessageTitle(chatPayMessage.getUserInfo().getName());
                        messages.setUserLevel("00000000");
                        // Unlike most received rows on this side, ChatPayMessage rows carry unread
                        // count 0.
                        messages.setUnReadNum(0L);
                        // Payment rows are timed by sentTime rather than receivedTime, shifted by
                        // the same Constant.timecorrect offset.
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
                        // When the patient sent the payment message, the row reads "[P已付款]" for
                        // patient name P.
                        messages.setMessageContent("["+chatPayMessage.getPatientName()+"已付款]");
                        messages.setMessageId(chatPayMessage.getUserInfo().getUserId());
                        messages.setMessageTitle(chatPayMessage.getUserInfo().getName());
                        messages.setUserLevel("00000000");
                        // Also stored with unread count 0 and timed by sentTime, matching the
                        // doctor-sender case.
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
                    // Cards are summarised as "[名片]" and, like the plain types, timed by the
                    // receive time.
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
                    // Pay-now rows use the fixed "[立即支付]" with no sender comparison and are timed
                    // by the receive time, unlike ChatPayMessage.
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
                    // Recommendations are summarised as "[推荐]", with unread count 1.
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
                    // Same two-way sender test as ChatPayMessage. A sender matching neither the
                    // doctor id nor the patient id stores nothing.
                    if (message.getSenderUserId().equals(chatUserPayForDoctorMessage.getDoctorId())){
                        D_Messages messages = new D_Messages();
                        messages.setFaceUrl(chatUserPayForDoctorMessage.getUserInfo().getPortraitUri().toString());
                        messages.setMessageContent("[已确认收款]");
                        messages.setMessageId(message.getTargetId());
                        // This replaces the target id set on the previous line, so the row is
                        // keyed by the attached sender's id, like the other received private rows.
                        messages.setMessageId(chatUserPayForDoctorMessage.getUserInfo().getUserId());
                        messages.setMessageTitle(chatUserPayForDoctorMessage.getUserInfo().getName());
                        messages.setUserLevel("00000000");
                        // Here the unread count is 1, unlike the ChatPayMessage rows above.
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
                                "[已确认收款]", "您有新的聊天消息", R.drawable.umeng_push_notification_default_small_icon,
                                false, true);
                        EventBus.getDefault().postSticky(new DhomeEvent.NotifyChatMessage(chatUserPayForDoctorMessage.getUserInfo().getUserId(),
                                chatUserPayForDoctorMessage.getUserInfo().getName(),chatUserPayForDoctorMessage.getUserInfo().getPortraitUri().toString(),Constant.userInfo.getUserSeqId()));
                    }else if (message.getSenderUserId().equals(chatUserPayForDoctorMessage.getPatientId())){
                        D_Messages messages = new D_Messages();
                        messages.setFaceUrl(chatUserPayForDoctorMessage.getUserInfo().getPortraitUri().toString());
                        // When the patient sent it, the row reads "[P向您付款]" for patient name P.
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
                    // Service shares are summarised as "[服务分享]" and timed by sentTime.
                    messages.setMessageContent("[服务分享]");
                    messages.setMessageId(chatShareServiceMessage.getUserInfo().getUserId());
                    messages.setMessageTitle(chatShareServiceMessage.getUserInfo().getName());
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
                    // Studio shares are summarised as "[工作室分享]" and also timed by sentTime.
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
            // Every non-11 account comes here. Rows are Messages written through
            // UserMessagesDBHelper, and the branches mirror the doctor side in order and
            // placeholders.
            if (message.getContent() instanceof TextMessage){
                if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
                    TextMessage textMessage = (TextMessage) message.getContent();
                    Log.i("RongCloudMessage", "患者版私聊文字消息:" + textMessage.toString());
                final Messages messages = new Messages();
                messages.setFaceUrl(textMessage.getUserInfo().getPortraitUri().toString());
                messages.setMessageContent(textMessage.getContent());
                messages.setMessageId(textMessage.getUserInfo().getUserId());
                messages.setMessageTitle(textMessage.getUserInfo().getName());
                // Patient-side rows also store the sender name as userName, a field the D_Messages
                // rows above never set.
                messages.setUserName(textMessage.getUserInfo().getName());
                messages.setUserLevel("00000000");
                messages.setUnReadNum(1L);
                // Same time shift as the doctor side: the receive time plus Constant.timecorrect.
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
                    // The discussion row type here is Messages; the content prefix and deferred
                    // lookup match the doctor side.
                    final Messages groupMessage = new Messages();
                    if( discussionNotificationMessage.getContent()!=null){
                        groupMessage.setMessageContent(discussionNotificationMessage.getUserInfo().getName()+": "+discussionNotificationMessage.getContent());
                    }
                    groupMessage.setMessageId(message.getTargetId());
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
                                    // The row goes to addGroupChat on UserMessagesDBHelper, which
                                    // is the patient-side counterpart of the doctor call.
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
                    // This branch runs the lookup only while the connection status is CONNECTED,
                    // instead of testing for a null client. A null client throws into the outer
                    // catch, and a client that is not connected stores nothing.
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
                                    // Stored through the patient helper once the name arrives,
                                    // then followed by RemindEvent and a notification.
                                    UserMessagesDBHelper.getInstance().addGroupChat(groupMessage);
                                    EventBus.getDefault().post(new RemindEvent(2));
                                    Intent messageIntent = new Intent(context, EmpityActivityForGoToGroupChat.class);
                                    NotificationUtil.getInstance(context).showNotification(messageIntent, discussion.getName(),
                                            discussionNotificationMessage.getUserInfo().getName()+": [图片]", "您有新的群聊消息", R.drawable.umeng_push_notification_default_small_icon,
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
                    // The voice branch goes back to the null-client test used elsewhere.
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
                                    // Patient-side group voice is stored via addGroupChat inside
                                    // the callback.
                                    UserMessagesDBHelper.getInstance().addGroupChat(groupMessage);
                                    EventBus.getDefault().post(new RemindEvent(2));
                                    Intent messageIntent = new Intent(context, EmpityActivityForGoToGroupChat.class);
                                    NotificationUtil.getInstance(context).showNotification(messageIntent, discussion.getName(),
                                            discussionNotificationMessage.getUserInfo().getName()+": [语音]", "您有新的群聊消息", R.drawable.umeng_push_notification_default_small_icon,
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
            }else if (message.getContent() instanceof LocationMessage) {
                if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
                    LocationMessage locationMessage = (LocationMessage) message.getContent();
                    Log.i("RongCloudMessage", "患者版私聊定位消息:" + locationMessage.toString());
                    final Messages messages = new Messages();
                    messages.setFaceUrl(locationMessage.getUserInfo().getPortraitUri().toString());
                    // Same location placeholder as the doctor side, plus userName.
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
                    // Discussion location rows follow the deferred pattern, with "N: [位置信息]" as
                    // content.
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
                                    Log.e("Error", e.toString(), e);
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
                    // Booking rows on this side also set userName, and they too are stored only
                    // for private chats.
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
                    // Notice rows again get no notification and no sticky event.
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
                // Like the doctor side, no conversation-type test is made and the fixed "[通知]" is
                // stored after the lookup.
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
                                Log.e("Error", e.toString(), e);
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
                    // Same doctor-then-patient sender test; a sender matching neither stores
                    // nothing.
                    if (message.getSenderUserId().equals(chatPayMessage.getDoctorId())) {
                        Log.i("RongCloudMessage", "患者版支付消息:" + chatPayMessage.toString());
                        messages.setFaceUrl(chatPayMessage.getUserInfo().getPortraitUri().toString());
                        // On this side the summary names the doctor: with doctor name D the row
                        // reads "[D向您收款]".
                        messages.setMessageContent("["+chatPayMessage.getDoctorName()+"向您收款]");
                        messages.setMessageId(chatPayMessage.getUserInfo().getUserId());
                        messages.setMessageTitle(chatPayMessage.getUserInfo().getName());
                        messages.setUserName(chatPayMessage.getUserInfo().getName());
                        messages.setUserLevel("00000000");
                        // Patient-side payment rows keep unread count 1, unlike the doctor side's
                        // 0.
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
                        // When the patient is the sender, the row reads "[已向D付款]" for doctor name
                        // D.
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
                    // Cards on this side follow the plain pattern, with userName set.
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
                    // Pay-now rows are timed by the receive time, as on the doctor side.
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
                    // Recommendations are summarised as "[推荐]", with userName set.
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
                    // The sender test is repeated for ChatUserPayForDoctorMessage. Here the
                    // message id is set once, to the attached sender's id.
                    if (message.getSenderUserId().equals(chatUserPayForDoctorMessage.getDoctorId())) {
                        final Messages messages = new Messages();
                        messages.setFaceUrl(chatUserPayForDoctorMessage.getUserInfo().getPortraitUri().toString());
                        // A doctor-sent confirmation reads "[D已确认收款]" for doctor name D.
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
                        // A patient-sent payment reads "[向D付款]" for doctor name D.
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
                    // Service shares are timed by sentTime, matching the doctor side.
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
                    // Studio shares are the last type tested; other content falls through with
                    // nothing stored.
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
            // Logs and swallows any exception from the synchronous part. getDiscussion callbacks
            // already registered still run later, with their own try.
            Log.e("RongCloudMessage", e.toString(),e);
        }
        // Returns true for every message, whether it was stored, ignored or failed.
        return true;
    }

    /**
     * Unread-count changes are ignored here.
     */
    @Override
    public void onMessageIncreased(int i) {}

    /**
     * 发送消息之前的回调
     */
    @Override
    public io.rong.imlib.model.Message onSend(io.rong.imlib.model.Message message) {
        // Outgoing messages pass through unchanged. The user's own messages are stored afterwards,
        // in onSent.
        return message;
    }


    /**
     * RongCloud 事件监听类。
     */

    /**
     * 消息发送后的监听器处理接口（是否发送成功可以从 SentMessageErrorCode 参数获取)。
     *
     * @param message 发送的消息。
     * @return 始终返回 true。
     */
    @Override
    public boolean onSent(final io.rong.imlib.model.Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
        // Rows are written only when sentMessageErrorCode is null; any error code skips storage
        // entirely. The synchronous work sits in one try, so a missing Constant.userInfo or a
        // failure while filling a row is logged and true is still returned.
        try {
			//消息发送成功后将自己发送的最后一条信息保存到本地
			if (sentMessageErrorCode == null) {
				// Same account-type split as onReceived: 11 writes D_Messages through
				// DMessageDBHelper, and anything else writes Messages through
				// UserMessagesDBHelper.
				if (Constant.userInfo.getAccountType() == 11) {
					//当前用户为医生端
					UserInfo userInfo = io.rong.imkit.RongContext.getInstance().getUserInfoFromCache(message.getTargetId());
					// userInfo is the peer, read from the SDK's user-info cache by target id.
					// Private rows read its face URL and name, so a peer missing from the cache
					// throws and nothing is stored, while the discussion branches never read it.
					if (message.getContent() instanceof TextMessage) {
						//判断是文本消息
						if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
							TextMessage textMessage = (TextMessage) message.getContent();
							D_Messages md = new D_Messages();
							// Face URL and title come from the peer rather than the sender, since
							// the sender is the signed-in user.
							md.setFaceUrl(userInfo.getPortraitUri().toString());
							md.setMessageContent(textMessage.getContent());
							// Sent rows on this side are keyed by the target id, the peer the
							// message went to.
							md.setMessageId(message.getTargetId());
							md.setMessageTitle(userInfo.getName());
							md.setUserLevel("00000000");
							// The user's own messages carry unread count 0 and are timed by
							// sentTime, never receivedTime.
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
							TextMessage textMessage = (TextMessage) message.getContent();
							Log.i("RongCloudMessage", "医生版群聊文字消息:" + textMessage.toString());
							final D_Messages md = new D_Messages();
							// Sent discussion text has no sender-name prefix, unlike received
							// discussion rows: with text "hi" the content is just "hi". Null text
							// leaves the content unset.
							if(textMessage.getContent() != null){
								md.setMessageContent(textMessage.getContent());
							}
							md.setMessageId(message.getTargetId());
							if (RongIM.getInstance().getRongIMClient() != null) {
								// As on the receive side, the row waits for the discussion name
								// and is not stored if the lookup fails or no client exists.
								RongIM.getInstance().getRongIMClient().getDiscussion(message.getTargetId(), new RongIMClient.ResultCallback<Discussion>() {
									@Override
									public void onSuccess(Discussion discussion) {
										try {
											// The discussion name becomes the title here, once the
											// asynchronous lookup has completed.
											md.setMessageTitle(discussion.getName());
											md.setUnReadNum(0L);
											md.setOpTimestamp(message.getSentTime() + Constant.timecorrect);
											md.setMessageTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getSentTime() + Constant.timecorrect)).toString());
											md.setMessageType(12);
											md.setOpType(0);
											md.setMyUserId(Constant.userInfo.getUserSeqId());
											DMessageDBHelper.getInstance().addGroupChat(md);
											EventBus.getDefault().post(new RemindEvent(2));
										} catch (Exception exception) {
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
							// Sent placeholders match the received ones, but no notification or
							// sticky event follows any sent row.
							Log.i("RongCloudMessage", "医生版私聊图片消息:" + ((ImageMessage) message.getContent()).toString());
							D_Messages md = new D_Messages();
							md.setFaceUrl(userInfo.getPortraitUri().toString());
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
                            final D_Messages md = new D_Messages();
                            // The sent discussion image row holds just "[图片]", with no name
                            // prefix.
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
                                        } catch (Exception exception) {
                                            Log.e("Error", exception.toString(), exception);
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
							// Sent voice is summarised as "[语音]" and keyed by target id.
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
							final D_Messages md = new D_Messages();
							// Sent discussion voice is stored after the lookup as plain "[语音]".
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
										} catch (Exception exception) {
											Log.e("Error", exception.toString(), exception);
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
							// Sent location rows use the same placeholder as received ones.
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
							final D_Messages md = new D_Messages();
							// Sent discussion location rows follow the same deferred pattern with
							// plain "[位置信息]".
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
										} catch (Exception exception) {
											Log.e("Error", exception.toString(), exception);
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
							// Booking and the custom types below are stored only for private
							// sends. A send in a discussion matches the type test and stores
							// nothing.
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
							// Sent notices are stored like the other private sends; the
							// notification-free rule of onReceived has nothing to skip here.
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
								// As doctor, the row reads "[向P发起付款]" for patient name P, the same
								// text onReceived stores on this side.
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
								// As patient on a doctor account, the row reads "[P已付款]".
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
							Log.i("RongCloudMessage", "医生版名片消息:" + ((UsercardMessage) message.getContent()).toString());
							D_Messages md = new D_Messages();
							md.setFaceUrl(userInfo.getPortraitUri().toString());
							// Sent cards are stored as "[名片]" keyed by target id.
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
							Log.i("RongCloudMessage", "医生版立即支付消息:" + ((ChatPayNowMessage) message.getContent()).toString());
							D_Messages md = new D_Messages();
							md.setFaceUrl(userInfo.getPortraitUri().toString());
							// Sent pay-now messages are stored as "[立即支付]", with no role test.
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
							Log.i("RongCloudMessage", "医生版推荐消息:" + ((ChatRecommendMessage) message.getContent()).toString());
							D_Messages md = new D_Messages();
							md.setFaceUrl(userInfo.getPortraitUri().toString());
							// Sent recommendations are stored as "[推荐]".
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
							// The role is decided the same way for ChatUserPayForDoctorMessage:
							// doctor id first, then patient id, and neither stores nothing.
							if(message.getSenderUserId().equals(chatPayForDoctorMessage.getDoctorId())) {//收款人发的确认收款消息
								D_Messages md = new D_Messages();
								md.setFaceUrl(userInfo.getPortraitUri().toString());
								// The doctor's own confirmation is stored as the fixed "[已确认收款]",
								// without a name.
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
								// A patient-sent payment on this side reads "[P向您付款]".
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
							ChatShareServiceMessage chatShareServiceMessage = (ChatShareServiceMessage) message.getContent();
							D_Messages md = new D_Messages();
							md.setFaceUrl(userInfo.getPortraitUri().toString());
							// Sent service shares are stored as "[服务分享]".
							md.setMessageContent("[服务分享]");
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
					}else if (message.getContent() instanceof ChatShareStudioMessage) {
						//工作室分享
						if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
							ChatShareStudioMessage chatShareStudioMessage = (ChatShareStudioMessage) message.getContent();
							D_Messages md = new D_Messages();
							md.setFaceUrl(userInfo.getPortraitUri().toString());
							// Sent studio shares are stored as "[工作室分享]", the last type tested on
							// the doctor side.
							md.setMessageContent("[工作室分享]");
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
				} else {
					//当前用户为患者端
                    final UserInfo userInfo = io.rong.imkit.RongContext.getInstance().getUserInfoFromCache(message.getTargetId());
					// Patient-side private text is keyed by message.getTargetId(), while every
					// other patient-side private send below uses the cached peer's own user id.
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
							// userName mirrors the title, as in the receive path.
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
                            final Messages messages = new Messages();
                            // Null text leaves the content unset, as in the doctor branch.
                            if(textMessage.getContent() != null){
                                messages.setMessageContent(textMessage.getContent());
                            }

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
                                            // The row reaches the patient helper's addGroupChat
                                            // only after the name lookup succeeds.
                                            UserMessagesDBHelper.getInstance().addGroupChat(messages);
                                            EventBus.getDefault().post(new RemindEvent(2));
                                        } catch (Exception exception) {
                                            // As in the other discussion callbacks, a failure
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
							// Keyed by the cached peer's user id rather than
							// message.getTargetId(), as are all patient-side private sends except
							// text.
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
                            final Messages messages = new Messages();
                            // Sent discussion images are stored as plain "[图片]" after the lookup.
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
                                        } catch (Exception exception) {
                                            Log.e("Error", exception.toString(), exception);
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
							// Sent voice is keyed by the cached peer id and carries userName.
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
                            final Messages messages = new Messages();
                            // Sent discussion voice follows the deferred pattern with plain
                            // "[语音]".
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
                                        } catch (Exception exception) {
                                            Log.e("Error", exception.toString(), exception);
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
							// Sent location is keyed by the cached peer id.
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
                            final Messages messages = new Messages();
                            // Sent discussion location is stored as plain "[位置信息]" once the name
                            // arrives.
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
                                        } catch (Exception exception) {
                                            Log.e("Error", exception.toString(), exception);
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
							Log.i("RongCloudMessage", "患者版出诊预约消息:" + ((ChatBookServiceMessage) message.getContent()).toString());
							Messages messages = new Messages();
							messages.setFaceUrl(userInfo.getPortraitUri().toString());
							// Patient-side booking sends are stored only for private chats.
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
							// Sent notices are stored as "[通知]" with userName set.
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
								// With doctor name D the row reads "[D向您收款]".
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
								// When the patient paid, the row reads "[已向D付款]".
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
							// Sent cards on this side are stored as "[名片]".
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
							// Sent pay-now messages are stored as "[立即支付]".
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
							// Sent recommendations are stored as "[推荐]".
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
								// A doctor-sent confirmation reads "[D已确认收款]" for doctor name D.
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
								// A patient-sent payment reads "[向D付款]".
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
							// The cast value is not read further. As on the doctor side, this row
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
							ChatShareStudioMessage chatShareStudioMessage = (ChatShareStudioMessage) message.getContent();
							// Studio shares are the last type tested here; other sent content
							// stores nothing.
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
			// Logs and swallows the exception; lookups already registered still run later.
			Log.e("RongCloudMessage",e.toString(),e);
        }
        // Returns true after every send, including failed sends and caught exceptions.
        return true;
    }


    /**
     * 连接状态监听，以此来判定连接状态
     *
     * @param connectionStatus 融云连接状态
     */
    @Override
    public void onChanged(ConnectionStatus connectionStatus) {
        // Each handled status posts a fresh IMConnet and mirrors its flag in ActivityKey.conn, and
        // only CONNECTED sets true. Any status not listed leaves conn unchanged and posts nothing.
        switch (connectionStatus) {

            case CONNECTED://连接成功。
                Log.i("ldr融云监听链接", "onChanged:连接成功 ");
                // A new event object is posted per change, so subscribers never share or mutate
                // one instance.
                DhomeEvent.IMConnet imConnet = new DhomeEvent.IMConnet();
                imConnet.setConn(true);
                EventBus.getDefault().post(imConnet);
                // The static flag is set after the post has been made.
                ActivityKey.conn =true;
                break;
            // A disconnect posts false, matching the three cases below.
            case DISCONNECTED://断开连接。
                Log.i("ldr融云监听链接", "onChanged:断开连接 ");
                DhomeEvent.IMConnet imConnet1 = new DhomeEvent.IMConnet();
                imConnet1.setConn(false);
                EventBus.getDefault().post(imConnet1);
                ActivityKey.conn =false;
                break;
            // Connecting counts as not connected until CONNECTED arrives.
            case CONNECTING://连接中。
                Log.i("ldr融云监听链接", "onChanged:连接中 ");
                DhomeEvent.IMConnet imConnet2 = new DhomeEvent.IMConnet();
                imConnet2.setConn(false);
                EventBus.getDefault().post(imConnet2);
                ActivityKey.conn =false;
                break;
            // Network loss is reported the same way as a disconnect.
            case NETWORK_UNAVAILABLE://网络不可用。
                Log.i("ldr融云监听链接", "onChanged:网络不可用 ");
                DhomeEvent.IMConnet imConnet3 = new DhomeEvent.IMConnet();
                imConnet3.setConn(false);
                EventBus.getDefault().post(imConnet3);
                ActivityKey.conn =false;
                break;
            // Being kicked off by a login on another device is reported like any other disconnect;
            // this handler does nothing more.
            case KICKED_OFFLINE_BY_OTHER_CLIENT://用户账户在其他设备登录，本机会被踢掉线
                Log.i("ldr融云监听链接", "onChanged:用户账户在其他设备登录，本机会被踢掉线 ");
                DhomeEvent.IMConnet imConnet4 = new DhomeEvent.IMConnet();
                imConnet4.setConn(false);
                EventBus.getDefault().post(imConnet4);
                ActivityKey.conn =false;
                break;
        }

    }


}

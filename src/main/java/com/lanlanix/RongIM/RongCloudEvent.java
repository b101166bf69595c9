package com.lanlanix.RongIM;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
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
import com.lanlanix.dhome.doctorinfo.DoctorInfoActivity;
import com.lanlanix.entity.RadioListDialogItem;
import com.lanlanix.self.ConversationActivity;
import com.lanlanix.self.DialogRadioCallback;
import com.lanlanix.self.more.PatientDetailsActivity;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.RadioCustomListDialog;
import io.rong.imkit.RongIM;
import io.rong.imkit.RongIMClientWrapper;
import io.rong.imkit.widget.provider.CameraInputProvider;
import io.rong.imkit.widget.provider.ImageInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imkit.widget.provider.LocationInputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;
import java.util.ArrayList;
import java.util.List;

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

    private static RongCloudEvent mRongCloudInstance;

    private Context mContext;

    private Handler mHandler;

    /**
     * Builds the single instance once, under a class lock. Until this runs, getInstance() returns
     * null.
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
	 * Registration runs inside construction, so creating the instance also hooks this object into
	 * every SDK listener.
	 */
	private RongCloudEvent(Context context) {
		mContext = context;
		registerMessageTypes();
		mHandler = new Handler(this);
	}
	public static RongCloudEvent getInstance() {
		return mRongCloudInstance;
	}
	/**
	 * 注册监听器及自定义的消息类型
	 */
	private void registerMessageTypes() {
		// Messages carry the sender's user info, so receivers can show it without calling
		// getUserInfo.
		RongIM.getInstance().setMessageAttachedUserInfo(true); // 设置消息传 userInfo
		RongIM.setUserInfoProvider(this, true); // 设置用户信息提供者
		RongIM.setConversationBehaviorListener(this); // 设置会话界面操作的监听器
		RongIM.setLocationProvider(this); // 设置地理位置提供者
		RongIM.setOnReceiveMessageListener(this); // 设置接收消息的监听器
		RongIM.getInstance().getRongIMClient();
		RongIMClientWrapper.setConnectionStatusListener(this);
		// Each custom message type is registered together with the template that draws it. Keep
		// new types paired the same way.
		RongIM.registerMessageType(ChatPayMessage.class);
		RongIM.getInstance().setSendMessageListener(this);// 设置发出消息的监听器.
		RongIM.getInstance();
		RongIM.registerMessageTemplate(new ChatPayMessageProvider());

		RongIM.registerMessageType(UsercardMessage.class);
		RongIM.getInstance();
		RongIM.registerMessageTemplate(new UsercardMessageProvider());

		RongIM.registerMessageType(ChatNoticeMessage.class);
		RongIM.getInstance();
		RongIM.registerMessageTemplate(new ChatNoticeMessageProvider());
		RongIM.registerMessageType(ChatBookServiceMessage.class);
		RongIM.getInstance();
		RongIM.registerMessageTemplate(new ChatBookServiceMessageProvider());
		RongIM.registerMessageType(ChatPayNowMessage.class);
		RongIM.getInstance();
		RongIM.registerMessageTemplate(new ChatPayNowMessageProvider());
		RongIM.registerMessageType(ChatRecommendMessage.class);
		RongIM.getInstance();
		RongIM.registerMessageTemplate(new ChatRecommendMessageProvider());
		RongIM.registerMessageType(ChatShareStudioMessage.class);
		RongIM.getInstance();
		RongIM.registerMessageTemplate(new ChatShareStudioMessageProvider());
		RongIM.registerMessageType(ChatShareServiceMessage.class);
		RongIM.getInstance();
		RongIM.registerMessageTemplate(new ChatShareServiceMessageProvider());
		RongIM.registerMessageType(ChatUserPayForDoctorMessage.class);
		RongIM.getInstance();
		RongIM.registerMessageTemplate(new ChatUserPayForDoctorMessageProvider());
	}

    /**
     * 按用户类型设置会话输入框的扩展功能.
     */
    public void setConnectedListener() {

		InputProvider.ExtendProvider[] provider = {
				new ImageInputProvider(io.rong.imkit.RongContext.getInstance()),// 图片
				new CameraInputProvider(io.rong.imkit.RongContext.getInstance()),// 相机
				new LocationInputProvider(io.rong.imkit.RongContext.getInstance()),// 地理位置
				new TreatmentRecordsProvider(io.rong.imkit.RongContext.getInstance()), // 发送就医记录
				new PayProvider(io.rong.imkit.RongContext.getInstance()),// 付款
				new QuickReplyProvider(io.rong.imkit.RongContext.getInstance())// 快捷回复
		};

		InputProvider.ExtendProvider[] providerPatient = {
				new ImageInputProvider(io.rong.imkit.RongContext.getInstance()),// 图片
				new CameraInputProvider(io.rong.imkit.RongContext.getInstance()),// 相机
				new LocationInputProvider(io.rong.imkit.RongContext.getInstance()),// 地理位置
				new TreatmentRecordsProvider(io.rong.imkit.RongContext.getInstance()), // 发送就医记录
				new UserPayForDoctorProvider(io.rong.imkit.RongContext.getInstance()), // 向医生付款
				new UserCheckOrderProvider(io.rong.imkit.RongContext.getInstance())
		};

		InputProvider.ExtendProvider[] providerGroup = {
				new ImageInputProvider(io.rong.imkit.RongContext.getInstance()),// 图片
				new CameraInputProvider(io.rong.imkit.RongContext.getInstance()),// 相机
				new LocationInputProvider(io.rong.imkit.RongContext.getInstance())// 地理位置
		};
		// User type "10" gets the patient panel, with pay-doctor and check-order. A missing user
		// or user type falls through to the default panel, with pay and quick reply.
		if (Constant.userInfo!=null && Constant.userInfo.getUserType()!=null && Constant.userInfo.getUserType().equals("10"))
		{
			RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, providerPatient);
		} else {
			RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, provider);
		}
		// Discussions get only image, camera and location, whatever the user type.
		RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.DISCUSSION, providerGroup);
    }

	@Override
	public UserInfo getUserInfo(String userSeqId) {
		// Constant.userInfo must be set before the SDK asks for user info. Only the signed-in user
		// gets a name and portrait; any other id comes back with a null name and a null portrait.
		if (userSeqId.equals(Constant.userInfo.getUserSeqId())) {
			return new UserInfo(Constant.userInfo.getUserSeqId(), Constant.userInfo.getUserName(), Uri.parse(Constant.userInfo.getUserFaceUrl()));
		} else {
			return new UserInfo(userSeqId, null, null);
		}
	}

	@Override
	public boolean handleMessage(Message message) {
		// Handler messages are never consumed here.
		return false;
	}
	@Override
	public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo user) {
		Intent intent = new Intent();
		// Ids starting with "2" open patient details, and all others open doctor info. An empty id
		// throws here.
		if ("2".equals(user.getUserId().substring(0,1))){
			intent.setClass(mContext, PatientDetailsActivity.class);
		} else {
			intent.setClass(mContext, DoctorInfoActivity.class);
			intent.putExtra("docID",user.getUserId());
			intent.putExtra("isDoctor",true);
		}
		intent.putExtra(Constant.USER_SEQ_ID, user.getUserId());
		// The activity is started from the stored context rather than an activity context, so it
		// needs a new task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
		// Returns false, so the click is not reported as consumed.
		return false;
	}

	@Override
	public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo user) {
		return false;
	}
	@Override
	public boolean onMessageClick(final Context context, View view, final io.rong.imlib.model.Message message)
	{
		// Only location messages are handled here. Every click returns false, whatever the message
		// type.
		if (message.getContent() instanceof LocationMessage)
		{
			Intent intent = new Intent(context, ReceiveLocationMapActivity.class);
			intent.putExtra("location", message.getContent());
			context.startActivity(intent);
		}
		return false;
	}

	@Override
	public boolean onMessageLinkClick(Context context, String s) {
		return false;
	}

	@Override
    public boolean onMessageLongClick(final Context context, View view, final io.rong.imlib.model.Message message) {

        if(message.getContent() instanceof TextMessage){
			// An empty consult id offers only copy. Otherwise the dialog also offers saving to the
			// consultation, and the item ids then mean 1 = save and 2 = copy.
			if (ConstantUser.UserConsultID.equals("")){
				List<RadioListDialogItem> items=new ArrayList<>();
				items.add(new RadioListDialogItem("1","复制"));
				// The copy-only dialog ignores which item was picked, because copy is its only
				// item.
				RadioCustomListDialog dialog=new RadioCustomListDialog(context, items, new DialogRadioCallback() {
                    @Override
                    public void DialogRadioClick(RadioListDialogItem item) {
						TextMessage textMessage = (TextMessage) message.getContent();
						ClipboardManager cm = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
						cm.setText(textMessage.getContent());
						ToastUtils.getInstance().showMessage(context,"已复制到剪贴板");
                    }
				});dialog.show();

			}else{
				List<RadioListDialogItem> items=new ArrayList<>();
				items.add(new RadioListDialogItem("1","保存到诊疗"));
				items.add(new RadioListDialogItem("2","复制"));
				RadioCustomListDialog dialog=new RadioCustomListDialog(context, items, new DialogRadioCallback() {
					@Override
					public void DialogRadioClick(RadioListDialogItem item) {
						// Saving casts the context to ConversationActivity, so this branch needs
						// the long click to come from that activity.
						if (item.getId().equals("1")){
							TextMessage textMessage = (TextMessage) message.getContent();
							((ConversationActivity)context).save2Consult(message);
						}else if (item.getId().equals("2")){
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
        // Always returns true, for every message type, including ones where no dialog is shown.
        return true;
    }
	@Override
	public void onStartLocation(Context context, RongIM.LocationProvider.LocationCallback locationCallback) {

		// The callback is stored before the map opens, so the map screen can hand the chosen
		// location back to the SDK.
		RongContext.getInstance().setLastLocationCallback(locationCallback);
		Intent intent = new Intent(mContext, SendLocationMapActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);

	}



}

/*
 * Hosts a chat screen whose conversation type, peer id and title come from the launching intent's
 * data URI. onCreate clears the shared consult id, publishes this screen in the static instance
 * and injects the views. It then runs initConversation (header, settings button, background, event
 * registration) before queryConsultId, which asks the server for a valid consult in private chats
 * and stores its id in ConstantUser.UserConsultID. save2Consult later posts a text message
 * together with that id. The settings screens return through onActivityResult to reload the
 * background, and discussion renames arrive over EventBus until onDestroy unregisters.
 */
package com.lanlanix.self;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.addressbook.discussion.DiscussionChatSettingActivity;
import com.lanlanix.config.Constant;
import com.lanlanix.config.ConstantUser;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.UserInfo;
import com.lanlanix.explore.ChatSettingsActivity;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.util.DrawableUtils;
import com.lanlanix.util.SharePerferenceUtil;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.OnClickFastListener;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongContext;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@ContentView(R.layout.activity_im_conversation)
public class ConversationActivity extends FragmentActivity {

    /**
     * Static handle to the live screen. It is set in onCreate and used as the context by the click
     * handler and the callbacks, and onDestroy clears it only while it still points at this
     * object.
     */
    public static ConversationActivity instance;
    /**
     * Tag used when logging the exceptions caught in onCreate.
     */
    private String logTag =getClass().getCanonicalName();
    private Conversation.ConversationType conversationType;
    private String targetId;
    @ViewInject(R.id.hv_conversation)
    private HeaderView header;
    private UserInfo userInfo;
    private Dialog loadingDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared first so that a consult id left by an earlier chat is not used while the query
        // for this peer is still running.
        ConstantUser.UserConsultID="";
        instance = this;
        ViewUtils.inject(this);
        loadingDialog = createDialog(instance, "请稍候...");
        // initConversation must run first, because it sets the conversationType and targetId that
        // queryConsultId reads. One catch covers both calls, so an exception in initConversation
        // skips the query and is only logged.
        try {
            initConversation();
            queryConsultId();
        }catch (Exception e){
            Log.i(logTag,e.toString());
        }
    }

    private void queryConsultId() {
        // Only private chats ask for a consult. For any other type nothing is sent and
        // UserConsultID stays empty.
        if (conversationType.equals(Conversation.ConversationType.PRIVATE)){
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("ServiceName", "queryValidPatientConsultInfoList");

            Map<String, String> busiParams = new HashMap<String, String>();
            // Account type 11 sends the current user as doctorUserId and the peer as
            // contactsUserId, and type 12 swaps the two. Any other type sends empty BusiParams.
            if (Constant.userInfo.getAccountType() == 11){
                busiParams.put("doctorUserId",Constant.userInfo.getUserSeqId());
                busiParams.put("contactsUserId",targetId);
            }else if (Constant.userInfo.getAccountType() == 12){
                busiParams.put("doctorUserId",targetId);
                busiParams.put("contactsUserId",Constant.userInfo.getUserSeqId());
            }

            params.put("BusiParams", busiParams);

            DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {
                @Override
                public void start() {

                }

                @Override
                public void loading(long count, long current, boolean isUploading) {

                }

                @Override
                public void failure(HttpException error, JSONObject errorJson) {
                    // On failure no consult is known, so the id is cleared.
                    ConstantUser.UserConsultID="";
                }

                @Override
                public void success(JSONObject success) {
                    ErrorInfo errorInfo = JSON.parseObject(success.getString("ErrorInfo"), ErrorInfo.class);
                    String returnCode = errorInfo.getReturnCode();
                    if ("0000".equals(returnCode)) {
                        JSONObject ReturnInfo = success.getJSONObject("ReturnInfo");
                        // ListOut is read as a single object rather than a list. Its consultId is
                        // stored in both branches, and only a non-empty id shows the consult state
                        // in the header.
                        JSONObject ListOut = ReturnInfo.getJSONObject("ListOut");
                        String   ConsultID= ListOut.getString("consultId");
                        if (ConsultID.equals("")){
                            ConstantUser.UserConsultID=ConsultID;
                        }
                        else {
                            ConstantUser.UserConsultID=ConsultID;
                            header.showConsultState();
                        }

                    }
                }


            });
        }
    }

    private void initConversation() {
        // Registration lets onEventMainThread receive discussion rename events. onDestroy
        // unregisters this screen.
        EventBus.getDefault().register(instance);
        userInfo = Constant.userInfo;
        Intent intent = getIntent();
        // title and targetId are query parameters of the data URI. The last path segment,
        // uppercased, names the type, so a segment of "private" gives ConversationType.PRIVATE. An
        // unknown name throws IllegalArgumentException, which the catch in onCreate logs.
        String title = intent.getData().getQueryParameter("title");
        targetId = intent.getData().getQueryParameter("targetId");
        conversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.ENGLISH));

        TextView htext = header.getHtext();
        htext.setEllipsize(TextUtils.TruncateAt.END);
        // Long titles are cut to about 11 ems and end with an ellipsis.
        htext.setMaxEms(11);
        header.setHtext(title);
        header.showImageLLy(R.drawable.ic_nav_moreset, new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                // Request code 0 opens the discussion settings and 1 opens the private chat
                // settings. onActivityResult uses the same codes to choose which preference store
                // to read again.
                if (ConversationActivity.instance != null && Conversation.ConversationType.DISCUSSION.equals(conversationType)) {
                    Intent intent = new Intent(instance, DiscussionChatSettingActivity.class);
                    intent.putExtra("DISCUSSION_ID", targetId);
                    startActivityForResult(intent, 0);
                } else if (ConversationActivity.instance != null && Conversation.ConversationType.PRIVATE.equals(conversationType)) {
                    Intent intent = new Intent(instance, ChatSettingsActivity.class);
                    io.rong.imlib.model.UserInfo information = RongContext.getInstance().getUserInfoFromCache(targetId);
                    intent.putExtra("userid", targetId);
                    if (information != null) {
                        intent.putExtra("username", information.getName());
                        // The peer's name and portrait come from the IM cache and are sent only
                        // when the peer is cached. A portrait with no Uri is passed as null.
                        intent.putExtra("userface", information.getPortraitUri() == null ? null : information.getPortraitUri().toString());
                    }
                    startActivityForResult(intent, 1);
                }
            }
        });

        // The background path is stored under targetId followed by the user's own id, e.g. target
        // "T1" and user "U2" give the key "T1U2", in a separate store for each conversation type.
        // If no path is saved, or any exception occurs, the plain base_bg2 color is used.
        if (Conversation.ConversationType.DISCUSSION.equals(conversationType)) {
            try {
                SharePerferenceUtil util = SharePerferenceUtil.getInstance(instance, ConstantUser.DISCUSSION_INFO);
                String imagePath = util.getStringValue(targetId + userInfo.getUserSeqId(), null);
                if (imagePath != null) {
                    getWindow().setBackgroundDrawable(DrawableUtils.createImage(instance, imagePath));
                } else {
                    getWindow().setBackgroundDrawableResource(R.color.base_bg2);
                }
            } catch (Exception e) {
                getWindow().setBackgroundDrawableResource(R.color.base_bg2);
            }
        } else if (Conversation.ConversationType.PRIVATE.equals(conversationType)) {
            try {
                SharePerferenceUtil util2 = SharePerferenceUtil.getInstance(instance, ConstantUser.PRIVATE_INFO);
                String imagePath = util2.getStringValue(targetId + userInfo.getUserSeqId(), null);
                if (imagePath != null) {
                    getWindow().setBackgroundDrawable(DrawableUtils.createImage(instance, imagePath));
                } else {
                    getWindow().setBackgroundDrawableResource(R.color.base_bg2);
                }
            } catch (Exception e) {
                getWindow().setBackgroundDrawableResource(R.color.base_bg2);

            }
        }
    }

    @Override

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The background is reloaded only when the result is RESULT_OK. A missing path keeps the
        // current background rather than resetting it to base_bg2.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    SharePerferenceUtil util = SharePerferenceUtil.getInstance(instance, ConstantUser.DISCUSSION_INFO);
                    String imagePath = util.getStringValue(targetId + userInfo.getUserSeqId(), null);
                    if (imagePath != null) {
                        getWindow().setBackgroundDrawable(DrawableUtils.createImage(instance, imagePath));
                    }
                    break;
                case 1:
                    SharePerferenceUtil util2 = SharePerferenceUtil.getInstance(instance, ConstantUser.PRIVATE_INFO);
                    String imagePath2 = util2.getStringValue(targetId + userInfo.getUserSeqId(), null);
                    if (imagePath2 != null) {
                        getWindow().setBackgroundDrawable(DrawableUtils.createImage(instance, imagePath2));
                    }
                    break;
            }
        }
    }
    public Dialog createDialog(Context context, String content) {
        // Builds a cancelable dialog with a transparent window and shows content in tv_msg. It is
        // returned unshown, and the request callbacks show and dismiss it.
        Dialog dialog = new Dialog(context, R.style.loading_dialog);

        dialog.setContentView(R.layout.loading_layout);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent); // 设置成透明

        TextView msg = (TextView) dialog.findViewById(R.id.tv_msg);
        msg.setText(content);

        return dialog;
    }

    /**
     * Expects a message whose content is a TextMessage, otherwise the cast throws
     * ClassCastException. It sends the sender, the target, the text and the consult id stored by
     * queryConsultId, which is empty when no consult was found.
     */
    public void save2Consult(Message message){
        TextMessage myTextMessage = (TextMessage) message.getContent();
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("ServiceName", "addFavoriteChatContent");

        Map<String, String> busiParams = new HashMap<String, String>();
        busiParams.put("fromUserId", message.getSenderUserId());
        busiParams.put("toUserId", message.getTargetId());
        busiParams.put("consultId", ConstantUser.UserConsultID);
        busiParams.put("content",myTextMessage.getContent());


        params.put("BusiParams", busiParams);

        DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {

            @Override
            public void loading(long count, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject errorJson) {
                ToastUtils.getInstance().showMessage(instance, "保存失败，请稍后再试");
                loadingDialog.dismiss();
            }

            @Override
            public void success(JSONObject successJson) {
                // The dialog is dismissed before parsing, so it closes whatever the return code
                // is. Only 0000 is reported as saved.
                loadingDialog.dismiss();
                // 错误信息
                ErrorInfo errorInfo = JSON.parseObject(successJson.getString("ErrorInfo"), ErrorInfo.class);
                String returnCode = errorInfo.getReturnCode();
                if ("0000".equals(returnCode)){
                    ToastUtils.getInstance().showMessage(instance, "保存成功！");
                }
                else {
                    ToastUtils.getInstance().showMessage(instance, "保存失败，请稍后再试");
                }
            }

            @Override
            public void start() {
                loadingDialog.show();
            }


        });
    }
    /**
     * EventBus calls this method by name on the main thread for each posted
     * DiscussionChatSettingActivity.Event while this screen is registered. A null name leaves the
     * title unchanged.
     */
    public void onEventMainThread(DiscussionChatSettingActivity.Event event) {
        String newDiscussionName = event.getNewDiscussionName();
        if (newDiscussionName != null){
            header.setHtext(newDiscussionName);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters this screen, and clears instance only if it still refers to this screen.
        EventBus.getDefault().unregister(this);

        if (instance == this)
            instance = null;
    }
}

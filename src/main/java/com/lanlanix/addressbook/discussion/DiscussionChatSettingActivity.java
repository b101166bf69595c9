/*
 * Builds the settings screen for one discussion chat. It reads the discussion id from the
 * launching intent and fetches the discussion from the RongIM client. It then moves the creator to
 * the front of the member list, posts a queryUserCards request, and hands the matched faces, names
 * and types to the member grid adapter. The pin and do-not-disturb check boxes are read from and
 * written to one of two local settings helpers, chosen by whether the account type is 11. The
 * other rows open the rename screen, pick a chat background, clear messages, or remove and quit
 * the discussion, and onActivityResult handles the rename result, background images and member
 * additions.
 */
package com.lanlanix.addressbook.discussion;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lanlanix.adapter.DiscussionAllMemberListAdapter;
import com.lanlanix.addressbook.entity.MemberInfo;
import com.lanlanix.config.Constant;
import com.lanlanix.config.ConstantUser;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.IImgUrlCallback;
import com.lanlanix.entity.UserCard;
import com.lanlanix.entity.UserInfo;
import com.lanlanix.explore.DMessageDBHelper;
import com.lanlanix.explore.DMessageSettingDBHelper;
import com.lanlanix.explore.UserMessageSettingDBHelper;
import com.lanlanix.explore.UserMessagesDBHelper;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.self.ConversationActivity;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.util.ConversationBackgroundUtils;
import com.lanlanix.util.DialogUtils;
import com.lanlanix.util.SharePerferenceUtil;
import com.lanlanix.widget.CenterToastUtils;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.IndexGridView;
import com.lanlanix.widget.UserDefinedDialog;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_discussion_chat_setting)
public class DiscussionChatSettingActivity extends BaseActivity {

    /**
     * Holds this activity so the anonymous callbacks below can pass it as the Context for toasts,
     * intents and adapters.
     */
    private DiscussionChatSettingActivity activity;
    @ViewInject(R.id.hv_setting)
    private HeaderView header;
    @ViewInject(R.id.igv_member)
    private IndexGridView memberGrid;
    @ViewInject(R.id.tv_memberCount)
    private TextView memberCountView;
    @ViewInject(R.id.tv_discussion_name)
    private TextView discussionNameView;
    @ViewInject(R.id.cb_stick)
    private CheckBox stickCheckBox;
    @ViewInject(R.id.cb_nodisturbing)
    private CheckBox noDisturbCheckBox;

    /**
     * Taken from the DISCUSSION_ID extra; every IM call, settings lookup and background key on
     * this screen is keyed by it.
     */
    private String discussionId;
    private String creatorId;
    /**
     * The list returned by the SDK, reordered in place so the creator is first; the same list
     * object goes to the adapter, so its order matches the card lists built in queryMemberCards.
     */
    private List<String> memberIds;
    private String discussionName;

    /**
     * Stays null when RongIM.getInstance() returns null, and then every IM action on this screen
     * is skipped.
     */
    private RongIM rongIM;
    private ConversationBackgroundUtils backgroundUtils;
    private UserInfo userInfo;
    //日志编制
    private String tag=getClass().getCanonicalName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity=this;
        // Injection must run before initData, because initData writes to the injected header, text
        // views and check boxes.
        ViewUtils.inject(activity);
        initData();
    }

    private void initData() {
        header.setHtext("设置");
        userInfo = Constant.userInfo;
        // With no logged-in user nothing is loaded and the loading dialog is never shown.
        if (userInfo!=null) {
            Intent intent=getIntent();
            discussionId=intent.getStringExtra("DISCUSSION_ID");
            // The loading dialog stays up until the member grid is filled, or until the discussion
            // lookup or the card request fails.
            dialog.show();
            if(RongIM.getInstance()!=null){
                rongIM = RongIM.getInstance();
            }
            loadDiscussionInfo();
            try {
                // Account type 11 reads from DMessageSettingDBHelper and any other type reads from
                // UserMessageSettingDBHelper; both are queried with the same type code 12 and the
                // discussion id.
                if (userInfo.getAccountType()==11) {
                    stickCheckBox.setChecked(
                            DMessageSettingDBHelper.getInstance().getMessageIsTop(12, discussionId));
                    noDisturbCheckBox.setChecked(
                            DMessageSettingDBHelper.getInstance().getMessageNeverCome(12, discussionId));
                }else{
                    stickCheckBox.setChecked(
                            UserMessageSettingDBHelper.getInstance().getMessageIsTop(12, discussionId));
                    noDisturbCheckBox.setChecked(
                            UserMessageSettingDBHelper.getInstance().getMessageNeverCome(12, discussionId));
                }
            } catch (Exception e) {
                // A failed settings read is only logged, and the check boxes keep their layout
                // defaults.
                Log.e(tag, e.toString(),e);
            }
        }
    }

    private void loadDiscussionInfo() {
        if(rongIM!=null) {
            rongIM.getRongIMClient().getDiscussion(discussionId, new RongIMClient.ResultCallback<Discussion>() {
                @Override
                public void onSuccess(Discussion discussion) {
                    discussionName = discussion.getName();
                    if(discussionName!=null) {
                        discussionNameView.setText(discussionName);
                    }
                    discussion.isOpen();
                    creatorId = discussion.getCreatorId();
                    memberIds = discussion.getMemberIdList();
                    if(memberIds!=null&&!memberIds.isEmpty()) {
                        // Removing the creator and inserting it at index 0 puts the creator first
                        // without a duplicate; for example, [a, c, b] with creator c becomes [c,
                        // a, b].
                        memberIds.remove(creatorId);
                        memberIds.add(0, creatorId);
                        // The card query and the count label both use the reordered list, so the
                        // count includes the creator.
                        queryMemberCards(memberIds);
                        setDiscussionMemberCount(memberIds);
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    dialog.dismiss();
                    // Error code 21406 shows the "not in this discussion" toast; any other code
                    // shows the generic load-failure toast.
                    if(errorCode.getValue()==21406) CenterToastUtils.show(activity, "你不在该讨论组");
                    else CenterToastUtils.show(activity, "获取群聊信息失败");
                }
            });
        }
    }
    public void setDiscussionMemberCount(List<String> memberIds){
        memberCountView.setText("全部群成员（"+memberIds.size()+"）");
    }
    private void queryMemberCards(final List<String> memberIds){
        // Turns the list into a comma-separated id string: [u1, u2, u3] prints as "[u1, u2, u3]",
        // the brackets are cut to "u1, u2, u3", and the spaces are removed to give "u1,u2,u3".
        String idStr = memberIds.toString();
        idStr = idStr.substring(1,idStr.length()-1);
        String userIds = idStr.contains(" ")?idStr.replace(" ",""):idStr;
        // Request envelope: ServiceName names the backend service, and BusiParams carries the id
        // string and the idDetail flag.
        HashMap<String,Object> reqMap = new HashMap<>();
        reqMap.put("ServiceName","queryUserCards");

        Map map = new HashMap();
        map.put("userIds",userIds);
        map.put("idDetail","true");
        reqMap.put("BusiParams",map);

        httpPost(reqMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException exception, JSONObject jb) {
                // On an HTTP failure only the dialog is closed, and the member grid stays empty.
                dialog.dismiss();
            }

            @Override
            public void success(JSONObject jb) {
                ErrorInfo errorInfo = JSON.parseObject(jb.getString("ErrorInfo"),ErrorInfo.class);
                // Cards are parsed only when the ErrorInfo return code is "0000".
                if("0000".equals(errorInfo.getReturnCode())){
                    JSONObject joData = jb.getJSONObject("ReturnInfo");
                    String userCards = joData.getString("ListOut");
                    List<UserCard> query_cards = JSON.parseArray(userCards,UserCard.class);
                    List<String> icon = new ArrayList<>();
                    List<String> names = new ArrayList<>();
                    List<String> userTypes = new ArrayList<>();
                    List<Boolean> isShowDeleteIcon = new ArrayList<>();
                    // Looping over memberIds on the outside keeps the four parallel lists in
                    // member order with the creator first; a member with no matching card adds
                    // nothing.
                    for (String memberId : memberIds) {
                        for (UserCard n: query_cards){
                            if(memberId.equals(n.getUserSeqId())){
                                icon.add(n.getUserFaceUrl());
                                names.add(n.getUserName());
                                userTypes.add(n.getUserType());
                                // Delete icons are hidden for every member on this screen.
                                isShowDeleteIcon.add(false);
                            }

                        }
                    }
                    setupMemberAdapter(icon,names,userTypes,isShowDeleteIcon);
                }

            }
        });
    }
    private void setupMemberAdapter(List<String> portraitUrls,List<String> names,List<String> userType,List<Boolean> isShowDeleteIcon){
        // The adapter receives the member ids together with the parallel portrait, name, type and
        // delete-icon lists, plus the discussion and creator ids.
        DiscussionAllMemberListAdapter adapter = new DiscussionAllMemberListAdapter(activity, memberIds, portraitUrls, names, userType, isShowDeleteIcon);
        adapter.setDiscussionId(discussionId);
        adapter.setCreatorId(creatorId);
        memberGrid.setAdapter(adapter);
        dialog.dismiss();
    }

    @OnClick(R.id.rl_discussion_name)
    public void clickrl_discussion_name(View view){
        Intent intent = new Intent(activity,DiscussionNameActivity.class);
        // The extra keys "discussionName" and "disscussionId" are the ones DiscussionNameActivity
        // reads, and a successful rename comes back with result code 100.
        intent.putExtra("discussionName",discussionName);
        intent.putExtra("disscussionId",discussionId);
        startActivityForResult(intent,0);
    }
    @OnClick(R.id.cb_stick)
    public void clickcb_stick(View view){
        try{
            if(userInfo.getAccountType()==11){
                // The pin is saved with one more than the current highest top stamp, so it gets a
                // stamp above every existing one; for example, a maximum of 7 stores 8. This
                // branch casts the stamp to int, while the other branch keeps it as a long.
                int index = (int) DMessageSettingDBHelper.getInstance().getMaxMessageTopStamp();
                DMessageSettingDBHelper.getInstance().setMessageTop(12,discussionId,index+1,stickCheckBox.isChecked());
            }else{
                long index = UserMessageSettingDBHelper.getInstance().getMaxMessageTopStamp();
                UserMessageSettingDBHelper.getInstance().setMessageTop(12,discussionId,index+1,stickCheckBox.isChecked());

            }
        }catch(Exception e){
            Log.e(tag, e.toString(),e);
        }
    }
    @OnClick(R.id.cb_nodisturbing)
    public void clickcb_nodisturbing(View view){
        try{
            if(userInfo.getAccountType()==11){
                // Unchecking passes false, which clears do-not-disturb for this discussion in the
                // same helper that initData read from.
                DMessageSettingDBHelper.getInstance().setMessageNeverCome(12,discussionId,noDisturbCheckBox.isChecked());
            }else{
                UserMessageSettingDBHelper.getInstance().setMessageNeverCome(12,discussionId,noDisturbCheckBox.isChecked());
            }

        }catch(Exception e){
            Log.e(tag, e.toString(),e);
        }
    }
    @OnClick(R.id.rl_background_setting)
    public void clickrl_background_setting(View view){
        // Kept in a field so onActivityResult can forward the picked image back to the same
        // instance.
        backgroundUtils=new ConversationBackgroundUtils(activity);
        backgroundUtils.popup(new IImgUrlCallback() {
            @Override
            public void operImgUrl(String imgUrl) {
            }

            @Override
            public void operImgPic(String picPath) {
                // The picture path is stored in the DISCUSSION_INFO preferences under discussion
                // id plus user id, so each user keeps a separate background per discussion;
                // RESULT_OK tells the caller that a background was set.
                SharePerferenceUtil.getInstance(activity, ConstantUser.DISCUSSION_INFO).setStringValue(discussionId+userInfo.getUserSeqId(),picPath);
                CenterToastUtils.show(activity, "设置成功");
                setResult(RESULT_OK);
            }
        });
    }
    @OnClick(R.id.rl_clear_chat_recode)
    /**
     * 清空聊天记录
     */
    public void clickrl_clear_chat_recode(View view){
        // Clears the stored messages of this DISCUSSION conversation and shows a toast for success
        // or failure.
        if(rongIM!=null&&discussionId!=null){
            rongIM.getRongIMClient().clearMessages(Conversation.ConversationType.DISCUSSION, discussionId, new RongIMClient.ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    CenterToastUtils.show(activity, "清空聊天记录成功");
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    CenterToastUtils.show(activity, "清空聊天记录失败");
                }
            });
        }
    }
    @OnClick(R.id.btn_delete_log_out)
    public void clickbtn_delete_log_out(View view){
        // Quitting happens only after the user confirms this dialog; cancel does nothing.
        DialogUtils.showIntimateTipsDialog(activity, "删除并退出后，将不再接收此群聊消息", new UserDefinedDialog.ConfrimCancelListener() {
            @Override
            public void confrim(Button but) {
                quitDiscussion2();
            }

            @Override
            public void cancel() {
            }
        },null);

    }
    private void quitDiscussion2(){
        if(rongIM!=null&&discussionId!=null){
            // The conversation entry is removed first, and quitDiscussion runs only after that
            // succeeds, so a failed quit leaves the entry already removed.
            rongIM.getRongIMClient().removeConversation(Conversation.ConversationType.DISCUSSION, discussionId, new RongIMClient.ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    rongIM.getRongIMClient().quitDiscussion(discussionId, new RongIMClient.OperationCallback() {
                        @Override
                        public void onSuccess() {
                            // Local group messages are removed from the store that matches the
                            // account type, and RefreshExplore is posted in both branches so the
                            // message list reloads.
                            if(userInfo.getAccountType()==11){
                                DMessageDBHelper.getInstance().removeGroupChatMessage(discussionId);
                                EventBus.getDefault().post(new DhomeEvent.RefreshExplore());
                            }else{
                                UserMessagesDBHelper.getInstance().removeGroupChatMessage(discussionId);
                                EventBus.getDefault().post(new DhomeEvent.RefreshExplore());
                            }

                            CenterToastUtils.show(activity, "退出成功");

                            // Also closes any open conversation screen through its static
                            // instance, so the user does not return to the discussion they just
                            // left.
                            if(ConversationActivity.instance!=null){
                                ConversationActivity.instance.finish();
                            }
                            finish();
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            CenterToastUtils.show(activity, "退出失败");
                        }
                    });
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    CenterToastUtils.show(activity, "退出失败");
                }
            });
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request code 1 the chosen members come from the static
        // NewDiscusSelectContactsActivity.members, which is cleared after reading so a later
        // result cannot reuse it.
        if (requestCode == 1) {
            if(data == null) return;//没有选中的联系人
            List<MemberInfo> groups= NewDiscusSelectContactsActivity.members;
            NewDiscusSelectContactsActivity.members=null;
            ArrayList<String> memberId=new ArrayList<String>();
            for (int i = 0; i <groups.size() ; i++) {
                memberId.add(groups.get(i).getUserSeqId());
            }
            if(rongIM!=null) {
                // On success loadDiscussionInfo runs again, which refetches the member list,
                // repeats the card query and updates the count.
                rongIM.getRongIMClient().addMemberToDiscussion(discussionId, memberId, new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        //群部成员列表重新加载
                        loadDiscussionInfo();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        CenterToastUtils.show(activity, "添加成员失败");
                    }
                });
            }
        }
        // Any RESULT_OK result is forwarded to the background helper once it exists, whatever the
        // request code.
        if(resultCode==RESULT_OK&&backgroundUtils!=null){
            backgroundUtils.imgOper(requestCode, resultCode, data);
        }
        // Result code 100 comes from DiscussionNameActivity; the label and field are updated, and
        // an Event carrying the new name is posted on the EventBus.
        if(resultCode==100) {
            if(data!=null) {
                Bundle name = data.getExtras();
                String discussionName = name.getString("discussionName");
                if (discussionName != null) {
                    discussionNameView.setText(discussionName);
                    this.discussionName = discussionName;
                }
                EventBus.getDefault().post(new Event(discussionName));
            }
        }
    }

    /**
     * EventBus payload that carries a discussion's new name to subscribers after a rename.
     */
    public static class Event{
        public String newDiscussionName;

        public Event(String newDiscussionName) {
            this.newDiscussionName = newDiscussionName;
        }

        public String getNewDiscussionName() {
            return newDiscussionName;
        }

        public void setNewDiscussionName(String newDiscussionName) {
            this.newDiscussionName = newDiscussionName;
        }
    }
}

/*
 * Shows the discussion conversation list in a one-page ViewPager and starts new discussion chats.
 * It registers on the EventBus to track IM connection state, and mirrors that state in the static
 * ActivityKey.conn. The start button opens the contact picker only while connected. The picker
 * returns under request code 444 with the chosen name in the intent and the members in
 * NewDiscusSelectContactsActivity.members. The result handler turns the members into user ids,
 * sets the current user's RongIM profile and asks RongIM to create the discussion chat.
 */
package com.lanlanix.addressbook.discussion;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lanlanix.addressbook.entity.MemberInfo;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.R;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.util.ActivityKey;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊主页面
 */
@ContentView(R.layout.activity_discussion_chats)
public class DiscussionChatsActivity extends FragmentActivity {
    @ViewInject(R.id.vp_discussion_chats)
    private ViewPager viewPager;
    @ViewInject(R.id.hvDisc)
    private HeaderView header;
    private DiscussionChatsActivity activity;
    @ViewInject(R.id.tv_group_chat)
    private TextView groupChatTitle;

    /**
     * Set once in initView from the number of conversations RongContext currently holds.
     */
    private int conversationCount;

    public final static String ACTION_DMEO_AGREE_REQUEST = "action_demo_agree_request";
    public static final String ACTION_DMEO_RECEIVE_MESSAGE = "action_demo_receive_message";

    /**
     * Starts from the last connection state recorded in ActivityKey.conn, so the button works
     * before any IMConnet event arrives.
     */
    private boolean connected = ActivityKey.conn;
    //日志编制
    private String logTag="群聊页面";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        ViewUtils.inject(activity);
        initView();
        // Registered here and unregistered in onDestroy, so connection events reach this activity
        // only while it exists.
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread for each IMConnet event and updates both the local flag and the
     * shared static copy.
     */
    public void onEventMainThread(final DhomeEvent.IMConnet conn){
        Log.e(logTag, "onEventMainThread: 获得状态"+conn.isConn());
        connected = conn.isConn();
        ActivityKey.conn = connected;
    };

    private void initView() {
        header.setHtext("群聊");
        ConversationPagerAdapter pagerAdapter = new ConversationPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        conversationCount = RongContext.getInstance().getCurrentConversationList().size();
        groupChatTitle.setText("群聊");
    }


    @OnClick(R.id.rl_start_group_chat)
    public void clickrl_start_group_chat(View view) {
        if(connected) {
            Intent param = new Intent(this, NewDiscusSelectContactsActivity.class);
            startActivityForResult(param, 444);
        }else{
            ToastUtils.getInstance().showMessage(activity, "网络不可用");
        }

    }
    class ConversationPagerAdapter extends FragmentPagerAdapter {

        public ConversationPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            ConversationListFragment fragment = ConversationListFragment.getInstance();
            DiscussionListAdapter adapter = new DiscussionListAdapter(RongContext.getInstance());
            fragment.setAdapter(adapter);
            Uri uri = Uri.parse("rong://" + DiscussionChatsActivity.this.getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversationlist")
                    .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")
                    .build();

            fragment.setUri(uri);

            return fragment;
        }

        @Override
        public int getCount() {
            // Only one page, the discussion list.
            return 1;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 选择成员主页面返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK are logged and ignored.
        if(RESULT_OK!=resultCode){
            Log.i(logTag, "onActivityResult: 未成功返回");
            return;
        }
        switch (requestCode){
            case 444:
                try {
                    if (data == null) {
                        Log.i(logTag, "onActivityResult: data== null");
                        return;
                    }
                    String disName = data.getStringExtra("disName");
                    // Members arrive through a static field rather than the intent, and the field
                    // is cleared right after reading so the next picker run starts empty.
                    List<MemberInfo> groups2 = NewDiscusSelectContactsActivity.members;
                    NewDiscusSelectContactsActivity.members = null;
                    ArrayList<String> memberId2 = new ArrayList<String>();
                    for (int i = 0; i < groups2.size(); i++) {
                        memberId2.add(groups2.get(i).getUserSeqId());
                    }
                    if (connected) {
                        //新建讨论组
                        UserInfo info2 = new UserInfo(Constant.userInfo.getUserSeqId(), Constant.userInfo.getUserName(), Uri.parse(Constant.userInfo.getUserFaceUrl()));
                        RongIM.getInstance().setCurrentUserInfo(info2);
                        RongIM.getInstance().setMessageAttachedUserInfo(true);
                        RongIM.getInstance().refreshUserInfoCache(info2);//设置用户信息
                        RongIM.getInstance().createDiscussionChat(this, memberId2, disName);
                    } else {
                       ToastUtils.getInstance().showMessage(activity, "当前网络不可用", Toast.LENGTH_LONG);
                    }
                } catch (Exception e) {
                    Log.e(logTag, "onActivityResult: ", e);
                }
                break;
        }
    }
}

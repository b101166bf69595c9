/*
 * Shows RongIM discussion conversations in a one-page ViewPager and lets the user start a new
 * group chat. When connected, the start row opens NewDiscusSelectContactsActivity with request
 * code 444. onActivityResult then takes the chosen members from that activity's static members
 * field, clears it, and asks RongIM to create and open a discussion chat under the returned name.
 * connected starts from ActivityKey.conn and follows IMConnet events from EventBus, which is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.lanlanix.duser.addressbook.dis;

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
import com.lanlanix.addressbook.discussion.DiscussionListAdapter;
import com.lanlanix.addressbook.discussion.NewDiscusSelectContactsActivity;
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

@ContentView(R.layout.activity_discussion_chats)
public class UDiscussionChatsActivity extends FragmentActivity {

    private UDiscussionChatsActivity activity;

    private String logTag = "群聊页面";

    @ViewInject(R.id.tv_group_chat)
    private TextView tvGroupChat;

    @ViewInject(R.id.hvDisc)
    private HeaderView headerView;

    private int conversationCount;

    @ViewInject(R.id.vp_discussion_chats)
    private ViewPager viewPager;

    public static final String ACTION_DMEO_AGREE_REQUEST = "action_demo_agree_request";

    public static final String ACTION_DMEO_RECEIVE_MESSAGE = "action_demo_receive_message";

    // IM连接状态
    private boolean connected = ActivityKey.conn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Also applies the @ContentView layout. It must run before setupViews, which uses
        // headerView, viewPager and tvGroupChat filled in by @ViewInject.
        ViewUtils.inject(activity);

        setupViews();


        // The matching unregister in onDestroy stops EventBus from holding this activity after it
        // is destroyed.
        EventBus.getDefault().register(this);

    }


    /**
     * Writes the state both to this field and to ActivityKey.conn, so screens that read the shared
     * flag, such as the selector's createDiscussion, see the same value.
     */
    public void onEventMainThread(DhomeEvent.IMConnet connet) {

        Log.e(logTag, "onEventMainThread: 获得状态" + connet.isConn());
        connected = connet.isConn();
        ActivityKey.conn = connected;
    }

    private void setupViews() {


        //header参数配置
        headerView.setHtext("群聊");

        ConversationPagerAdapter adapter = new ConversationPagerAdapter(
                getSupportFragmentManager());

        viewPager.setAdapter(adapter);

        conversationCount = RongContext.getInstance()
                .getCurrentConversationList().size();

        tvGroupChat.setText("群聊");

    }

    @OnClick(R.id.rl_start_group_chat)
    public void clickrl_start_group_chat(View view) {
        // Uses the event-driven field rather than reading ActivityKey.conn directly.
        if (connected) {
            Intent intent = new Intent(this, NewDiscusSelectContactsActivity.class);
            startActivityForResult(intent, 444);
        } else {
            ToastUtils.getInstance().showMessage(activity, "网络不可用");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks return here before the request code is checked.
        if (RESULT_OK != resultCode) {
            Log.i(logTag, "onActivityResult: 未成功返回");
            return;
        }
        switch (requestCode) {
            case 444:
                try {
                    if (data == null) {
                        Log.i(logTag, "onActivityResult: data== null");
                        return;
                    }
                    String disname = data.getStringExtra("disName");
                    // The static list is read and cleared at once so that a later result cannot
                    // pick up these members again. A null list throws at members.size(), and the
                    // catch below logs it.
                    List<MemberInfo> members = NewDiscusSelectContactsActivity.members;
                    NewDiscusSelectContactsActivity.members = null;

                    ArrayList<String> selectedIds = new ArrayList<String>();
                    for (int i = 0; i < members.size(); i++) {
                        selectedIds.add(members.get(i).getUserSeqId());
                    }
                    // The id list is built before this check, but when offline nothing is created
                    // and only a toast is shown.
                    if (!connected) {
                        ToastUtils.getInstance().showMessage(activity, "当前网络不可用", Toast.LENGTH_LONG);
                        return;
                    } else {

                        // Sets up the same RongIM user details as the selector screen does before
                        // the chat is created: current user, attachment to messages and a cache
                        // refresh.
                        UserInfo user = new UserInfo(Constant.userInfo.getUserSeqId(),
                                Constant.userInfo.getUserName(), Uri.parse(Constant.userInfo.getUserFaceUrl()));
                        RongIM.getInstance().setCurrentUserInfo(user);
                        RongIM.getInstance().setMessageAttachedUserInfo(true);
                        RongIM.getInstance().refreshUserInfoCache(user);

                        RongIM.getInstance().createDiscussionChat(this, selectedIds, disname);// 创建并打开聊天界面

                    }
                } catch (Exception e) {
                    Log.e(logTag, "onActivityResult: ", e);
                }
                break;
        }


    }

    /**
     * Supplies the pager's single conversation-list page.
     */
    class ConversationPagerAdapter extends FragmentPagerAdapter {
        public ConversationPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int arg0) {
            ConversationListFragment fragment = ConversationListFragment
                    .getInstance();
            DiscussionListAdapter adapter = new DiscussionListAdapter(RongContext.getInstance());
            fragment.setAdapter(adapter);

            Uri uri = Uri
                    .parse("rong://" + getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversationlist")
                    .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")
                    .build();
            fragment.setUri(uri);
            return fragment;

        }

        @Override
        public int getCount() {
        	/* just return one page */
            return 1;
        }
    }


}

/*
 * Carries a chat request from a NotifyChatMessage event into RongIM: after the login check it
 * registers as a sticky EventBus subscriber, and the event handler either opens a private chat or
 * sends the user to a home screen with flag 2. Every handler branch finishes the activity, and
 * onDestroy unregisters.
 */
package com.lanlanix.explore;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.MainActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.UserMainActivity;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.util.ActivityKey;
import com.lanlanix.util.AppUtil;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import sj.mblog.L;

/**
 * 聊天页面跳转界面 通过此界面将用户信息传递给融云
 */
public class EmpityActivityForGoToChat extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_empity_activity_for_go_to_chat);
		if (Constant.userInfo == null || Constant.userInfo.getUserSeqId() == null) {
			AppUtil.startAPP("com.lanlanix.Dhome", getApplicationContext());
			finish();
			return;
		}

		// Sticky registration delivers the last NotifyChatMessage posted before this point, so a
		// sender can post the event and then start this activity.
		EventBus.getDefault().registerSticky(this);
	}

	public void onEventMainThread(final DhomeEvent.NotifyChatMessage event) {
		String userId = event.getUserId();
		String userName = event.getUserName();
		String viewImg = event.getUserFaceUrl();
		String mCurrent = event.getMyUserId();
		// Uri.parse throws on null, so a missing avatar becomes an empty string, as the own avatar
		// does below.
		if (viewImg == null) {
			viewImg = "";
		}

		if (RongIM.getInstance() != null && ActivityKey.conn) {
			L.e("EmpityActivityForGoToChat", "用户ID：" + userId + "\n" + "用户名：" + userName, "\n" + "我：" + mCurrent);

			// If the account named in the event differs from the logged-in id, no chat is opened
			// and the user goes to a home screen.
			if (mCurrent.equals(Constant.userInfo.getUserSeqId())) {
				UserInfo userInfo = new UserInfo(Constant.userInfo.getUserSeqId(), Constant.userInfo.getUserName(), Uri.parse(Constant.userInfo.getUserFaceUrl() == null ? "" : Constant.userInfo.getUserFaceUrl()));

				RongIM.getInstance().setCurrentUserInfo(userInfo);
				// With this set, sent messages carry the name and avatar cached on the next line.
				RongIM.getInstance().setMessageAttachedUserInfo(true);
				RongIM.getInstance().refreshUserInfoCache(userInfo);

				UserInfo userInfo2 = new UserInfo(userId, userName, Uri.parse(viewImg));
				// Caches the peer's name and avatar so the conversation screen can show them.
				RongIM.getInstance().refreshUserInfoCache(userInfo2);

				RongIM.getInstance().startPrivateChat(EmpityActivityForGoToChat.this, userId, userName);
				finish();
			} else {
				// User type "10" goes to UserMainActivity with a GoToUExplore(2) event, any other
				// type to MainActivity with GoToMainActivity(2), each also with flag 2.
				if (Constant.userInfo.getUserType().equals("10")) {
					startActivity(new Intent(EmpityActivityForGoToChat.this, UserMainActivity.class).putExtra("flag", 2));
					EventBus.getDefault().post(new DhomeEvent.GoToUExplore(2));
					finish();
				} else {
					startActivity(new Intent(EmpityActivityForGoToChat.this, MainActivity.class).putExtra("flag", 2));
					EventBus.getDefault().post(new DhomeEvent.GoToMainActivity(2));
					finish();
				}
			}

		} else {

			// Without a RongIM connection only the flag extra is sent, with no event.
			if (Constant.userInfo.getUserType().equals("10")) {
				Intent intent1 = new Intent(EmpityActivityForGoToChat.this, UserMainActivity.class);
				intent1.putExtra("flag", 2);
				startActivity(intent1);
				finish();
			} else {
				Intent intent1 = new Intent(EmpityActivityForGoToChat.this, MainActivity.class);
				intent1.putExtra("flag", 2);
				startActivity(intent1);
				finish();
			}
		}
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}

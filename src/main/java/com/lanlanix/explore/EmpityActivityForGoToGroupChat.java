/*
 * Opens a RongIM discussion chat from a sticky NotifyGroupChatMessage event, falling back to the
 * home screens like the private-chat hop. It registers before its login check and that check does
 * not return, so the event handler checks Constant.userInfo for null itself and only finishes when
 * no user is logged in.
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

/**
 * 聊天页面跳转界面 通过此界面将用户信息传递给融云
 */
public class EmpityActivityForGoToGroupChat extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_empity_activity_for_go_to_group_chat);
		// Sticky registration hands over an event posted before this activity started, and it runs
		// even when the check below finishes the activity.
		EventBus.getDefault().registerSticky(this);

		if (Constant.userInfo == null || Constant.userInfo.getUserSeqId() == null) {
			AppUtil.startAPP("com.lanlanix.Dhome", getApplicationContext());
			finish();
		}
	}

	public void onEventMainThread(final DhomeEvent.NotifyGroupChatMessage event) {
		String userId = event.getUserId();
		String userName = event.getUserName();
		String mCurrent = event.getMyUserId();

		if (RongIM.getInstance() != null && ActivityKey.conn) {

			// Only the logged-in user's info is cached here; the peer's details are not set.
			if (Constant.userInfo != null && mCurrent.equals(Constant.userInfo.getUserSeqId())) {
				UserInfo userInfo = new UserInfo(Constant.userInfo.getUserSeqId(), Constant.userInfo.getUserName(), Uri.parse(Constant.userInfo.getUserFaceUrl() == null ? "" : Constant.userInfo.getUserFaceUrl()));

				RongIM.getInstance().setCurrentUserInfo(userInfo);
				RongIM.getInstance().setMessageAttachedUserInfo(true);
				RongIM.getInstance().refreshUserInfoCache(userInfo);

				// The event's user id and name serve as the discussion id and the title.
				RongIM.getInstance().startDiscussionChat(EmpityActivityForGoToGroupChat.this, userId, userName);

				finish();

			} else {
				if(Constant.userInfo==null){
					finish();
				}else{
					// Type "10" users go to UserMainActivity, others to MainActivity, with flag 2
					// as the only signal.
					if (Constant.userInfo.getUserType().equals("10")) {
						Intent intent1 = new Intent(EmpityActivityForGoToGroupChat.this, UserMainActivity.class);
						intent1.putExtra("flag", 2);
						startActivity(intent1);
						finish();
					} else {
						Intent intent1 = new Intent(EmpityActivityForGoToGroupChat.this, MainActivity.class);
						intent1.putExtra("flag", 2);
						startActivity(intent1);
						finish();
					}
				}
			}

		} else {
			if(Constant.userInfo==null){
				finish();
			}else{
				// When disconnected, the target screen is told by a posted event as well as an
				// extra.
				if (Constant.userInfo.getUserType().equals("10")) {
					startActivity(new Intent(EmpityActivityForGoToGroupChat.this, UserMainActivity.class).putExtra("flag", 2));
					EventBus.getDefault().post(new DhomeEvent.GoToUExplore(2));
					finish();
				} else {
					startActivity(new Intent(EmpityActivityForGoToGroupChat.this, MainActivity.class).putExtra("flag", 2));
					EventBus.getDefault().post(new DhomeEvent.GoToMainActivity(2));
					finish();
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}

/*
 * Stores two type 4 D_Messages rows, one for user 2001 and one for 2002. It then signs in 2001 as
 * a doctor through Constant.userInfo and opens FriendRequestActivity. The list must show only the
 * row whose myUserId matches the signed-in user, and the empty-state text must be hidden.
 */
package com.lanlanix.explore;

import android.view.View;
import android.widget.ListView;

import com.lanlanix.config.Constant;
import com.lanlanix.dbDao.D_Messages;
import com.lanlanix.dhome.DHomeApplication;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * A doctor opens "新朋友" from the message list and sees the friend requests (type 4 rows) kept
 * for them, not those of another user.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendRequestActivityTest {

    @Test
    public void listsTheDoctorsFriendRequests() {
        UserInfo doctor = new UserInfo();
        doctor.setUserSeqId("2001");
        doctor.setUserType("2");
        Constant.userInfo = doctor;
        // The rows go into the shared userDhomeDaoSession before the activity is built, so they
        // are there when setup loads the list.
        DHomeApplication.userDhomeDaoSession.getD_MessagesDao().insert(request("2001", "张医生  请求加你为好友"));
        DHomeApplication.userDhomeDaoSession.getD_MessagesDao().insert(request("2002", "李医生  请求加你为好友"));

        FriendRequestActivity activity = Robolectric.buildActivity(FriendRequestActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_friend_request);

        // Only one item, because the 2002 row belongs to another user.
        assertEquals(1, list.getAdapter().getCount());
        // Each item is a string made of the content, a newline and the stored message time.
        assertEquals("张医生  请求加你为好友\n2026-12-01 10:00", list.getAdapter().getItem(0));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_no_request).getVisibility());
    }

    /**
     * Builds a friend-request row with type 4 and title "新朋友"; only myUserId and content differ
     * between calls.
     */
    private static D_Messages request(String myUserId, String content) {
        D_Messages message = new D_Messages();
        message.setMyUserId(myUserId);
        message.setMessageType(4);
        message.setMessageTitle("新朋友");
        message.setMessageContent(content);
        message.setMessageTime("2026-12-01 10:00");
        return message;
    }
}

/*
 * Loads the friend-request rows once in onCreate and shows them in a plain text list with an empty
 * view. The user type decides which DAO is queried. Both queries filter on the current user's id
 * and message type 4. The D_Messages rows go into the same list as the Messages rows, so both
 * kinds are read through the Messages type.
 */
package com.lanlanix.explore;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.config.Constant;
import com.lanlanix.dbDao.D_MessagesDao;
import com.lanlanix.dbDao.Messages;
import com.lanlanix.dbDao.MessagesDao;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.DHomeApplication;
import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

import java.util.ArrayList;
import java.util.List;

/**
 * "新朋友": the friend requests of message type 4 as the message list keeps them (the patient's
 * Messages rows for user type "10", the doctor's D_Messages rows otherwise), each shown as its
 * content ("name  请求加你为好友") and time.
 */
@ContentView(R.layout.activity_friend_request)
public class FriendRequestActivity extends BaseActivity {

    @ViewInject(R.id.hv_friend_request)
    private HeaderView headerView;
    @ViewInject(R.id.lv_friend_request)
    private ListView requestListView;
    @ViewInject(R.id.tv_no_request)
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the header, list or empty view is touched; until then those fields are
        // null.
        ViewUtils.inject(this);
        headerView.setHtext("新朋友");
        List<String> rows = new ArrayList<String>();
        // Any failure is only logged, including a null Constant.userInfo or a missing DAO session.
        // The screen still shows whatever rows were built so far, and the empty view appears if
        // there are none.
        try {
            // The bounded wildcard lets this variable hold either query's result, since both
            // branches yield a subtype of Messages.
            List<? extends Messages> requests;
            // Calling equals on the literal makes a null user type compare false, so a null type
            // falls to the D_Messages branch instead of throwing.
            if ("10".equals(Constant.userInfo.getUserType())) {
                requests = DHomeApplication.userDhomeDaoSession.getMessagesDao().queryBuilder()
                        .where(MessagesDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId()), MessagesDao.Properties.MessageType.eq(4))
                        .build().list();
            } else {
                requests = DHomeApplication.userDhomeDaoSession.getD_MessagesDao().queryBuilder()
                        .where(D_MessagesDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId()), D_MessagesDao.Properties.MessageType.eq(4))
                        .build().list();
            }
            for (Messages request : requests) {
                // Each row is two lines, the content then the time. A null field prints as "null"
                // through string concatenation.
                rows.add(request.getMessageContent() + "\n" + request.getMessageTime());
            }
        } catch (Exception e) {
            Log.e("Error", e.toString(), e);
        }
        // Visible exactly when no row was added, which includes the case where the query threw.
        emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        requestListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
    }
}

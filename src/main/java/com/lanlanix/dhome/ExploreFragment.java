/*
 * Shows the doctor's message list. onCreateView loads it once, and onResume reloads it on later
 * returns, skipping the first resume because onCreateView has just loaded. Each load is an
 * AsyncTask: the background step joins the pinned list and the rest from DMessageDBHelper, and the
 * UI step sets a new adapter, stores the total unread count in MainActivity.allUnReadNum,
 * refreshes MainActivity's badge and sets or clears the launcher icon badge.
 */
package com.lanlanix.dhome;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lanlanix.adapter.MessagesListAdapter;
import com.lanlanix.dbDao.D_Messages;
import com.lanlanix.explore.DMessageDBHelper;
import com.lanlanix.shortcutbadger.ShortcutBadger;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生端消息tab: the doctor's D_Messages (pinned first, then the rest, as DMessageDBHelper keeps
 * them) through MessagesListAdapter, as duser/UserMessageFragment lists the patient's Messages.
 * MainActivity reads the list again when a RemindEvent arrives; it is also read again when the
 * screen comes back.
 */
public class ExploreFragment extends Fragment {
    private ListView lv_message_list;
    private MainActivity mainActivity;
    private boolean firstResume = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_explore, container, false);
        lv_message_list = (ListView) rootView.findViewById(R.id.lv_message_list);
        // The cast ties this fragment to MainActivity; hosting it elsewhere throws
        // ClassCastException.
        mainActivity = (MainActivity) getActivity();
        getMessageList();
        return rootView;
    }

    /**
     * 读取本地消息列表: 先置顶消息, 再其余消息
     */
    public void getMessageList() {
        new AsyncTask<DMessageDBHelper, Void, List<D_Messages>>() {
            @Override
            protected List<D_Messages> doInBackground(DMessageDBHelper... params) {
                // Copying into a new list keeps addAll from changing the list
                // getExploreTopMessageList returned, and keeps pinned messages first.
                List<D_Messages> messages = new ArrayList<D_Messages>(params[0].getExploreTopMessageList());
                messages.addAll(params[0].getExploreMessageList());
                return messages;
            }

            @Override
            protected void onPostExecute(List<D_Messages> messages) {
                lv_message_list.setAdapter(new MessagesListAdapter(mainActivity, messages));
                MainActivity.allUnReadNum = DMessageDBHelper.getInstance().getAllUnReadNum();
                mainActivity.setAllUnReadNum();
                // A zero count clears the launcher badge; any other count is cast to int for
                // applyCount.
                if (MainActivity.allUnReadNum != 0) {
                    ShortcutBadger.applyCount(mainActivity, (int) MainActivity.allUnReadNum);
                } else {
                    ShortcutBadger.removeCount(mainActivity);
                }
            }
        }.execute(DMessageDBHelper.getInstance());
    }

    /**
     * 返回可见时,判断初次进入不加载,否则加载数据
     */
    @Override
    public void onResume() {
        if (firstResume) {
            firstResume = false;
        } else {
            getMessageList();
        }
        super.onResume();
    }
}

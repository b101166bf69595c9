/*
 * Shows the workroom's promotion tab: a send button and a tweet list. As loadTweets builds it, the
 * list is always empty, so tv_empty is displayed. As in the member tab, the inflated view is
 * cached in rootView, so injection, initViews and the first delayLoad run once. onDestroyView
 * detaches that view from its parent so it can be reused.
 */
package com.lanlanix.studio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.adapter.TweetAdapter;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.Tweet;
import com.lanlanix.pull.PullToRefreshBase;
import com.lanlanix.pull.PullToRefreshScrollView;

import java.util.ArrayList;

/**
 * 工作室的传播
 */
public class WorkroomPromotionFragment extends BaseFragment
{
    private String tag = getClass().getCanonicalName();
    private WorkroomActivity activity;
    private View rootView;
    @ViewInject(R.id.ptrsv_workroom)
    private PullToRefreshScrollView refreshScrollView;
    @ViewInject(R.id.btn_send_tweet)
    private Button btnSendTweet;
    @ViewInject(R.id.lv_tweet)
    private ListView tweetList;
    @ViewInject(R.id.tv_empty)
    private TextView emptyView;
    
    
    /**
     * Set after inflation; delayLoad also needs isVisible true and tweetsLoaded false before
     * loading.
     */
    private boolean viewCreated;
    private boolean tweetsLoaded;
    
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if(rootView == null)
        {
            rootView = inflater.inflate(R.layout.fragment_workroom_promotion, null);
            ViewUtils.inject(this, rootView);
            viewCreated = true;
            
            initViews();
            delayLoad();
        }
        return rootView;
    }
    
    @Override
    protected void delayLoad()
    {
        if(viewCreated && isVisible && !tweetsLoaded)
        {
            loadTweets();
        }
    }
    
    private void initViews()
    {
        activity = (WorkroomActivity) getActivity();
        
        //禁用下拉加载
        refreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
        
        // The send button takes focus when the view is built.
        btnSendTweet.setFocusable(true);
        btnSendTweet.setFocusableInTouchMode(true);
        btnSendTweet.requestFocus();
    }


    private void loadTweets()
    {
        ArrayList<Tweet> list = new ArrayList<Tweet>();
        
        TweetAdapter adapter = new TweetAdapter(activity, list);
        // With an adapter over an empty list, the ListView hides itself and shows emptyView
        // instead.
        tweetList.setEmptyView(emptyView);
        tweetList.setAdapter(adapter);
    }
    

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Removing the cached view from its old parent lets the next onCreateView return it
        // without it having two parents.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            parent.removeView(rootView);
        }
    }
}

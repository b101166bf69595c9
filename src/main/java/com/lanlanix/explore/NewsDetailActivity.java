package com.lanlanix.explore;

import android.os.Bundle;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

/**
 * One news item, given by the intent's "newsId". The code names no service that reads a news
 * item, so the screen is its title bar and back.
 */
@ContentView(R.layout.activity_news_detail)
public class NewsDetailActivity extends BaseActivity {

    @ViewInject(R.id.hv_news_detail)
    private HeaderView headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        headerView.setHtext("资讯详情");
    }
}

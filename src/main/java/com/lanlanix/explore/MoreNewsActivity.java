package com.lanlanix.explore;

import android.os.Bundle;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

/**
 * "更多资讯": the news of every channel in one NewsFragment, opened from the news row of the
 * message list and from the patient home page.
 */
@ContentView(R.layout.activity_more_news)
public class MoreNewsActivity extends BaseActivity {

    @ViewInject(R.id.hv_more_news)
    private HeaderView headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        headerView.setHtext("资讯");
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_more_news, new NewsFragment()).commit();
        }
    }
}

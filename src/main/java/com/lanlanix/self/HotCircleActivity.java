package com.lanlanix.self;

import android.os.Bundle;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

/**
 * The popular circles, opened from the patient's circles. The code names no service that lists
 * them, so the screen is its title bar and back.
 */
@ContentView(R.layout.activity_hot_circle)
public class HotCircleActivity extends BaseActivity {

    @ViewInject(R.id.hv_hot_circle)
    private HeaderView headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        headerView.setHtext("热门圈子");
    }
}

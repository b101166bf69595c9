package com.lanlanix.self;

import android.os.Bundle;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

/**
 * Creating a circle, opened from the address book and the patient's circles. The code names no
 * service that creates a circle, so the screen is its title bar and back.
 */
@ContentView(R.layout.activity_create_circle)
public class CreateCircleActivity extends BaseActivity {

    @ViewInject(R.id.hv_create_circle)
    private HeaderView headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        headerView.setHtext("创建圈子");
    }
}

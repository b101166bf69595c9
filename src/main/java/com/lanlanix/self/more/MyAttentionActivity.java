package com.lanlanix.self.more;

import android.os.Bundle;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

/**
 * The people the user follows, opened from MoreActivity and the doctor's page. The code names no
 * service that lists them, so the screen is its title bar and back.
 */
@ContentView(R.layout.activity_my_attention)
public class MyAttentionActivity extends BaseActivity {

    @ViewInject(R.id.hv_my_attention)
    private HeaderView headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        headerView.setHtext("我的关注");
    }
}

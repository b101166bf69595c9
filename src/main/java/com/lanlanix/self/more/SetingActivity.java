package com.lanlanix.self.more;

import android.os.Bundle;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

/**
 * Settings, opened from MoreActivity and the patient's UserSelfFragment. The callers only open it
 * (MoreActivity reads back no result unless one is set), so the screen is its title bar and back.
 */
@ContentView(R.layout.activity_seting)
public class SetingActivity extends BaseActivity {

    @ViewInject(R.id.hv_seting)
    private HeaderView headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        headerView.setHtext("设置");
    }
}

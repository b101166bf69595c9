package com.lanlanix.self;

import android.os.Bundle;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

/**
 * The studio background picked from the system gallery entry of ProfessorHomePageActivity. It
 * hands back no result, so the caller keeps its background; the screen is its title bar and back.
 */
@ContentView(R.layout.activity_user_background_select)
public class UserBackgroundSelectActivity extends BaseActivity {

    @ViewInject(R.id.hv_user_background_select)
    private HeaderView headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        headerView.setHtext("选择背景");
    }
}

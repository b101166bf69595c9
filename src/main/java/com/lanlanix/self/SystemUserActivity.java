/*
 * Shows the platform accounts screen; onCreate only injects the annotated views and sets the
 * title.
 */
package com.lanlanix.self;

import android.os.Bundle;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

/**
 * The page of the platform's own accounts (user types "1" and "11"); opened without extras.
 */
@ContentView(R.layout.activity_system_user)
public class SystemUserActivity extends BaseActivity {
    @ViewInject(R.id.hv_system_user)
    private HeaderView headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before headerView is touched, since it fills that annotated field.
        ViewUtils.inject(this);
        headerView.setHtext("平台账号");
    }
}

package com.lanlanix.self;

import android.os.Bundle;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

/**
 * The user's portrait, opened from the doctor's page. The callers only open it, so the screen is
 * its title bar and back.
 */
@ContentView(R.layout.activity_user_avatar_image_changer)
public class UserAvatarImageChangerActivity extends BaseActivity {

    @ViewInject(R.id.hv_user_avatar_image_changer)
    private HeaderView headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        headerView.setHtext("头像");
    }
}

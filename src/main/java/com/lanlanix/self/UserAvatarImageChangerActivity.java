/*
 * Displays one image, named by the "image" extra, at full size under an avatar title bar; the
 * screen hands nothing back.
 */
package com.lanlanix.self;

import android.os.Bundle;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

/**
 * The portrait whose URL the doctor's page hands over as "image", shown large.
 */
@ContentView(R.layout.activity_user_avatar_image_changer)
public class UserAvatarImageChangerActivity extends BaseActivity {

    @ViewInject(R.id.hv_user_avatar_image_changer)
    private HeaderView headerView;
    @ViewInject(R.id.iv_avatar)
    private ImageView avatarImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills headerView and avatarImage from their @ViewInject ids before they are used.
        ViewUtils.inject(this);
        headerView.setHtext("头像");
        // BitmapUtils loads the URL off the main thread and sets the bitmap once it is ready, so
        // the view stays empty until then.
        new BitmapUtils(this).display(avatarImage, getIntent().getStringExtra("image"));
    }
}

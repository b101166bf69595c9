package com.lanlanix.self.more.album;

import android.os.Bundle;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

/**
 * The album a chat background is picked from (ConversationBackgroundUtils). It hands back no
 * "arr" of picked paths, so the caller keeps its background; the screen is its title bar and back.
 */
@ContentView(R.layout.activity_album_gallery)
public class AlbumGalleryActivity extends BaseActivity {

    @ViewInject(R.id.hv_album_gallery)
    private HeaderView headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        headerView.setHtext("相册");
    }
}

package com.lanlanix.self.more.album;

import android.content.Intent;
import android.os.Bundle;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;

import java.util.List;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

/**
 * The album a chat background is picked from (ConversationBackgroundUtils asks for "num" = 1): the
 * photo chosen in the gallery goes back as the first path of "arr"; backing out of the gallery
 * leaves the title bar and back.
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
        GalleryFinal.openGallerySingle(0, null, new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                setResult(RESULT_OK, new Intent().putExtra("arr", new String[]{resultList.get(0).getPhotoPath()}));
                finish();
            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {
                ToastUtils.getInstance().showMessage(AlbumGalleryActivity.this, errorMsg);
            }
        });
    }
}

/*
 * Shows the signed-in user's own profile. The cached name appears at once, and queryUserHomePage
 * then refreshes the name, the rounded portrait and the background. Tapping the background starts
 * an album pick with cropping, and the picked file's path goes to the preview screen.
 */
package com.lanlanix.dhome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.galleryfinal.DGalleryFinal;
import com.lanlanix.entity.OtherHomePageInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.util.GlideUtil;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

/**
 * 我的详细资料: the signed-in user's own name, portrait and background (queryUserHomePage). A
 * background picked from the album is previewed and saved in ImagePreviewActivity, which comes
 * back here through onNewIntent.
 */
@ContentView(R.layout.activity_self)
public class SelfActivity extends BaseActivity {
    /** Read count of an own post, written back by PostDetailFowardActivity2 (source flag 2). */
    public static int READ_NUM;
    @ViewInject(R.id.hv_self)
    private HeaderView headerView;
    @ViewInject(R.id.tv_name)
    private TextView nameText;
    @ViewInject(R.id.iv_background)
    private ImageView backgroundImage;
    @ViewInject(R.id.iv_face)
    private ImageView faceImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        headerView.setHtext("我的资料");
        // Without a signed-in user nothing is shown or requested, because loadHomePage reads
        // Constant.userInfo directly.
        if (Constant.userInfo != null) {
            nameText.setText(Constant.userInfo.getUserName());
            loadHomePage();
        }
    }

    private void loadHomePage() {
        Map<String, Object> params = new HashMap<>();
        params.put("ServiceName", "queryUserHomePage");
        Map<String, Object> busiParams = new HashMap<>();
        busiParams.put("userId", Constant.userInfo.getUserSeqId());
        // The same id goes in both fields, so the service returns this user's own page.
        busiParams.put("objUserId", Constant.userInfo.getUserSeqId());
        params.put("BusiParams", busiParams);
        httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void failure(HttpException ex, JSONObject responseBody) {
                ToastUtils.getInstance().showMessage(SelfActivity.this, "获取失败");
            }

            @Override
            public void success(JSONObject responseBody) {
                JSONObject returnInfo = responseBody.getJSONObject("ReturnInfo");
                if (returnInfo != null) {
                    // ListOut is taken as text and parsed by fastjson into OtherHomePageInfo.
                    OtherHomePageInfo info = JSON.parseObject(returnInfo.getString("ListOut"), OtherHomePageInfo.class);
                    nameText.setText(info.getUserName());
                    // The empty-string concatenation always passes a String, turning a null URL
                    // into the text "null"; ic_xt_portrait is passed as the default image.
                    GlideUtil.getInstance().showRoundedImage(SelfActivity.this, faceImage, 5, "" + info.getUserFaceUrl(), R.drawable.ic_xt_portrait);
                    // DiskCacheStrategy.ALL keeps both the source and the resized image on disk,
                    // and pic_wall_bg02 shows until the load finishes.
                    Glide.with(SelfActivity.this)
                            .load(info.getBackgroundUrl())
                            .placeholder(R.drawable.pic_wall_bg02)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()
                            .into(backgroundImage);
                }
            }
        });
    }

    /**
     * 更换背景: a photo from the album, cut as the professor's page cuts one, goes to the preview.
     */
    @OnClick(R.id.iv_background)
    public void backgroundClick(View v) {
        // The arguments 600 and 392 go to customCropFromGallery; on success only the first
        // result's path is passed on.
        new DGalleryFinal(this, new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                Intent intent = new Intent(SelfActivity.this, ImagePreviewActivity.class);
                intent.putExtra("image", resultList.get(0).getPhotoPath());
                startActivity(intent);
            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {
                // The picker's failure text is shown as a toast.
                ToastUtils.getInstance().showMessage(SelfActivity.this, errorMsg);
            }
        }).customCropFromGallery(600, 392);
    }

    /**
     * ImagePreviewActivity comes back here with "change" and the saved picture's path "sdpath",
     * shown from the file as the preview showed it.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An Intent without change set to true leaves the background alone. The sdpath file is
        // shown through xUtils BitmapUtils, not through Glide's cache.
        if (intent.getBooleanExtra("change", false)) {
            new BitmapUtils(this).display(backgroundImage, intent.getStringExtra("sdpath"));
        }
    }
}

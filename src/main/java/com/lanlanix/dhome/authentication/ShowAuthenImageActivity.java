/*
 * Shows one authentication image and, unless verification is already settled, lets the user pick
 * and upload a replacement. onCreate binds the views, then loadIntentData reads the extras and
 * shows either a remote image or a local cropped file, then initView wires the header. A photo is
 * picked through UploadPhotoUtils, whose callback first gives a local path for preview and later
 * either an uploaded URL or the "onFailure" marker. Every exit shown here (header tap, back key,
 * successful upload) goes through finishWithResult, which returns the local path, the uploaded URL
 * and a success flag to the caller.
 */
package com.lanlanix.dhome.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.IImgUrlCallback;
import com.lanlanix.util.GlideUtil;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.util.UploadPhotoUtils;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.OnClickFastListener;
import com.lanlanix.zoom.PhotoView;

public class ShowAuthenImageActivity extends BaseActivity {
    @Bind(R.id.hv_showCerimg)
    HeaderView hvShowCerimg;
    @Bind(R.id.ivBigImage)
    PhotoView ivBigImage;
    @Bind(R.id.ll_ac)
    LinearLayout llAc;
    private ShowAuthenImageActivity activity;
    /**
     * Remote image shown when the "exis" extra is true.
     */
    private String aliImageUrl;
    /**
     * Last picked local file, null until a picture is chosen; returned as "crop_imagepath".
     */
    private String tempImagePath;
    private UploadPhotoUtils uploadPhotoUtils;
    /**
     * Uploaded image address, null until an upload succeeds; returned as "IMAGEPATH".
     */
    private String imageUrl;
    /**
     * Starts true, turns false when an upload reports "onFailure" and turns true again when a
     * later upload succeeds.
     */
    private boolean imageOk = true;
    /**
     * When this or verifyStatus is true, the screen is view-only and no edit menu is added.
     */
    private boolean gloType;
    private boolean verifyStatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showauthenimage);
        // Binding must come before loadIntentData, which writes to hvShowCerimg and ivBigImage.
        ButterKnife.bind(this);
        this.activity = this;
        loadIntentData();
        initView();

    }

    private void loadIntentData() {
        String type = getIntent().getStringExtra("type");
        aliImageUrl = getIntent().getStringExtra("aliimg");
        boolean exis = getIntent().getBooleanExtra("exis", false);
        gloType = getIntent().getBooleanExtra("gloType", false);
        verifyStatus = getIntent().getBooleanExtra("verifyStatus", false);
        hvShowCerimg.setHtext(type);
        // With "exis" false the preview comes from the local "crop_imagepath" extra instead of the
        // remote address.
        if (exis) {
            GlideUtil.getInstance().showRoundedImage(instance, ivBigImage, 5, aliImageUrl, R.drawable.album_no_pictures);
        } else {
            GlideUtil.getInstance().showRoundedImage(instance, ivBigImage, 5, getIntent().getStringExtra("crop_imagepath"), R.drawable.album_no_pictures);
        }
    }

    private void initView() {
        hvShowCerimg.getLLy().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
        // Either flag true leaves the screen read-only: no menu icon is added and uploadPhotoUtils
        // is never created.
        if (gloType || verifyStatus) {
            Log.i("ldrShowimg:", "initView: 认证已经通过了，无法修改");
        } else {
            uploadPhotoUtils = new UploadPhotoUtils(activity, false);
            hvShowCerimg.showImageLLy(R.drawable.ic_nav_dotmore_2x, new OnClickFastListener() {
                @Override
                public void onFastClick(View v) {
                    Log.i("ldrShowimg:", "onFastClick: 点击，弹出pop，选择图片来源");
                    // The picker pop-up is anchored to llAc; both callbacks below run for the
                    // picture chosen there.
                    uploadPhotoUtils.popubphoto(llAc, new IImgUrlCallback() {
                        @Override
                        public void operImgUrl(String url) {
                            Log.i("ldrShowimg:", "operImgUrl:阿里云： " + url);
                            // "onFailure" is the marker for a failed upload; any other value is
                            // taken as the uploaded image address.
                            if ("onFailure".equals(url)) {
                                ivBigImage.setBackgroundColor(activity.getResources().getColor(R.color.black));
                                ToastUtils.getInstance().showMessage(activity, "图片上传失败");
                                imageOk = false;
                            } else {
                                imageUrl = url;
                                imageOk = true;
                                // A successful upload closes the screen at once and returns the
                                // new address.
                                finishWithResult();
                            }
                        }

                        @Override
                        public void operImgPic(String path) {
                            Log.i("ldrShowimg:", "operImgPic:临时图片： " + path);
                            // The local file is previewed right away and kept so it is returned
                            // even if the upload later fails.
                            GlideUtil.getInstance().showRoundedImage(instance, ivBigImage, 5, path, R.drawable.album_no_pictures);
                            tempImagePath = path;
                        }
                    });
                }
            });
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to uploadPhotoUtils so it can handle the image the picker or
        // camera returned.
        uploadPhotoUtils.imgOper(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
        super.onBackPressed();
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        //回传图片临时存储路径
        intent.putExtra("crop_imagepath", tempImagePath);
        //回传上传后的图片地址
        intent.putExtra("IMAGEPATH", imageUrl);
        //回传图片有无
        intent.putExtra("ok", imageOk);
        // The result is always RESULT_OK; the caller tells outcomes apart by "ok" and by whether
        // "IMAGEPATH" is null.
        setResult(RESULT_OK, intent);
        finish();
    }
}

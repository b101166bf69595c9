/*
 * Lets the user set a profile portrait by camera or album, preview it, send its URL to the server,
 * then move on to a main screen. onCreate publishes the static instance, injects the annotated
 * views and builds the upload helper in initViews. Each photo button starts that helper with a
 * callback. The picker's result comes back through onActivityResult into the same helper. A
 * returned URL goes to uploadFaceUrl, whose success is announced by broadcast. The header's text
 * button picks MainActivity or UserMainActivity from the stored accountType.
 */
package com.lanlanix.dhome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lanlanix.config.Constant;
import com.lanlanix.config.ConstantUser;
import com.lanlanix.entity.IImgUrlCallback;
import com.lanlanix.entity.RegisterInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.util.GlideUtil;
import com.lanlanix.util.SharePerferenceUtil;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.util.UtilsUploadImage;
import com.lanlanix.widget.BorderImageView;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.OnClickFastListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 完善个人信息activity
 */
@ContentView(R.layout.activity_aboutyou)
public class AboutYouActivity extends BaseActivity {

    /**
     * Static handle set in onCreate and cleared in onDestroy; toasts, Glide and the upload helper
     * all use it as their Context, so it must be non-null while this screen is alive.
     */
    public static AboutYouActivity instance;

    @ViewInject(R.id.hv_add_portrait)
    private HeaderView headerView;                              // 头部view

    @ViewInject(R.id.biv_portrait)
    private BorderImageView portraitImage;                      // 头像

    private UtilsUploadImage uploadImage;                       // 上传图片功能

    private SharePerferenceUtil sharedPrefs;

    private RegisterInfo registerInfo;
    private String className = getClass().getCanonicalName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resize mode shrinks the window when the soft keyboard opens, instead of letting the
        // keyboard cover it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Must be assigned before ViewUtils.inject and initViews, since both take instance as
        // their Context.
        instance = this;
        ViewUtils.inject(instance);
        initViews();
    }

    /**
     * 拍照按钮事件
     *
     * @param v
     */
    @OnClick(R.id.btn_take_photo)
    public void clickPhotograph(View v) {
        // The camera button passes code 11 and the album button below passes 22; both use the same
        // callback body.
        uploadImage.getImageInfo(11, new IImgUrlCallback() {
            @Override
            public void operImgUrl(String faceUrl) {
                // The helper reports a failed upload with the literal "onFailure" instead of a
                // URL, so any other string is treated as the uploaded address.
                if (faceUrl.equals("onFailure")) {
                    ToastUtils.getInstance().showMessage(instance, "上传失败，请重新操作");
                } else {
                    uploadFaceUrl(faceUrl);
                }
            }

            @Override
            public void operImgPic(String imagPath) {
                // Shows the chosen local image straight away with corner value 5, passing the
                // default portrait drawable along.
                GlideUtil.getInstance().showRoundedImage(instance, portraitImage, 5, imagPath, R.drawable.ic_xt_portrait);
            }
        });
    }

    /**
     * 从相册选择图片
     *
     * @param v
     */
    @OnClick(R.id.btn_from_album)
    public void clickSelectFromAlbum(View v) {
        uploadImage.getImageInfo(22, new IImgUrlCallback() {
            @Override
            public void operImgUrl(String faceUrl) {
                if (faceUrl.equals("onFailure")) {
                    ToastUtils.getInstance().showMessage(instance, "上传失败，请重新操作");
                } else {
                    uploadFaceUrl(faceUrl);
                }
            }

            @Override
            public void operImgPic(String imagPath) {
                GlideUtil.getInstance().showRoundedImage(instance, portraitImage, 5, imagPath, R.drawable.ic_xt_portrait);
            }
        });
    }

    /**
     * 上传头像url
     */
    private void uploadFaceUrl(final String faceUrl) {
        // The request wraps the operation name under ServiceName and its fields under BusiParams;
        // backgroundUrl is sent as an empty string next to the new faceUrl.
        HashMap<String, Object> params = new HashMap<>();
        params.put("ServiceName", "dealUserUIElement");
        Map<String, Object> busiParams = new HashMap<>();
        busiParams.put("userSeqId", ConstantUser.getUserInfo().getUserSeqId());// 用户seqid
        busiParams.put("faceUrl", faceUrl);// 用户头像
        busiParams.put("backgroundUrl", "");// 用户背景图片url

        params.put("BusiParams", busiParams);
        httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void success(JSONObject data) {
                // The action and the boolean extra share the name CHANGE_PORTRAIT_SUCCESS, and
                // receivers read the new address from userfaceUrl; this screen itself stays open.
                Intent intent = new Intent();
                intent.setAction("CHANGE_PORTRAIT_SUCCESS");
                intent.putExtra("CHANGE_PORTRAIT_SUCCESS", true);
                intent.putExtra("userfaceUrl", faceUrl);
                AboutYouActivity.this.sendBroadcast(intent);
            }

            @Override
            public void loading(long count, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject data) {
                // The server's error text is read from the ReturnInfo field of the response data.
                ToastUtils.getInstance().showMessage(instance, data.getString("ReturnInfo"));
            }
        });
    }

    /**
     * 获取摄像头的回调结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and album results arrive here and are handed to the upload helper, which
        // continues the flow begun by getImageInfo.
        uploadImage.imgOper(requestCode, resultCode, data);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        headerView.setHtext("添加头像");
        headerView.getLLy().setVisibility(View.GONE);
        uploadImage = new UtilsUploadImage(instance, true);
        registerInfo = ((DHomeApplication) getApplication()).getRegisterInfo();

        registerInfo.getUserType();
        sharedPrefs = SharePerferenceUtil.getInstance(instance, Constant.USER_INFO);
        // Shows the default portrait until the user picks an image.
        portraitImage.setImageResource(R.drawable.ic_xt_portrait);

        headerView.showTextBtn("下一步", new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                // An accountType of 11 opens MainActivity; any other stored value opens
                // UserMainActivity.
                if (sharedPrefs.getIntValue("accountType") == 11) {
                    startActivity(new Intent(instance, MainActivity.class));
                } else {
                    startActivity(new Intent(instance, UserMainActivity.class));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // 释放静态变量
        instance = null;
        super.onDestroy();
    }
}

/*
 * A screen that shows a preview of a service. After inflating the layout and binding its views,
 * onCreate titles the header, loads three image links into the slide show and starts it, then adds
 * a "提交" text button to the header. Pressing that button only shows a toast. Any exception thrown
 * during this setup is logged and the screen stays open.
 */
package com.lanlanix.studio.preview;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.OnClickFastListener;
import com.lanlanix.widget.SlideShowView;

public class PreviewServiceActivity extends BaseActivity {


    @Bind(R.id.hv_previewservice)
    HeaderView hvPreviewservice;
    @Bind(R.id.ssv_outcall)
    SlideShowView ssvOutcall;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.tv_desc)
    TextView tvDesc;
    @Bind(R.id.tv_feestart)
    TextView tvFeestart;
    @Bind(R.id.tv_feeend)
    TextView tvFeeend;
    @Bind(R.id.iv_location)
    ImageView ivLocation;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.iv_phone)
    ImageView ivPhone;
    @Bind(R.id.iv_chat)
    ImageView ivChat;
    @Bind(R.id.tv_commentnum)
    TextView tvCommentnum;
    @Bind(R.id.iv_face)
    ImageView ivFace;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.btn_allcomment)
    Button btnAllcomment;
    @Bind(R.id.iv_portrait)
    ImageView ivPortrait;
    @Bind(R.id.iv_authentication)
    ImageView ivAuthentication;
    @Bind(R.id.rl_studioFace)
    RelativeLayout rlStudioFace;
    @Bind(R.id.tv_studioname)
    TextView tvStudioname;
    @Bind(R.id.ll_rating)
    LinearLayout llRating;
    @Bind(R.id.tv_servicenum)
    TextView tvServicenum;
    @Bind(R.id.tv_dynamicnum)
    TextView tvDynamicnum;
    @Bind(R.id.tv_attitude)
    TextView tvAttitude;
    @Bind(R.id.tv_quality)
    TextView tvQuality;
    @Bind(R.id.tv_speed)
    TextView tvSpeed;

    /**
     * This is set in onCreate so that the anonymous click listener can pass the activity as its
     * Context.
     */
    private PreviewServiceActivity thisActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_service);
        ButterKnife.bind(this);
        thisActivity = this;
        // This catch covers all three setup steps. If one throws, the steps after it are skipped,
        // so the header or slide show may be only partly set up.
        try {

            setupHeaderAndSlides();
            initEmpty();
            setupSubmitButton();
        } catch (Exception e) {
            Log.e("PreviewServiceActivity", "error: ", e);
        }
    }

    private void setupSubmitButton() {
        // The click handler only shows a toast message. Nothing is sent or saved here.
        hvPreviewservice.showTextBtn("提交", new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                ToastUtils.getInstance().showMessage(thisActivity, "提交数据");
            }
        });
    }

    private void initEmpty() {

    }

    private void setupHeaderAndSlides() {
        hvPreviewservice.setHtext("预览服务");

        // Three fixed image links are passed, with null as the second argument.
        ssvOutcall.setImages(new String[]{
                        "http://cdn.example/advert/ad_01.jpg",
                        "http://cdn.example/advert/ad_02.jpg",
                        "http://cdn.example/advert/ad_03.jpg"},
                null);
        // start comes after setImages, so the slide show begins with the images just set.
        ssvOutcall.start();
    }


}

/*
 * Circle home page that reads two optional extras. The id is kept for getCircleId, and a
 * CircleInfo, when one is passed, fills the header views. With only an id, those views keep their
 * layout defaults.
 */
package com.lanlanix.self;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.CircleInfo;
import com.lanlanix.widget.HeaderView;

/**
 * A circle's home page. Circle lists pass the CircleInfo under "circle" (name, face, member
 * count); search results and messages pass only its id under "intent_param_circle_id".
 */
@ContentView(R.layout.activity_circle_homepage)
public class CircleHomepageActivity extends BaseActivity {
    public static final String INTENT_PARAM_CIRCLE_ID = "intent_param_circle_id";

    @ViewInject(R.id.hv_circle_homepage)
    private HeaderView headerView;
    @ViewInject(R.id.iv_circle_face)
    private ImageView faceView;
    @ViewInject(R.id.tv_circle_name)
    private TextView nameView;
    @ViewInject(R.id.tv_circle_member_count)
    private TextView memberCountView;

    private String circleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @ViewInject fields, which must happen before any of them is used below.
        ViewUtils.inject(this);
        // Null when the screen was opened with a CircleInfo alone.
        circleId = getIntent().getStringExtra(INTENT_PARAM_CIRCLE_ID);
        CircleInfo circle = (CircleInfo) getIntent().getSerializableExtra("circle");
        headerView.setHtext("圈子主页");
        if (circle != null) {
            nameView.setText(circle.getCoterieName());
            // A count of 12 shows as "12人"; a null count shows empty text instead of "null人".
            memberCountView.setText(circle.getMemberCount() == null ? "" : circle.getMemberCount() + "人");
            // Glide loads the face asynchronously, tied to this activity's lifecycle; dontAnimate
            // skips the fade-in.
            Glide.with(this).load(circle.getCoterieFaceUrl()).dontAnimate().into(faceView);
        }
    }

    public String getCircleId() {
        return circleId;
    }
}

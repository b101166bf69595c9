/*
 * Shows the signed-in user's profile card from Constant.userInfo, fetches that user's recommend
 * code from the server, and renders each character of the code as a styled tile. The order of
 * steps is fixed: onCreate binds views, initView reads the shared user object, showUserInfo fills
 * the card, and showUserInfo then starts the code query. The header button calls share, which
 * waits until the asynchronous query has stored recommendCode. share then hands the code, a link
 * built from Constant.shareCode plus the user id, and the avatar URL to ShareApi's per-platform
 * callbacks. The four share rows route to onClick by view id.
 */
package com.lanlanix.self.more;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.UserInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.share.ShareActionCallBackInterface;
import com.lanlanix.share.ShareApi;
import com.lanlanix.util.Base64;
import com.lanlanix.util.GlideUtil;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.OnClickFastListener;

import java.util.HashMap;
import java.util.Map;

public class InviteFriendsActivity extends BaseActivity {

    @Bind(R.id.hv_invite_friends)
    HeaderView hvInviteFriends;
    @Bind(R.id.iv_portrait)
    ImageView ivPortrait;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_professionaltitle)
    TextView tvProfessionaltitle;
    @Bind(R.id.tv_company)
    TextView tvCompany;
    @Bind(R.id.tv_department)
    TextView tvDepartment;
    @Bind(R.id.ll_invite_code)
    LinearLayout llInviteCode;
    @Bind(R.id.iv_vip)
    ImageView ivVip;
    private String className = this.getClass().getCanonicalName();


    @Bind(R.id.ll_wechat)
    LinearLayout llWechat;
    @Bind(R.id.ll_wechat_friends)
    LinearLayout llWechatFriends;
    @Bind(R.id.ll_qq_friends)
    LinearLayout llQqFriends;
    @Bind(R.id.ll_sina_microblog)
    LinearLayout llSinaMicroblog;



    /**
     * Same object as Constant.userInfo, captured in initView. It must be non-null before
     * showUserInfo runs.
     */
    private UserInfo userInfo;
    /**
     * Stays null until a successful query response arrives. share treats null or empty as still
     * loading.
     */
    private String recommendCode;

    /**
     * Holds this activity so the anonymous callbacks can use it as their Context.
     */
    private InviteFriendsActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friends);
        // Must run after setContentView and before initView, because initView and showUserInfo
        // dereference the bound fields.
        ButterKnife.bind(this);
        activity = this;
        initView();
    }

    private void initView() {
        hvInviteFriends.setHtext("邀请好友");
        hvInviteFriends.showTextBtn("邀请", new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                share();
            }
        });

        userInfo = Constant.userInfo;
        showUserInfo();
    }

    private void share(){
        // Covers both the window before the query returns and the case where the query failed or
        // returned a non-matching code. In both cases the user sees a toast and nothing is shared.
        if(TextUtils.isEmpty(recommendCode)){
            showToastMsg("数据加载中");
        }else {
            final ShareApi shareApi=new ShareApi(this,false);
            shareApi.oneKeyShare(new ShareActionCallBackInterface() {
                @Override
                public void shareToWechat(Platform.ShareParams sp) {
                    // Arguments are the title, the code, a link made of Constant.shareCode with
                    // the user seq id appended, and the avatar URL. The Sina callback below
                    // instead joins the title, code and link into one text string.
                    shareApi.shareToWechatAction(sp,
                            "邀请码",
                            recommendCode+"",
                            Constant.shareCode+userInfo.getUserSeqId(),
                            Constant.userInfo.getUserFaceUrl(),1);
                }

                @Override
                public void shareToSina(Platform.ShareParams sp) {
                    shareApi.shareToSinaAction(sp,
                            "邀请码"+recommendCode+Constant.shareCode+userInfo.getUserSeqId(),
                            Constant.userInfo.getUserFaceUrl(),1);
                }

                @Override
                public void shareToQQ(Platform.ShareParams sp) {
                    shareApi.shareToQQAction(sp,
                            "邀请码",
                            recommendCode+"",
                            Constant.shareCode+userInfo.getUserSeqId(),
                            Constant.userInfo.getUserFaceUrl(),1);
                }

                // No custom share target is handled, so this callback does nothing.
                @Override
                public void shareToCustom(String idtag) {

                }
            });
        }
    }

    private void showUserInfo() {
        // Loads the avatar with corner radius 15 and shows the default portrait drawable as the
        // placeholder.
        GlideUtil.getInstance().showRoundedImage(activity,ivPortrait,15, userInfo.getUserFaceUrl(), R.drawable.ic_xt_portrait);

        // userLevel is read as a flag string and needs at least two characters, or charAt throws.
        // With "10" only the first badge loads. With "01" only the second loads. With "11" both
        // loads go into ivVip, and the later one replaces the first. With "00" neither load runs
        // and ivVip keeps its layout visibility.
        String userLevel = userInfo.getUserLevel();
        if ("1".equals(String.valueOf(userLevel.charAt(0)))) {
            ivVip.setVisibility(View.VISIBLE);
            Glide.with(activity).load(R.drawable.ic_wo_yel_v).crossFade().into(ivVip);
        }
        if ("1".equals(String.valueOf(userLevel.charAt(1)))) {
            ivVip.setVisibility(View.VISIBLE);
            Glide.with(activity).load(R.drawable.ic_v_blue_2x).crossFade().into(ivVip);
        }

        tvName.setText(userInfo.getUserName());
        // Only account type 11 fills title, company and department. Every other type hides the
        // title view and blanks the other two fields.
        if (userInfo.getAccountType() == 11) {
            tvProfessionaltitle.setText(userInfo.getProfessionalTitle());
            tvCompany.setText(userInfo.getCompanyName());
            tvDepartment.setText(userInfo.getDeptName());
        } else {
            tvProfessionaltitle.setVisibility(View.GONE);
            tvCompany.setText("");
            tvDepartment.setText("");
        }

        // Started last, so the card is already filled while the network request is pending.
        queryRecommendCode();

    }

    /**
     * 查询推荐码
     */
    private void queryRecommendCode() {
        // The request envelope names the service in ServiceName and nests the user id inside
        // BusiParams. It is posted through the base activity's httpPost.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("ServiceName", "queryRecommendCode");
        Map<String, Object> busiParamsMap = new HashMap<>();
        busiParamsMap.put("userId", userInfo.getUserSeqId());
        paramsMap.put("BusiParams", busiParamsMap);

        httpPost(paramsMap, new AbstractDhomeRequestCallBack() {

            @Override
            public void start() {
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {
            }

            @Override
            public void failure(HttpException e, JSONObject errObj) {
                // Only a toast is shown. recommendCode stays null, so share keeps reporting that
                // data is loading.
                ToastUtils.getInstance().showMessage(activity, "网络不稳定，请稍后重试");
            }

            @Override
            public void success(JSONObject backObj) {

                // ErrorInfo arrives as a JSON string field and is parsed on its own. The
                // ReturnInfo payload is read only when the return code equals "0000".
                ErrorInfo errorInfo = JSON.parseObject(backObj.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = backObj.getJSONObject("ReturnInfo");
                    recommendCode = returnInfo.getString("recommendCode");
                    if (recommendCode!=null && !TextUtils.isEmpty(recommendCode)) {
                        // One tile is appended per character, so a code "A7K2" adds four tiles in
                        // order. Tiles are only added, never cleared, so each successful response
                        // extends the row.
                        for (int i = 0; i < recommendCode.length(); i++) {
                            TextView tvCode = createCodeView();
                            tvCode.setText(String.valueOf(recommendCode.charAt(i)));
                            llInviteCode.addView(tvCode);
                        }
                    }

                }

            }
        });

    }

    @NonNull
    private TextView createCodeView() {
        TextView tvCode = new TextView(activity);
        // A weight of 1 on every tile makes them share the row width equally. The margins are
        // given in pixels.
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        ((LinearLayout.LayoutParams) layoutParams).setMargins(4, 4, 4, 4);
        tvCode.setLayoutParams(layoutParams);
        tvCode.getPaint().setFakeBoldText(true);
        tvCode.setGravity(Gravity.CENTER);
        // Widens the glyphs horizontally by 20 percent. The following setTextSize value is in
        // scaled pixels.
        tvCode.setTextScaleX(1.2f);
        tvCode.setTextSize(20);
        tvCode.setTextColor(ColorStateList.valueOf(Color.WHITE));
        tvCode.setBackground(getResources().getDrawable(R.drawable.shape_bg_invite_code));
        return tvCode;
    }



    /**
     * The ll_wechat case Base64-encodes the user seq id's default-charset bytes with the app's
     * Base64 util, then shows the result in a toast and logs it under "tag". The ll_wechat_friends
     * case does the same with android.util.Base64 DEFAULT, whose output ends with a line break.
     * The other two cases do nothing.
     */
    @OnClick({R.id.ll_wechat, R.id.ll_wechat_friends, R.id.ll_qq_friends, R.id.ll_sina_microblog})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_wechat:

                String s0 = Constant.userInfo.getUserSeqId();
                String encodedString0 = new String(Base64.encode(s0.getBytes()));
                ToastUtils.getInstance().showMessage(activity, encodedString0);
                Log.i("tag", encodedString0);

                break;
            case R.id.ll_wechat_friends:

                String s1 = Constant.userInfo.getUserSeqId();
                String encodedString1 = new String(android.util.Base64.encodeToString(s1.getBytes(), android.util.Base64.DEFAULT));
                ToastUtils.getInstance().showMessage(activity, encodedString1);
                Log.i("tag", encodedString1);


                break;
            case R.id.ll_qq_friends:
                break;
            case R.id.ll_sina_microblog:
                break;
        }
    }
}

/*
 * Shows the signed-in user's profile page: it takes the user from Constant.userInfo, loads the
 * portrait with Glide, and posts two service requests whose success callbacks fill the relation
 * counts and the post and like counts. onResume repeats the portrait load and both requests, and
 * each click handler opens another screen, using the static instance as the Intent context. The
 * settings screen is opened for a result, and when it reports a changed portrait, its extras are
 * passed back to this activity's own caller and the page finishes. The instance field is set in
 * onCreate and onResume and cleared in onDestroy.
 */
package com.lanlanix.self.more;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.MineCount;
import com.lanlanix.entity.UserInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.message.MessageListActivity;
import com.lanlanix.self.FriendActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * ContentView names the layout, but the views and OnClick handlers below are only bound once
 * ViewUtils.inject runs in onCreate.
 */
@ContentView(R.layout.activity_more)
public class MoreActivity extends BaseActivity {

    /**
     * Serves as the Context for every Intent built by the click handlers, so those handlers rely
     * on it pointing at a live activity.
     */
    public static MoreActivity instance;
    /**
     * Injected views stay null until ViewUtils.inject has run, so nothing may touch them earlier.
     */
    @ViewInject(R.id.iv_hportrait)
    private ImageView portraitImage;
    @ViewInject(R.id.tv_name)
    private TextView nameText;
    @ViewInject(R.id.tv_friend)
    private TextView friendCountText;
    @ViewInject(R.id.tv_attention)
    private TextView attentionCountText;
    @ViewInject(R.id.tv_fans)
    private TextView fansCountText;
    @ViewInject(R.id.tv_postCount)
    private TextView postCountText;
    @ViewInject(R.id.tv_sickCount)
    private TextView sickCountText;
    @ViewInject(R.id.tv_helpCount)
    private TextView helpCountText;
    @ViewInject(R.id.tv_sendLikeCount)
    private TextView sendLikeCountText;
    @ViewInject(R.id.tv_getLikeCount)
    private TextView getLikeCountText;

    /**
     * Read once from the global Constant.userInfo; if that was null at creation, this stays null
     * and onResume skips its refresh, while attentionClick and fansClick still dereference it.
     */
    private UserInfo userInfo;
    private Resources resources;

    /**
     * 页面加载时执行
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // Must precede showUserInfo, which writes to the injected TextViews.
        ViewUtils.inject(this);
        showUserInfo();
    }

    /**
     * 显示用户资料
     */
    private void showUserInfo() {
        userInfo = Constant.userInfo;
        if (userInfo != null) {
            resources = getResources();
            // Runs only when a user is present, so with no user the page keeps its layout
            // defaults.
            loadPortrait();
            nameText.setText(userInfo.getUserName());

            queryFriendFollowFans();
            queryMineCount();
        }
    }

    /**
     * 加载头像
     */
    private void loadPortrait() {
        // DiskCacheStrategy.ALL keeps both the downloaded and the cropped image on disk, so the
        // repeat load in onResume can be served from cache.
        Glide.with(this).load(userInfo.getUserFaceUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(portraitImage);
    }

    /**
     * 查询用户关系
     */
    public void queryFriendFollowFans() {
        // Each request is an envelope: ServiceName selects the server operation, and BusiParams
        // carries its arguments, here only the user's sequence id.
        HashMap<String, Object> requestParam = new HashMap<String, Object>();
        requestParam.put("ServiceName", "getUserRelByUserId");

        Map<String, Object> reqParams = new HashMap<String, Object>();
        reqParams.put("userSeqId", userInfo.getUserSeqId());
        requestParam.put("BusiParams", reqParams);
        // start, loading and failure do nothing, so a failed request leaves the counts as they
        // were last shown.
        this.httpPost(requestParam, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void loading(long count, long current, boolean isUploading) {
            }

            @Override
            public void failure(HttpException error, JSONObject result) {
            }

            @Override
            public void success(JSONObject result) {
                // ErrorInfo arrives as a string that is parsed separately; only return code "0000"
                // updates the view, and any other code is ignored silently.
                ErrorInfo errorInfo = JSON.parseObject(result.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject members = result.getJSONObject("ReturnInfo");
                    // The keys map across: followUserCount goes to the fans view and
                    // userFollowCount to the attention view. For example,
                    // {"userFollowCount":5,"followUserCount":8} shows attention 5 and fans 8.
                    Integer friendCount = members.getInteger("userFriendCount");
                    Integer fansCount = members.getInteger("followUserCount");
                    Integer attentionCount = members.getInteger("userFollowCount");
                    // Concatenating with "" turns a missing key's null Integer into the text
                    // "null".
                    friendCountText.setText(friendCount + "");
                    attentionCountText.setText(attentionCount + "");
                    fansCountText.setText(fansCount + "");
                }
            }
        });

    }

    /**
     * 查询动态数量
     */
    public void queryMineCount() {
        HashMap<String, Object> requestParam = new HashMap<String, Object>();
        requestParam.put("ServiceName", "queryMinePostCounts");

        Map<String, Object> reqParams = new HashMap<String, Object>();
        reqParams.put("userSeqId", userInfo.getUserSeqId());
        requestParam.put("BusiParams", reqParams);
        this.httpPost(requestParam, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void loading(long count, long current, boolean isUploading) {
            }

            @Override
            public void failure(HttpException error, JSONObject result) {
            }

            @Override
            public void success(JSONObject result) {
                ErrorInfo errorInfo = JSON.parseObject(result.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject members = result.getJSONObject("ReturnInfo");
                    // Only the first element of ListOut is read, so the response must hold at
                    // least one object there.
                    JSONArray mineDynamic = members.getJSONArray("ListOut");
                    JSONObject mineCount = (JSONObject) mineDynamic.get(0);
                    MineCount bean = new MineCount();
                    // getIntValue yields 0 for an absent key. For example, {"mineNormal":3} shows
                    // "(3)" for posts and "(0)" for the other four counts.
                    bean.setMineNormal(mineCount.getIntValue("mineNormal"));
                    bean.setMineIllcase(mineCount.getIntValue("mineIllcase"));
                    bean.setMinePuzzle(mineCount.getIntValue("minePuzzle"));
                    bean.setMineSendLike(mineCount.getIntValue("mineSendLike"));
                    bean.setMineReceivelike(mineCount.getIntValue("mineReceivelike"));
                    // These counts are shown in parentheses, unlike the bare numbers of the
                    // relation counts.
                    postCountText.setText("(" + bean.getMineNormal() + ")");
                    sickCountText.setText("(" + bean.getMineIllcase() + ")");
                    helpCountText.setText("(" + bean.getMinePuzzle() + ")");
                    sendLikeCountText.setText("(" + bean.getMineSendLike() + ")");
                    getLikeCountText.setText("(" + bean.getMineReceivelike() + ")");

                }
            }
        });

    }

    /**
     * 页面恢复时刷新头像和数量
     */
    @Override
    protected void onResume() {
        // On first launch this runs right after onCreate, so both queries are sent twice. Nothing
        // is reloaded when Constant.userInfo was not set when onCreate ran.
        super.onResume();
        // Reclaims the static reference in case another MoreActivity set it while this one was in
        // the background.
        instance = this;
        if (userInfo != null) {
            loadPortrait();
            queryFriendFollowFans();
            queryMineCount();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the field only if it still points here, so a newer MoreActivity that registered
        // itself keeps its reference when this older one is destroyed.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * 点击上面导航栏的返回
     */
    @OnClick(R.id.iv_mback)
    public void homeClick(View v) {
        this.finish();
    }

    /**
     * 点击好友
     */
    @OnClick(R.id.tv_friend)
    public void friendClick(View v) {
        startActivity(new Intent(instance, FriendActivity.class));
    }

    /**
     * 点击关注
     */
    @OnClick(R.id.tv_attention)
    public void attentionClick(View v) {
        Intent intent = new Intent(instance, MyAttentionActivity.class);
        // Passes the user's id under the shared Constant.USER_SEQ_ID key, so the attention list is
        // loaded for this user.
        intent.putExtra(Constant.USER_SEQ_ID, userInfo.getUserSeqId());
        startActivity(intent);
    }

    /**
     * 点击粉丝
     */
    @OnClick(R.id.tv_fans)
    public void fansClick(View v) {
        Intent intent = new Intent(instance, MyFansActivity.class);
        intent.putExtra(Constant.USER_SEQ_ID, userInfo.getUserSeqId());
        // The fans screen also gets the user type, as an extra named "userType".
        intent.putExtra("userType", userInfo.getUserType());
        startActivity(intent);
    }

    /**
     * 点击照片
     */
    @OnClick(R.id.rl_photo)
    public void rl_photoClick(View v) {
        startActivity(new Intent(instance, PhotoAlbumActivity.class));
    }

    /**
     * 点击私信
     */
    @OnClick(R.id.rl_letter)
    public void letterClick(View v) {
        startActivity(new Intent(instance, MessageListActivity.class));
    }

    /**
     * 点击状态观点
     */
    @OnClick(R.id.rl_post)
    public void postClick(View v) {
        Intent intent = new Intent(instance, NormalPostActivity.class);
        // "MINE" asks the list screen for the current user's own posts; the sick and help handlers
        // pass the same value.
        intent.putExtra("postType", "MINE");
        startActivity(intent);
    }

    /**
     * 点击疑难杂症
     */
    @OnClick(R.id.rl_sick)
    public void sickClick(View v) {
        Intent intent = new Intent(instance, CaseSharePostActivity.class);
        intent.putExtra("postType", "MINE");
        startActivity(intent);
    }

    /**
     * 点击求助
     */
    @OnClick(R.id.rl_help)
    public void helpClick(View v) {
        Intent intent = new Intent(instance, ProblemHelpActivity.class);
        intent.putExtra("postType", "MINE");
        startActivity(intent);
    }

    /**
     * 点击发送赞
     */
    @OnClick(R.id.rl_sendLike)
    public void sendLikeClick(View v) {
        startActivity(new Intent(instance, MineSendLikeActivity.class));
    }

    /**
     * 点击收到赞
     */
    @OnClick(R.id.rl_getLike)
    public void getLikeClick(View v) {
        startActivity(new Intent(instance, MineGetLikeActivity.class));
    }

    /**
     * 点击收到评论
     */
    @OnClick(R.id.rl_comment)
    public void commentClick(View v) {
    }

    /**
     * 点击意见反馈
     */
    @OnClick(R.id.rl_feedBack)
    public void feedBackClick(View v) {
        startActivity(new Intent(instance, FeedbackActivity.class));
    }

    /**
     * 点击关于
     */
    @OnClick(R.id.rl_about)
    public void aboutClick(View v) {
        startActivity(new Intent(instance, AboutActivity.class));
    }

    /**
     * 点击设置
     */
    @OnClick(R.id.rl_seting)
    public void setingClick(View v) {
        // Request code 0 is the only code that onActivityResult acts on.
        startActivityForResult(new Intent(instance, SetingActivity.class), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No other request code is started from this page, so only case 0 is handled.
        switch (requestCode) {
            case 0:
                // A null Intent is returned when the settings screen finishes without setting a
                // result, and it is ignored.
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    // getBoolean gives false when the key is absent, so the page stays open unless
                    // the portrait change is flagged.
                    boolean changeSuccess = bundle.getBoolean("CHANGE_PORTRAIT_SUCCESS");
                    if (changeSuccess) {
                        Intent intent = new Intent();
                        // Forwards the whole bundle unchanged to this activity's caller with
                        // result code 0 before finishing, so the portrait-changed flag reaches
                        // that caller.
                        intent.putExtras(bundle);
                        setResult(0, intent);
                        this.finish();
                    }
                }
                break;
        }
    }

}

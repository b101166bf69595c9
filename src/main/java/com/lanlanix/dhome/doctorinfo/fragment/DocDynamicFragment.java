/*
 * Shows another user's profile header above that user's post list inside DoctorInfoActivity.
 * onCreateView binds the views and keeps the host activity; initView reads the viewed user's id,
 * builds PostListComm over the pull-to-refresh list, adds the profile header as the list's first
 * row, and requests the profile. PostListComm calls back into doGetNewPosts, doGetPosts and
 * doMoreGetPosts, each posting "queryPersonalPostList" and handing the parsed posts, or the end of
 * the refresh, back to it. loadHomePage posts "queryUserHomePage", keeps the result in
 * homePageInfo, and updateUI fills the header. Header taps do nothing until homePageInfo is set,
 * and a non-cancelable loading dialog covers the profile request.
 */
package com.lanlanix.dhome.doctorinfo.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.config.Constant;
import com.lanlanix.db.CityHelper;
import com.lanlanix.dhome.IPostListCallback;
import com.lanlanix.dhome.PostListComm;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.doctorinfo.DoctorInfoActivity;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.OtherHomePageInfo;
import com.lanlanix.entity.PostList;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.self.UserAvatarImageChangerActivity;
import com.lanlanix.self.more.MyAttentionActivity;
import com.lanlanix.self.more.MyFansActivity;
import com.lanlanix.util.GlideUtil;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.util.UserLevelUtils;
import com.lanlanix.util.dialog.DDialogUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sj.mblog.L;

public class DocDynamicFragment extends Fragment implements View.OnClickListener {

    @Bind(R.id.lv_postlist)
    PullToRefreshListView lvPostlist;
    /**
     * Host activity, used as the Context for views, dialogs and image loading, and as the source
     * of the viewed user's id.
     */
    private DoctorInfoActivity doctorInfoActivity;

    /**
     * Inner ListView of the pull-to-refresh widget; the profile header is added to this list.
     */
    private ListView listView;

    /**
     * Header views, looked up in bindHeaderViews and filled in updateUI once the profile arrives.
     */
    private TextView cityText;

    private TextView provinceText;
    private TextView nameText;
    private TextView followText;
    private TextView fansText;

    /**
     * Badge hidden by updateUI when the viewed user is not VIP.
     */
    private ImageView ivp;
    private ImageView backgroundImage;
    private ImageView faceImage;
    /**
     * onCreateView below must cast the host to DoctorInfoActivity before initView, since initView
     * reads the object id from it; any other host activity fails that cast with a
     * ClassCastException.
     */
    private ImageView backButton;@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dynamic, container, false);
        ButterKnife.bind(this, view);
        doctorInfoActivity = (DoctorInfoActivity) getActivity();
        initView();
        return view;
    }

    private void initView() {
        listView = lvPostlist.getRefreshableView();

        // The id must be set before initPostList and loadHomePage, because both send it with their
        // requests.
        objUserSeqId = doctorInfoActivity.getObjId();
        initPostList();

        /** 配置HeaderView Start***********************/
        addHeader();

        loadHomePage();
    }

    private void addHeader() {
        View headerView = View.inflate(doctorInfoActivity, R.layout.other_header, null);
        bindHeaderViews(headerView);
        // The header becomes row 0 of the list, so list positions of posts are shifted by one.
        listView.addHeaderView(headerView, null, true);
        listView.setHeaderDividersEnabled(true);
    }

    private void bindHeaderViews(View headerView) {
        // The header is inflated on its own, so its views are looked up here by hand rather than
        // through @Bind.
        ivp = (ImageView) headerView.findViewById(R.id.iv_ivp);
        backgroundImage = (ImageView) headerView.findViewById(R.id.iv_background);

        backButton = (ImageView) headerView.findViewById(R.id.btn_back);
        headFrame = (FrameLayout) headerView.findViewById(R.id.Fl_otherHead);
        cityText = (TextView) headerView.findViewById(R.id.tv_city);
        provinceText = (TextView) headerView.findViewById(R.id.tv_province);
        nameText = (TextView) headerView.findViewById(R.id.tv_name);            //名字
        followText = (TextView) headerView.findViewById(R.id.tv_follow);          //关注
        faceImage = (ImageView) headerView.findViewById(R.id.iv_face);            //头像
        fansText = (TextView) headerView.findViewById(R.id.tv_fans);        //粉丝
        /** 配置HeaderView End***********************/
        // 隐藏后退键
        backButton.setVisibility(View.GONE);
        // 头部点击事件
        faceImage.setOnClickListener(this);
        followText.setOnClickListener(this);
        fansText.setOnClickListener(this);
        // 点击没有背景
        RelativeLayout re = (RelativeLayout) headerView.findViewById(R.id.rl_back);
        re.setClickable(false);



    }

    /**
     * showLoadingDialog makes the dialog non-cancelable, so this listener is what lets the back
     * key close it; returning false leaves the key event unconsumed in both branches.
     */
    private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode,
                             KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_DOWN) {//只在ACTION_DOWN时处理，避免回调执行两次


                // dismissDialog skips the dismiss when the host is finishing or the dialog is not
                // showing.
                dismissDialog(); /*途中取消并关闭*/

                return false;
            }

            return false;
        }

    };

    /**
     * Shared by all three post requests; each response callback calls into it, so it must be set
     * before any request can answer.
     */
    private PostListComm postListComm;
    private void initPostList( ) {
        // PostListComm drives paging on lvPostlist and asks for posts through these three
        // callbacks; the timestamp argument is not forwarded.
        postListComm=new PostListComm(doctorInfoActivity, objUserSeqId, lvPostlist, new IPostListCallback() {
            @Override
            public void getNewPosts(String type, String basePostId, boolean isNew, String beginNum, String endNum, long timestamp) {
                doGetNewPosts(type, basePostId, isNew, beginNum, endNum);
            }

            @Override
            public void getPosts(String type, String basePostId, boolean isNew, String beginNum, String endNum,long timestamp) {
                doGetPosts(type, basePostId, isNew, beginNum, endNum);
            }

            @Override
            public void getMorePosts(String type, String basePostId, boolean isNew, String beginNum, String endNum,long timestamp) {
                doMoreGetPosts(type, basePostId, isNew, beginNum, endNum);
            }
        });
    }

    /**
     * 获取最新动态
     *
     * @param type ： 动态类型（未使用）
     * @param viewPostId： 基准动态ID
     * @param isNew ： 是否获取最新
     * @param beginNum ： 起始位置
     * @param endNum ： 结束位置
     */
    public void doGetNewPosts(final String type, String viewPostId, boolean isNew, final String beginNum, final String endNum) {
        // Builds the request as a map holding ServiceName plus a nested BusiParams map; isNew is
        // sent as text, so true becomes "true".
        Map<String, Object> params = new HashMap<>();
        params.put("ServiceName", "queryPersonalPostList");
        Map<String, Object> busiParams = new HashMap<>();
        //获取登录用户ID
        busiParams.put("userSeqId", Constant.userInfo.getUserSeqId());
        //获取他人用户ID
        busiParams.put("objUserSeqId", this.objUserSeqId);
        busiParams.put("basePostId", viewPostId);
        busiParams.put("isNew", String.valueOf(isNew));
        busiParams.put("beginNum", beginNum);
        busiParams.put("endNum", endNum);
        params.put("BusiParams", busiParams);
        DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void loading(long totalSize, long currentSize, boolean isUploading) {
            }

            @Override
            public void failure(HttpException ex, JSONObject responseBody) {
                // A network failure only ends the refresh indicator; the posts already shown stay
                // as they are.
                postListComm.operrefreshComplete();

            }

            @Override
            public void success(JSONObject responseBody) {
                // ErrorInfo arrives as a JSON string and is parsed before its code is checked;
                // only "0000" counts as success, and any other code is handled as "no new posts".
                if ("0000".equals(JSON.parseObject(responseBody.getString("ErrorInfo"), ErrorInfo.class).getReturnCode())) {
                    List<PostList> postLists = JSON.parseArray(responseBody
                            .getJSONObject("ReturnInfo").getString("ListOut"), PostList.class);
                    // 反转顺序
                    Collections.reverse(postLists);
                    // The list is reversed before it is handed on, so posts received as A, B, C
                    // reach operNewPostsSucc as C, B, A.
                    postListComm.operNewPostsSucc(postLists);
                } else {
                    // 无新动态，结束刷新
                    postListComm.operNOT_NEW_POST();
                    // The no-new-posts notice is given first, then the refresh is ended.
                    postListComm.operrefreshComplete();
                }
            }
        });
    }

    /**
     * 获取动态
     *
     * @param type ： 动态类型（未使用）
     * @param viewPostId： 基准动态ID
     * @param isNew ： 是否获取最新
     * @param beginNum ： 起始位置
     * @param endNum ： 结束位置
     */
    public void doGetPosts(final String type, String viewPostId, boolean isNew, final String beginNum, final String endNum) {
    /*拼接数据*/
        Map<String, Object> params = new HashMap<>();
        // Sends the same request as doGetNewPosts; on success the list is passed unreversed to
        // operPostsSucc.
        params.put("ServiceName", "queryPersonalPostList");
        Map<String, Object> busiParams = new HashMap<>();
        busiParams.put("userSeqId", Constant.userInfo.getUserSeqId());//获取登录用户ID
        busiParams.put("objUserSeqId", this.objUserSeqId);//获取他人ID
        busiParams.put("basePostId", viewPostId);
        busiParams.put("isNew", String.valueOf(isNew));
        busiParams.put("beginNum", beginNum);
        busiParams.put("endNum", endNum);
        params.put("BusiParams", busiParams);
        DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void loading(long totalSize, long currentSize, boolean isUploading) {
            }

            @Override
            public void failure(HttpException ex, JSONObject responseBody) {
                postListComm.operrefreshComplete();
            }

            @Override
            public void success(JSONObject responseBody) {
                if ("0000".equals(JSON.parseObject(responseBody.getString("ErrorInfo"), ErrorInfo.class).getReturnCode())) {
                    JSONObject returnInfo = responseBody.getJSONObject("ReturnInfo");
                    List<PostList> postLists = JSON.parseArray(returnInfo.getString("ListOut"), PostList.class);
                    postListComm.operPostsSucc(postLists);

                } else {
                    // 无新动态，结束刷新
                    postListComm.operNOT_NEW_POST();
                    postListComm.operrefreshComplete();
                }
            }
        });
    }

    /**
     * 加载更多动态
     *
     * @param type ： 动态类型（未使用）
     * @param viewPostId： 基准动态ID
     * @param isNew ： 是否获取最新
     * @param beginNum ： 起始位置
     * @param endNum ： 结束位置
     */
    protected void doMoreGetPosts(final String type, String viewPostId, boolean isNew, final String beginNum, final String endNum) {
    /*拼接数据*/
        Map<String, Object> params = new HashMap<>();
        // Same request again; a successful page is appended through operMorePostsSucc, and
        // failures only end the refresh.
        params.put("ServiceName", "queryPersonalPostList");
        Map<String, Object> busiParams = new HashMap<>();
        busiParams.put("userSeqId", Constant.userInfo.getUserSeqId());//获取登录用户ID
        busiParams.put("objUserSeqId", this.objUserSeqId);//获取他人ID
        busiParams.put("basePostId", viewPostId);
        busiParams.put("isNew", String.valueOf(isNew));
        busiParams.put("beginNum", beginNum);
        busiParams.put("endNum", endNum);
        params.put("BusiParams", busiParams);
        DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void loading(long totalSize, long currentSize, boolean isUploading) {
            }

            @Override
            public void failure(HttpException ex, JSONObject responseBody) {
                postListComm.operrefreshComplete();
            }

            @Override
            public void success(JSONObject responseBody) {
                if ("0000".equals(JSON.parseObject(responseBody.getString("ErrorInfo"), ErrorInfo.class).getReturnCode())) {
                    JSONObject returnInfo = responseBody.getJSONObject("ReturnInfo");
                    List<PostList> morePostLists = JSON.parseArray(returnInfo.getString("ListOut"), PostList.class);

                    postListComm.operMorePostsSucc(morePostLists);
                } else {
                    // 无新动态，结束刷新
                    postListComm.operNOT_NEW_POST();
                    postListComm.operrefreshComplete();
                }
            }
        });
    }


    /**
     * Null until a profile response with a user id arrives; onClick depends on it.
     */
    private OtherHomePageInfo homePageInfo;

    private FrameLayout headFrame;
    /**
     * Id of the user whose page is shown, read from the host in initView.
     */
    private String objUserSeqId;
    /**
     * 获取个人主页内容
     */
    private void loadHomePage() {
        // loadingDialog must exist before the request, since start, failure and success all call
        // it directly.
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("ServiceName", "queryUserHomePage");
        Map<String, Object> busiParams = new HashMap<>();
        // This service takes userId and objUserId, unlike the userSeqId and objUserSeqId keys of
        // the post requests.
        busiParams.put("userId", Constant.userInfo.getUserSeqId());   //获取登录用户ID
        busiParams.put("objUserId", objUserSeqId);   //获取他人用户ID
        params.put("BusiParams", busiParams);

        DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                loadingDialog.show();
            }

            @Override
            public void loading(long totalSize, long currentSize, boolean isUploading) {
            }

            @Override
            public void failure(HttpException ex, JSONObject responseBody) {
                loadingDialog.dismiss();
                // After a failure homePageInfo stays null, so header taps remain ignored.
                Log.e("DocDynamicFragment", responseBody.toString() + "");
                ToastUtils.getInstance().showMessage(doctorInfoActivity, "获取失败");
            }

            @Override
            public void success(JSONObject responseBody) {
                loadingDialog.dismiss();
                // The list is made visible on any answer the server returns, whatever its return
                // code.
                listView.setVisibility(View.VISIBLE);
                if ("0000".equals(JSON.parseObject(responseBody.getString("ErrorInfo"), ErrorInfo.class).getReturnCode())) {
                    JSONObject returnInfo = responseBody.getJSONObject("ReturnInfo");
                    // Without ReturnInfo only the dialog is closed and the header keeps its layout
                    // defaults.
                    if (returnInfo != null) {
                        JSONObject listOut = returnInfo.getJSONObject("ListOut");
                        // ListOut is turned back into text and parsed as one OtherHomePageInfo
                        // object.
                        homePageInfo = JSON.parseObject(listOut.toString(), OtherHomePageInfo.class);
                        try {
                            loadingDialog.dismiss();
                            // A profile without a user id is treated as a wrong user: a message is
                            // shown and the whole host activity is closed, not just this fragment.
                            if (homePageInfo.getUserSeqId() == null) {
                                ToastUtils.getInstance().showMessage(doctorInfoActivity, "错误用户");
                                doctorInfoActivity.finish();
                            } else {
                                updateUI(homePageInfo);
                            }
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    } else {
                        loadingDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Fills the header from the profile; province and city codes are looked up through CityHelper,
     * which can throw DbException.
     */
    public void updateUI(OtherHomePageInfo info) throws DbException {

        // 判断
        String province = new String();
        String city = new String();

        // A code of "0" means the place is unknown and is shown as "未知" without a lookup.
        if ((info.getProvince()).equals("0")) {
            province = "未知";
        } else {
            province = CityHelper.getProvinceFromKey(info.getProvince());
        }
        if ((info.getCityCode()).equals("0")) {
            city = "未知";
        } else {
            city = CityHelper.getCityFromKey(info.getCityCode());
        }


        // When both names match they are shown once; for example, province "0" and city "0" both
        // become "未知", so provinceText shows "未知" and cityText is empty.
        if (city.equals(province)) {
            provinceText.setText(city);
            cityText.setText("");
        } else {
            provinceText.setText(province);
            cityText.setText(city);
        }

        // Background image errors are only logged, so the name, counts and badge below are still
        // set.
        try {
            Glide.with(doctorInfoActivity)
                    .load(info.getBackgroundUrl())
                    .placeholder(R.drawable.pic_wall_bg02)  // 占位图
                    .diskCacheStrategy(DiskCacheStrategy.ALL) //缓存
                    .centerCrop()//剪切格式
                    .into(backgroundImage);

        } catch (Exception e) {
            L.e("Error", e.toString(), e);
        }

        String face = info.getUserFaceUrl();

        GlideUtil.getInstance().showRoundedImage(doctorInfoActivity, faceImage, 5, "" + face, R.drawable.ic_xt_portrait);


        nameText.setText(info.getUserName());
        // Counts are appended directly to the labels; a follower count of 12 is shown as "粉丝12".
        fansText.setText("粉丝" + info.getFollowerCount());
        followText.setText("关注" + info.getFocusCount());

        //设置认证标志
        String userLevele = info.getUserLevel();
        // VIP users keep the badge as laid out; every other level hides it.
        if (UserLevelUtils.isVip(userLevele)) {
        } else {
            ivp.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view bound by ButterKnife.bind when the fragment's view is destroyed.
        ButterKnife.unbind(this);
    }

    /**
     * 处理头部点击事件
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        // Taps before the profile has loaded are ignored, since every branch below reads
        // homePageInfo.
        if (homePageInfo == null) {
            return;
        }
        switch (v.getId()) {

            // Opens the follow list of the viewed user, passing that user's name and id.
            case R.id.tv_follow:
                //我的关注
                intent = new Intent(doctorInfoActivity, MyAttentionActivity.class);
                intent.putExtra("username", homePageInfo.getUserName());
                intent.putExtra(Constant.USER_SEQ_ID, objUserSeqId);
                startActivity(intent);
                break;
            // Opens the fans list, also passing the viewed user's type.
            case R.id.tv_fans:
                //我的粉丝
                intent = new Intent(doctorInfoActivity, MyFansActivity.class);
                intent.putExtra("username", homePageInfo.getUserName());
                intent.putExtra(Constant.USER_SEQ_ID, objUserSeqId);
                intent.putExtra("userType", homePageInfo.getUserType());
                startActivity(intent);
                break;
            case R.id.iv_face:
                //查看头像
                intent = new Intent(doctorInfoActivity, UserAvatarImageChangerActivity.class);
                // Opens the avatar screen with the viewed user's face address and the fixed code
                // "201".
                intent.putExtra("image", homePageInfo.getUserFaceUrl());
                intent.putExtra("code", "201");
                startActivity(intent);


                break;
            default:
                break;
        }

    }

    private Dialog loadingDialog;
    /**
     * A new dialog is built on each call; it cannot be cancelled by touch or by default key
     * handling, only through keyListener or an explicit dismiss.
     */
    private void showLoadingDialog() {
        loadingDialog = new DDialogUtils(doctorInfoActivity, "加载中...").createDialog();
        loadingDialog.setCancelable(false);
        loadingDialog.setOnKeyListener(keyListener);
        loadingDialog.show();
    }

    public void dismissDialog() {
        // Nothing is dismissed while the host is finishing; the null and showing checks make
        // repeated calls harmless.
        if (!doctorInfoActivity.isFinishing()) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }
}

/*
 * Shows the case-sharing post list and loads its pages from the server. A PostListComm owns the
 * list view and asks for data through an IPostListCallback. Each callback builds the same
 * queryPostListByType request and hands the parsed rows back to a matching PostListComm method, or
 * ends the refresh when the return code is not 0000. The header button opens SendCaseActivity for
 * users whose level starts with 1, and otherwise offers an authentication screen chosen by user
 * type. The public static POSITION and ISDELETE fields let a pending row removal be applied in
 * onResume.
 */
package com.lanlanix.self.more;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.IPostListCallback;
import com.lanlanix.dhome.PostListComm;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.authentication.DoctorAuthentication;
import com.lanlanix.dhome.authentication.OtherAuthentication;
import com.lanlanix.dhome.authentication.StudentAuthentication;
import com.lanlanix.dynamic.SendCaseActivity;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.PostInfo;
import com.lanlanix.entity.PostList;
import com.lanlanix.entity.PostOtherImformationInfo;
import com.lanlanix.entity.UserCard;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.util.DialogUtil;
import com.lanlanix.util.ShowDialogUtil;
import com.lanlanix.widget.CustomDialog;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.OnClickFastListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 病例分享
 */
@ContentView(R.layout.activity_caseshare_post)
public class CaseSharePostActivity extends BaseActivity {

    @ViewInject(R.id.hv_caseshare)
    private HeaderView headerView;
    @ViewInject(R.id.lv_caseshare_postlist)
    private PullToRefreshListView postListView;

    /**
     * Created in initPosts, so it is null until onCreate has run; it exposes the post, user and
     * extra-info lists that onResume edits.
     */
    private PostListComm postListComm;
    /**
     * Same object as this, set first in onCreate so the anonymous listeners below can pass it as a
     * Context.
     */
    private CaseSharePostActivity self;
    private String userSeqId;
    /**
     * Shown only from doGetPosts, and dismissed by that request's success and failure handlers.
     */
    private Dialog loadingDialog;

    /**
     * Static, so every instance shares one value: -1 means no row to drop, and any other value is
     * the row index onResume removes when ISDELETE is also true.
     */
    public static int POSITION = -1;// 代表没有被删除
    /**
     * Must be true together with a POSITION other than -1 before onResume removes a row; onResume
     * resets both afterwards, so each removal runs once.
     */
    public static boolean ISDELETE = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = this;
        // Fills the @ViewInject fields; headerView and postListView are null before this call, so
        // setHtext and initPosts must come after it.
        ViewUtils.inject(self);
        headerView.setHtext("病例分享");
        initPosts();
    }

    /**
     * Taken from the launching Intent's postType extra and sent as queryType in every request; it
     * is null when the extra is absent.
     */
    private String postType;

    /**
     * 初始化帖子
     */
    private void initPosts() {

        // Read once from the global user info and reused by all three request methods.
        userSeqId = Constant.userInfo.getUserSeqId();
        // Built here but not shown yet; the start handler in doGetPosts decides when to show it.
        loadingDialog = ShowDialogUtil.createDialog(CaseSharePostActivity.this,
                "正在加载帖子");
        postType = getIntent().getStringExtra("postType");
        // Each of the three callbacks maps to one request method; all three send the same
        // parameters and differ only in how they hand the response back.
        postListComm = new PostListComm(self, userSeqId,
                postListView, new IPostListCallback() {

            @Override
            public void getNewPosts(String check, String baseTId,
                                    boolean isNew, String beginNum, String endNum,
                                    long datetime) {
                doGetNewPosts(check, baseTId, isNew, beginNum, endNum);

            }

            @Override
            public void getMorePosts(String check, String baseTId,
                                     boolean isNew, String beginNum, String endNum,
                                     long datetime) {
                doGetMorePosts(check, baseTId, isNew, beginNum, endNum);

            }

            @Override
            public void getPosts(String check, String baseTId, boolean isNew,
                                 String beginNum, String endNum, long datetime) {
                doGetPosts(check, baseTId, isNew, beginNum, endNum);

            }
        });

        // The header's image button starts post creation, guarded by the user's level.
        headerView.showImageLLy(R.drawable.ic_yn_post, new OnClickFastListener() {

            @Override
            public void onFastClick(View v) {
                // Only the first character of the level is compared, so a level such as 12 also
                // counts as allowed.
                if (Constant.userInfo.getUserLevel().substring(0, 1)
                        .equals("1")) {
                    Intent intent = new Intent();
                    intent.setClass(CaseSharePostActivity.this.self,
                            SendCaseActivity.class);
                    CaseSharePostActivity.this.startActivity(intent);

                } else {
                    DialogUtil
                            .showGuestDialog(
                                    CaseSharePostActivity.this.self,
                                    "抱歉，只有通过身份认证的用户才可使用发帖功能，赶快去认证吧",
                                    "去认证", new CustomDialog.ConfrimButtonListener() {
                                        @Override
                                        public void confrim() {
                                            // Picks the authentication screen by user type: 2, 8
                                            // or 9 opens DoctorAuthentication, 3 opens
                                            // StudentAuthentication, and any other type opens
                                            // OtherAuthentication.
                                            if (Constant.userInfo
                                                    .getUserType().equals("2")
                                                    || Constant.userInfo.getUserType()
                                                    .equals("8")
                                                    || Constant.userInfo.getUserType()
                                                    .equals("9")) {
                                                Intent intent = new Intent(
                                                        CaseSharePostActivity.this.self,
                                                        DoctorAuthentication.class);
                                                CaseSharePostActivity.this
                                                        .startActivity(intent);
                                            } else if (Constant.userInfo.getUserType()
                                                    .equals("3")) {
                                                Intent intent = new Intent(
                                                        CaseSharePostActivity.this.self,
                                                        StudentAuthentication.class);
                                                CaseSharePostActivity.this.self
                                                        .startActivity(intent);
                                            } else {
                                                Intent intent = new Intent(
                                                        CaseSharePostActivity.this.self,
                                                        OtherAuthentication.class);
                                                CaseSharePostActivity.this
                                                        .startActivity(intent);
                                            }
                                        }
                                    });
                }
            }
        });
    }

    /**
     * Builds the same request as doGetPosts, but never touches the loading dialog and passes the
     * parsed rows to operMorePostsSucc.
     */
    protected void doGetMorePosts(String check, String baseTId, boolean isNew,
                                  String beginNum, String endNum) {

        Map<String, Object> param = new HashMap<String, Object>();
        param.put("ServiceName", "queryPostListByType");
        Map<String, Object> BusiParams = new HashMap<String, Object>();
        BusiParams.put("userSeqId", userSeqId);
        BusiParams.put("postType", "102");// 帖子类型为病例
        // The business parameters nest inside BusiParams, which sits in the top-level map next to
        // ServiceName.
        BusiParams.put("queryType", postType);
        BusiParams.put("basePostId", baseTId);
        // Sent as the text true or false, not as a boolean.
        BusiParams.put("isNew", String.valueOf(isNew));
        BusiParams.put("beginNum", beginNum);
        BusiParams.put("endNum", endNum);

        param.put("BusiParams", BusiParams);
        // start and loading are left empty here, so this request shows no progress of its own.
        DHttpService.httpPost(param, new AbstractDhomeRequestCallBack() {
            @Override
            public void success(JSONObject jo) {

                ErrorInfo errorInfo = JSON.parseObject(
                        jo.getString("ErrorInfo"), ErrorInfo.class);

                // The constant is on the left, so a null return code falls into the else branch
                // instead of throwing.
                if ("0000".equals(errorInfo.getReturnCode())) {

                    JSONObject jsonObject = jo.getJSONObject("ReturnInfo");

                    // ListOut is read as a string and then parsed into PostList rows.
                    List<PostList> postLists = JSON.parseArray(
                            jsonObject.getString("ListOut"), PostList.class);

                    postListComm.operMorePostsSucc(postLists);
                } else {
                    // Any other return code adds no rows; operNOT_NEW_POST is called and then the
                    // refresh is ended.
                    postListComm.operNOT_NEW_POST();
                    postListComm.operrefreshComplete();
                }

            }

            @Override
            public void start() {
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {
            }

            @Override
            public void failure(HttpException error, JSONObject message) {

                // Ends the refresh through postListComm first, then shows the network-failure
                // toast.
                postListComm.operrefreshComplete();
                showToast(CaseSharePostActivity.this, "获取帖子失败，请检查网络", Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Sends the request for the getPosts callback and passes the rows to operPostsSucc; it is the
     * only one of the three request methods that shows and hides loadingDialog.
     */
    protected void doGetPosts(String check, String baseTId, boolean isNew,
                              String beginNum, String endNum) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("ServiceName", "queryPostListByType");
        Map<String, Object> BusiParams = new HashMap<String, Object>();
        BusiParams.put("userSeqId", userSeqId);
        BusiParams.put("postType", "102");// 帖子类型为病例
        BusiParams.put("queryType", postType);
        BusiParams.put("basePostId", baseTId);
        BusiParams.put("isNew", String.valueOf(isNew));
        BusiParams.put("beginNum", beginNum);
        BusiParams.put("endNum", endNum);
        param.put("BusiParams", BusiParams);

        DHttpService.httpPost(param, new AbstractDhomeRequestCallBack() {
            @Override
            public void success(JSONObject jo) {
                // Dismissed before the return code is checked, so the dialog closes on both
                // branches.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ErrorInfo errorInfo = JSON.parseObject(
                        jo.getString("ErrorInfo"), ErrorInfo.class);

                if ("0000".equals(errorInfo.getReturnCode())) {

                    JSONObject jsonObject = jo.getJSONObject("ReturnInfo");

                    List<PostList> postLists = JSON.parseArray(
                            jsonObject.getString("ListOut"), PostList.class);

                    /**
                     * 刷新处理
                     */
                    postListComm.operPostsSucc(postLists);
                } else {
                    postListComm.operNOT_NEW_POST();
                    postListComm.operrefreshComplete();
                }

            }

            @Override
            public void start() {
                // Skipped while postListView reports that it is refreshing, so the dialog appears
                // only for loads made outside a pull refresh.
                if (!postListView.isRefreshing()) {
                    loadingDialog.show();
                }
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {
            }

            @Override
            public void failure(HttpException error, JSONObject message) {
                // The isShowing check covers the case where start never showed the dialog because
                // the list was refreshing.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                postListComm.operrefreshComplete();
                showToast(CaseSharePostActivity.this, "获取帖子失败，请检查网络", Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Sends the request for the getNewPosts callback; unlike the other two methods, it reverses
     * the rows before operNewPostsSucc receives them.
     */
    protected void doGetNewPosts(String check, String baseTId, boolean isNew,
                                 String beginNum, String endNum) {

        Map<String, Object> param = new HashMap<String, Object>();
        param.put("ServiceName", "queryPostListByType");
        Map<String, Object> BusiParams = new HashMap<String, Object>();
        BusiParams.put("userSeqId", userSeqId);
        BusiParams.put("postType", "102");// 帖子类型为病例
        BusiParams.put("queryType", postType);
        BusiParams.put("basePostId", baseTId);
        BusiParams.put("isNew", String.valueOf(isNew));
        BusiParams.put("beginNum", beginNum);
        BusiParams.put("endNum", endNum);
        param.put("BusiParams", BusiParams);

        DHttpService.httpPost(param, new AbstractDhomeRequestCallBack() {
            @Override
            public void success(JSONObject jo) {

                ErrorInfo errorInfo = JSON.parseObject(
                        jo.getString("ErrorInfo"), ErrorInfo.class);

                if ("0000".equals(errorInfo.getReturnCode())) {

                    JSONObject jsonObject = jo.getJSONObject("ReturnInfo");

                    List<PostList> postLists = JSON.parseArray(
                            jsonObject.getString("ListOut"), PostList.class);

                    // Reverses the server's order in place: rows A, B, C reach operNewPostsSucc as
                    // C, B, A.
                    Collections.reverse(postLists);

                    /**
                     * 刷新处理
                     */
                    postListComm.operNewPostsSucc(postLists);
                } else {
                    postListComm.operNOT_NEW_POST();
                    postListComm.operrefreshComplete();
                }
            }

            @Override
            public void start() {
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {
            }

            @Override
            public void failure(HttpException error, JSONObject message) {
                postListComm.operrefreshComplete();
                showToast(CaseSharePostActivity.this, "获取帖子失败，请检查网络", Toast.LENGTH_SHORT);
            }
        });

    }

    @Override
    protected void onResume() {
        // 从列表中移除已删除的帖子
        if (postListComm != null) {
            // The same index is removed from all three lists, which stay aligned row by row;
            // removing from only one would put the others out of step.
            if (POSITION != -1 && ISDELETE) {
                ArrayList<PostInfo> postInfos = postListComm.getPostList();
                ArrayList<UserCard> userlist = postListComm.getUserList();
                ArrayList<PostOtherImformationInfo> postOtherList = postListComm.getPostOtherList();

                // remove(int) drops by index: with POSITION 2 on lists of five, each list becomes
                // four long and the former rows 3 and 4 move to 2 and 3.
                postInfos.remove(POSITION);
                userlist.remove(POSITION);
                postOtherList.remove(POSITION);

                // Writes the edited lists back, and calls updateData only after all three have
                // been set.
                postListComm.setPostList(postInfos);
                postListComm.setUserList(userlist);
                postListComm.setPostOtherList(postOtherList);
                postListComm.updateData();

                // Reset so that a later onResume, such as after returning from another screen,
                // does not remove another row.
                POSITION = -1;
                ISDELETE = false;
            }

        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Calls removeHandler on postListComm before the activity's own teardown runs.
        postListComm.removeHandler();
        super.onDestroy();
    }
}

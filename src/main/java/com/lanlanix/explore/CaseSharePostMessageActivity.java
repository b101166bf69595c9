/*
 * Shows the case-share posts pushed to the current user, backed by a local cache and the
 * queryPostPushToMe service. On create, up to 10 cached posts are shown at once, then a first
 * server request replaces them. PostListComm drives pull-to-refresh and calls back into the
 * new-post and more-post requests. Every successful server page is written to the cache, and short
 * or empty pages fall back to cached rows. A pending deletion flagged through the static POSITION
 * and ISDELETE pair is applied on resume, and a result from the settings screen clears the list.
 */
package com.lanlanix.explore;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.config.Constant;
import com.lanlanix.config.ConstantUser;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.IPostListCallback;
import com.lanlanix.dhome.PostListComm;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.PostInfo;
import com.lanlanix.entity.PostList;
import com.lanlanix.entity.PostOtherImformationInfo;
import com.lanlanix.entity.TCaseSharePostMessage;
import com.lanlanix.entity.UserCard;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.util.ShowDialogUtil;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.OnClickFastListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_caseshare_post_message)
public class CaseSharePostMessageActivity extends BaseActivity{

    @ViewInject(R.id.lv_caseshare_postlist)
    private PullToRefreshListView postListView;
    /**
     * Owns the post, user and extra-info lists plus the adapter. onResume removes the same index
     * from all three lists, so they must stay index-aligned.
     */
    private PostListComm postListComm;

    @ViewInject(R.id.hv_caseshare)
    private HeaderView headerView;


    private String userSeqId;
    private Dialog loadingDialog;
    private String postType;

    /**
     * Index of the post to drop on the next resume, with -1 meaning none. It is public static so
     * it can be set before this screen resumes, and onResume resets it after use.
     */
    public static int POSITION=-1;
    public static boolean ISDELETE=false;//标记返回时是否需要删除POSITION处的帖子

    private CaseSharePostMessageActivity activity;
    /**
     * Local cache of post pages: addMessage writes a fetched page, and findByIndex(start, count)
     * reads rows back.
     */
    private TCaseSharePostMessage postMessageStore= new TCaseSharePostMessage();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity=this;
        ViewUtils.inject(activity);
        initView();
    }
    /**
     * Request code for the settings screen. onActivityResult only reacts to this code combined
     * with result code 1.
     */
    protected static final int REQUEST_CODE = 1001;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 1 empties all three lists and refreshes the adapter. No new request is made here.
        if (requestCode == REQUEST_CODE && resultCode == 1) {
            postListComm.userList.clear();
            postListComm.postList.clear();
            postListComm.postOtherList.clear();
            postListComm.adapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    private void initView(){
        headerView.setHtext("病例分享");
        userSeqId =Constant.userInfo.getUserSeqId();
        loadingDialog=ShowDialogUtil.createDialog(this,"正在加载帖子");
        postType=getIntent().getStringExtra("postType");
        // PostListComm calls these when the user pulls for newer posts or scrolls for older ones.
        // The callbacks forward to the matching request method.
        postListComm =new PostListComm(activity, userSeqId, postListView, new IPostListCallback() {
            @Override
            public void getPosts(String userSeqId, String postType, boolean isNew, String beginNum, String endNum, long basePostId) {

            }

            @Override
            public void getNewPosts(String userSeqId, String postType, boolean isNew, String beginNum, String endNum, long basePostId) {
                doGetNewPosts(userSeqId, postType, isNew, beginNum, endNum, basePostId);

            }

            @Override
            public void getMorePosts(String userSeqId, String postType, boolean isNew, String beginNum, String endNum, long basePostId) {
                doGetMorePosts(userSeqId, postType, isNew, beginNum, endNum, basePostId);
            }
        });
        // Cached rows are shown before any network call. A DbException is only printed, so the
        // server request below still runs.
        try {
            List<PostList> postlist=postMessageStore.findByIndex(0, 10);
            postListComm.operPostsSucc(postlist);
        } catch (DbException e) {
            e.printStackTrace();
        }
        // The first page asks for rows 0 to 10 with isNew true.
        doFirstPosts(ConstantUser.getUserInfo().getUserSeqId(), "0", true, "0", "10", 0);
        // The header icon opens CasePuzzleSettingActivity for share posts, and its result returns
        // through REQUEST_CODE.
        headerView.showImageLLy(R.drawable.ic_nav_messageset_2x, new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                Intent intent = new Intent(activity,
                        CasePuzzleSettingActivity.class);
                intent.putExtra("posttype", "share");
                activity.startActivityForResult(intent, REQUEST_CODE);
            }
        });
    }
    /**
     * Loads older posts. The request always sends postType 102 and the userSeqId field, whatever
     * values are passed in, and anchors the page on basePostId.
     */
    protected void doGetMorePosts(String userSeqId, String postType,
                                  boolean isNew, String beginNum, String endNum, long basePostId) {
        final HashMap<String, Object> headParams = new HashMap<>();
        headParams.put("ServiceName", "queryPostPushToMe");
        Map<String, String> busiParams = new HashMap<>();
        busiParams.put("userSeqId", this.userSeqId);
        busiParams.put("postType","102");
        busiParams.put("basePostId",basePostId+"");
        busiParams.put("isNew", isNew + "");
        busiParams.put("beginNum", beginNum);
        busiParams.put("endNum", endNum);
        headParams.put("BusiParams", busiParams);
        DHttpService.httpPost(headParams,new AbstractDhomeRequestCallBack(){

            @Override
            public void start() {
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {
            }

            @Override
            public void failure(HttpException error, JSONObject Json) {
                // On failure the shown list is kept and only the refresh indicator is stopped.
                postListComm.operrefreshComplete();
                showToast(CaseSharePostMessageActivity.this, "获取帖子失败，请检查网络", Toast.LENGTH_SHORT);
            }

            @Override
            public void success(JSONObject result) {
                ErrorInfo errorInfo = JSON.parseObject(result.getString("ErrorInfo"), ErrorInfo.class);

                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject object=result.getJSONObject("ReturnInfo");// 返回信息
                    List<PostList> postlist=JSON.parseArray(object.getString("ListOut"), PostList.class);
                    // A failure to cache is logged and does not stop the page from being shown.
                    try {
                        postMessageStore.addMessage(postlist);
                    } catch (Exception e) {
                        Log.e("error", e.getMessage(),e);
                    }
                    // An empty or missing server page falls back to 10 cached rows read from index
                    // basePostId, so basePostId 20 reads findByIndex(20, 10). If that read throws,
                    // the empty or null list is passed on unchanged.
                    if(postlist==null||postlist.size()<1)
                    {
                        try {
                            postlist=postMessageStore.findByIndex(basePostId, 10);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                    postListComm.operMorePostsSucc(postlist);
                } else {
                    // Any return code other than 0000 is treated as no further posts.
                    postListComm.operNOT_NEW_POST();
                    postListComm.operrefreshComplete();
                }

            }

        });

    }
    /**
     * First load. basePostId is always sent as 0, and autoRefresh shows the refresh indicator
     * before the request goes out.
     */
    protected void doFirstPosts(String userSeqId, String postType,
                                boolean isNew, String beginNum, String endNum, long basePostId) {
        final HashMap<String, Object> headParams = new HashMap<>();
        headParams.put("ServiceName", "queryPostPushToMe");
        Map<String, String> busiParams = new HashMap<>();
        busiParams.put("userSeqId", this.userSeqId);
        busiParams.put("postType","102");
        busiParams.put("basePostId","0");
        busiParams.put("isNew", isNew + "");
        busiParams.put("beginNum", beginNum);
        busiParams.put("endNum", endNum);
        headParams.put("BusiParams", busiParams);
        postListComm.mPullRefreshListView.autoRefresh();
        DHttpService.httpPost(headParams, new AbstractDhomeRequestCallBack() {

            @Override
            public void start() {
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {
            }

            @Override
            public void failure(HttpException error, JSONObject Json) {
                // Unlike the other two requests, a failure here also reports that there is no new
                // post.
                postListComm.operNOT_NEW_POST();
                postListComm.operrefreshComplete();
                showToast(CaseSharePostMessageActivity.this, "获取帖子失败，请检查网络", Toast.LENGTH_SHORT);
            }

            @Override
            public void success(JSONObject result) {
                // Clears the cached rows that initView showed, so operPostsSucc starts from an
                // empty list.
                postListComm.userList.clear();
                postListComm.postList.clear();
                postListComm.postOtherList.clear();
                ErrorInfo errorInfo = JSON.parseObject(result.getString("ErrorInfo"), ErrorInfo.class);

                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject object=result.getJSONObject("ReturnInfo");// 返回信息
                    List<PostList> postlist=JSON.parseArray(object.getString("ListOut"), PostList.class);
                    // A missing ListOut becomes an empty list, so the reverse and size check below
                    // cannot throw.
                    if(postlist==null)
                    {
                        postlist=new ArrayList<>();
                    }
                    // The server order is reversed before it is cached and shown. doGetNewPosts
                    // does the same.
                    Collections.reverse(postlist);
                    try {
                        postMessageStore.addMessage(postlist);
                    } catch (Exception e) {
                        Log.e("error", e.getMessage(),e);
                    }
                    // A short page is swapped for the first 10 cached rows. For example, 4
                    // returned posts lead to findByIndex(0, 10), while 10 or more posts are shown
                    // as returned. If the cache read fails, the reversed server list is kept.
                    if(postlist.size()<10)
                    {
                        try {
                            postlist=postMessageStore.findByIndex(0, 10);
                        } catch (DbException e) {
                            Log.e("error", e.getMessage(),e);
                        }
                    }
                    postListComm.operPostsSucc(postlist);
                } else {
                    postListComm.operNOT_NEW_POST();
                    postListComm.operrefreshComplete();

                }
            }
        });
    }

    /**
     * Loads newer posts anchored on basePostId. A null ListOut is neither reversed nor cached, but
     * it is still passed to operNewPostsSucc.
     */
    protected void doGetNewPosts(String userSeqId, String postType,
                                 boolean isNew, String beginNum, String endNum, long basePostId) {
        final HashMap<String, Object> headParams = new HashMap<>();
        headParams.put("ServiceName", "queryPostPushToMe");
        Map<String, String> busiParams = new HashMap<>();
        busiParams.put("userSeqId", this.userSeqId);
        busiParams.put("postType", "102");
        busiParams.put("basePostId",basePostId+"");
        busiParams.put("isNew", isNew + "");
        busiParams.put("beginNum", beginNum);
        busiParams.put("endNum", endNum);
        headParams.put("BusiParams", busiParams);
        DHttpService.httpPost(headParams, new AbstractDhomeRequestCallBack() {

            @Override
            public void start() {
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {
            }

            @Override
            public void failure(HttpException error, JSONObject Json) {
                postListComm.operrefreshComplete();
                showToast(CaseSharePostMessageActivity.this, "获取帖子失败，请检查网络", Toast.LENGTH_SHORT);
            }

            @Override
            public void success(JSONObject result) {
                ErrorInfo errorInfo = JSON.parseObject(result.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject object=result.getJSONObject("ReturnInfo");// 返回信息
                    List<PostList> postlist=JSON.parseArray(object.getString("ListOut"), PostList.class);
                    if(postlist!=null) {
                        Collections.reverse(postlist);
                    }
                    try {
                        if(postlist!=null) {
                            postMessageStore.addMessage(postlist);
                        }
                    } catch (Exception e) {
                        Log.e("error", e.getMessage(),e);
                    }
                    postListComm.operNewPostsSucc(postlist);
                } else {
                    postListComm.operNOT_NEW_POST();
                    postListComm.operrefreshComplete();
                }

            }

        });

    }

    @Override
    protected void onResume() {
        if(postListComm!=null){
            // A deletion only runs when an index was set and ISDELETE is true.
            if(POSITION!=-1&&ISDELETE){
                ArrayList<PostInfo> cases=postListComm.getPostList();
                ArrayList<UserCard> users=postListComm.getUserList();
                ArrayList<PostOtherImformationInfo> infos=postListComm.getPostOtherList();
                // The same index is removed from all three parallel lists, so POSITION must lie
                // within their bounds.
                cases.remove(POSITION);
                users.remove(POSITION);
                infos.remove(POSITION);
                postListComm.setPostList(cases);
                postListComm.setUserList(users);
                postListComm.setPostOtherList(infos);
                postListComm.updateData();
                // Both flags are reset so that a later resume does not delete another post.
                POSITION=-1;
                ISDELETE=false;
            }

        }

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The list helper's handler is released before the activity is torn down.
        postListComm.removeHandler();
        super.onDestroy();
    }
}

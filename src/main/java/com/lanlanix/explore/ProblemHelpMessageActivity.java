/*
 * Shows a pull-to-refresh list of posts pushed to the current user, filled first from a local
 * message table and then from the queryPostPushToMe service. PostListComm owns the list view and
 * three index-aligned lists (posts, user cards, extra info), and calls back here to fetch newer or
 * older pages. Each fetch writes the returned posts to problemHelpMessageDb and then hands a list
 * back to PostListComm. The static POSITION and ISDELETE flags let another screen ask for one row
 * to be dropped, which onResume applies. A matching result from the settings screen empties the
 * list.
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
import com.lanlanix.entity.TProblemHelpMessage;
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

@ContentView(R.layout.activity_problem_help_message)
public class ProblemHelpMessageActivity extends BaseActivity {
    /**
     * Self reference used by the anonymous callbacks for toasts and for starting the settings
     * screen.
     */
    private ProblemHelpMessageActivity activity;


    @ViewInject(R.id.hv_problemhelp)
    private HeaderView headerView;
    @ViewInject(R.id.lv_problemhelp_postlist)
    private PullToRefreshListView postListView;
    /**
     * Created in initPostList; every request callback, onResume, onActivityResult and onDestroy go
     * through it.
     */
    private PostListComm postListComm;
    private  String postType;


    /**
     * Read from Constant.userInfo in initPostList; every request sends this value rather than the
     * ownerSeqId that PostListComm passes to the callbacks.
     */
    private  String userSeqId ;

    private Dialog loadingDialog;

    /**
     * Local table of received posts; its paged reads fill the list before the network answers and
     * stand in for empty or short server replies.
     */
    private TProblemHelpMessage problemHelpMessageDb = new TProblemHelpMessage();

    protected static final int REQUEST_CASE_PUZZLE_SETTING = 1002;

    /**
     * Index of a row to remove on the next onResume, or -1 for none; being static, it is shared by
     * every instance and outlives any single one.
     */
    public static int POSITION = -1;
    /**
     * Must be true together with a POSITION other than -1 for onResume to remove the row; both are
     * reset once the removal is done.
     */
    public static boolean ISDELETE = false;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        activity=this;
        // Injection must run before headerView or postListView is touched, because both fields are
        // filled from the layout by this call.
        ViewUtils.inject(activity);
        headerView.setHtext("疑难求助");
        initPostList();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode 1 from the settings request clears the list; the three lists are cleared
        // together so their indexes stay aligned, and the adapter is notified so the view empties
        // at once. Nothing is reloaded here.
        if (requestCode == REQUEST_CASE_PUZZLE_SETTING && resultCode == 1) {
            postListComm.userList.clear();
            postListComm.postList.clear();
            postListComm.postOtherList.clear();
            postListComm.adapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode,resultCode,data);
    }

    /**
     * ----------------------------------动态相关-----
     */
    private void initPostList(){
        userSeqId=Constant.userInfo.getUserSeqId();

        loadingDialog= ShowDialogUtil.createDialog(this,"正在加载帖子");
        postType=this.getIntent().getStringExtra("postType");
        //设置ListView刷新时的接口回调
        postListComm = new PostListComm(activity,userSeqId,postListView, new IPostListCallback() {
            @Override
            public void getNewPosts(String ownerSeqId, String postType, boolean isNew, String beginNum, String endNum, long lastPostId) {
                doGetNewPosts( ownerSeqId,  postType,  isNew,  beginNum,  endNum,  lastPostId);
            }

            @Override
            public void getMorePosts(String ownerSeqId, String postType, boolean isNew, String beginNum, String endNum, long basePostId) {
                doGetMorePosts( ownerSeqId,  postType,  isNew,  beginNum,  endNum,  basePostId);
            }

            @Override
            public void getPosts(String ownerSeqId, String postType, boolean isNew, String beginNum, String endNum, long basePostId) {

            }
        });


        // The cached first page (findByIndex(0, 10)) is shown before any network reply; if that
        // read fails, the list stays empty and the request below still runs.
        List<PostList> list = null;
        try{
            list = problemHelpMessageDb.findByIndex(0, 10);
            postListComm.operPostsSucc(list);
        }catch(DbException e){
            e.printStackTrace();
        }

        // Asks for the first network page with positions "0" to "10"; the user id passed here is
        // not used by doFirstPosts, which sends the userSeqId field.
        doFirstPosts(ConstantUser.getUserInfo().getUserSeqId(),"0",true,"0","10",0);

        headerView.showImageLLy(R.drawable.ic_nav_messageset_2x, new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                Intent intent = new android.content.Intent(activity, CasePuzzleSettingActivity.class);
                intent.putExtra("posttype", "puzzle");
                // Started for a result so that onActivityResult can clear the list when the
                // settings screen returns resultCode 1.
                activity.startActivityForResult(intent, REQUEST_CASE_PUZZLE_SETTING);
            }
        });
    }


    /**
     * 查看更多帖子
     */
    protected void doGetMorePosts(String conversationId, String getMoreType, boolean showInput, String postBeginIndex, String loadNum, long basePostId) {
        // Requests an older page relative to basePostId, with the same service and post type as
        // the other fetches; conversationId and getMoreType are not sent.
        HashMap<String, Object> ps = new HashMap<>();
        ps.put("ServiceName", "queryPostPushToMe");
        Map<String, String> pars = new HashMap<String, String>();
        pars.put("userSeqId",userSeqId);
        pars.put("postType","103");
        pars.put("basePostId", String.valueOf(basePostId));
        pars.put("isNew", String.valueOf(showInput));
        pars.put("beginNum", postBeginIndex);
        pars.put("endNum", loadNum);
        ps.put("BusiParams", pars);
        DHttpService.httpPost(ps, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException e, JSONObject errorMsg) {
                //操作失败
                postListComm.operrefreshComplete();
                // Unlike the first-page failure, this calls only operrefreshComplete, without
                // operNOT_NEW_POST.
                showToast(activity,"获取帖子失败，请检查网络",Toast.LENGTH_SHORT);

            }

            @Override
            public void success(JSONObject jsonObj) {
                ErrorInfo error = JSON.parseObject(jsonObj.getString("ErrorInfo"), ErrorInfo.class);
                if (!"0000".equals(error.getReturnCode())) {
                    //返回码非 0000，按无新数据处理
                    postListComm.operNOT_NEW_POST();
                    postListComm.operrefreshComplete();
                } else {
                    // Older pages keep server order; the first and new pages are reversed instead.
                    List<PostList> listPostList = JSON.parseArray(jsonObj.getJSONObject("ReturnInfo").getString("ListOut"), PostList.class);
                    try{
                        // A failed cache write is only logged, so the page still reaches the list.
                        problemHelpMessageDb.addMessage(listPostList);
                    }catch(Exception e){
                        Log.e("error", e.getMessage(), e);
                    }

                    // A null or empty reply falls back to the local table, with basePostId as
                    // findByIndex's first argument, just as doFirstPosts uses 0; if that read
                    // fails, the null or empty list is passed on as is.
                    if(listPostList == null || listPostList.size() < 1){
                        try{
                            listPostList =  problemHelpMessageDb.findByIndex(basePostId,10);
                        }catch(DbException e){
                            e.printStackTrace();
                        }
                    }

                    //查询到新的post即可对post进行排序，添加列表或者更新列表
                    postListComm.operMorePostsSucc(listPostList);
                }
            }
        });
    }



    //返回码 0000 代表成功
    protected void doFirstPosts(String ownerSeqId, String postType, boolean isNew, String beginNum, String endNum, long lastPostId) {
        // Loads the first page with basePostId fixed at "0"; the lastPostId and postType
        // parameters are not sent.
        HashMap<String, Object> ps = new HashMap<>();
        ps.put("ServiceName", "queryPostPushToMe");
        Map<String, String> pars = new HashMap<String, String>();
        pars.put("userSeqId",userSeqId);
        pars.put("postType","103");
        pars.put("basePostId", "0");
        pars.put("isNew", String.valueOf(isNew));
        pars.put("beginNum", beginNum);
        pars.put("endNum", endNum);
        ps.put("BusiParams", pars);
        // Starts the refresh indicator before sending, so the first load looks like a pull-down;
        // the failure and error-code paths end it with operrefreshComplete.
        postListComm.mPullRefreshListView.autoRefresh();
        DHttpService.httpPost(ps, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException e, JSONObject errorMsg) {
                //操作失败
                postListComm.operNOT_NEW_POST();
                postListComm.operrefreshComplete();
                showToast(activity,"获取帖子失败，请检查网络",Toast.LENGTH_SHORT);
            }

            @Override
            public void success(JSONObject objMap) {
                // The three lists are emptied on any answer, error code included, so the cached
                // page from initPostList is dropped before the new page is applied.
                postListComm.userList.clear();
                postListComm.postList.clear();
                postListComm.postOtherList.clear();

                ErrorInfo error = JSON.parseObject(objMap.getString("ErrorInfo"), ErrorInfo.class);
                if (!"0000".equals(error.getReturnCode())) {
                    //返回码非 0000，按无新数据处理
                    postListComm.operNOT_NEW_POST();
                    postListComm.operrefreshComplete();
                } else {
                    List<PostList> listPostList = JSON.parseArray(objMap.getJSONObject("ReturnInfo").getString("ListOut"), PostList.class);

                    if(listPostList == null){
                        listPostList = new ArrayList<>();
                    }
                    // Reversed before storing and display, the same as in doGetNewPosts.
                    Collections.reverse(listPostList);

                    try{
                        problemHelpMessageDb.addMessage(listPostList);
                    }catch(Exception e){
                        Log.e("error", e.getMessage(), e);
                    }

                    // A reply shorter than 10 is replaced by the first 10 rows of the local table,
                    // which this reply was just added to unless that write failed. For example, 3
                    // returned posts lead to up to 10 cached rows shown. If the read fails, the 3
                    // reversed posts are shown instead.
                    if(listPostList.size() < 10){
                        try{
                            listPostList =  problemHelpMessageDb.findByIndex(0,10);
                        }catch(DbException e){
                            Log.e("error", e.getMessage(), e);
                        }
                    }

                    //查询到新的post即可对post进行排序，添加列表或者更新列表
                    postListComm.operPostsSucc(listPostList);
                }
            }
        });
    }

    /**
     * Fetches posts newer than lastPostId; the ownerSeqId and postType arguments are not sent.
     */
    protected void doGetNewPosts(String ownerSeqId, String postType, boolean isNew, String beginNum, String endNum, long lastPostId) {
        HashMap<String, Object> ps = new HashMap<>();
        ps.put("ServiceName", "queryPostPushToMe");
        Map<String, String> pars = new HashMap<String, String>();
        pars.put("userSeqId",userSeqId);
        pars.put("postType","103");
        pars.put("basePostId", String.valueOf(lastPostId));
        pars.put("isNew", String.valueOf(isNew));
        pars.put("beginNum", beginNum);
        pars.put("endNum", endNum);
        ps.put("BusiParams", pars);
        DHttpService.httpPost(ps, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException e, JSONObject errorMsg) {
                //操作失败
                postListComm.operrefreshComplete();
                showToast(activity,"获取帖子失败，请检查网络",Toast.LENGTH_SHORT);

            }

            @Override
            public void success(JSONObject objMap) {
                ErrorInfo error = JSON.parseObject(objMap.getString("ErrorInfo"), ErrorInfo.class);

                if (!"0000".equals(error.getReturnCode())) {
                    //返回码非 0000，按无新数据处理
                    postListComm.operNOT_NEW_POST();
                    postListComm.operrefreshComplete();
                } else {
                    List<PostList> listPostList = JSON.parseArray(objMap.getJSONObject("ReturnInfo").getString("ListOut"), PostList.class);

                    // A null ListOut skips the reversal and the cache write, but it is still
                    // passed unchanged to operNewPostsSucc.
                    if(listPostList != null){
                        //将返回的数据倒序
                        Collections.reverse(listPostList);
                        try{
                            problemHelpMessageDb.addMessage(listPostList);
                        }catch (Exception e){
                            Log.e("error", e.getMessage(), e);
                        }
                    }

                    postListComm.operNewPostsSucc(listPostList);
                }
            }
        });
    }


    @Override
    protected void onResume() {
        if(postListComm != null){
            if(POSITION != -1){
                if(ISDELETE){
                    ArrayList<PostInfo> postList = this.postListComm.getPostList();
                    ArrayList<UserCard> userList = this.postListComm.getUserList();
                    ArrayList<PostOtherImformationInfo> postOtherList = this.postListComm.getPostOtherList();
                    // The same index is removed from all three lists so that post, user card and
                    // extra info stay aligned; a POSITION past the end throws
                    // IndexOutOfBoundsException.
                    postList.remove(POSITION);
                    userList.remove(POSITION);
                    postOtherList.remove(POSITION);

                    // The edited lists are set back and updateData refreshes the view; the flags
                    // are then reset so that the same removal happens only once.
                    postListComm.setPostList(postList);
                    postListComm.setUserList(userList);
                    postListComm.setPostOtherList(postOtherList);

                    postListComm.updateData();
                    POSITION = -1;
                    ISDELETE = false;
                }
            }
        }

        super.onResume();
    }



    @Override
    protected void onDestroy() {
        // postListComm is always set in onCreate, so removeHandler can run here before
        // super.onDestroy.
        this.postListComm.removeHandler();
        super.onDestroy();
    }
}

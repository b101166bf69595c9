/*
 * Shows the detail page of a forwarded post: onCreate binds the views and calls initData, which
 * reads the intent extras and starts loadPostDetail. loadPostDetail posts a queryPostDetailById
 * request, and its success callback parses the returned forward, comment and like lists, the post
 * detail and the statistics. It fills the forward, content, comment-list and bottom-bar layouts
 * from that data and collects it all in postDetailCache. The cache is then handed through the
 * handler into the fields that updateListState reads. Each onResume after the first reloads the
 * page, and pressing back writes the displayed counts into static fields of DynamicFragment or
 * SelfActivity, chosen by sourceFlag.
 */
package com.lanlanix.dynamic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.config.Constant;
import com.lanlanix.config.ConstantUser;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.DynamicFragment;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.SelfActivity;
import com.lanlanix.entity.Comment;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.Forward;
import com.lanlanix.entity.ICallback;
import com.lanlanix.entity.Like;
import com.lanlanix.entity.OrdinaryPostDetail;
import com.lanlanix.entity.PostAbstractList;
import com.lanlanix.entity.PostDetail;
import com.lanlanix.entity.PostStatis;
import com.lanlanix.entity.UserCard;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.NormalForwardPostContent2Layout;
import com.lanlanix.widget.PostContentForwardLayout;
import com.lanlanix.widget.PostDetailBottomOperLayout;
import com.lanlanix.widget.PostDetailHeaderView;
import com.lanlanix.widget.PostDetailViewCommentListLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ViewUtils.inject in onCreate assigns the annotated view fields from this layout, so they are
 * null until that call has run.
 */
@ContentView(R.layout.activity_post_forward_detail)
public class PostDetailFowardActivity2 extends BaseActivity {

    @ViewInject(R.id.pfncl_post)
    NormalForwardPostContent2Layout normalForwardPostContent;

    @ViewInject(R.id.npcl_postForward)
    PostContentForwardLayout postContentForward;

    @ViewInject(R.id.pdhv_headerview)
    private PostDetailHeaderView headerView;

    @ViewInject(R.id.layout_pdvcl)
    private PostDetailViewCommentListLayout commentListLayout;

    @ViewInject(R.id.layout_pdbottom)
    private PostDetailBottomOperLayout bottomOperLayout;
    /**
     * Set to this in onCreate so the anonymous request callback can reach the activity for toasts
     * and finish.
     */
    private PostDetailFowardActivity2 activity;
    private String postId;
    private String loginUserSeqId;
    // 帖子来源
    private int sourceFlag;
    /**
     * Null until the first successful load reaches the handler, so getPostId returns null before
     * then.
     */
    private OrdinaryPostDetail loadedPostDetail;
    /**
     * These two fields, userCard and postStatis, are written only by the handler; success declares
     * locals of the same names that shadow them, and updateListState reads the fields.
     */
    private UserCard userCard;
    private PostStatis postStatis;
    /**
     * The list position from the "position" extra, default 0, handed back as
     * DynamicFragment.POSITION when sourceFlag is 1.
     */
    private int position;
    /**
     * Author id from the intent; it goes to the bottom bar, while loginUserSeqId is what the
     * request sends.
     */
    private String userSeqId;
    /**
     * Changed only through setDelete and reported as DynamicFragment.ISDELETE when the page was
     * opened with sourceFlag 1.
     */
    private boolean delete = false;
    /**
     * This one instance is reused by every reload. A list missing from the response is set to an
     * empty list here and in the comment layout.
     */
    OrdinaryPostDetail postDetailCache = new OrdinaryPostDetail();//用来点赞时设置数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        ViewUtils.inject(this);
        initData();
    }

    /**
     * Takes the id from the loaded detail rather than the postId extra.
     */
    public String getPostId() {
        if (loadedPostDetail != null) {
            return loadedPostDetail.getPostDetail().getPostId();
        }
        return null;
    }

    /**
     * Created during field initialisation, so it posts to the thread that builds the activity;
     * message 0 carries postDetailCache, which is the same object on every reload.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 0) {
                loadedPostDetail = (OrdinaryPostDetail) msg.obj;
                userCard = loadedPostDetail.getUserCard();
                postStatis = loadedPostDetail.getPostStatis();
                onDataLoaded();
            }
        }

    };

    private void initData() {
        headerView.setText(getResources().getString(R.string.post_detailed_header));
        Intent intent = getIntent();
        postId = intent.getStringExtra("post_id");
        position = intent.getIntExtra("position", 0);
        userSeqId = intent.getStringExtra(Constant.USER_SEQ_ID);
        loginUserSeqId = ConstantUser.getUserInfo().getUserSeqId();
        intent.getStringExtra("ptype");
        sourceFlag = intent.getIntExtra("flag", 0);
        // btnId is assigned through the class, so the value 2 applies to every
        // PostDetailViewCommentListLayout until something changes it.
        PostDetailViewCommentListLayout.btnId = 2;
        loadPostDetail(loginUserSeqId, postId, activity);//刷新页面元素
    }

    private void onDataLoaded() {
    }

    /**
     * Sends the login user's id, the post id and the strings "0" and "6" as beginNum and endNum
     * inside BusiParams.
     */
    private void loadPostDetail(String userSeqId, final String postId, final Context context) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("ServiceName", "queryPostDetailById");
        Map<String, Object> busiParams = new HashMap<String, Object>();
        busiParams.put("userSeqId", userSeqId);
        busiParams.put("postId", postId);
        busiParams.put("beginNum", "0");
        busiParams.put("endNum", "6");
        map.put("BusiParams", busiParams);
        httpPost(map, new AbstractDhomeRequestCallBack() {

            // An exception from showing the dialog is only printed, so the request still goes
            // ahead.
            @Override
            public void start() {
                try {
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void loading(long v, long i, boolean b1) {

            }

            // On an HTTP failure the server's ErrorMessage is shown and the page closes.
            @Override
            public void failure(HttpException e, JSONObject jo) {
                dialog.dismiss();
                ToastUtils.getInstance().showMessage(activity, jo.getString("ErrorMessage"));
                activity.finish();
            }

            @Override
            public void success(JSONObject jo) {
                try {
                    dialog.dismiss();
                    ErrorInfo errorInfo = JSON.parseObject(jo.getString("ErrorInfo"), ErrorInfo.class);
                    // Any return code other than "0000" leaves the views and the cache as they
                    // were; the dialog has already been dismissed.
                    if ("0000".equals(errorInfo.getReturnCode())) {
                        JSONObject returnInfo = jo.getJSONObject("ReturnInfo");
                        JSONObject listOut = returnInfo.getJSONObject("ListOut");

                        //forwardList
                        if (listOut.getString("forwardList") != null && !listOut.getString("forwardList").equals("")) {
                            ArrayList<Forward> forwards = (ArrayList<Forward>) JSON.parseArray(listOut.getString("forwardList"), Forward.class);
                            postDetailCache.setForwardList(forwards);
                            commentListLayout.setForwardList(forwards);
                        } else {
                            postDetailCache.setForwardList(new ArrayList<Forward>());
                            commentListLayout.setForwardList(new ArrayList<Forward>());
                        }
                        //commentList
                        if (listOut.getString("commentList") != null && !listOut.getString("commentList").equals("")) {
                            ArrayList<Comment> commentList = (ArrayList<Comment>) JSON.parseArray(listOut.getString("commentList"), Comment.class);
                            JSONArray jsonArray = listOut.getJSONArray("commentList");

                            // pUserCard is parsed from the raw JSON and attached by index, which
                            // relies on the typed list and the raw array having the same order and
                            // length; for example, a pUserCard at raw index 2 goes onto
                            // commentList.get(2).
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JSONObject comment = jsonArray.getJSONObject(i);
                                String pusercard = comment.getJSONObject("commentInfo").getString("pUserCard");
                                if (pusercard != null && !pusercard.equals("")) {
                                    UserCard u = JSON.parseObject(pusercard, UserCard.class);
                                    commentList.get(i).getCommentInfo().setpUserCard(u);
                                }
                            }

                            postDetailCache.setCommentList(commentList);
                            commentListLayout.setCommentList(commentList);
                        } else {
                            postDetailCache.setCommentList(new ArrayList<Comment>());
                            commentListLayout.setCommentList(new ArrayList<Comment>());
                        }

                        if (listOut.getString("likeList") != null && !listOut.getString("likeList").equals("")) {
                            ArrayList<Like> likeList = (ArrayList<Like>) JSON.parseArray(listOut.getString("likeList"), Like.class);
                            postDetailCache.setLikeList(likeList);//postDetailCache
                            commentListLayout.setLikeList(likeList);
                        } else {
                            postDetailCache.setLikeList(new ArrayList<Like>());
                            commentListLayout.setLikeList(new ArrayList<Like>());
                        }

                        UserCard userCard = JSON.parseObject(listOut.getString("userCard"), UserCard.class);
                        // The first entry with postLevel "0" supplies the original poster's card;
                        // if none matches, paf is left at the last entry and ouseCard stays null,
                        // and with an empty list both are null.
                        if (listOut.getJSONObject("postDetail") != null) {
                            PostDetail postDetail = JSON.parseObject(listOut.getString("postDetail"), PostDetail.class);
                            List<PostAbstractList> postAbstractList = JSON.parseArray(listOut.getJSONObject("postDetail").getString("postAbstractList"), PostAbstractList.class);
                            postDetail.setPostAbstractList(postAbstractList);
                            UserCard ouseCard = null;//首发者的usercard
                            PostAbstractList paf = null;
                            for (int j = 0; j < postAbstractList.size(); j++) {//取出首发帖子
                                paf = postAbstractList.get(j);
                                if ("0".equals(paf.getPostLevel())) {
                                    ouseCard = paf.getUserCard();
                                    break;
                                }
                            }
                            postContentForward.setPostDetail( paf);
                            postContentForward.setUserCard(ouseCard);
                            postContentForward.setBackgroundColor(getResources().getColor(R.color.bg_global));
                        }
                        postDetailCache.setUserCard(userCard);

                        // The same statistics object goes to the comment layout and into the cache
                        // that the handler copies into the postStatis field.
                        PostStatis postStatis = JSON.parseObject(listOut.getString("postStatis"), PostStatis.class);
                        commentListLayout.setPostStatis(postStatis);
                        postDetailCache.setPostStatis(postStatis);//postDetailCache

                        postDetailCache.setPostType(listOut.getIntValue("postType"));
                        // A second parse of the same postDetail string gives the cache its own
                        // object, separate from the one given an abstract list above; the lookups
                        // below read this object.
                        PostDetail postDetail = JSON.parseObject(listOut.getString("postDetail"), PostDetail.class);
                        postDetailCache.setPostDetail(postDetail);//postDetailCache
                        postDetailCache.setMineLike(listOut.getBooleanValue("isMineLike"));//postDetailCache

                        // The author name comes from the entry chosen by fetchFirstLevel. The
                        // initData arguments index the list, so it must hold at least one entry;
                        // an empty list throws, and the catch below only logs it.
                        PostAbstractList firstPost = PostAbstractList.fetchFirstLevel(postDetailCache.getPostDetail().getPostAbstractList());
                        String postName = firstPost.getUserCard().getUserName();
                        String postFormLevel = postDetailCache.getUserCard().getUserLevel();
                        String content = firstPost.getPostAbstract().getContent();
                        // A post without text falls back to its title; for example, content ""
                        // with title "Trip" gives "Trip".
                        if (content == null || content.isEmpty()) {
                            content = firstPost.getPostAbstract().getPostTitle();
                        }
                        String getUserFaceUrl = postDetailCache.getUserCard().getUserFaceUrl();
                        String postType = postDetailCache.getPostType() + "";


                        normalForwardPostContent.setPostDetail(postDetail);
                        normalForwardPostContent.setUserCard(userCard);
                        // The arguments after the like flag are the postLevel of the first
                        // abstract entry, the postId of the last entry, and 0; for a list of three
                        // entries that means get(0) and get(2).
                        bottomOperLayout.initData(postId, PostDetailFowardActivity2.this.userSeqId, content,
                                getUserFaceUrl, postName, postFormLevel, postType, new ICallback() {
                                    @Override
                                    public void doCallback(Map map) {
                                        // The callback's map must hold a Boolean under "islike",
                                        // since unboxing a missing value throws; the new like list
                                        // replaces the old one before the count is raised or
                                        // lowered by one.
                                        boolean islike = (Boolean) map.get("islike");
                                        ArrayList<Like> likeList = (ArrayList<Like>) map.get("likeList");
                                        if (commentListLayout.getLikeList() != null) {//先清空
                                            commentListLayout.getLikeList().clear();
                                        }
                                        commentListLayout.setLikeList(likeList);
                                        if (islike) {
                                            commentListLayout.addLike();
                                            ToastUtils.getInstance().showMessage(PostDetailFowardActivity2.this, "点赞成功!");
                                        } else {
                                            commentListLayout.minusLike();
                                            ToastUtils.getInstance().showMessage(PostDetailFowardActivity2.this, "取消点赞成功!");
                                        }
                                        // Keeps the cache's like flag equal to what the bottom bar
                                        // last reported, for the next call that reads it.
                                        postDetailCache.setMineLike(islike);
                                    }
                                }, postDetailCache.isMineLike(),
                                postDetailCache.getPostDetail().getPostAbstractList().get(0).getPostLevel(),
                                postDetailCache.getPostDetail().getPostAbstractList().get(postDetailCache.getPostDetail().getPostAbstractList().size() - 1).getPostAbstract().getPostId(),
                                0);
                        // Sent only after every view has been filled, so the handler's fields
                        // change after the page shows the new data.
                        Message message = new Message();
                        message.what = 0;
                        message.obj = postDetailCache;
                        handler.sendMessage(message);
                    }

                } catch (Exception e) {
                    // Any parse, null or index error in success ends up here and is only logged,
                    // leaving the page partly filled.
                    Log.e(TAG, "", e);
                }

            }
        });
    }

    /**
     * onCreate has already started a load, so the onResume that follows it must not start a second
     * one.
     */
    private boolean firstResume = true;//首次 onResume 不重复加载数据

    @Override
    protected void onResume() {
        super.onResume();
        if (!firstResume) {
            // Each later resume, for example after returning from another screen, reloads the page
            // one second later with the same ids.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadPostDetail(loginUserSeqId, postId, activity);//刷新页面元素
                }

            }, 1000);
        } else {
            firstResume = false;
        }

    }


    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Back writes the list state before finish; every key, back included, is still passed to the
     * superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            updateListState();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Counts come from the comment layout's text views, so they include like changes made on this
     * page, and each text must be a plain integer or parseInt throws; any flag other than 1 or 2
     * writes nothing.
     */
    private void updateListState() {
        if (sourceFlag == 1) {
            DynamicFragment.POSITION = position;
            DynamicFragment.FORWARD_NUM = Integer.parseInt(commentListLayout.getTv_transmitCount().getText().toString());
            DynamicFragment.COMMEND_NUM = Integer.parseInt(commentListLayout.getTv_commentCoumt().getText().toString());
            DynamicFragment.LIKE_NUM = Integer.parseInt(commentListLayout.getTv_laudCount().getText().toString());
            DynamicFragment.ISLIKE = bottomOperLayout.isIslike();
            DynamicFragment.ISDELETE = delete;
            // The read count is raised only when the loaded author matches the logged-in user; for
            // example, a stored READ_NUM of 10 is written as 11, and before the first load
            // userCard is null and nothing is written.
            if (userCard != null && userCard.getUserSeqId().equals(Constant.userInfo.getUserSeqId())) {
                if (postStatis != null) {
                    DynamicFragment.READ_NUM = postStatis.getREAD_NUM() + 1;
                }
            }
        }
        // A page opened with flag 2 reports only the read count, to SelfActivity.READ_NUM.
        if (sourceFlag == 2) {
            if (userCard != null && userCard.getUserSeqId().equals(Constant.userInfo.getUserSeqId())) {
                if (postStatis != null) {
                    SelfActivity.READ_NUM = postStatis.getREAD_NUM() + 1;
                }
            }

        }
    }

}

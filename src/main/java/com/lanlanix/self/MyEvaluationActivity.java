/*
 * Shows the logged-in user's own evaluations in a pull-to-refresh list and lets the user reply to
 * them or delete their own replies. Every list load posts a queryOfficeOrderComments request built
 * from the filter fields (starNums, isComment, beginDate/endDate, sortOrder) plus the paging
 * cursor baseCommentId. The first load and a pull-down rebuild the adapter, while a pull-up
 * appends to the list and advances the cursor. Replies share one bottom input bar: the adapter's
 * callback picks an evaluation or a comment, replyToEvaluate or replyToComment wires the send
 * button, and sendReply adds the server-confirmed reply to the local list. Layout listeners track
 * whether the keyboard is open, and the filter screen's result rewrites the filter fields from the
 * static choose lists before reloading.
 */
package com.lanlanix.self;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.adapter.StudioEvaluateAdapter;
import com.lanlanix.config.Constant;
import com.lanlanix.dbDao.EvaluateItem;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.EvaluationEntity;
import com.lanlanix.entity.IPopupItemReturnDataCallback;
import com.lanlanix.entity.PopupItemBotton;
import com.lanlanix.entity.ReplyCommentIdEntity;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.pull.PullToRefreshBase;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.studio.EvaluateFilterActivity;
import com.lanlanix.studio.EvaluateItemDBHelper;
import com.lanlanix.studio.SearchEvaluationActivity;
import com.lanlanix.studio.WorkroomActivity;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.ListPopupBotton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import sj.mblog.L;

public class MyEvaluationActivity extends BaseActivity {
    @Bind(R.id.hv_title) HeaderView hvTitle;
    @Bind(R.id.btn_filter) Button btnFilter;
    @Bind(R.id.ll_header) LinearLayout llHeader;
    @Bind(R.id.lv_evaluation_list) PullToRefreshListView lvEvaluationList;
    @Bind(R.id.et_talk) EditText etTalk;
    @Bind(R.id.iv_send) ImageView ivSend;
    @Bind(R.id.rly_sendMessage) RelativeLayout rlySendMessage;
    @Bind(R.id.rl_mParent) RelativeLayout rlMParent;
    @Bind(R.id.rl_search) RelativeLayout rlSearch;
    /**
     * The static selections are created empty in initViews, replaced in onActivityResult and set
     * back to null in onDestroy.
     */
    public static ArrayList<EvaluateItem> chooseStarList;//星级的选中条件
    public static ArrayList<EvaluateItem> chooseReplyList;//是否回复的选中条件
    public static ArrayList<EvaluateItem> chooseTimeOrderByList;//时间排序的选中条件
    /**
     * This class only ever creates the list empty; updateDateFilter reads its beginTime and
     * endTime entries.
     */
    public static ArrayList<HashMap<String, String>> chooseTimeList;//日期筛选的选中条件
    /**
     * Holds the last parsed response; every load overwrites it.
     */
    private EvaluationEntity evaluation;
    /**
     * This is the same list object that is handed to the adapter. loadMoreEvaluations appends to
     * it in place and notifies the adapter, while a refresh replaces it together with a new
     * adapter.
     */
    private List<EvaluationEntity.EvaluateListBean> evaluateList;
    private StudioEvaluateAdapter adapter;
    private String beginDate = "";//开始时间，默认为空
    private String endDate = "";//结束时间，默认为空
    /**
     * Sent as an array through toArray; updateStarFilter rebuilds it, and an empty list sends an
     * empty array.
     */
    private List<Integer> starNums = new ArrayList<>();//查询评价的星级，默认为空
    private Long isComment = 0L;//0：查询所有评价；2：查询未回复评价；3：查询已回复评价
    private String sortOrder = "desc";//查询结果的排序规则，默认为 “desc”，即时间降序
    private boolean isNew;//isNew，boolean，true：获取最新的评价；false：获取更多评价
    /**
     * Paging cursor: set to 0 for a fresh load, then to the orderCommentId of the last loaded
     * item, so the next pull-up sends that id with isNew false.
     */
    private Long baseCommentId;//基准评价Id，long，获取最新评价时填入0L
    /**
     * The three selected* fields describe the comment most recently tapped. The adapter callback
     * sets selectedCommentIndex, replyToComment sets the other two, and deleteComment and
     * sendReply read them later.
     */
    private EvaluationEntity.EvaluateListBean selectedEvaluate;
    private EvaluationEntity.EvaluateListBean.CommentListBean selectedComment;
    private int selectedCommentIndex;
    /**
     * Starts as the display height and is then overwritten with etTalk's visible top on its first
     * layout; it only feeds the scrollOffset calculation.
     */
    private int screenHeight;
    /**
     * -1 means not measured yet. The etTalk layout listener computes it once, and the root layout
     * listener scrolls the list by its negation when the keyboard opens.
     */
    private int scrollOffset = -1;
    /**
     * Set by rlMParent's layout listener. The adapter callbacks read it so that a row tap closes
     * an open keyboard instead of starting a new reply.
     */
    public boolean inputMethodIsOpen = false;//软键盘状态

    /**
     * Created during construction on the UI thread, so messages sent from the one-second delay
     * threads run onRefreshComplete on the UI thread; what 0 is the only message handled.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0://通知listview刷新完成
                    lvEvaluationList.onRefreshComplete();
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_evaluation);
        // Must follow setContentView so the binder finds the views, and must precede initViews,
        // which uses the bound fields.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        hvTitle.setHtext("我的评价");
        // Fresh empty selections for each creation, so the filter screen opened from onClick
        // receives non-null lists.
        chooseStarList = new ArrayList<>();
        chooseReplyList = new ArrayList<>();
        chooseTimeOrderByList = new ArrayList<>();
        chooseTimeList = new ArrayList<>();
        // BOTH enables pulls from the header and from the footer; onRefresh tells them apart by
        // which one is shown.
        lvEvaluationList.setMode(PullToRefreshBase.Mode.BOTH);
        //设置提示的label
        lvEvaluationList.getLoadingLayoutProxy(true, false).setPullLabel(getResources().getString(R.string.pull_down_lable_text));
        lvEvaluationList.getLoadingLayoutProxy(false, true).setPullLabel(getResources().getString(R.string.pull_up_lable_text));
        lvEvaluationList.getLoadingLayoutProxy(true, true).setRefreshingLabel(getResources().getString(R.string.refreshing_lable_text));
        lvEvaluationList.getLoadingLayoutProxy(true, true).setReleaseLabel(getResources().getString(R.string.release_lable_text));
        //设置监听事件
        etTalk.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Losing focus closes the keyboard and hides the input bar through hideKeyboard.
                // This is how every clearFocus call in this class ends a reply.
                if (!b) {
                    hideKeyboard();
                }
            }
        });
        // A shown header restarts from the first page. A shown footer asks for the page after
        // baseCommentId, or restarts from the first page while no list has been loaded yet.
        lvEvaluationList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉刷新
                if (lvEvaluationList.isHeaderShown() || (lvEvaluationList.isFooterShown() && adapter == null)) {
                    // refreshEvaluations reads these two fields as request parameters, so they
                    // must be set before the call.
                    isNew = true;
                    baseCommentId = 0L;
                    refreshEvaluations();
                }
                //上拉加载
                else if (lvEvaluationList.isFooterShown()) {
                    // baseCommentId still holds the last item's id from the previous load, and
                    // that id is the cursor for this request.
                    isNew = false;
                    loadMoreEvaluations();
                }
            }
        });
        // getHeight on the default display gives the screen height in pixels, and a third of it
        // separates keyboard changes from smaller layout changes. On a 1920-pixel screen the
        // threshold is 640, so the root's bottom must shrink by more than 640 to count as the
        // keyboard opening.
        int height = getWindowManager().getDefaultDisplay().getHeight();
        screenHeight = height;
        L.e("MyEvaluationActivity", "screenHeight" + screenHeight);
        // measure(0, 0) passes UNSPECIFIED specs so that a height is available before layout; the
        // measured height is only logged.
        rlySendMessage.measure(0, 0);
        L.e("MyEvaluationActivity", rlySendMessage.getMeasuredHeight());
        final int threshold = height / 3;
        rlMParent.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Both bottoms must be non-zero, which skips the first layout where oldBottom is
                // 0. On opening, the list scrolls by -scrollOffset to keep the tapped row above
                // the input bar.
                if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > threshold)) {
                    L.e("MyEvaluationActivity", "键盘弹起");
                    inputMethodIsOpen = true;
                    lvEvaluationList.getRefreshableView().smoothScrollBy(0, -scrollOffset);
                } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > threshold)) {
                    L.e("MyEvaluationActivity", "键盘关闭");
                    inputMethodIsOpen = false;
                    rlySendMessage.setVisibility(View.GONE);
                }
            }
        });
        etTalk.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                L.e("MyEvaluationActivity", "oldTop:" + oldTop + "\nnewTop:" + top);
                // The offset is measured only once. On the first layout (oldTop 0), etTalk's
                // visible top is stored in screenHeight. On a later layout, scrollOffset becomes
                // the new top minus 120 minus that stored top. For example, a stored top of 1800
                // and a new top of 1100 give 1100 - 120 - 1800 = -820, so the list then scrolls by
                // +820.
                if (scrollOffset == -1) {
                    if (oldTop == 0) {

                        Rect r = new Rect();
                        etTalk.getGlobalVisibleRect(r);
                        screenHeight = r.top;
                    } else {
                        Rect r = new Rect();
                        etTalk.getGlobalVisibleRect(r);
                        int editTextBottom = r.top - 120;
                        scrollOffset = editTextBottom - screenHeight;
                    }
                }
                L.e("MyEvaluationActivity", scrollOffset);
            }
        });
        // The first load starts as soon as the views and listeners are ready.
        getEvaluationByNetwork();
    }

    /**
     * 通过网络请求获取评价
     */
    public void getEvaluationByNetwork() {
        // Always starts from the first page. On success the adapter is rebuilt, which also
        // replaces any list shown before.
        isNew = true;
        baseCommentId = 0L;
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("ServiceName", "queryOfficeOrderComments");
        Map<String, Object> mapBusiParams = new HashMap<>();
        mapBusiParams.put("starNums", starNums.toArray());//星级
        mapBusiParams.put("userId", Constant.userInfo.getUserSeqId());//当前登陆用户Id，String
        mapBusiParams.put("objUserId", Constant.userInfo.getUserSeqId());//被查询用户Id，String
        mapBusiParams.put("isComment", isComment);//0：查询所有评价；2：查询未回复评价；3：查询已回复评价
        mapBusiParams.put("beginDate", beginDate);//开始时间，默认为空
        mapBusiParams.put("endDate", endDate);//结束时间，默认为空
        mapBusiParams.put("sort", sortOrder);//查询结果的排序规则，默认为 “desc”，即时间降序
        mapBusiParams.put("baseCommentId", baseCommentId);//基准评价Id，long，获取最新评价时填入0L
        mapBusiParams.put("isNew", isNew);//isNew，boolean，true：获取最新的评价；false：获取更多评价
        // beginNum and endNum are fixed at 0 and 9 on every request; paging moves only through
        // baseCommentId and isNew.
        mapBusiParams.put("beginNum", "0");//开始条数，String
        mapBusiParams.put("endNum", "9");//结束条数，String
        paramsMap.put("BusiParams", mapBusiParams);

        DHttpService.httpPost(paramsMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException e, JSONObject ex) {
                // A failure only shows a toast; the current list and adapter stay as they are.
                ToastUtils.getInstance().showMessage(MyEvaluationActivity.this, "获取评价失败，请检查网络");
            }

            @Override
            public void success(JSONObject jsonObject) {
                // An HTTP success is not enough: the list is read only when ErrorInfo's return
                // code is "0000", and any other code is dropped without a message.
                String errorInfoJson = jsonObject.getString("ErrorInfo");
                ErrorInfo errorInfo = com.alibaba.fastjson.JSON.parseObject(errorInfoJson, ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    com.alibaba.fastjson.JSONObject returnJsonObj = jsonObject.getJSONObject("ReturnInfo");
                    // ListOut inside ReturnInfo carries the EvaluationEntity JSON; a null result
                    // or a null list leaves the previous adapter in place.
                    evaluation = com.alibaba.fastjson.JSON.parseObject(returnJsonObj.getString("ListOut"), EvaluationEntity.class);
                    //打印所有评价
                    if (evaluation != null && evaluation.getEvaluateList() != null) {
                        evaluateList = evaluation.getEvaluateList();
                        for (EvaluationEntity.EvaluateListBean evaluate : evaluateList
                                ) {
                            L.e("MyEvaluationActivity", evaluate.toString());
                        }
                        // The callback is how taps on list rows reach this activity. The same
                        // callback is built again in refreshEvaluations, so both copies must be
                        // changed together.
                        adapter = new StudioEvaluateAdapter(MyEvaluationActivity.this, evaluateList, true, new StudioEvaluateAdapter.SendReplyCallBack() {
                            @Override
                            public void reply(EvaluationEntity.EvaluateListBean evaluate) {
                                // While the keyboard is open, a row tap only closes it; the next
                                // tap starts the reply.
                                if (inputMethodIsOpen) {
                                    hideKeyboard();
                                } else {
                                    replyToEvaluate(evaluate);
                                }
                            }

                            @Override
                            public void replyComment(int commentIndex, int evaluateIndex, EvaluationEntity.EvaluateListBean.CommentListBean comment, EvaluationEntity.EvaluateListBean evaluate, LinearLayout llCommentList) {
                                if (inputMethodIsOpen) {
                                    // clearFocus fires etTalk's focus listener, which calls
                                    // hideKeyboard.
                                    etTalk.clearFocus();
                                } else {
                                    try {
                                        // The index must be stored before replyToComment, because
                                        // a later delete removes the entry at this index from
                                        // selectedEvaluate's comment list.
                                        selectedCommentIndex = commentIndex;
                                        replyToComment(evaluateIndex, comment, evaluate, llCommentList);
                                    } catch (Exception e) {
                                        L.e("Error",e.toString(),e);
                                        ToastUtils.getInstance().showMessage(MyEvaluationActivity.this, "回复失败，请检查网络");
                                    }
                                }
                            }
                        });
                        lvEvaluationList.setAdapter(adapter);
                        if (!evaluateList.isEmpty()) {
                            // The cursor is the last item's id. An empty list keeps baseCommentId
                            // at 0.
                            baseCommentId = evaluateList.get(evaluateList.size() - 1).getOrderCommentId();
                        }
                    }
                }
            }
        });
    }

    /**
     * A comment sent by the current user opens a delete popup; anyone else's comment opens the
     * input bar addressed to its sender. The equals call needs a non-null sendUserId, and the
     * caller's catch turns any exception here into a toast.
     */
    private void replyToComment(final int evaluateIndex, EvaluationEntity.EvaluateListBean.CommentListBean comment, final EvaluationEntity.EvaluateListBean evaluate, LinearLayout llCommentList) {
        selectedComment = comment;
        selectedEvaluate = evaluate;
        if (comment.getSendUserId().equals(Constant.userInfo.getUserSeqId())) {
            // showCommentPopup only builds entries for these two exact labels, and popupCallback
            // only acts on the second.
            List<String> sList = new ArrayList<>();
            sList.add("删除我的评论");
            sList.add("删除");
            showCommentPopup(sList, llCommentList);
        } else {
            rlySendMessage.setVisibility(View.VISIBLE);
            // The hint names the comment's sender, who becomes the receiver of the reply.
            etTalk.setHint("回复" + comment.getSendUserName() + ":");
            etTalk.setHintTextColor(getResources().getColor(R.color.font_cell));
            etTalk.requestFocusFromTouch();
            showKeyboard();
            // Each reply replaces the send button's listener, so the button sends for the most
            // recently chosen target. replyType 2 makes sendReply address selectedComment's sender
            // and use evaluateIndex to find the evaluation.
            ivSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String comment = etTalk.getText().toString();
                    // Empty text is rejected before any request. After sending, clearFocus leads
                    // to hideKeyboard, which empties the input and hides the bar.
                    if (!TextUtils.isEmpty(comment)) {
                        sendReply(evaluateIndex, comment, evaluate, 2);
                        etTalk.clearFocus();
                    } else {
                        ToastUtils.getInstance().showMessage(MyEvaluationActivity.this, "回复内容不能为空");
                    }
                }
            });
        }
    }

    /**
     * Builds one popup entry per recognized label, with its own color and the shared
     * popupCallback, and skips any other label. The ListPopupBotton constructor is called for its
     * effect, and the instance is not kept.
     */
    private void showCommentPopup(List<String> items, LinearLayout llCommentList) {
        List<PopupItemBotton> popuItems = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals("删除我的评论")) {
                PopupItemBotton item = new PopupItemBotton();
                item.setItemname(items.get(i));
                item.setColor(getResources().getColor(R.color.font_cell));
                item.setiPopupItemCallback(popupCallback);
                popuItems.add(item);
            } else if (items.get(i).equals("删除")) {
                PopupItemBotton item = new PopupItemBotton();
                item.setItemname(items.get(i));
                item.setColor(getResources().getColor(R.color.red));
                item.setiPopupItemCallback(popupCallback);
                popuItems.add(item);
            }
        }
        new ListPopupBotton(this, popuItems, llCommentList, true);
    }

    /**
     * Asks the server to delete selectedComment from selectedEvaluate's order on behalf of the
     * current user. Both selected fields must have been set by replyToComment first.
     */
    private void deleteComment() {
        HashMap<String, Object> paramsMap;
        paramsMap = new HashMap<>();
        paramsMap.put("ServiceName", "deleteOrderComment");
        Map<String, Object> mapBusiParam = new HashMap<>();
        mapBusiParam.put("orderId", selectedEvaluate.getOrderId());
        mapBusiParam.put("commentId", selectedComment.getCommentId());
        mapBusiParam.put("userId", Constant.userInfo.getUserSeqId());
        paramsMap.put("BusiParams", mapBusiParam);
        DHttpService.httpPost(paramsMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException e, JSONObject ex) {
                ToastUtils.getInstance().showMessage(MyEvaluationActivity.this, "删除回复失败，请检查网络");
            }

            @Override
            public void success(JSONObject jsonObject) {
                String errorInfoJson = jsonObject.getString("ErrorInfo");
                ErrorInfo errorInfo = com.alibaba.fastjson.JSON.parseObject(errorInfoJson, ErrorInfo.class);
                // Local removal happens only after the server confirms with "0000", so a failed
                // delete leaves the list unchanged.
                if ("0000".equals(errorInfo.getReturnCode())) {
                    try {
                        // Removal is by position, so selectedCommentIndex must still point at the
                        // tapped entry. An index out of range throws and is only logged by the
                        // catch.
                        selectedEvaluate.getCommentList().remove(selectedCommentIndex);
                        // Both the nested reply adapter and the outer adapter are notified, so
                        // that the reply rows and the outer list redraw.
                        adapter.getReplyItemsAdapter().notifyDataSetChanged();
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        L.e("Error",e.toString(),e);
                    }
                }
            }
        });
    }

    /**
     * The field initializer runs at construction, before showCommentPopup can hand it out. Only
     * the "删除" entry starts a deletion and closes the popup; the other entry does nothing here.
     */
    private IPopupItemReturnDataCallback popupCallback = new IPopupItemReturnDataCallback() {
        @Override
        public void itemClickFunc(PopupWindow popuwindow, Object itemData) {
            if (itemData.equals("删除")) {
                deleteComment();
                popuwindow.dismiss();
            }
        }
    };

    /**
     * Opens the input bar addressed to the evaluation's patient. Sending uses replyType 1 with
     * index -1, and sendReply does not read the index for that type.
     */
    private void replyToEvaluate(final EvaluationEntity.EvaluateListBean evaluate) {

        showKeyboard();
        rlySendMessage.setVisibility(View.VISIBLE);
        // getPatientUserCard must be non-null here, and sendReply reads it again for the receiver
        // id.
        etTalk.setHint("回复" + evaluate.getPatientUserCard().getUserName() + ":");
        etTalk.setHintTextColor(getResources().getColor(R.color.font_cell));
        etTalk.requestFocusFromTouch();
        ivSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String comment = etTalk.getText().toString();
                if (!TextUtils.isEmpty(comment)) {
                    sendReply(-1, comment, evaluate, 1);
                    etTalk.clearFocus();
                } else {
                    ToastUtils.getInstance().showMessage(MyEvaluationActivity.this, "回复内容不能为空");
                }
            }
        });
    }

    /**
     * replyType 1 answers the evaluation's patient; any other value answers selectedComment's
     * sender, so replyToComment must have set selectedComment first. The reply is added to the
     * local list only after the server returns its commentId and createTime.
     */
    private void sendReply(final int evaluateIndex, final String comment, final EvaluationEntity.EvaluateListBean evaluate, final int replyType) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("ServiceName", "replyOfficeOrderComment");
        Map<String, Object> mapBusiParams = new HashMap<>();
        mapBusiParams.put("officeId", evaluate.getOfficeId());
        mapBusiParams.put("orderId", evaluate.getOrderId());
        if (replyType == 1) {
            mapBusiParams.put("replyUserId", evaluate.getPatientUserCard().getUserSeqId());
        } else {
            mapBusiParams.put("replyUserId", selectedComment.getSendUserId());
        }
        mapBusiParams.put("userId", Constant.userInfo.getUserSeqId());
        mapBusiParams.put("comment", comment);
        paramsMap.put("BusiParams", mapBusiParams);

        DHttpService.httpPost(paramsMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException e, JSONObject ex) {
                ToastUtils.getInstance().showMessage(MyEvaluationActivity.this, "回复失败，请检查网络");
            }

            @Override
            public void success(JSONObject jsonObject) {
                String errorInfoJson = jsonObject.getString("ErrorInfo");
                ErrorInfo errorInfo = com.alibaba.fastjson.JSON.parseObject(errorInfoJson, ErrorInfo.class);
                // A non-"0000" code, or a null ListOut, adds nothing and shows no message.
                if ("0000".equals(errorInfo.getReturnCode())) {
                    com.alibaba.fastjson.JSONObject returnJsonObj = jsonObject.getJSONObject("ReturnInfo");
                    ReplyCommentIdEntity replyCommentIdEntity = com.alibaba.fastjson.JSON.parseObject(returnJsonObj.getString("ListOut"), ReplyCommentIdEntity.class);
                    if (replyCommentIdEntity != null) {
                        L.e("StudioEvaluateAdapter", "commentId:" + replyCommentIdEntity.getCommentId());

                        // Built locally from the sent text, with the current user as sender, the
                        // reply target as receiver, and the id and time from the server, so the
                        // list shows the reply without reloading.
                        EvaluationEntity.EvaluateListBean.CommentListBean replyItem = new EvaluationEntity.EvaluateListBean.CommentListBean();
                        replyItem.setComment(comment);
                        if (replyType == 1) {
                            replyItem.setReceiveUserId(evaluate.getPatientUserCard().getUserSeqId());
                            replyItem.setReceiveUserName(evaluate.getPatientUserCard().getUserName());
                        } else {
                            replyItem.setReceiveUserId(selectedComment.getSendUserId());
                            replyItem.setReceiveUserName(selectedComment.getSendUserName());
                        }
                        replyItem.setSendUserId(Constant.userInfo.getUserSeqId());
                        replyItem.setSendUserName(Constant.userInfo.getUserName());
                        replyItem.setCommentId(replyCommentIdEntity.getCommentId());
                        replyItem.setCreateTime(replyCommentIdEntity.getCreateTime());

                        // Type 1 appends to the evaluation captured at click time. Type 2 looks
                        // the evaluation up by evaluateIndex in the adapter's list, which must
                        // still have the same order.
                        if (replyType == 1) {
                            evaluate.getCommentList().add(replyItem);
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.getEvaluationEntities().get(evaluateIndex).getCommentList().add(replyItem);
                            adapter.notifyDataSetChanged();
                        }

                    }
                }
            }
        });
    }

    /**
     * Waits 100 ms on a Timer thread before asking the input method to show for etTalk, then
     * cancels the timer so its thread ends.
     */
    private void showKeyboard() {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etTalk, 0);
                timer.cancel();
            }
        }, 100);
    }

    //GET方法区
    public EditText getEtTalk() {
        return etTalk;
    }

    public RelativeLayout getRlySendMessage() {
        return rlySendMessage;
    }

    public ImageView getIvSend() {
        return ivSend;
    }

    /**
     * 上拉加载更多
     */
    private void loadMoreEvaluations() {
        // Builds the same request as the first load but keeps the current baseCommentId and isNew,
        // which is false when reached from onRefresh.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("ServiceName", "queryOfficeOrderComments");
        Map<String, Object> mapBusiParams = new HashMap<>();
        mapBusiParams.put("starNums", starNums.toArray());//星级
        mapBusiParams.put("userId", Constant.userInfo.getUserSeqId());//当前登陆用户Id，String
        mapBusiParams.put("objUserId", Constant.userInfo.getUserSeqId());//被查询用户Id，String
        mapBusiParams.put("isComment", isComment);//0：查询所有评价；2：查询未回复评价；3：查询已回复评价
        mapBusiParams.put("beginDate", beginDate);//开始时间，默认为空
        mapBusiParams.put("endDate", endDate);//结束时间，默认为空
        mapBusiParams.put("sort", sortOrder);//查询结果的排序规则，默认为 “desc”，即时间降序
        mapBusiParams.put("baseCommentId", baseCommentId);//基准评价Id，long，获取最新评价时填入0L
        mapBusiParams.put("isNew", isNew);//isNew，boolean，true：获取最新的评价；false：获取更多评价
        mapBusiParams.put("beginNum", "0");//开始条数，String
        mapBusiParams.put("endNum", "9");//结束条数，String
        paramsMap.put("BusiParams", mapBusiParams);

        DHttpService.httpPost(paramsMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException e, JSONObject ex) {
                // The pull indicator is closed after one second from a separate thread, by posting
                // what 0 to handler so that onRefreshComplete runs on the UI thread.
                if (lvEvaluationList.isRefreshing()) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1000);
                                handler.sendEmptyMessage(0);
                            } catch (InterruptedException e) {
                                L.e("Error",e.toString(),e);
                            }
                        }
                    }).start();
                }
                // The list and cursor are untouched, so pulling up again retries the same page.
                ToastUtils.getInstance().showMessage(MyEvaluationActivity.this, "获取更多评价失败，请检查网络");

            }

            @Override
            public void success(JSONObject jsonObject) {
                String errorInfoJson = jsonObject.getString("ErrorInfo");
                ErrorInfo errorInfo = com.alibaba.fastjson.JSON.parseObject(errorInfoJson, ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    com.alibaba.fastjson.JSONObject returnJsonObj = jsonObject.getJSONObject("ReturnInfo");
                    evaluation = com.alibaba.fastjson.JSON.parseObject(returnJsonObj.getString("ListOut"), EvaluationEntity.class);
                    if (evaluation != null) {
                        if (evaluation.getEvaluateList() != null && !evaluation.getEvaluateList().isEmpty()) {
                            for (EvaluationEntity.EvaluateListBean evaluate : evaluation.getEvaluateList()
                                    ) {
                                L.e("MyEvaluationActivity", "更多评价：" + evaluate.toString() + "\n");
                                // Appends into the list the adapter already holds, so
                                // notifyDataSetChanged shows the new rows without a new adapter.
                                evaluateList.add(evaluate);
                            }
                            adapter.notifyDataSetChanged();
                            // The cursor moves to the last appended item. If that item has
                            // orderCommentId 42, the next pull-up sends baseCommentId 42.
                            baseCommentId = evaluateList.get(evaluateList.size() - 1).getOrderCommentId();
                        } else {
                            // An empty list and a null entity both mean there is nothing further
                            // to append, and both show the same toast.
                            ToastUtils.getInstance().showMessage(MyEvaluationActivity.this, "没有更多的评价了");
                        }
                    } else {
                        ToastUtils.getInstance().showMessage(MyEvaluationActivity.this, "没有更多的评价了");
                    }
                    //通知listview刷新数据完成
                    if (lvEvaluationList.isRefreshing()) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(1000);
                                    handler.sendEmptyMessage(0);
                                } catch (InterruptedException e) {
                                    L.e("Error",e.toString(),e);
                                }
                            }
                        }).start();
                    }
                }
            }
        });
    }

    /**
     * 下拉刷新加到最新的评价
     */
    private void refreshEvaluations() {
        // Sends the same request as getEvaluationByNetwork and is reached from onRefresh after
        // isNew was set to true and baseCommentId to 0. Unlike the first load, an empty result
        // keeps the current list and adapter and only shows a toast.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("ServiceName", "queryOfficeOrderComments");
        Map<String, Object> mapBusiParams = new HashMap<>();
        mapBusiParams.put("starNums", starNums.toArray());//星级
        mapBusiParams.put("userId", Constant.userInfo.getUserSeqId());//当前登陆用户Id，String
        mapBusiParams.put("objUserId", Constant.userInfo.getUserSeqId());//被查询用户Id，String
        mapBusiParams.put("isComment", isComment);//0：查询所有评价；2：查询未回复评价；3：查询已回复评价
        mapBusiParams.put("beginDate", beginDate);//开始时间，默认为空
        mapBusiParams.put("endDate", endDate);//结束时间，默认为空
        mapBusiParams.put("sort", sortOrder);//查询结果的排序规则，默认为 “desc”，即时间降序
        mapBusiParams.put("baseCommentId", baseCommentId);//基准评价Id，long，获取最新评价时填入0L
        mapBusiParams.put("isNew", isNew);//isNew，boolean，true：获取最新的评价；false：获取更多评价
        mapBusiParams.put("beginNum", "0");//开始条数，String
        mapBusiParams.put("endNum", "9");//结束条数，String
        paramsMap.put("BusiParams", mapBusiParams);

        DHttpService.httpPost(paramsMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException e, JSONObject ex) {
                if (lvEvaluationList.isRefreshing()) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1000);
                                handler.sendEmptyMessage(0);
                            } catch (InterruptedException e) {
                                L.e("Error",e.toString(),e);
                            }
                        }
                    }).start();
                }
                ToastUtils.getInstance().showMessage(MyEvaluationActivity.this, "获取最新评价失败，请检查网络");
            }

            @Override
            public void success(JSONObject jsonObject) {
                String errorInfoJson = jsonObject.getString("ErrorInfo");
                ErrorInfo errorInfo = com.alibaba.fastjson.JSON.parseObject(errorInfoJson, ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    com.alibaba.fastjson.JSONObject returnJsonObj = jsonObject.getJSONObject("ReturnInfo");
                    evaluation = com.alibaba.fastjson.JSON.parseObject(returnJsonObj.getString("ListOut"), EvaluationEntity.class);
                    if (evaluation != null) {
                        if (evaluation.getEvaluateList() != null && !evaluation.getEvaluateList().isEmpty()) {
                            // The new list replaces the old one, so rows added by earlier pull-ups
                            // disappear until they are loaded again.
                            evaluateList = evaluation.getEvaluateList();
                            //打印所有评价
                            for (EvaluationEntity.EvaluateListBean evaluate : evaluateList
                                    ) {
                                L.e("MyEvaluationActivity", "最新评价：" + evaluate.toString() + "\n");
                            }
                            // The new adapter gets the same reply callback as in the first load,
                            // so row taps still reach replyToEvaluate and replyToComment.
                            adapter = new StudioEvaluateAdapter(MyEvaluationActivity.this, evaluateList, true,new StudioEvaluateAdapter.SendReplyCallBack() {
                                @Override
                                public void reply(EvaluationEntity.EvaluateListBean evaluate) {
                                    if (inputMethodIsOpen) {
                                        hideKeyboard();
                                    } else {
                                        replyToEvaluate(evaluate);
                                    }
                                }
                                @Override
                                public void replyComment(int commentIndex, int evaluateIndex, EvaluationEntity.EvaluateListBean.CommentListBean comment, EvaluationEntity.EvaluateListBean evaluate, LinearLayout llCommentList) {
                                    if (inputMethodIsOpen) {
                                        etTalk.clearFocus();
                                    } else {
                                        try {
                                            selectedCommentIndex = commentIndex;
                                            replyToComment(evaluateIndex, comment, evaluate, llCommentList);
                                        } catch (Exception e) {
                                            L.e("Error",e.toString(),e);
                                            ToastUtils.getInstance().showMessage(MyEvaluationActivity.this, "回复失败，请检查网络");
                                        }
                                    }
                                }
                            });
                            lvEvaluationList.setAdapter(adapter);
                            // The cursor restarts from the last item of this fresh first page.
                            baseCommentId = evaluateList.get(evaluateList.size() - 1).getOrderCommentId();
                        } else {
                            ToastUtils.getInstance().showMessage(MyEvaluationActivity.this, "没有更新的评价了");
                        }
                    } else {
                        ToastUtils.getInstance().showMessage(MyEvaluationActivity.this, "没有更新的评价了");
                    }
                    if (lvEvaluationList.isRefreshing()) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(1000);
                                    handler.sendEmptyMessage(0);
                                } catch (InterruptedException e) {
                                    L.e("Error",e.toString(),e);
                                }
                            }
                        }).start();
                    }
                }
            }
        });
    }

    /**
     * Hides the keyboard after 100 ms, using the window token of whatever view has focus at that
     * time. If nothing has focus, the resulting exception is only logged. The text is cleared and
     * the bar hidden at once, without waiting for the timer.
     */
    private void hideKeyboard() {
        //请求关闭软键盘
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                try {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(MyEvaluationActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }catch (Exception e){
                    L.e("Error",e.toString(),e);
                }
                timer.cancel();
            }
        }, 100);
        if (rlySendMessage != null) {
            etTalk.setText("");
            rlySendMessage.setVisibility(View.GONE);
        }
    }

    /**
     * Every branch first clears etTalk's focus, which ends any open reply through the focus
     * listener.
     */
    @OnClick({R.id.rl_search, R.id.hv_title, R.id.btn_filter})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hv_title://顶部标题栏
                etTalk.clearFocus();
                break;
            case R.id.rl_search://搜索评论
                etTalk.clearFocus();
                Intent searchIntent = new Intent(this, SearchEvaluationActivity.class);
                // searchType 2 is passed on unchanged to SearchEvaluationActivity.
                searchIntent.putExtra("searchType", 2);
                startActivity(searchIntent);
                break;
            case R.id.btn_filter://筛选
                etTalk.clearFocus();
                Intent intent = new Intent(MyEvaluationActivity.this, EvaluateFilterActivity.class);
                // The filter screen receives the current selections and pageType 2, and its result
                // comes back to onActivityResult.
                intent.putExtra("chooseStartList", chooseStarList);
                intent.putExtra("chooseReplyList", chooseReplyList);
                intent.putExtra("chooseTimeOrderByList", chooseTimeOrderByList);
                intent.putExtra("pageType", 2);
                MyEvaluationActivity.this.startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode is checked. RESULT_OK rebuilds the filter fields and reloads from the
        // first page; data is not read.
        switch (resultCode) {
            case RESULT_OK:
                L.e("MyEvaluationActivity", "执行了onResult");
                chooseStarList.clear();
                chooseReplyList.clear();
                chooseTimeOrderByList.clear();
                // The lists are replaced with what EvaluateItemDBHelper reports as checked, so the
                // helper, not the intent, carries the filter choices back.
                chooseStarList = (ArrayList<EvaluateItem>) EvaluateItemDBHelper.getInstance().getCheckStars();
                chooseReplyList = (ArrayList<EvaluateItem>) EvaluateItemDBHelper.getInstance().getCheckReply();
                chooseTimeOrderByList = (ArrayList<EvaluateItem>) EvaluateItemDBHelper.getInstance().getCheckTime();
                for (HashMap<String, String> hashMap : chooseTimeList
                        ) {
                    L.e("MyEvaluationActivity", hashMap.toString());
                }
                // The four updates must run before getEvaluationByNetwork, which reads the fields
                // they set.
                updateStarFilter();
                updateReplyFilter();
                updateSortFilter();
                updateDateFilter();
                getEvaluationByNetwork();
                break;
        }
    }

    /**
     * Rebuilds beginDate and endDate from chooseTimeList maps keyed beginTime or endTime. Because
     * of the else-if, a map holding both keys supplies only beginTime, and with several maps the
     * last of each kind wins. A null or empty list clears both dates.
     */
    private void updateDateFilter() {
        if (chooseTimeList != null) {
            if (!chooseTimeList.isEmpty()) {
                beginDate = "";
                endDate = "";
                for (HashMap<String, String> chooseTime : chooseTimeList
                        ) {
                    if (chooseTime.containsKey("beginTime")) {
                        beginDate = chooseTime.get("beginTime");
                    } else if (chooseTime.containsKey("endTime")) {
                        endDate = chooseTime.get("endTime");
                    }
                }
            } else {
                beginDate = "";
                endDate = "";
            }
        } else {
            chooseTimeList = new ArrayList<>();
            beginDate = "";
            endDate = "";
        }
    }

    /**
     * Later items override earlier ones, so the last recognized label decides. Unrecognized labels
     * leave sortOrder unchanged, and an empty or null list resets it to desc.
     */
    private void updateSortFilter() {
        if (chooseTimeOrderByList != null) {
            if (!chooseTimeOrderByList.isEmpty()) {
                for (EvaluateItem item : chooseTimeOrderByList
                        ) {
                    if (item.getItem().equals("从近到远")) {
                        sortOrder = "desc";
                    } else if (item.getItem().equals("从远到近")) {
                        sortOrder = "asc";
                    }
                }
            } else {
                sortOrder = "desc";
            }
        } else {
            chooseTimeOrderByList = new ArrayList<>();
            sortOrder = "desc";
        }
    }

    /**
     * Maps the two reply labels to isComment 2 or 3, and the last recognized label wins. An empty
     * or null list selects 0, meaning all evaluations.
     */
    private void updateReplyFilter() {
        if (chooseReplyList != null) {
            if (!chooseReplyList.isEmpty()) {
                for (EvaluateItem item : chooseReplyList
                        ) {
                    if (item.getItem().equals("未回复的")) {
                        isComment = 2L;
                    } else if (item.getItem().equals("已回复的")) {
                        isComment = 3L;
                    }
                }
            } else {
                isComment = 0L;
            }
        } else {
            WorkroomActivity.chooseReplyList = new ArrayList<>();
            isComment = 0L;
        }
    }

    /**
     * Each recognized star label adds its number: selecting 一星 and 三星 gives starNums [1, 3], which
     * is sent as the starNums array. Every branch clears the list first, so no earlier stars carry
     * over.
     */
    private void updateStarFilter() {
        if (chooseStarList != null) {
            if (!chooseStarList.isEmpty()) {
                starNums.clear();
                for (EvaluateItem starItem : chooseStarList
                        ) {
                    if (starItem.getItem().equals("一星")) {
                        starNums.add(1);
                    } else if (starItem.getItem().equals("二星")) {
                        starNums.add(2);
                    } else if (starItem.getItem().equals("三星")) {
                        starNums.add(3);
                    } else if (starItem.getItem().equals("四星")) {
                        starNums.add(4);
                    } else if (starItem.getItem().equals("五星")) {
                        starNums.add(5);
                    }
                }
            } else {
                starNums.clear();
            }
        } else {
            chooseStarList = new ArrayList<>();
            starNums.clear();
        }
    }

    @Override
    protected void onDestroy() {
        // Sets the static selections back to null. updateStarFilter, updateSortFilter and
        // updateDateFilter recreate their list when they find it null.
        chooseTimeList = null;
        chooseReplyList = null;
        chooseTimeOrderByList = null;
        chooseStarList = null;
        super.onDestroy();
    }
}

/*
 * Shows a studio's patient evaluations in a pull-to-refresh list, lets the studio creator or an
 * order's handling user reply to evaluations or to their comments, and lets a comment's sender
 * delete it. onCreateView binds the views, reads the StudioEntity from the host WorkroomActivity,
 * turns the filter choices kept in WorkroomActivity's static lists into request fields, and
 * fetches the first page with getEvaluationByNetwork. A header pull replaces the list through
 * loadLatestEvaluations, and a footer pull appends through loadMoreEvaluations; both send the same
 * filter fields plus baseCommentId and isNew. Replies share one input bar (rlySendMessage, etTalk,
 * ivSend) whose send listener is rebuilt for each target and whose visibility follows the keyboard
 * state seen by a layout listener. Returning from the filter screen with RESULT_OK reloads the
 * filters and fetches again from the top.
 */
package com.lanlanix.studio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.adapter.StudioEvaluateAdapter;
import com.lanlanix.config.Constant;
import com.lanlanix.dbDao.EvaluateItem;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.EvaluationEntity;
import com.lanlanix.entity.IPopupItemReturnDataCallback;
import com.lanlanix.entity.PopupItemBotton;
import com.lanlanix.entity.ReplyCommentIdEntity;
import com.lanlanix.entity.StudioEntity;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.pull.PullToRefreshBase;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.ClearableEditText;
import com.lanlanix.widget.ListPopupBotton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import sj.mblog.L;

public class WorkroomEvaluationFragment extends Fragment {

    @Bind(R.id.iv_search)
    ImageView ivSearch;
    @Bind(R.id.ll_searchview)
    LinearLayout llSearchview;
    @Bind(R.id.rl_search)
    RelativeLayout rlSearch;
    @Bind(R.id.btn_filter)
    Button btnFilter;
    @Bind(R.id.lv_evaluation_list)
    PullToRefreshListView lvEvaluationList;
    @Bind(R.id.rly_sendMessage)
    RelativeLayout rlySendMessage;
    @Bind(R.id.iv_send)
    ImageView ivSend;
    @Bind(R.id.et_talk)
    EditText etTalk;
    @Bind(R.id.ll_header)
    LinearLayout llHeader;
    @Bind(R.id.rl_mParent)
    RelativeLayout rlMParent;
    @Bind(R.id.ll_search_evaluation)
    LinearLayout llSearchEvaluation;
    @Bind(R.id.et_search)
    ClearableEditText etSearch;
    @Bind(R.id.rl_search_evaluation)
    RelativeLayout rlSearchEvaluation;
    /**
     * Host activity, cast in onCreateView. initView reads the StudioEntity from it, and the filter
     * button uses it as the Intent context.
     */
    private WorkroomActivity activity;
    /**
     * Supplies office_id for every list query and office_create_user_id for the reply permission
     * checks.
     */
    private StudioEntity studioEntity;
    private String canonicalName = getClass().getCanonicalName();
    /**
     * Sent as isNew on every list request: true for the first load and for header pulls, false for
     * footer pulls.
     */
    private boolean isNew = true;
    /**
     * Backing list, shared by reference with the current adapter. loadLatestEvaluations and
     * getEvaluationByNetwork replace it with the server's list, while loadMoreEvaluations appends
     * to it.
     */
    private List<EvaluationEntity.EvaluateListBean> evaluateList = new ArrayList<>();
    /**
     * Star levels 1 to 5 picked in the filter. It is empty when no star item is chosen.
     */
    private List<Integer> starNums = new ArrayList<>();
    /**
     * Sent as isComment. It is 0 when no reply filter is chosen, otherwise 2 or 3 as set by
     * loadReplyFilter.
     */
    private Long replyFilter = 0l;
    /**
     * Filled by loadTimeFilter from WorkroomActivity.chooseTimeList, and left as "" when no time
     * bound is chosen.
     */
    private String beginDate = "";
    private String endDate = "";
    /**
     * beginNum and endNum go out unchanged, as 0 and 9, on every list request; nothing here
     * updates them.
     */
    private Long beginNum = 0l;
    private Long endNum = 9l;
    /**
     * The orderCommentId of the last loaded evaluation. 0 means start from the top. Only
     * getEvaluationByNetwork resets it to 0; a header pull sends 0 but keeps it until a non-empty
     * reply replaces it.
     */
    private Long baseCommentId = 0l;
    /**
     * Either "desc" or "asc", chosen by loadSortFilter; "desc" when no order is chosen.
     */
    private String sort = "desc";
    /**
     * Null until the first successful list load. Every load that rebuilds the list replaces it
     * with a new adapter rather than updating it.
     */
    private StudioEvaluateAdapter adapter;
    /**
     * Holds the last ListOut parsed by any list request.
     */
    private EvaluationEntity evaluation;
    /**
     * Kept up to date by the layout listener in initView. While it is true, tapping an evaluation
     * or comment only closes the keyboard instead of starting a new reply.
     */
    public boolean inputMethodIsOpen = false;
    /**
     * selectedEvaluate and selectedComment are set together by replyToComment. deleteComment, and
     * sendReply with a type other than 1, read them, so they must be set first.
     */
    private EvaluationEntity.EvaluateListBean selectedEvaluate;
    private EvaluationEntity.EvaluateListBean.CommentListBean selectedComment;
    /**
     * The first index from the adapter's replyComment callback, saved before replyToComment runs.
     * deleteComment removes this index from the reply items adapter's list.
     */
    private int replyPosition = -1;
    /**
     * Bound to the looper of the thread that builds the fragment. The worker threads below post
     * message 0 here so that onRefreshComplete runs on that thread rather than their own.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The list view is nulled by ButterKnife.unbind in onDestroyView, and a
                    // delayed message can still arrive after that.
                    if (lvEvaluationList != null) {
                        lvEvaluationList.onRefreshComplete();
                    }
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }

    };

    /**
     * Order matters here. Views must be bound before initView touches them, and activity must be
     * set before initView reads studioEntity, which getEvaluationByNetwork then needs for
     * office_id.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout_ attributes are not resolved against
        // container.
        View view = inflater.inflate(R.layout.fragment_workroom_evaluation, null);
        ButterKnife.bind(this, view);
        // Throws ClassCastException if any other activity type hosts the fragment.
        activity = (WorkroomActivity) getActivity();
        initView();
        getEvaluationByNetwork();
        return view;
    }

    private void initView() {
        // Mode BOTH enables both the header pull (latest) and the footer pull (more) that the
        // refresh listener below tells apart.
        lvEvaluationList.setMode(PullToRefreshBase.Mode.BOTH);
        lvEvaluationList.getLoadingLayoutProxy(true, false).setPullLabel(getResources().getString(R.string.pull_down_lable_text));
        lvEvaluationList.getLoadingLayoutProxy(false, true).setPullLabel(getResources().getString(R.string.pull_up_lable_text));
        lvEvaluationList.getLoadingLayoutProxy(true, true).setRefreshingLabel(getResources().getString(R.string.refreshing_lable_text));
        lvEvaluationList.getLoadingLayoutProxy(true, true).setReleaseLabel(getResources().getString(R.string.release_lable_text));

        // Every request builder and permission check reads this field, so it must be non-null
        // before any of them runs.
        studioEntity = activity.getStudioEntity();

        // Losing focus on etTalk is how the other code closes the input. The clearFocus calls in
        // the reply callbacks, send listeners and onClick all reach hideKeyboard through this
        // listener whenever etTalk held focus.
        etTalk.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    hideKeyboard();
                }
            }
        });

        // Display.getHeight gives the display height in pixels. A third of it is how far the
        // root's bottom edge must jump to count as the keyboard opening or closing.
        int screenHeight = this.getActivity().getWindowManager().getDefaultDisplay().getHeight(); //获取屏幕高度
        final int keyHeight = screenHeight / 3;//阀值设置为屏幕高度的1/3

        // Example with a 1920-pixel display and a threshold of 640: the bottom moving from 1800 to
        // 1000 (a drop of 800) marks the keyboard open, and moving back from 1000 to 1800 marks it
        // closed. Changes of 640 or less, or either bottom being 0, leave the flag alone.
        rlMParent.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int i, int i1, int i2, int height, int i4, int height1, int i6, int height2) {
                // height 为当前底部坐标，height2 为变化前的底部坐标
                if (height2 != 0 && height != 0 && (height2 - height) > keyHeight) {
                    L.e("ProfessorHomePageActivity", "键盘弹起");
                    inputMethodIsOpen = true;
                } else if (height2 != 0 && height != 0 && (height - height2) > keyHeight) {
                    L.e("ProfessorHomePageActivity", "键盘关闭");
                    inputMethodIsOpen = false;
                    // Closing the keyboard by any means, such as the back key, also hides the
                    // input bar. Unlike in hideKeyboard, the text in etTalk is kept.
                    rlySendMessage.setVisibility(View.GONE);
                }
            }
        });
        lvEvaluationList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull from the header, or any pull while no list has been shown, restarts
                // paging from the top. A pull from the footer keeps baseCommentId and asks for the
                // items after it.
                if (lvEvaluationList.isHeaderShown() || adapter == null) {
                    isNew = true;
                    loadLatestEvaluations();
                } else if (lvEvaluationList.isFooterShown()) {
                    isNew = false;
                    loadMoreEvaluations();
                }
            }
        });

        // The filters are read into fields before onCreateView calls getEvaluationByNetwork, so
        // the first request already applies the choices kept in WorkroomActivity.
        loadStarFilter();
        loadReplyFilter();
        loadSortFilter();
        loadTimeFilter();
    }

    /**
     * Handles a footer pull. It sends the current filters with baseCommentId taken from the last
     * loaded item, appends a non-empty reply to evaluateList, and notifies the same adapter.
     */
    private void loadMoreEvaluations() {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("ServiceName", "queryOfficeOrderComments");
        Map<String, Object> busParams = new HashMap<>();
        busParams.put("officeId", studioEntity.getOffice_id());
        // toArray makes a new Object[], so later filter changes do not alter a request that has
        // already been built.
        busParams.put("starNums", starNums.toArray());
        busParams.put("userId", Constant.userInfo.getUserSeqId());
        busParams.put("isComment", replyFilter);
        busParams.put("beginDate", beginDate);
        busParams.put("endDate", endDate);
        busParams.put("sort", sort);
        busParams.put("baseCommentId", baseCommentId);
        busParams.put("isNew", isNew);
        busParams.put("beginNum", beginNum);
        busParams.put("endNum", endNum);
        parameters.put("BusiParams", busParams);

        AbstractDhomeRequestCallBack callBack = new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject response) {
                // On a network failure, the spinner is stopped and the toast shown only while the
                // list is still refreshing.
                if (lvEvaluationList.isRefreshing()) {
                    // The one-second sleep on a separate thread keeps the refresh indicator
                    // visible for a moment. The handler then ends it on its own thread, so the
                    // view is not touched from this worker thread.
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1000);
                                handler.sendEmptyMessage(0);
                            } catch (InterruptedException e) {
                                L.e("Error", e.toString(), e);
                            }
                        }
                    }).start();
                    ToastUtils.getInstance().showMessage(getActivity(), "获取更多评价失败，请检查网络");
                }

            }

            @Override
            public void success(JSONObject response) {
                // A ReturnCode of "0000" marks success; with any other code this callback does
                // nothing further.
                ErrorInfo errorInfo = JSON.parseObject(response.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = response.getJSONObject("ReturnInfo");
                    evaluation = JSON.parseObject(returnInfo.getString("ListOut"), EvaluationEntity.class);
                    if (evaluation != null) {
                        if (evaluation.getEvaluateList() != null && !evaluation.getEvaluateList().isEmpty()) {
                            // Items are added to the list the adapter already holds, so
                            // notifyDataSetChanged is enough and no new adapter is built.
                            for (EvaluationEntity.EvaluateListBean evaluateListBean : evaluation.getEvaluateList()) {
                                L.e("WorkroomEvaluationFragment", "更多评价：" + evaluateListBean.toString() + "\n");
                                evaluateList.add(evaluateListBean);
                            }
                            // This point is reached only from a footer pull with a non-null
                            // adapter, because the refresh listener sends pulls made while adapter
                            // is null to loadLatestEvaluations.
                            adapter.notifyDataSetChanged();
                            // The next footer pull continues after the last item now in the list.
                            // For example, if the last appended item has orderCommentId 95,
                            // baseCommentId becomes 95 after parsing with Long.valueOf.
                            baseCommentId = Long.valueOf(evaluateList.get(evaluateList.size() - 1).getOrderCommentId());
                        } else {
                            ToastUtils.getInstance().showMessage(getActivity(), "没有更多的评价了");
                        }

                    } else {
                        ToastUtils.getInstance().showMessage(getActivity(), "没有更多的评价了");
                    }
                    // The indicator is ended with the same delayed message as in failure, once the
                    // list has been updated.
                    if (lvEvaluationList.isRefreshing()) {
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(1000);
                                    handler.sendEmptyMessage(0);
                                } catch (InterruptedException e) {
                                    L.e("Error", e.toString(), e);
                                }
                            }
                        }).start();
                    }
                }
            }
        };
        // The request is asynchronous; the callbacks above run later, after this method has
        // returned.
        DHttpService.httpPost(parameters, callBack);
    }

    /**
     * Handles a header pull. It asks for the newest page and, on a non-empty reply, swaps in the
     * returned list with a fresh adapter; an empty reply keeps the current list and only shows a
     * toast.
     */
    private void loadLatestEvaluations() {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("ServiceName", "queryOfficeOrderComments");
        Map<String, Object> busParams = new HashMap<>();
        busParams.put("officeId", studioEntity.getOffice_id());
        busParams.put("starNums", starNums.toArray());
        busParams.put("userId", Constant.userInfo.getUserSeqId());
        busParams.put("isComment", replyFilter);
        busParams.put("beginDate", beginDate);
        busParams.put("endDate", endDate);
        busParams.put("sort", sort);
        busParams.put("baseCommentId", 0l);
        // isNew is true here, because the refresh listener sets it just before calling this
        // method.
        busParams.put("isNew", isNew);
        busParams.put("beginNum", beginNum);
        busParams.put("endNum", endNum);
        parameters.put("BusiParams", busParams);

        AbstractDhomeRequestCallBack callBack = new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject response) {
                if (lvEvaluationList.isRefreshing()) {
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1000);
                                handler.sendEmptyMessage(0);
                            } catch (InterruptedException e) {
                                L.e("Error", e.toString(), e);
                            }
                        }
                    }).start();
                }
                // This toast is shown on every failure, whether or not a pull was in progress,
                // unlike the footer-pull failure.
                ToastUtils.getInstance().showMessage(getActivity(), "获取最新评价失败，请检查网络");
            }

            @Override
            public void success(JSONObject response) {
                ErrorInfo errorInfo = JSON.parseObject(response.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = response.getJSONObject("ReturnInfo");
                    evaluation = JSON.parseObject(returnInfo.getString("ListOut"), EvaluationEntity.class);
                    if (evaluation != null) {
                        if (evaluation.getEvaluateList() != null && !evaluation.getEvaluateList().isEmpty()) {
                            // The list object from the response becomes the backing list, and
                            // later footer pulls append to it directly.
                            evaluateList = evaluation.getEvaluateList();
                            for (EvaluationEntity.EvaluateListBean evaluateListBean : evaluateList) {
                                L.e("WorkroomEvaluationFragment", "最新评价：" + evaluateListBean.toString() + "\n");
                            }
                            // The adapter gets two callbacks: reply for a tap on an evaluation,
                            // and replyComment for a tap on one of its comments. Both check
                            // inputMethodIsOpen first, so a tap made while typing only closes the
                            // keyboard. getEvaluationByNetwork builds the same pair.
                            adapter = new StudioEvaluateAdapter(getActivity(), evaluateList, true, new StudioEvaluateAdapter.SendReplyCallBack() {
                                @Override
                                public void reply(EvaluationEntity.EvaluateListBean evaluateListBean) {
                                    try {
                                        // Exceptions from replyToEvaluate are caught, logged and
                                        // turned into a toast instead of reaching the list.
                                        if (inputMethodIsOpen) {
                                            hideKeyboard();
                                        } else {
                                            replyToEvaluate(evaluateListBean);
                                        }
                                    } catch (Exception e) {
                                        L.e("Error", e.toString(), e);
                                        ToastUtils.getInstance().showMessage(getActivity(), "回复失败，请检查网络");
                                    }
                                }

                                @Override
                                public void replyComment(int position, int i, EvaluationEntity.EvaluateListBean.CommentListBean commentListBean, EvaluationEntity.EvaluateListBean evaluateListBean, LinearLayout llReply) {
                                    if (inputMethodIsOpen) {
                                        // Clearing focus reaches hideKeyboard through the focus
                                        // listener set in initView.
                                        etTalk.clearFocus();
                                    } else {
                                        try {
                                            // replyPosition keeps the callback's first index,
                                            // while i is passed on as replyToComment's position.
                                            // The two are read by different requests:
                                            // deleteComment and sendReply.
                                            replyPosition = position;
                                            replyToComment(i, commentListBean, evaluateListBean, llReply);
                                        } catch (Exception e) {
                                            L.e("Error", e.toString(), e);
                                            ToastUtils.getInstance().showMessage(getActivity(), "回复失败，请检查网络");
                                        }
                                    }

                                }
                            });
                            adapter.setFragment(WorkroomEvaluationFragment.this);
                            lvEvaluationList.setAdapter(adapter);
                            // As in the footer handler, the last item's orderCommentId becomes the
                            // base for the next footer pull.
                            baseCommentId = Long.valueOf(evaluateList.get(evaluateList.size() - 1).getOrderCommentId());
                        } else {
                            ToastUtils.getInstance().showMessage(getActivity(), "没有更新的评价了");
                        }

                    } else {

                        ToastUtils.getInstance().showMessage(getActivity(), "没有更新的评价了");
                    }
                    // Ends the refresh indicator after a delay, as in loadMoreEvaluations.
                    if (lvEvaluationList.isRefreshing()) {
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(1000);
                                    handler.sendEmptyMessage(0);
                                } catch (InterruptedException e) {
                                    L.e("Error", e.toString(), e);
                                }
                            }
                        }).start();
                    }
                }

            }
        };

        DHttpService.httpPost(parameters, callBack);
    }

    /**
     * Handles a tap on a comment. The comment's own sender gets a delete menu. Otherwise, the
     * order's handling user or the studio's creator gets the input bar aimed at the comment's
     * sender, and anyone else gets no response. The selections are stored first because the menu
     * callback and sendReply read them later.
     */
    private void replyToComment(final int position, EvaluationEntity.EvaluateListBean.CommentListBean comment, final EvaluationEntity.EvaluateListBean evaluateListBean, LinearLayout llReply) {
        selectedComment = comment;
        selectedEvaluate = evaluateListBean;
        // A null send user id throws NullPointerException here, and the adapter callback catches
        // it and turns it into a toast.
        if (comment.getSendUserId().equals(Constant.userInfo.getUserSeqId())) {
            List<String> titles = new ArrayList<>();
            titles.add("删除我的评论");
            titles.add("删除");
            // Two entries are offered, but only the "删除" entry starts the delete, through
            // popupCallback.
            showPopupMenu(titles, llReply);
        } else if (evaluateListBean.getOrderDealUserId().equals(Constant.userInfo.getUserSeqId()) || studioEntity.getOffice_create_user_id().equals(Constant.userInfo.getUserSeqId())) {//非评论者本人，具有审核权限：工作室负责人或者接诊人
            // The bar is shown, the hint set and focus requested, and then the keyboard appears
            // after showKeyboard's 100 ms delay.
            rlySendMessage.setVisibility(View.VISIBLE);
            etTalk.setHint("回复" + comment.getSendUserName() + ":");
            etTalk.setHintTextColor(getActivity().getResources().getColor(R.color.font_cell));
            etTalk.requestFocusFromTouch();
            showKeyboard();
            // This replaces any earlier send listener, so only the latest reply target is live.
            // The listener captures position and evaluateListBean from this call.
            ivSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String comment = etTalk.getText().toString();
                    if (!TextUtils.isEmpty(comment)) {
                        // Type 2 makes sendReply take the receiver from selectedComment.
                        sendReply(position, comment, evaluateListBean, 2);
                        // Clearing focus hides the keyboard and empties the bar through
                        // hideKeyboard, without waiting for the server's answer.
                        etTalk.clearFocus();
                    } else {
                        ToastUtils.getInstance().showMessage(getActivity(), "回复内容不能为空");
                    }
                }
            });

        }
    }

    /**
     * Shared by both popup entries. It acts only when the clicked object equals "删除", starting
     * deleteComment and then dismissing the popup.
     */
    private IPopupItemReturnDataCallback popupCallback = new IPopupItemReturnDataCallback() {
        @Override
        public void itemClickFunc(PopupWindow popupWindow, Object o) {
            if (o.equals("删除")) {
                deleteComment();
                popupWindow.dismiss();
            }
        }
    };

    /**
     * Builds an entry for each title that matches one of the two known labels, in list order, and
     * skips any other title. The "删除" label is coloured red and the other label font_cell.
     */
    private void showPopupMenu(List<String> titles, LinearLayout llReply) {
        List<PopupItemBotton> mPopupItemBottons = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            if (titles.get(i).equals("删除我的评论")) {
                PopupItemBotton popupItemBotton = new PopupItemBotton();
                popupItemBotton.setItemname(titles.get(i));
                popupItemBotton.setColor(getActivity().getResources().getColor(R.color.font_cell));
                popupItemBotton.setiPopupItemCallback(popupCallback);
                mPopupItemBottons.add(popupItemBotton);
            } else if (titles.get(i).equals("删除")) {
                PopupItemBotton popupItemBotton = new PopupItemBotton();
                popupItemBotton.setItemname(titles.get(i));
                popupItemBotton.setColor(getActivity().getResources().getColor(R.color.red));
                popupItemBotton.setiPopupItemCallback(popupCallback);
                mPopupItemBottons.add(popupItemBotton);
            }
        }
        // The popup receives llReply as its anchor; no reference to it is kept here.
        new ListPopupBotton(getActivity(), mPopupItemBottons, llReply, true);
    }

    /**
     * Asks the server to delete selectedComment from selectedEvaluate's order. On "0000" it
     * removes the entry at replyPosition from the reply items adapter's list and refreshes that
     * adapter.
     */
    private void deleteComment() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ServiceName", "deleteOrderComment");
        Map<String, Object> busParams = new HashMap<>();
        busParams.put("orderId", selectedEvaluate.getOrderId());
        busParams.put("commentId", selectedComment.getCommentId());
        busParams.put("userId", Constant.userInfo.getUserSeqId());
        params.put("BusiParams", busParams);

        AbstractDhomeRequestCallBack callBack = new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject response) {
                ToastUtils.getInstance().showMessage(getActivity(), "删除回复失败，请检查网络");
            }

            @Override
            public void success(JSONObject response) {
                ErrorInfo errorInfo = JSON.parseObject(response.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    try {
                        // An index out of range, or a missing reply items adapter, throws here.
                        // The catch only logs it, so the entry stays on screen after the server
                        // has accepted the delete.
                        adapter.getReplyItemsAdapter().getCommentListBeanList().remove(replyPosition);
                        adapter.getReplyItemsAdapter().notifyDataSetChanged();
                    } catch (Exception e) {
                        L.e("Error", e.toString(), e);
                    }
                }
            }
        };

        DHttpService.httpPost(params, callBack);
    }

    /**
     * Turns WorkroomActivity.chooseTimeList into beginDate and endDate. Both are reset to ""
     * first, so a bound missing from the list is sent empty. A null list is replaced with an empty
     * one so that later code can read it.
     */
    private void loadTimeFilter() {
        if (WorkroomActivity.chooseTimeList != null) {
            if (!WorkroomActivity.chooseTimeList.isEmpty()) {
                beginDate = "";
                endDate = "";
                for (HashMap<String, String> map : WorkroomActivity.chooseTimeList) {
                    // A map holding both keys supplies only beginTime, because of the else. When
                    // several maps carry the same key, the last one wins.
                    if (map.containsKey("beginTime")) {
                        beginDate = map.get("beginTime");
                    } else if (map.containsKey("endTime")) {
                        endDate = map.get("endTime");
                    }
                }
            } else {
                beginDate = "";
                endDate = "";
            }

        } else {
            WorkroomActivity.chooseTimeList = new ArrayList<>();
            beginDate = "";
            endDate = "";
        }
    }

    /**
     * Follows the same pattern for ordering. "从近到远" gives "desc", "从远到近" gives "asc", and no
     * choice gives "desc"; if both labels appear, the later one in the list wins.
     */
    private void loadSortFilter() {
        if (WorkroomActivity.chooseTimeOrderByList != null) {
            if (!WorkroomActivity.chooseTimeOrderByList.isEmpty()) {
                // Any other label leaves sort at its previous value.
                for (EvaluateItem evaluateItem : WorkroomActivity.chooseTimeOrderByList) {
                    if (evaluateItem.getItem().equals("从近到远")) {
                        sort = "desc";
                    } else if (evaluateItem.getItem().equals("从远到近")) {
                        sort = "asc";
                    }
                }
            } else {
                sort = "desc";
            }
        } else {
            WorkroomActivity.chooseTimeOrderByList = new ArrayList<>();
            sort = "desc";
        }
    }

    /**
     * "未回复的" maps to 2 and "已回复的" to 3. With both present the later one wins, and an empty or null
     * list gives 0.
     */
    private void loadReplyFilter() {
        if (WorkroomActivity.chooseReplyList != null) {
            if (!WorkroomActivity.chooseReplyList.isEmpty()) {
                // Unknown labels leave replyFilter at its previous value rather than resetting it
                // to 0.
                for (EvaluateItem evaluateItem : WorkroomActivity.chooseReplyList) {
                    if (evaluateItem.getItem().equals("未回复的")) {
                        replyFilter = 2l;
                    } else if (evaluateItem.getItem().equals("已回复的")) {
                        replyFilter = 3l;
                    }
                }
            } else {
                replyFilter = 0l;
            }
        } else {
            WorkroomActivity.chooseReplyList = new ArrayList<>();
            replyFilter = 0l;
        }
    }

    /**
     * Rebuilds starNums from the labels "一星" to "五星" as 1 to 5; for example, [一星, 三星] gives [1,
     * 3]. Unknown labels are skipped, and a repeated label is added twice.
     */
    private void loadStarFilter() {
        if (WorkroomActivity.chooseStarList != null) {
            if (!WorkroomActivity.chooseStarList.isEmpty()) {
                // Cleared first, so a smaller selection replaces the previous one rather than
                // adding to it.
                starNums.clear();
                for (EvaluateItem evaluateItem : WorkroomActivity.chooseStarList) {
                    if (evaluateItem.getItem().equals("一星")) {
                        starNums.add(1);
                    } else if (evaluateItem.getItem().equals("二星")) {
                        starNums.add(2);
                    } else if (evaluateItem.getItem().equals("三星")) {
                        starNums.add(3);
                    } else if (evaluateItem.getItem().equals("四星")) {
                        starNums.add(4);
                    } else if (evaluateItem.getItem().equals("五星")) {
                        starNums.add(5);
                    }
                }
            } else {
                starNums.clear();
            }
        } else {
            WorkroomActivity.chooseStarList = new ArrayList<>();
            starNums.clear();
        }
    }

    /**
     * Closes the reply input. The keyboard hides after the delay in the task below, while the text
     * and bar are reset at once on the calling thread.
     */
    private void hideKeyboard() {
        // Runs on the Timer's own thread 100 ms later. If no view has focus then, the window's
        // decor view supplies the token.
        new Timer().schedule(new TimerTask() {

            @Override
            public void run() {
                Activity host = getActivity();
                if (host == null) {
                    return;
                }
                InputMethodManager imm = (InputMethodManager) host.getSystemService(Context.INPUT_METHOD_SERVICE);
                View focus = host.getCurrentFocus();
                imm.hideSoftInputFromWindow((focus != null ? focus : host.getWindow().getDecorView()).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 100);
        // Guards against the views having been nulled by unbind in onDestroyView; etTalk and
        // rlySendMessage are nulled together.
        if (rlySendMessage != null) {
            etTalk.setText("");
            rlySendMessage.setVisibility(View.GONE);
        }
    }

    /**
     * A public reload from the top, used by onCreateView and after the filter screen returns.
     * Unlike loadLatestEvaluations, it builds a new adapter even for an empty list, so an empty
     * reply clears the screen.
     */
    public void getEvaluationByNetwork() {
        // Both fields are reset before the parameters are read, so the request always asks for the
        // first page, whatever paging happened before.
        isNew = true;
        baseCommentId = 0l;
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("ServiceName", "queryOfficeOrderComments");
        Map<String, Object> busParams = new HashMap<>();
        busParams.put("officeId", studioEntity.getOffice_id());
        busParams.put("starNums", starNums.toArray());
        busParams.put("userId", Constant.userInfo.getUserSeqId());
        busParams.put("isComment", replyFilter);
        busParams.put("beginDate", beginDate);
        busParams.put("endDate", endDate);
        busParams.put("sort", sort);
        busParams.put("baseCommentId", baseCommentId);
        busParams.put("isNew", isNew);
        busParams.put("beginNum", beginNum);
        busParams.put("endNum", endNum);
        parameters.put("BusiParams", busParams);

        AbstractDhomeRequestCallBack callBack = new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject response) {
                ToastUtils.getInstance().showMessage(getActivity(), "获取评价失败，请检查网络");
            }

            @Override
            public void success(JSONObject response) {
                ErrorInfo errorInfo = JSON.parseObject(response.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = response.getJSONObject("ReturnInfo");
                    evaluation = JSON.parseObject(returnInfo.getString("ListOut"), EvaluationEntity.class);
                    // Only a null list is skipped; an empty list still goes through and replaces
                    // what is shown.
                    if (evaluation != null && evaluation.getEvaluateList() != null) {
                        evaluateList = evaluation.getEvaluateList();
                        for (EvaluationEntity.EvaluateListBean evaluateListBean : evaluateList) {
                            L.e("WorkroomEvaluationFragment", evaluateListBean.toString());
                        }
                        // This is the same callback pair as in loadLatestEvaluations; a change to
                        // one copy needs the same change in the other.
                        adapter = new StudioEvaluateAdapter(getActivity(), evaluateList, true, new StudioEvaluateAdapter.SendReplyCallBack() {
                            @Override
                            public void reply(EvaluationEntity.EvaluateListBean evaluateListBean) {
                                try {
                                    if (inputMethodIsOpen) {
                                        hideKeyboard();
                                    } else {
                                        replyToEvaluate(evaluateListBean);
                                    }
                                } catch (Exception e) {
                                    L.e("Error", e.toString(), e);
                                    ToastUtils.getInstance().showMessage(getActivity(), "回复失败，请检查网络");
                                }
                            }

                            @Override
                            public void replyComment(int position, int i, EvaluationEntity.EvaluateListBean.CommentListBean commentListBean, EvaluationEntity.EvaluateListBean evaluateListBean, LinearLayout llReply) {
                                if (inputMethodIsOpen) {
                                    etTalk.clearFocus();
                                } else {
                                    try {
                                        replyPosition = position;
                                        replyToComment(i, commentListBean, evaluateListBean, llReply);
                                    } catch (Exception e) {
                                        L.e("Error", e.toString(), e);
                                        ToastUtils.getInstance().showMessage(getActivity(), "回复失败，请检查网络");
                                    }
                                }

                            }
                        });
                        adapter.setFragment(WorkroomEvaluationFragment.this);
                        lvEvaluationList.setAdapter(adapter);
                        // Guarded because an empty list has no last item; in that case
                        // baseCommentId stays 0.
                        if (!evaluateList.isEmpty()) {
                            baseCommentId = Long.valueOf(evaluateList.get(evaluateList.size() - 1).getOrderCommentId());
                        }
                    }
                }
            }
        };

        DHttpService.httpPost(parameters, callBack);
    }

    /**
     * Opens the input bar for a reply to the evaluation itself, but only for the studio's creator
     * or the order's handling user; anyone else gets a toast. Unlike replyToComment, it schedules
     * the keyboard before making the bar visible and focused.
     */
    private void replyToEvaluate(final EvaluationEntity.EvaluateListBean evaluateListBean) {//回复评价
        if (studioEntity.getOffice_create_user_id().equals(Constant.userInfo.getUserSeqId())
                || evaluateListBean.getOrderDealUserId().equals(Constant.userInfo.getUserSeqId())) {//用户是工作室创建者或者接诊人
            showKeyboard();
            rlySendMessage.setVisibility(View.VISIBLE);
            // The hint names the patient from the evaluation's user card, who also becomes the
            // receiver in sendReply with type 1.
            etTalk.setHint("回复" + evaluateListBean.getPatientUserCard().getUserName() + ":");
            etTalk.setHintTextColor(getActivity().getResources().getColor(R.color.font_cell));
            etTalk.requestFocusFromTouch();
            // As in replyToComment, this listener replaces any earlier one. Position -1 is passed
            // because type 1 does not index the adapter.
            ivSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String comment = etTalk.getText().toString();
                    if (!TextUtils.isEmpty(comment)) {
                        sendReply(-1, comment, evaluateListBean, 1);
                        etTalk.clearFocus();
                    } else {
                        ToastUtils.getInstance().showMessage(getActivity(), "回复内容不能为空");
                    }
                }
            });
        } else {
            ToastUtils.getInstance().showMessage(getActivity(), "抱歉，您没有权限进行回复");
        }

    }

    /**
     * Posts a reply. On "0000" it appends a local CommentListBean, built from the request data
     * plus the commentId and createTime returned, so the new reply shows without a reload. Type 1
     * replies to the patient of evaluateListBean; any other type replies to selectedComment's
     * sender.
     */
    private void sendReply(final int position, final String comment, final EvaluationEntity.EvaluateListBean evaluateListBean, final int type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ServiceName", "replyOfficeOrderComment");
        Map<String, Object> busParams = new HashMap<>();
        busParams.put("officeId", evaluateListBean.getOfficeId());
        busParams.put("orderId", evaluateListBean.getOrderId());
        // Any type other than 1 reads selectedComment, so replyToComment must have stored it
        // beforehand.
        if (type == 1) {
            busParams.put("replyUserId", evaluateListBean.getPatientUserCard().getUserSeqId());
        } else {
            busParams.put("replyUserId", selectedComment.getSendUserId());
        }
        busParams.put("userId", Constant.userInfo.getUserSeqId());
        busParams.put("comment", comment);
        params.put("BusiParams", busParams);
        AbstractDhomeRequestCallBack callBack = new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject response) {
                ToastUtils.getInstance().showMessage(getActivity(), "回复失败，请检查网络");
            }

            @Override
            public void success(JSONObject response) {
                ErrorInfo errorInfo = JSON.parseObject(response.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = response.getJSONObject("ReturnInfo");
                    ReplyCommentIdEntity entity = JSON.parseObject(returnInfo.getString("ListOut"), ReplyCommentIdEntity.class);
                    if (entity != null) {
                        L.e("StudioEvaluateAdapter", "commentId:" + entity.getCommentId());
                        // The sender is the logged-in user from Constant.userInfo, and the
                        // receiver mirrors the replyUserId chosen for the request.
                        EvaluationEntity.EvaluateListBean.CommentListBean commentBean = new EvaluationEntity.EvaluateListBean.CommentListBean();
                        commentBean.setComment(comment);
                        if (type == 1) {
                            commentBean.setReceiveUserId(evaluateListBean.getPatientUserCard().getUserSeqId());
                            commentBean.setReceiveUserName(evaluateListBean.getPatientUserCard().getUserName());
                        } else {
                            commentBean.setReceiveUserId(selectedComment.getSendUserId());
                            commentBean.setReceiveUserName(selectedComment.getSendUserName());
                        }
                        commentBean.setSendUserId(Constant.userInfo.getUserSeqId());
                        commentBean.setSendUserName(Constant.userInfo.getUserName());
                        commentBean.setCommentId(entity.getCommentId());
                        commentBean.setCreateTime(entity.getCreateTime());

                        // Type 1 appends to the captured evaluation, while type 2 looks the
                        // evaluation up by position in the adapter's current list.
                        if (type == 1) {
                            evaluateListBean.getCommentList().add(commentBean);
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.getEvaluationEntities().get(position).getCommentList().add(commentBean);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        };
        DHttpService.httpPost(params, callBack);
    }

    /**
     * Shows the keyboard for etTalk. It runs 100 ms later on a Timer thread, after the caller has
     * already made the bar visible and asked for focus.
     */
    private void showKeyboard() {
        new Timer().schedule(new TimerTask() {

            @Override
            public void run() {
                Activity host = getActivity();
                // getActivity returns null once the fragment is detached, and then nothing is
                // shown.
                if (host == null) {
                    return;
                }
                InputMethodManager imm = (InputMethodManager) host.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etTalk, 0);
            }
        }, 100);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound field; the null checks in the handler and in hideKeyboard rely on
        // this.
        ButterKnife.unbind(this);
    }

    /**
     * Receives clicks from the three views wired in WorkroomEvaluationFragment$$ViewBinder, told
     * apart by id.
     */
    @OnClick({R.id.rl_search, R.id.btn_filter, R.id.ll_header})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_search:
                // Focus is cleared before leaving, which closes any open reply bar through
                // hideKeyboard.
                etTalk.clearFocus();
                Intent intent0 = new Intent(getActivity(), SearchEvaluationActivity.class);
                intent0.putExtra("office_id", studioEntity.getOffice_id());
                intent0.putExtra("office_create_user_id", studioEntity.getOffice_create_user_id());
                intent0.putExtra("searchType", 1);
                getActivity().startActivity(intent0);
                getActivity().overridePendingTransition(R.anim.zoom_in, 0);
                break;
            case R.id.btn_filter:
                // Passes the three static selection lists to the filter screen; the time list is
                // not among the extras. The result comes back to onActivityResult with request
                // code 1.
                Intent intent = new Intent(activity, EvaluateFilterActivity.class);
                intent.putExtra("chooseStartList", WorkroomActivity.chooseStarList);
                intent.putExtra("chooseReplyList", WorkroomActivity.chooseReplyList);
                intent.putExtra("chooseTimeOrderByList", WorkroomActivity.chooseTimeOrderByList);
                intent.putExtra("pageType", 1);
                startActivityForResult(intent, 1);
                break;
            case R.id.ll_header:
                // Tapping the header only drops focus from etTalk, which closes the reply input.
                etTalk.clearFocus();
                break;
        }
    }

    /**
     * These getters return the bound views, which are null after onDestroyView.
     */
    public EditText getEtTalk() {
        return etTalk;
    }

    public RelativeLayout getRlySendMessage() {
        return rlySendMessage;
    }

    public ImageView getIvSend() {
        return ivSend;
    }

    public StudioEntity getStudioEntity() {
        return studioEntity;
    }

    /**
     * Acts on resultCode alone, and only the filter request is started from this fragment. On
     * RESULT_OK, the three static selection lists are reloaded from EvaluateItemDBHelper, the
     * filter fields are recomputed, and the list is fetched again from the top.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                L.e("WorkroomEvaluation", "执行了onResult");
                // These calls empty the current list objects before the fields are pointed at new
                // lists from the helper, so any other holder of the old objects sees them empty.
                WorkroomActivity.chooseStarList.clear();
                WorkroomActivity.chooseReplyList.clear();
                WorkroomActivity.chooseTimeOrderByList.clear();
                // The casts expect ArrayList instances from the helper; any other List type throws
                // ClassCastException.
                WorkroomActivity.chooseStarList = (ArrayList<EvaluateItem>) EvaluateItemDBHelper.getInstance().getCheckStars();
                for (EvaluateItem evaluateItem : WorkroomActivity.chooseStarList) {
                    L.e("WorkroomEvaluationFragment", "start:" + evaluateItem.toString());
                }
                WorkroomActivity.chooseReplyList = (ArrayList<EvaluateItem>) EvaluateItemDBHelper.getInstance().getCheckReply();
                WorkroomActivity.chooseTimeOrderByList = (ArrayList<EvaluateItem>) EvaluateItemDBHelper.getInstance().getCheckTime();
                // chooseTimeList is only logged here; its current contents feed loadTimeFilter
                // below.
                for (HashMap<String, String> map : WorkroomActivity.chooseTimeList) {
                    L.e("WorkroomEvaluationFragment", map.toString());
                }
                loadStarFilter();
                loadReplyFilter();
                loadSortFilter();
                loadTimeFilter();
                // Runs after all four filters are recomputed, so the request carries the new
                // choices; it also resets paging to the first page.
                getEvaluationByNetwork();

                break;
            default:
                break;
        }
    }
}

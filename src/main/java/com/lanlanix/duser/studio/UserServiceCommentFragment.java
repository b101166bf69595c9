/*
 * Shows the comments on one office service as a pull-to-refresh list, and lets the current user
 * reply to comments on their own evaluations or delete their own replies. loadComments fills the
 * list when the view is created, a pull-down calls refreshComments and a pull-up calls
 * loadMoreComments, and each posts queryOfficeOrderComments with the cursor in baseCommentId and
 * isNew. A tap on a reply goes from the adapter callback to handleCommentReply, which stores the
 * target in replyComment, replyEvaluation and replyPosition for replyToComment or deleteComment.
 * Layout listeners track whether the keyboard is up and how far to scroll the list when it opens.
 */
package com.lanlanix.duser.studio;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.adapter.StudioEvaluateAdapter;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.EvaluationEntity;
import com.lanlanix.entity.IPopupItemReturnDataCallback;
import com.lanlanix.entity.PopupItemBotton;
import com.lanlanix.entity.ReplyCommentIdEntity;
import com.lanlanix.entity.UserServiceEntity;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.pull.PullToRefreshBase;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.ListPopupBotton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import sj.mblog.L;

public class UserServiceCommentFragment extends Fragment {
    /**
     * The view binder sets these five view fields in onCreateView and nulls them in onDestroyView,
     * so they are usable only while the view exists.
     */
    @Bind(R.id.lv_evaluation_list)
    PullToRefreshListView lvEvaluationList;
    @Bind(R.id.iv_send)
    ImageView ivSend;
    @Bind(R.id.et_talk)
    EditText etTalk;
    @Bind(R.id.rly_sendMessage)
    RelativeLayout rlySendMessage;
    @Bind(R.id.rl_mParent)
    RelativeLayout rlMParent;

    /**
     * Holds the last parsed response page and is overwritten by every query, while evaluateList
     * holds what the list shows.
     */
    private EvaluationEntity evaluation;
    /**
     * This is the list the adapter displays: loadComments and refreshComments replace it, and
     * loadMoreComments appends to it.
     */
    private List<EvaluationEntity.EvaluateListBean> evaluateList;
    private StudioEvaluateAdapter evaluateAdapter;
    /**
     * Direction flag sent as isNew with each query: true asks for the newest page, false pages on
     * from baseCommentId.
     */
    private boolean isNew = true;
    /**
     * Paging cursor: 0 asks for the newest page, and after a non-empty page it holds the
     * orderCommentId of the last evaluation shown, e.g. a page ending at id 57 makes the next
     * pull-up send 57.
     */
    private long baseCommentId = 0;
    private UserServiceEntity userService;
    /**
     * Screen-space top of the input field before the keyboard opens; it starts at the screen
     * height and is overwritten on the field's first layout.
     */
    private int inputTop;
    /**
     * The value -1 means not yet measured. It is set once, when the input field moves after its
     * first layout, and it scrolls the list as the keyboard opens.
     */
    private int scrollOffset = -1;
    /**
     * The root layout listener sets this flag, and while it is true a tap on a reply only closes
     * the input instead of acting on it.
     */
    private boolean keyboardShown;
    private int replyPosition;//用来记录需要删除的回复在EvaluateList中的位置
    /**
     * These hold the evaluation and reply picked by the last tap; handleCommentReply must set them
     * before replyToComment or deleteComment reads them.
     */
    private EvaluationEntity.EvaluateListBean replyEvaluation;
    private EvaluationEntity.EvaluateListBean.CommentListBean replyComment;
    /**
     * The handler is created on the thread that constructs the fragment, so onRefreshComplete runs
     * there and not on the worker threads that post message 0 after sleeping one second.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    // A delayed message can arrive after unbind has nulled this field.
                    if (lvEvaluationList != null) {
                        lvEvaluationList.onRefreshComplete();
                    }
                    break;
                }
                default: {
                    super.handleMessage(msg);
                }
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_user_service_comment, null);
        // Binding must come before initViews, which uses every bound view.
        ButterKnife.bind(this, root);
        initViews();
        return root;
    }

    private void initViews() {

        // BOTH turns on pull-down (header) and pull-up (footer) refresh, and onRefresh below tells
        // them apart.
        lvEvaluationList.setMode(PullToRefreshBase.Mode.BOTH);
        lvEvaluationList.getLoadingLayoutProxy(true, false).setPullLabel(getResources().getString(R.string.pull_down_lable_text));
        lvEvaluationList.getLoadingLayoutProxy(false, true).setPullLabel(getResources().getString(R.string.pull_up_lable_text));
        lvEvaluationList.getLoadingLayoutProxy(true, true).setRefreshingLabel(getResources().getString(R.string.refreshing_lable_text));
        lvEvaluationList.getLoadingLayoutProxy(true, true).setReleaseLabel(getResources().getString(R.string.release_lable_text));
        // The host activity must be a UserServiceActivity; its item supplies the officeServiceId
        // for every query, and a null item makes the query methods skip the request.
        userService = ((UserServiceActivity) getActivity()).getItem();

        //获取屏幕的高度
        int screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        inputTop = screenHeight;
        L.e("UserServiceCommentFragment", "screenHeight" + screenHeight);
        // measure(0, 0) measures with UNSPECIFIED specs, and the result is only logged.
        rlySendMessage.measure(0, 0);
        L.e("UserServiceCommentFragment", rlySendMessage.getMeasuredHeight());
        // A layout change counts as the keyboard only when the root's bottom moves by more than a
        // third of the screen, e.g. more than 640 px on a 1920 px screen, so smaller resizes are
        // ignored.
        final int keyBoard = screenHeight / 3;
        rlMParent.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // A zero bottom on either side is skipped. When the root shrinks by more than the
                // threshold, the keyboard has opened.
                if (oldBottom != 0 && bottom != 0 && oldBottom - bottom > keyBoard) {
                    L.e("UserServiceCommentFragment", "键盘弹起");
                    keyboardShown = true;
                    // The list scrolls by -scrollOffset pixels, e.g. 920 for the worked offset
                    // below.
                    lvEvaluationList.getRefreshableView().smoothScrollBy(0, -scrollOffset);

                } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyBoard)) {
                    L.e("UserServiceCommentFragment", "键盘关闭");
                    rlySendMessage.setVisibility(View.GONE);
                    keyboardShown = false;
                }
            }
        });
        etTalk.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                L.e("UserServiceCommentFragment", "oldTop:" + oldTop + "\n" + "newTop:" + top);
                // This runs only until scrollOffset is measured: the first layout (oldTop 0)
                // records where the field sits, and its next move sets the offset.
                if (scrollOffset == -1) {
                    if (oldTop == 0) {
                        Rect rect = new Rect();
                        etTalk.getGlobalVisibleRect(rect);
                        inputTop = rect.top;
                    } else {
                        Rect rect = new Rect();
                        etTalk.getGlobalVisibleRect(rect);
                        // Worked example: inputTop 1700 and a new top of 900 give sendPosition 780
                        // and scrollOffset -920.
                        int sendPosition = rect.top - 120;
                        scrollOffset = sendPosition - inputTop;
                    }
                }
                L.e("UserServiceCommentFragment", scrollOffset);

            }
        });

        // Every reply ends through loss of focus: sending, or tapping a reply while the keyboard
        // is up, clears focus, and this listener then hides the keyboard and the bar.
        etTalk.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hideSoftInput();
                }
            }
        });
        lvEvaluationList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The header shows on a pull-down: restart from the newest with cursor 0. The
                // footer shows on a pull-up: continue from the current cursor towards older
                // comments, or load the newest page too when nothing is shown yet.
                if (lvEvaluationList.isHeaderShown()
                        || (lvEvaluationList.isFooterShown() && evaluateAdapter == null)) {
                    isNew = true;
                    baseCommentId = 0;
                    refreshComments();
                } else if (lvEvaluationList.isFooterShown()) {
                    isNew = false;
                    loadMoreComments();
                }
            }
        });
        // The first load runs once the listeners are in place, separately from any pull gesture.
        loadComments();

    }

    /**
     * The method hides the keyboard 100 ms later on the Timer thread, and clears and hides the
     * reply bar right away. The timer cancels itself on its first run, so it fires once, and any
     * exception there, such as no activity or no focused view, is only logged.
     */
    private void hideSoftInput() {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                try {
                    InputMethodManager imm = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                } catch (Exception e) {
                    L.e("Error", e.toString(), e);
                }
            }
        }, 100);

        // rlySendMessage is null after unbind, so the bar is touched only while the view exists.
        if (rlySendMessage != null) {
            etTalk.setText("");
            rlySendMessage.setVisibility(View.GONE);
        }

    }

    /**
     * Pull-up handler: it posts the query with isNew false and the current cursor, appends the
     * returned page to evaluateList and moves the cursor to the page's last item.
     */
    private void loadMoreComments() {
        if (userService != null) {
            HashMap<String, Object> httpMap = new HashMap<>();
            httpMap.put("ServiceName", "queryOfficeOrderComments");
            Map<String, Object> busiParamsMap = new HashMap<String, Object>();
            busiParamsMap.put("userId", Constant.userInfo.getUserSeqId());
            busiParamsMap.put("officeServiceId", userService.getOfficeServiceId());
            busiParamsMap.put("baseCommentId", baseCommentId);
            busiParamsMap.put("isNew", isNew);
            // The same fixed beginNum and endNum strings go with every page; only baseCommentId
            // and isNew change between requests.
            busiParamsMap.put("beginNum", "0");
            busiParamsMap.put("endNum", "9");
            httpMap.put("BusiParams", busiParamsMap);

            DHttpService.httpPost(httpMap, new AbstractDhomeRequestCallBack() {
                @Override
                public void success(JSONObject resultJson) {
                    ErrorInfo errorInfo = JSON.parseObject(resultJson.getString("ErrorInfo"), ErrorInfo.class);
                    // Only ReturnCode 0000 counts as success, and any other code leaves the list
                    // as it is.
                    if ("0000".equals(errorInfo.getReturnCode())) {
                        JSONObject returnInfo = resultJson.getJSONObject("ReturnInfo");
                        evaluation = JSON.parseObject(returnInfo.getString("ListOut"), EvaluationEntity.class);
                        if (evaluation != null) {
                            if (evaluation.getEvaluateList() != null && !evaluation.getEvaluateList().isEmpty()) {
                                for (EvaluationEntity.EvaluateListBean evaluateBean : evaluation.getEvaluateList()) {
                                    L.e("UserServiceCommentFragment", "更多评价：" + evaluateBean.toString() + "\n");
                                    // Rows are appended into the list the adapter already holds,
                                    // so notifyDataSetChanged shows them without a new adapter.
                                    evaluateList.add(evaluateBean);
                                }

                                evaluateAdapter.notifyDataSetChanged();
                                // The cursor moves to the last evaluation now shown; e.g. a page
                                // ending at id 40 makes the next pull-up send 40.
                                baseCommentId = evaluateList.get(evaluateList.size() - 1).getOrderCommentId();
                            } else {
                                // An empty page leaves the cursor where it was, so a later pull-up
                                // asks for the same position again.
                                ToastUtils.getInstance().showMessage(getActivity(), "没有更多的评价了");
                            }
                        } else {
                            ToastUtils.getInstance().showMessage(getActivity(), "没有更多的评价了");
                        }
                        // A new thread sleeps one second and then sends message 0 through
                        // refreshHandler, so the refresh indicator closes one second after the
                        // response.
                        if (lvEvaluationList.isRefreshing()) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(1000);
                                        refreshHandler.sendEmptyMessage(0);
                                    } catch (InterruptedException e) {
                                        L.e("Error", e.toString(), e);
                                    }
                                }
                            }).start();
                        }
                    }
                }

                @Override
                public void failure(HttpException error, JSONObject resultJson) {
                    // On failure the indicator is closed the same way before the toast.
                    if (lvEvaluationList.isRefreshing()) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(1000);
                                    refreshHandler.sendEmptyMessage(0);
                                } catch (InterruptedException e) {
                                    L.e("Error", e.toString(), e);
                                }
                            }
                        }).start();
                    }
                    ToastUtils.getInstance().showMessage(getActivity(), "获取更多评价失败，请检查网络");
                }

                @Override
                public void start() {

                }

                @Override
                public void loading(long total, long current, boolean isUploading) {

                }
            });
        } else {
            // With no service item, no request is sent, but the indicator still closes and the
            // failure toast shows.
            if (lvEvaluationList.isRefreshing()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1000);
                            refreshHandler.sendEmptyMessage(0);
                        } catch (InterruptedException e) {
                            L.e("Error", e.toString(), e);
                        }
                    }
                }).start();
            }
            ToastUtils.getInstance().showMessage(getActivity(), "获取更多评价失败，请检查网络");
        }
    }

    /**
     * Pull-down handler, also used for a pull-up before any adapter exists: with isNew true and
     * cursor 0, it replaces evaluateList and builds a new adapter, so the server's page replaces
     * whatever was shown.
     */
    private void refreshComments() {
        if (userService != null) {
            HashMap<String, Object> httpMap = new HashMap<>();
            httpMap.put("ServiceName", "queryOfficeOrderComments");
            Map<String, Object> busiParamsMap = new HashMap<String, Object>();
            busiParamsMap.put("userId", Constant.userInfo.getUserSeqId());
            busiParamsMap.put("officeServiceId", userService.getOfficeServiceId());
            busiParamsMap.put("baseCommentId", baseCommentId);
            busiParamsMap.put("isNew", isNew);
            busiParamsMap.put("beginNum", "0");
            busiParamsMap.put("endNum", "9");
            httpMap.put("BusiParams", busiParamsMap);

            DHttpService.httpPost(httpMap, new AbstractDhomeRequestCallBack() {
                @Override
                public void success(JSONObject resultJson) {
                    ErrorInfo errorInfo = JSON.parseObject(resultJson.getString("ErrorInfo"), ErrorInfo.class);
                    if ("0000".equals(errorInfo.getReturnCode())) {
                        JSONObject returnInfo = resultJson.getJSONObject("ReturnInfo");
                        evaluation = JSON.parseObject(returnInfo.getString("ListOut"), EvaluationEntity.class);
                        if (evaluation != null) {
                            // An empty page keeps the previous list and adapter in place and only
                            // shows a toast.
                            if (evaluation.getEvaluateList() != null && !evaluation.getEvaluateList().isEmpty()) {
                                evaluateList = evaluation.getEvaluateList();
                                for (EvaluationEntity.EvaluateListBean evaluateBean : evaluateList) {
                                    L.e("UserServiceCommentFragment", "最新评价：" + evaluateBean.toString() + "\n");
                                }

                                // A new adapter is built on each refresh so that it wraps the new
                                // evaluateList; its reply callback matches the one loadComments
                                // installs.
                                evaluateAdapter = new StudioEvaluateAdapter(getActivity(), evaluateList, false, new StudioEvaluateAdapter.SendReplyCallBack() {
                                    @Override
                                    public void reply(EvaluationEntity.EvaluateListBean evaluateBean) {
                                    }

                                    @Override
                                    public void replyComment(final int commentIndex, final int evaluateIndex, final EvaluationEntity.EvaluateListBean.CommentListBean comment, final EvaluationEntity.EvaluateListBean evaluateBean, LinearLayout root) {
                                        // While the keyboard is up, a tap on a reply only closes
                                        // it: clearing focus fires the focus listener, which hides
                                        // the keyboard and the bar.
                                        if (keyboardShown) {
                                            UserServiceCommentFragment.this.etTalk.clearFocus();
                                        } else {
                                            try {
                                                // replyPosition is stored before dispatch because
                                                // deleteComment later removes the reply at this
                                                // index.
                                                replyPosition = commentIndex;
                                                handleCommentReply(evaluateIndex, comment, evaluateBean, root);
                                            } catch (Exception e) {
                                                L.e("Error", e.toString(), e);
                                                ToastUtils.getInstance().showMessage(getActivity(), "回复失败，请检查网络");
                                            }
                                        }


                                    }

                                    ;
                                });
                                lvEvaluationList.setAdapter(evaluateAdapter);
                                // The cursor comes from the last evaluation on the new page, so a
                                // following pull-up continues after it.
                                baseCommentId = evaluateList.get(evaluateList.size() - 1).getOrderCommentId();
                            } else {
                                ToastUtils.getInstance().showMessage(getActivity(), "没有更新的评价了");
                            }
                        } else {
                            ToastUtils.getInstance().showMessage(getActivity(), "没有更新的评价了");
                        }
                        if (lvEvaluationList.isRefreshing()) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(1000);
                                        refreshHandler.sendEmptyMessage(0);
                                    } catch (InterruptedException e) {
                                        L.e("Error", e.toString(), e);
                                    }
                                }
                            }).start();
                        }
                    }
                }

                @Override
                public void failure(HttpException error, JSONObject resultJson) {
                    if (lvEvaluationList.isRefreshing()) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(1000);
                                    refreshHandler.sendEmptyMessage(0);
                                } catch (InterruptedException e) {
                                    L.e("Error", e.toString(), e);
                                }
                            }
                        }).start();
                    }
                    ToastUtils.getInstance().showMessage(getActivity(), "刷新评价失败，请检查网络");
                }

                @Override
                public void start() {

                }

                @Override
                public void loading(long total, long current, boolean isUploading) {

                }
            });
        } else {
            // As in loadMoreComments, a missing service item skips the request but still closes
            // the indicator.
            if (lvEvaluationList.isRefreshing()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1000);
                            refreshHandler.sendEmptyMessage(0);
                        } catch (InterruptedException e) {
                            L.e("Error", e.toString(), e);
                        }
                    }
                }).start();
            }
            ToastUtils.getInstance().showMessage(getActivity(), "刷新评价失败，请检查网络");
        }
    }

    /**
     * Picks the action for a tapped reply: the current user's own reply gets a delete menu, a
     * reply on an evaluation whose patient is the current user opens the reply bar, and any other
     * reply gets nothing. In every case the reply and its evaluation are stored first for the
     * request methods.
     */
    private void handleCommentReply(final int evaluateIndex, final EvaluationEntity.EvaluateListBean.CommentListBean comment, final EvaluationEntity.EvaluateListBean evaluateBean, final LinearLayout root) {
        replyComment = comment;
        replyEvaluation = evaluateBean;
        if (comment.getSendUserId().equals(Constant.userInfo.getUserSeqId())) {//如果是自己的评论，设置popupWindow进行删除，否则可进行回复
            List<String> list = new ArrayList<>();
            list.add("删除我的评论");
            list.add("删除");

            showCommentMenu(list, root);

        } else if (evaluateBean.getPatientUserCard().getUserSeqId().equals(Constant.userInfo.getUserSeqId())) {
            // The bar is shown and focused before the keyboard is requested, because showKeyboard
            // targets etTalk.
            rlySendMessage.setVisibility(View.VISIBLE);
            etTalk.setHint("回复" + comment.getSendUserName() + ":");
            etTalk.setHintTextColor(getActivity().getResources().getColor(R.color.font_cell));
            etTalk.requestFocusFromTouch();
            showKeyboard();
            // The send listener is replaced on every tap, so it captures the latest evaluateIndex
            // and evaluation.
            ivSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String replyContent = etTalk.getText().toString();
                    // Empty text is refused with a toast and the bar stays open. Otherwise the
                    // request is queued and clearing focus then closes the bar, while the text
                    // travels on in replyContent.
                    if (!TextUtils.isEmpty(replyContent)) {
                        replyToComment(evaluateIndex, replyContent, evaluateBean);
                        etTalk.clearFocus();
                    } else {

                        ToastUtils.getInstance().showMessage(getActivity(), "回复内容不能为空");
                    }
                }
            });
        }
    }

    /**
     * Posts replyOfficeOrderComment addressed to the author of replyComment, and on success
     * appends a locally built reply to the evaluation at evaluateIndex instead of reloading the
     * list.
     */
    private void replyToComment(final int evaluateIndex, final String replyContent, EvaluationEntity.EvaluateListBean evaluationBean) {
        //新增回复
        HashMap<String, Object> httpMap = new HashMap<>();
        httpMap.put("ServiceName", "replyOfficeOrderComment");
        Map<String, Object> busiParamsMap = new HashMap<String, Object>();
        busiParamsMap.put("officeId", evaluationBean.getOfficeId());
        busiParamsMap.put("orderId", evaluationBean.getOrderId());
        // replyComment is read from the field, so it must still be the reply that opened the bar.
        busiParamsMap.put("replyUserId", replyComment.getSendUserId());
        busiParamsMap.put("userId", Constant.userInfo.getUserSeqId());
        busiParamsMap.put("comment", replyContent);
        httpMap.put("BusiParams", busiParamsMap);
        DHttpService.httpPost(httpMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void success(JSONObject resultJson) {
                ErrorInfo errorInfo = JSON.parseObject(resultJson.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = resultJson.getJSONObject("ReturnInfo");
                    // The server returns the new reply's id and creation time, and the rest of the
                    // local entry is filled from the fragment's state.
                    ReplyCommentIdEntity replyCommentIdEntity = JSON.parseObject(returnInfo.getString("ListOut"), ReplyCommentIdEntity.class);
                    if (replyCommentIdEntity != null) {
                        L.e("StudioEvaluateAdapter", "commentId:" + replyCommentIdEntity.getCommentId());
                        //回复成功后,插入list且刷新
                        EvaluationEntity.EvaluateListBean.CommentListBean commentBean = new EvaluationEntity.EvaluateListBean.CommentListBean();
                        commentBean.setComment(replyContent);
                        // The receiver is the author of the reply being answered, and the sender
                        // is the logged-in user.
                        commentBean.setReceiveUserId(UserServiceCommentFragment.this.replyComment.getSendUserId());
                        commentBean.setReceiveUserName(UserServiceCommentFragment.this.replyComment.getSendUserName());
                        commentBean.setSendUserId(Constant.userInfo.getUserSeqId());
                        commentBean.setSendUserName(Constant.userInfo.getUserName());
                        commentBean.setCommentId(replyCommentIdEntity.getCommentId());
                        commentBean.setCreateTime(replyCommentIdEntity.getCreateTime());

                        // evaluateIndex is the position the adapter reported for the tapped
                        // evaluation, applied here to the adapter's own evaluation list.
                        evaluateAdapter.getEvaluationEntities().get(evaluateIndex).getCommentList().add(commentBean);
                        evaluateAdapter.notifyDataSetChanged();

                    }

                }
            }

            @Override
            public void failure(HttpException error, JSONObject resultJson) {
                ToastUtils.getInstance().showMessage(getActivity(), "回复失败，请检查网络");
            }
        });

    }

    /**
     * Asks for the keyboard 100 ms later on a Timer thread, which gives the focus request time;
     * when getActivity returns null the call is skipped.
     */
    private void showKeyboard() {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Context context = getActivity();
                if (context == null) {
                    return;
                }
                InputMethodManager imm = ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE));
                imm.showSoftInput(etTalk, 0);
            }
        }, 100);
    }

    /**
     * Builds one popup item for each recognised label and routes both to popupCallback, ignoring
     * any other label. The first item uses the cell font colour and the second uses red.
     */
    private void showCommentMenu(List<String> replies, LinearLayout root) {
        List<PopupItemBotton> itemMenu = new ArrayList<>();
        PopupItemBotton item;
        for (int i = 0; i < replies.size(); i++) {
            if (replies.get(i).equals("删除我的评论")) {
                item = new PopupItemBotton();
                item.setItemname(replies.get(i));
                item.setColor(getActivity().getResources().getColor(R.color.font_cell));
                item.setiPopupItemCallback(popupCallback);
                itemMenu.add(item);
            } else if (replies.get(i).equals("删除")) {
                item = new PopupItemBotton();
                item.setItemname(replies.get(i));
                item.setColor(getActivity().getResources().getColor(R.color.red));
                item.setiPopupItemCallback(popupCallback);
                itemMenu.add(item);
            }
        }
        // The popup is created from the item list, the tapped row's layout and true, and the
        // reference is not kept.
        ListPopupBotton listPopupBotton1 = new ListPopupBotton(getActivity(), itemMenu, root, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    /**
     * Only the item labelled 删除 acts: it starts the delete request and dismisses the popup, while
     * the first item does nothing here.
     */
    private IPopupItemReturnDataCallback popupCallback = new IPopupItemReturnDataCallback() {
        @Override
        public void itemClickFunc(PopupWindow popupWindow, Object data) {
            if (data.equals("删除")) {
                deleteComment();
                popupWindow.dismiss();
            }
        }
    };

    /**
     * Deletes replyComment from the order of replyEvaluation, and on success removes the entry at
     * replyPosition from the reply adapter that the evaluation adapter exposes.
     */
    private void deleteComment() {
        //删除回复
        HashMap<String, Object> httpMap = new HashMap<>();
        httpMap.put("ServiceName", "deleteOrderComment");
        Map<String, Object> busiParamsMap = new HashMap<String, Object>();
        busiParamsMap.put("orderId", replyEvaluation.getOrderId());
        busiParamsMap.put("commentId", replyComment.getCommentId());
        busiParamsMap.put("userId", Constant.userInfo.getUserSeqId());
        httpMap.put("BusiParams", busiParamsMap);
        DHttpService.httpPost(httpMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void success(JSONObject resultJson) {
                ErrorInfo errorInfo = JSON.parseObject(resultJson.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    try {
                        // Any exception while removing, such as an index out of range, is logged
                        // and the list is left as it is.
                        evaluateAdapter.getReplyItemsAdapter().getCommentListBeanList().remove(replyPosition);
                        evaluateAdapter.getReplyItemsAdapter().notifyDataSetChanged();
                    } catch (Exception e) {
                        L.e("Error", e.toString(), e);
                    }


                }
            }

            @Override
            public void failure(HttpException error, JSONObject resultJson) {
                ToastUtils.getInstance().showMessage(getActivity(), "删除回复失败，请检查网络");
            }
        });
    }


    /**
     * First load: it resets the cursor to the newest page and, unlike refreshComments, installs an
     * adapter even for an empty page, so a later pull-up goes to loadMoreComments. With no service
     * item it sends nothing and shows no toast.
     */
    private void loadComments() {
        isNew = true;
        baseCommentId = 0;
        if (userService != null) {
            HashMap<String, Object> httpMap = new HashMap<>();
            httpMap.put("ServiceName", "queryOfficeOrderComments");
            Map<String, Object> busiParamsMap = new HashMap<String, Object>();
            busiParamsMap.put("userId", Constant.userInfo.getUserSeqId());
            busiParamsMap.put("officeServiceId", userService.getOfficeServiceId());
            busiParamsMap.put("baseCommentId", baseCommentId);
            busiParamsMap.put("isNew", isNew);
            busiParamsMap.put("beginNum", "0");
            busiParamsMap.put("endNum", "9");
            httpMap.put("BusiParams", busiParamsMap);

            DHttpService.httpPost(httpMap, new AbstractDhomeRequestCallBack() {
                @Override
                public void success(JSONObject resultJson) {
                    ErrorInfo errorInfo = JSON.parseObject(resultJson.getString("ErrorInfo"), ErrorInfo.class);
                    if ("0000".equals(errorInfo.getReturnCode())) {
                        JSONObject returnInfo = resultJson.getJSONObject("ReturnInfo");
                        evaluation = JSON.parseObject(returnInfo.getString("ListOut"), EvaluationEntity.class);
                        // This needs only a non-null list, so an empty one still gets an adapter,
                        // and the cursor stays 0 because it is set only for a non-empty page.
                        if (evaluation != null && evaluation.getEvaluateList() != null) {
                            evaluateList = evaluation.getEvaluateList();
                            for (EvaluationEntity.EvaluateListBean evaluateBean : evaluateList) {
                                L.e("UserServiceCommentFragment", evaluateBean.toString());
                            }

                            evaluateAdapter = new StudioEvaluateAdapter(getActivity(), evaluateList, false, new StudioEvaluateAdapter.SendReplyCallBack() {
                                @Override
                                public void reply(EvaluationEntity.EvaluateListBean evaluateBean) {
                                }

                                @Override
                                public void replyComment(final int commentIndex, final int evaluateIndex, final EvaluationEntity.EvaluateListBean.CommentListBean comment, final EvaluationEntity.EvaluateListBean evaluateBean, LinearLayout root) {
                                    if (keyboardShown) {
                                        UserServiceCommentFragment.this.etTalk.clearFocus();
                                    } else {
                                        try {
                                            replyPosition = commentIndex;
                                            handleCommentReply(evaluateIndex, comment, evaluateBean, root);
                                        } catch (Exception e) {
                                            L.e("Error", e.toString(), e);
                                            ToastUtils.getInstance().showMessage(getActivity(), "回复失败，请检查网络");
                                        }
                                    }


                                }

                                ;
                            });
                            lvEvaluationList.setAdapter(evaluateAdapter);
                            if (!evaluateList.isEmpty()) {
                                baseCommentId = evaluateList.get(evaluateList.size() - 1).getOrderCommentId();
                            }

                        }
                    }
                }

                @Override
                public void failure(HttpException error, JSONObject resultJson) {
                    // On failure it only shows a toast, because this load is not started by a pull
                    // gesture and has no indicator to close.
                    ToastUtils.getInstance().showMessage(getActivity(), "获取评价失败，请检查网络");
                }

                @Override
                public void start() {

                }

                @Override
                public void loading(long total, long current, boolean isUploading) {

                }
            });
        }
    }
}

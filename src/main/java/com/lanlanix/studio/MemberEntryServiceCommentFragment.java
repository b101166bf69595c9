/*
 * Shows a paged list of evaluations for one office service and lets the signed-in user reply to an
 * evaluation, reply to a comment under it, or delete their own comment. setupViews wires
 * pull-to-refresh at both ends and infers the soft keyboard's state from layout changes, then
 * loads the first page. loadInitialComments, refreshComments and loadMoreComments post the same
 * query and differ only in the isNew flag and the baseCommentId cursor. After each non-empty page
 * the cursor moves to the last evaluation's orderCommentId. Taps reach prepareReply or
 * showCommentMenu, which rebind the send button before sendReply or deleteComment posts and
 * patches the adapter's lists in place.
 */
package com.lanlanix.studio;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

public class MemberEntryServiceCommentFragment extends Fragment {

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
     * Sent as the query's isNew flag. It is true for newest-page loads, and onRefresh sets it
     * false just before loadMoreComments.
     */
    private boolean isNew;
    /**
     * Paging cursor sent with every query. 0 asks for the newest page. After a non-empty page it
     * holds that page's last orderCommentId, so the next load-more continues after it.
     */
    private Long baseCommentId;
    private EvaluationEntity evaluation;
    /**
     * The list handed to the adapter's constructor. loadMoreComments appends to it, while the
     * newest-page loads replace both it and the adapter.
     */
    private List<EvaluationEntity.EvaluateListBean> evaluateList;
    private StudioEvaluateAdapter evaluateAdapter;
    /**
     * Stays -1 until etTalk's layout listener measures how far the input moved when the keyboard
     * opened. From then on it is never recomputed, and rlMParent's listener scrolls the list by
     * its negation.
     */
    private int scrollOffset = -1;
    /**
     * Set from rlMParent's size changes. While it is true, a tap on an evaluation or a comment
     * closes the input instead of starting a reply.
     */
    public boolean inputMethodIsOpen = false;
    /**
     * Starts as the display height, but etTalk's first layout replaces it with etTalk's resting
     * top. scrollOffset is then measured against that value, not the display height.
     */
    private int screenHeight;
    /**
     * Set only by showCommentMenu, together with currentComment. deleteComment reads both, and
     * sendReply reads currentComment when what is not 1, so those calls rely on an earlier menu
     * tap.
     */
    private EvaluationEntity.EvaluateListBean currentEvaluate;
    private EvaluationEntity.EvaluateListBean.CommentListBean currentComment;
    /**
     * Taken from the hosting activity in setupViews. Its officeServiceId scopes every comment
     * query, so it must be set before the first load.
     */
    private UserServiceEntity userServiceEntity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout_ attributes on the XML root are not applied.
        View view = inflater.inflate(R.layout.fragment_member_service_comment, null);
        // Has to run before setupViews, which reads every bound field straight away.
        ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    private void setupViews() {

        /** 设置布局文件中的刷新模式 */
        lvEvaluationList.setMode(PullToRefreshBase.Mode.BOTH);
        /** 拖动时显示的语句 */
        lvEvaluationList.getLoadingLayoutProxy(true, false).setPullLabel(getResources().getString(R.string.pull_down_lable_text));
        lvEvaluationList.getLoadingLayoutProxy(false, true).setPullLabel(getResources().getString(R.string.pull_up_lable_text));
        /** 释放后显示的语句 */
        lvEvaluationList.getLoadingLayoutProxy(true, true).setRefreshingLabel(getResources().getString(R.string.refreshing_lable_text));
        lvEvaluationList.getLoadingLayoutProxy(true, true).setReleaseLabel(getResources().getString(R.string.release_lable_text));
        /** 刷新与加载的监听 */
        lvEvaluationList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // One listener serves both ends of Mode.BOTH. A shown header means pull-down
                // refresh, and a shown footer means pull-up load, except that with nothing shown
                // yet the newest page is loaded instead.
                if (lvEvaluationList.isHeaderShown() || (lvEvaluationList.isFooterShown() && evaluateAdapter == null)) {
                    // Cursor 0 with isNew true makes refreshComments ask for the newest page,
                    // whatever was loaded before.
                    isNew = true;
                    baseCommentId = 0L;
                    refreshComments();
                } else if (lvEvaluationList.isFooterShown()) {
                    isNew = false;
                    loadMoreComments();
                }
            }
        });

        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();//获取屏幕的高度
        L.e("MemberEntryServiceCommentFragment", "screenHeight" + screenHeight);
        // A 0 spec is MeasureSpec UNSPECIFIED, so this measures the send bar's natural height even
        // while it is hidden. The result is only logged.
        rlySendMessage.measure(0,0);
        L.e("MyEvaluationActivity",rlySendMessage.getMeasuredHeight());
        // Sets the threshold for a keyboard change. Example: a 1920 px display gives 640, so
        // rlMParent's bottom must move by more than 640 px in one layout to count as the keyboard
        // opening or closing.
        final int bankuai = screenHeight / 3; //超过屏幕1/3则判断为键盘弹起

        rlMParent.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                //old是改变前的左上右下坐标点值，没有old的是改变后的左上右下坐标点值

                //现在认为只要控件将Activity向上推的高度超过了1/3屏幕高，就认为软键盘弹起
                if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > bankuai)) {
                    L.e("MemberEntryServiceCommentFragment", "键盘弹起");
                    inputMethodIsOpen = true;
                    // Moves the list by -scrollOffset once the keyboard is up; while scrollOffset
                    // is still its unmeasured -1 this scrolls by 1 px.
                    lvEvaluationList.getRefreshableView().smoothScrollBy(0, -scrollOffset);
                } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > bankuai)) {
                    L.e("MemberEntryServiceCommentFragment", "键盘关闭");
                    inputMethodIsOpen = false;
                    // Closing the keyboard also hides the reply bar, so the bar never stays open
                    // without the keyboard.
                    rlySendMessage.setVisibility(View.GONE);
                }

            }
        });
        etTalk.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                L.e("MemberEntryServiceCommentFragment", "oldTop:" + oldTop + "\n" + "newTop:" + top);
                // The measuring runs only while scrollOffset is -1. The first layout, with oldTop
                // 0, records the resting top. The next relayout, with the keyboard up, computes
                // the offset and so ends the measuring.
                if (scrollOffset == -1) {
                    if (oldTop == 0) {
                        //记录键盘未弹起的顶部坐标，等于屏幕的高度
                        Rect rect = new Rect();
                        etTalk.getGlobalVisibleRect(rect);
                        screenHeight = rect.top;
                    } else {
                        //此刻键盘已经弹起，记录下上移的距离
                        Rect rect = new Rect();
                        etTalk.getGlobalVisibleRect(rect);
                        //键盘弹起后 控件顶部的的坐标
                        int etTalkTop =  rect.top;

                        // Worked example: with a resting top of 1800 and a raised top of 1000,
                        // (1000 - 120) - 1800 = -920. When the keyboard opens, smoothScrollBy(0,
                        // 920) then moves the list content by 920 px.
                        scrollOffset = (etTalkTop-120) - screenHeight;
                    }
                }
                L.e("MemberEntryServiceCommentFragment", scrollOffset);
            }
        });

        // Focus is lost when a reply is sent or when a tap arrives while the keyboard is open,
        // since both call clearFocus. Either way this clears the text, hides the bar and closes
        // the keyboard.
        etTalk.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    hideKeyboard();
                }
            }
        });

        // The cast requires the host to be MemberEntryServiceActivity and throws
        // ClassCastException otherwise. It must come before loadInitialComments, which reads
        // userServiceEntity.
        this.userServiceEntity = ((MemberEntryServiceActivity) getActivity()).getItem();
        loadInitialComments();
    }

    /**
     * 加载最新评论数据
     */
    private void loadInitialComments() {

        // Sets the same newest-page state that onRefresh sets for a pull-down, so this first
        // request asks for the newest page.
        isNew = true;
        baseCommentId = 0L;

        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("ServiceName", "queryOfficeOrderComments");
        Map<String, Object> mapBusiParams = new HashMap<>();
        mapBusiParams.put("userId", Constant.userInfo.getUserSeqId());
        mapBusiParams.put("officeServiceId", userServiceEntity.getOfficeServiceId());
        mapBusiParams.put("baseCommentId", baseCommentId);//0表示最新 非0表示更多
        mapBusiParams.put("isNew", isNew);
        // The range is the same string pair in all three queries, so successive pages differ only
        // through baseCommentId and isNew.
        mapBusiParams.put("beginNum", "0");
        mapBusiParams.put("endNum", "9");

        paramsMap.put("BusiParams", mapBusiParams);

        DHttpService.httpPost(paramsMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException e, JSONObject jsonObject) {
                // Failure only shows a toast and leaves evaluateAdapter null. onRefresh therefore
                // treats a later pull-up at the footer as a newest-page load.
                ToastUtils.getInstance().showMessage(getActivity(), "获取评价失败，请检查网络");
            }

            @Override
            public void success(JSONObject jsonObject) {
                // A transport success still carries a return code. Only "0000" is handled; any
                // other code leaves the list as it is, with no message.
                ErrorInfo errorInfo = JSON.parseObject(jsonObject.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = jsonObject.getJSONObject("ReturnInfo");
                    // If ListOut parses to null, or has no evaluate list, no adapter is set and
                    // the cursor stays 0.
                    evaluation = JSON.parseObject(returnInfo.getString("ListOut"), EvaluationEntity.class);
                    if (evaluation != null) {
                        if (evaluation.getEvaluateList() != null) {
                            evaluateList = evaluation.getEvaluateList();
                            //打印测试
                            for (EvaluationEntity.EvaluateListBean bean : evaluateList) {
                                L.e("MemberEntryServiceCommentFragment", bean.toString());
                            }

                            // The adapter reports taps through two callbacks: reply for an
                            // evaluation and replyComment for a comment row. Both first check
                            // inputMethodIsOpen, so a tap while typing only closes the input.
                            evaluateAdapter = new StudioEvaluateAdapter(getActivity(), evaluateList, true, new StudioEvaluateAdapter.SendReplyCallBack() {
                                @Override
                                public void reply(EvaluationEntity.EvaluateListBean evaluateBean) {
                                    try {
                                        if (inputMethodIsOpen) {
                                            hideKeyboard();

                                        } else {
                                            prepareReply(evaluateBean);
                                        }
                                    } catch (Exception e) {
                                        L.e("Error",e.toString(),e);
                                        ToastUtils.getInstance().showMessage(getActivity(), "回复失败，请检查网络");
                                    }
                                }

                                @Override
                                public void replyComment(int commentPosition, int evaluationPosition, EvaluationEntity.EvaluateListBean.CommentListBean comment,
                                                         EvaluationEntity.EvaluateListBean evaluationEntity, LinearLayout tvReplyItem) {
                                    if (inputMethodIsOpen) {
                                        // clearFocus closes the input indirectly, because etTalk's
                                        // focus listener then calls hideKeyboard.
                                        etTalk.clearFocus();
                                    } else {
                                        try {
                                            // Stores the tapped row's index for deleteComment,
                                            // which removes that index once the server confirms
                                            // the deletion.
                                            replyPosition = commentPosition;
                                            showCommentMenu(evaluationPosition, comment, evaluationEntity, tvReplyItem);
                                        } catch (Exception e) {
                                            L.e("Error",e.toString(),e);
                                            ToastUtils.getInstance().showMessage(getActivity(), "回复失败，请检查网络");
                                        }
                                    }
                                }
                            });
                            evaluateAdapter.setFragment(MemberEntryServiceCommentFragment.this);
                            // Setting the adapter is what makes onRefresh start sending footer
                            // pulls to loadMoreComments rather than to refreshComments.
                            lvEvaluationList.setAdapter(evaluateAdapter);
                            if (!evaluateList.isEmpty()) {
                                // An empty first page leaves the cursor at 0.
                                baseCommentId = Long.valueOf(evaluateList.get(evaluateList.size() - 1).getOrderCommentId());
                            }
                        }
                    }
                }
            }
        });
    }

    //显示弹出菜单
    private void showCommentMenu(final int evaluationPosition, EvaluationEntity.EvaluateListBean.CommentListBean comment,
                                 final EvaluationEntity.EvaluateListBean evaluationEntity, LinearLayout tvReplyItem) {
        //判断评论
        this.currentComment = comment;
        // Kept in fields because the delete callback and the send button act later, after this
        // method has returned.
        this.currentEvaluate = evaluationEntity;
        //判断是否为自己回复的，道理同prepareReply()
        if (comment.getSendUserId().equals(Constant.userInfo.getUserSeqId())) {
            List<String> buttonStrList = new ArrayList<>();
            buttonStrList.add("删除我的评论");
            buttonStrList.add("删除");
            // Both entries are given deleteCallback, which acts only on the text "删除". Tapping
            // "删除我的评论" therefore does nothing.
            showPopupMenu(buttonStrList, tvReplyItem);
        } else if (evaluationEntity.getOrderDealUserId().equals(Constant.userInfo.getUserSeqId())) {//否则判断是否有权回复
            // The bar is shown and focused first. showKeyboard then asks for the keyboard 100 ms
            // later, on a timer.
            rlySendMessage.setVisibility(View.VISIBLE);
            etTalk.setHint("回复" + comment.getSendUserName() + ":");
            etTalk.setHintTextColor(getActivity().getResources().getColor(R.color.font_cell));
            etTalk.requestFocusFromTouch();
            showKeyboard();
            // A new listener is set on each call, so the send button always targets the comment
            // chosen last. what = 2 makes sendReply address currentComment's sender.
            ivSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String content = etTalk.getText().toString();
                    if (!TextUtils.isEmpty(content)) {
                        sendReply(evaluationPosition, content, evaluationEntity, 2);
                        etTalk.clearFocus();
                    } else {
                        ToastUtils.getInstance().showMessage(getActivity(), "回复内容不能为空");
                    }
                }
            });
        }
    }

    //显示popupWindow
    private void showPopupMenu(List<String> buttonItemStrList, LinearLayout tvReplyItem) {
        List<PopupItemBotton> popupItems = new ArrayList<>();
        for (int i = 0; i < buttonItemStrList.size(); i++) {
            PopupItemBotton pop;
            // Items are built only for these two exact strings; any other string in the list is
            // skipped.
            if (buttonItemStrList.get(i).equals("删除我的评论")) {
                pop = new PopupItemBotton();
                pop.setItemname(buttonItemStrList.get(i));
                pop.setColor(getActivity().getResources().getColor(R.color.font_cell));
                pop.setiPopupItemCallback(deleteCallback);
                popupItems.add(pop);
            } else if (buttonItemStrList.get(i).equals("删除")) {
                pop = new PopupItemBotton();
                pop.setItemname(buttonItemStrList.get(i));
                pop.setColor(getActivity().getResources().getColor(R.color.red));
                pop.setiPopupItemCallback(deleteCallback);
                popupItems.add(pop);
            }
        }
        new ListPopupBotton(getActivity(), popupItems, tvReplyItem, true);
    }

    /**
     * Uses the currentEvaluate and currentComment set by showCommentMenu, so it must not run
     * before a comment has been chosen.
     */
    private void deleteComment() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("ServiceName", "deleteOrderComment");
        Map<String, Object> mapBusiParams = new HashMap<>();
        mapBusiParams.put("orderId", currentEvaluate.getOrderId());
        mapBusiParams.put("commentId", currentComment.getCommentId());
        mapBusiParams.put("userId", Constant.userInfo.getUserSeqId());

        paramsMap.put("BusiParams", mapBusiParams);

        DHttpService.httpPost(paramsMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException e, JSONObject jsonObject) {
                ToastUtils.getInstance().showMessage(getActivity(), "删除回复失败，请检查网络");
            }

            @Override
            public void success(JSONObject jsonObject) {
                ErrorInfo errorInfo = JSON.parseObject(jsonObject.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    try {
                        // Removes index replyPosition from the comment list of the adapter's
                        // reply-items adapter. Any exception here, for example an index out of
                        // range, is only logged, and the list stays as it was.
                        evaluateAdapter.getReplyItemsAdapter().getCommentListBeanList().remove(replyPosition);
                        evaluateAdapter.getReplyItemsAdapter().notifyDataSetChanged();
                    } catch (Exception e) {
                        L.e("Error",e.toString(),e);
                    }
                }
            }
        });
    }

    //准备回复
    private void prepareReply(final EvaluationEntity.EvaluateListBean evaluationEntity) {
        //判断是否有权回复 评论人是否就是订单人
        if (evaluationEntity.getOrderDealUserId().equals(Constant.userInfo.getUserSeqId())) {
            // Only the evaluation's handling user may reply. Here the keyboard request comes
            // before the bar is shown, but it is delayed by 100 ms either way.
            showKeyboard();
            rlySendMessage.setVisibility(View.VISIBLE);
            // The hint names the patient on the evaluation's user card, who is also the user the
            // reply is sent to when what is 1.
            etTalk.setHint("回复" + evaluationEntity.getPatientUserCard().getUserName() + ":");
            etTalk.setHintTextColor(getActivity().getResources().getColor(R.color.font_cell));
            etTalk.requestFocusFromTouch();
            ivSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String content = etTalk.getText().toString();
                    if (!TextUtils.isEmpty(content)) {
                        // Passes -1 as the position because, with what = 1, sendReply adds the
                        // reply directly to the evaluation bean it was given.
                        sendReply(-1, content, evaluationEntity, 1);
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

    //发送回复
    private void sendReply(final int evaluationPosition, final String content, final EvaluationEntity.EvaluateListBean evaluationEntity, final int what) {

        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("ServiceName", "replyOfficeOrderComment");
        Map<String, Object> mapBusiParams = new HashMap<>();
        mapBusiParams.put("officeId", evaluationEntity.getOfficeId());
        mapBusiParams.put("orderId", evaluationEntity.getOrderId());
        if (what == 1) {
            mapBusiParams.put("replyUserId", evaluationEntity.getPatientUserCard().getUserSeqId());
        } else {
            mapBusiParams.put("replyUserId", currentComment.getSendUserId());
        }
        mapBusiParams.put("userId", Constant.userInfo.getUserSeqId());
        mapBusiParams.put("comment", content);

        paramsMap.put("BusiParams", mapBusiParams);

        DHttpService.httpPost(paramsMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException e, JSONObject jsonObject) {
                ToastUtils.getInstance().showMessage(getActivity(), "回复失败，请检查网络");
            }

            @Override
            public void success(JSONObject jsonObject) {
                ErrorInfo errorInfo = JSON.parseObject(jsonObject.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = jsonObject.getJSONObject("ReturnInfo");
                    // The response supplies only the new comment's id and creation time. The rest
                    // of the comment is built locally, so the list updates without a reload.
                    ReplyCommentIdEntity replyCommentIdEntity = JSON.parseObject(returnInfo.getString("ListOut"), ReplyCommentIdEntity.class);
                    if (replyCommentIdEntity != null) {
                        L.e("StudioEvaluateAdapter", "commentId:" + replyCommentIdEntity.getCommentId());
                        //请求成功，将这条回复加入集合中，并更新adapter刷新UI
                        EvaluationEntity.EvaluateListBean.CommentListBean comment = new EvaluationEntity.EvaluateListBean.CommentListBean();
                        comment.setComment(content);
                        if (what == 1) {
                            comment.setReceiveUserId(evaluationEntity.getPatientUserCard().getUserSeqId());
                            comment.setReceiveUserName(evaluationEntity.getPatientUserCard().getUserName());
                        } else {
                            comment.setReceiveUserId(currentComment.getSendUserId());
                            comment.setReceiveUserName(currentComment.getSendUserName());
                        }
                        comment.setSendUserId(Constant.userInfo.getUserSeqId());
                        comment.setSendUserName(Constant.userInfo.getUserName());
                        comment.setCommentId(replyCommentIdEntity.getCommentId());
                        comment.setCreateTime(replyCommentIdEntity.getCreateTime());
                        if (what == 1) {
                            // Adds the comment to the bean that was tapped. The other branch looks
                            // the bean up by evaluationPosition in the adapter's own list, so that
                            // position must still be valid.
                            evaluationEntity.getCommentList().add(comment);
                            evaluateAdapter.notifyDataSetChanged();
                        } else {
                            evaluateAdapter.getEvaluationEntities().get(evaluationPosition).getCommentList().add(comment);
                            evaluateAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }

    //弹出键盘
    private void showKeyboard() {
        // Each call starts its own Timer and runs 100 ms later off the main thread. By then
        // getActivity() may return null if the fragment has been detached, so the task returns
        // early.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Context context = getActivity();
                if (context == null) {
                    return;
                }
                InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etTalk, 0);
            }
        }, 100);

    }

    //关闭键盘
    private void hideKeyboard() {
        // The hide request also runs 100 ms later. A null activity or no focused view causes an
        // exception there, which is caught and logged.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    ((InputMethodManager) (getActivity()).getSystemService(getActivity().INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                    L.e("Error",e.toString(),e);
                }
            }
        }, 100);

        // Runs at once, before the delayed hide. After ButterKnife.unbind both rlySendMessage and
        // etTalk are null, so this check also skips the etTalk call.
        if (rlySendMessage != null) {
            etTalk.setText("");
            rlySendMessage.setVisibility(View.GONE);
        }
    }

    //更多评论
    private void loadMoreComments() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("ServiceName", "queryOfficeOrderComments");
        Map<String, Object> mapBusiParams = new HashMap<>();
        mapBusiParams.put("userId", Constant.userInfo.getUserSeqId());
        mapBusiParams.put("officeServiceId", userServiceEntity.getOfficeServiceId());
        mapBusiParams.put("baseCommentId", baseCommentId);//0表示最新 非0表示更多
        mapBusiParams.put("isNew", isNew);
        mapBusiParams.put("beginNum", "0");
        mapBusiParams.put("endNum", "9");

        paramsMap.put("BusiParams", mapBusiParams);

        DHttpService.httpPost(paramsMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException e, JSONObject jsonObject) {
                // Ends the pull animation one second later. A worker thread sleeps and then posts
                // message 0, which refreshHandler handles on its own looper.
                if (lvEvaluationList.isRefreshing()) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1000);
                                refreshHandler.sendEmptyMessage(0);
                            } catch (InterruptedException e1) {
                                L.e("Error",e1.toString(),e1);
                            }
                        }
                    }).start();
                }

                ToastUtils.getInstance().showMessage(getActivity(), "获取更多评价失败，请检查网络");
            }

            @Override
            public void success(JSONObject jsonObject) {
                ErrorInfo errorInfo = JSON.parseObject(jsonObject.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = jsonObject.getJSONObject("ReturnInfo");
                    evaluation = JSON.parseObject(returnInfo.getString("ListOut"), EvaluationEntity.class);
                    if (evaluation != null) {
                        if (evaluation.getEvaluateList() != null && !evaluation.getEvaluateList().isEmpty()) {
                            for (EvaluationEntity.EvaluateListBean bean : evaluation.getEvaluateList()) {
                                //测试打印
                                L.e("MemberEntryServiceCommentFragment", "更多评价：" + bean.toString() + "\n");
                                // Appends in place to evaluateList, then notifies the adapter once
                                // after the loop.
                                evaluateList.add(bean);
                            }
                            evaluateAdapter.notifyDataSetChanged();
                            // Moves the cursor to the new last evaluation. On an empty page the
                            // cursor stays where it was, so the next pull asks for the same point
                            // again.
                            baseCommentId = Long.valueOf(evaluateList.get(evaluateList.size() - 1).getOrderCommentId());
                        } else {
                            ToastUtils.getInstance().showMessage(getActivity(), "没有更多的评价了");
                        }
                    } else {
                        ToastUtils.getInstance().showMessage(getActivity(), "没有更多的评价了");
                    }
                    // Closes the refresh indicator on both the empty and the non-empty "0000"
                    // paths, each time one second later.
                    if (lvEvaluationList.isRefreshing()) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(1000);
                                    refreshHandler.sendEmptyMessage(0);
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

    //刷新最新评论
    private void refreshComments() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("ServiceName", "queryOfficeOrderComments");
        Map<String, Object> mapBusiParams = new HashMap<>();
        mapBusiParams.put("userId", Constant.userInfo.getUserSeqId());
        mapBusiParams.put("officeServiceId", userServiceEntity.getOfficeServiceId());
        mapBusiParams.put("baseCommentId", baseCommentId);//0表示最新 非0表示更多
        mapBusiParams.put("isNew", isNew);
        mapBusiParams.put("beginNum", "0");
        mapBusiParams.put("endNum", "9");

        paramsMap.put("BusiParams", mapBusiParams);

        DHttpService.httpPost(paramsMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException e, JSONObject jsonObject) {
                if (lvEvaluationList.isRefreshing()) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1000);
                                refreshHandler.sendEmptyMessage(0);
                            } catch (InterruptedException e1) {
                                L.e("Error",e1.toString(),e1);
                            }
                        }
                    }).start();
                }
                ToastUtils.getInstance().showMessage(getActivity(), "获取最新评价失败，请检查网络");
            }

            @Override
            public void success(JSONObject jsonObject) {
                ErrorInfo errorInfo = JSON.parseObject(jsonObject.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = jsonObject.getJSONObject("ReturnInfo");
                    evaluation = JSON.parseObject(returnInfo.getString("ListOut"), EvaluationEntity.class);
                    if (evaluation != null) {
                        if (evaluation.getEvaluateList() != null && !evaluation.getEvaluateList().isEmpty()) {
                            evaluateList = evaluation.getEvaluateList();
                            //打印测试
                            for (EvaluationEntity.EvaluateListBean bean : evaluateList) {
                                L.e("MemberEntryServiceCommentFragment", "最新评价：" + bean.toString() + "\n");
                            }
                            // Builds the same two callbacks as loadInitialComments, so a change to
                            // reply handling must be made in both places.
                            evaluateAdapter = new StudioEvaluateAdapter(getActivity(), evaluateList, true, new StudioEvaluateAdapter.SendReplyCallBack() {
                                @Override
                                public void reply(EvaluationEntity.EvaluateListBean evaluateBean) {
                                    try {
                                        if (inputMethodIsOpen) {
                                            hideKeyboard();

                                        } else {
                                            prepareReply(evaluateBean);
                                        }
                                    } catch (Exception e) {
                                        L.e("Error",e.toString(),e);
                                        ToastUtils.getInstance().showMessage(getActivity(), "回复失败，请检查网络");
                                    }
                                }

                                @Override
                                public void replyComment(int commentPosition, int evaluationPosition, EvaluationEntity.EvaluateListBean.CommentListBean comment,
                                                         EvaluationEntity.EvaluateListBean evaluationEntity, LinearLayout tvReplyItem) {
                                    if (inputMethodIsOpen) {
                                        etTalk.clearFocus();
                                    } else {
                                        try {
                                            replyPosition = commentPosition;
                                            showCommentMenu(evaluationPosition, comment, evaluationEntity, tvReplyItem);
                                        } catch (Exception e) {
                                            L.e("Error",e.toString(),e);
                                            ToastUtils.getInstance().showMessage(getActivity(), "回复失败，请检查网络");
                                        }
                                    }
                                }
                            });
                            evaluateAdapter.setFragment(MemberEntryServiceCommentFragment.this);
                            lvEvaluationList.setAdapter(evaluateAdapter);
                            // This branch runs only with a non-empty list, so reading the last
                            // element here cannot go out of range.
                            baseCommentId = Long.valueOf(evaluateList.get(evaluateList.size() - 1).getOrderCommentId());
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
     * Created with the no-argument constructor, so it uses the looper of the thread that creates
     * the fragment. That is how the worker threads' message 0 gets to onRefreshComplete, and the
     * null check skips it once the views are unbound.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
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
     * -1 until the first comment tap. Each replyComment callback overwrites it with the tapped
     * row's index.
     */
    private int replyPosition = -1;
    //删除回复的回调接口
    private IPopupItemReturnDataCallback deleteCallback = new IPopupItemReturnDataCallback() {
        @Override
        public void itemClickFunc(PopupWindow popupWindow, Object buttonItemText) {
            // Compares the item text as an Object against "删除". Only that item both deletes the
            // comment and dismisses the popup.
            if (buttonItemText.equals("删除")) {
                deleteComment();//删除回复
                popupWindow.dismiss();
            }
        }
    };

    /**
     * These accessors return the bound views, which are null after onDestroyView has unbound them.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound field through the view binder's unbind.
        ButterKnife.unbind(this);
    }
}

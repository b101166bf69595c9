/*
 * Shows a studio's patient evaluations in a pull-to-refresh list and lets the current user reply
 * to comments or delete their own. initView wires the list, the keyboard-detecting layout
 * listeners and the refresh listener, then loadComments fetches the first page. After that,
 * pull-down calls refreshComments and pull-up calls loadMoreComments, and all three post the same
 * queryOfficeOrderComments request and share the isNew/baseCommentId cursor. Tapping a comment
 * goes through the adapter callback to showReplyOrDelete, which stores currentComment and
 * currentEvaluate for sendReply or, through the popup, for deleteComment. Background threads end
 * the pull state by posting message 0 to handler after one second.
 */
package com.lanlanix.studio;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.lanlanix.entity.StudioEntity;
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

/*
 * 病人进入工作室时--评价页
 */
public class PatientEntryWorkroomEvaluationFragment extends BaseFragment {
    private String logTag = this.getClass().getCanonicalName();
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
     * Inflated only once and kept across view recreation; onCreateView returns it again and
     * onDestroyView detaches it from its parent.
     */
    private View rootView;
    private boolean viewInitialized;
    /**
     * Taken from the host activity in initView; while it is null, none of the comment queries is
     * sent.
     */
    private StudioEntity studioEntity;
    private EvaluationEntity evaluation;
    /**
     * The list given to evaluateAdapter; loadComments and refreshComments replace it,
     * loadMoreComments appends to it.
     */
    private List<EvaluationEntity.EvaluateListBean> evaluateList;
    /**
     * Null until the first successful load; onRefresh treats a pull-up with a null adapter as a
     * full refresh.
     */
    private StudioEvaluateAdapter evaluateAdapter;
    private PatientEntryWorkroomActivity activity;
    private boolean[] loadFlags = new boolean[]{false, false, false};
    /**
     * isNew and baseCommentId are sent as they are in every queryOfficeOrderComments request;
     * after each non-empty result baseCommentId becomes the orderCommentId of the last item in
     * evaluateList.
     */
    private boolean isNew = true;
    private long baseCommentId = 0L;
    /**
     * Set by the rlMParent layout listener when the layout bottom moves by more than a third of
     * the display height; while true, a tap on a comment only clears focus from etTalk.
     */
    private boolean keyboardShown;
    /**
     * Starts as the display height and is later overwritten with etTalk's on-screen top by the
     * etTalk layout listener; the keyboard threshold is computed before that and keeps its value.
     */
    private int screenHeight;
    /**
     * This starts at -1 and is changed only by the etTalk layout listener while it is -1.
     */
    private int scrollOffset = -1;
    /**
     * Set together by showReplyOrDelete; sendReply and deleteComment read them, so they always
     * refer to the most recently tapped comment.
     */
    private EvaluationEntity.EvaluateListBean currentEvaluate;
    private EvaluationEntity.EvaluateListBean.CommentListBean currentComment;
    /**
     * Holds the adapter's position argument from the last tap; deleteComment uses it as the index
     * to remove.
     */
    private int replyPosition;
    /**
     * Bound to the looper of the thread that creates the fragment, so message 0 from the sleeper
     * threads runs onRefreshComplete there; the null check covers a view that was unbound in the
     * meantime.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //0：结束刷新状态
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
     * Shared by both popup items; only an object equal to "删除" starts deleteComment and closes the
     * popup, any other object leaves the popup open.
     */
    private IPopupItemReturnDataCallback popupCallback = new IPopupItemReturnDataCallback() {
        @Override
        public void itemClickFunc(PopupWindow mPopup, Object object) {
            if (object.equals("删除")) {
                deleteComment();
                mPopup.dismiss();
            }
        }
    };

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Layout, bindings, listeners and the first load are set up only on the first call; later
        // calls return the kept rootView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_patient_entry_workroom_evaluation, null);
            ButterKnife.bind(this, rootView);
            viewInitialized = true;
            initView();
            delayLoad();
        }
        // Binds again on every call because onDestroyView unbinds the fields, which would
        // otherwise stay null when the kept view is reused.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Must run after binding, since it uses every bound field; it ends by starting the first load.
     */
    private void initView() {
        activity = (PatientEntryWorkroomActivity) getActivity();
        // BOTH enables pull-down and pull-up, which onRefresh tells apart with isHeaderShown and
        // isFooterShown.
        lvEvaluationList.setMode(PullToRefreshBase.Mode.BOTH);
        // 设置PullRefreshListView在下拉和上拉时显示的状态
        lvEvaluationList.getLoadingLayoutProxy(true, false).setPullLabel(getResources().getString(R.string.pull_down_lable_text));
        lvEvaluationList.getLoadingLayoutProxy(false, true).setPullLabel(getResources().getString(R.string.pull_up_lable_text));
        lvEvaluationList.getLoadingLayoutProxy(true, true).setRefreshingLabel(getResources().getString(R.string.refreshing_lable_text));
        lvEvaluationList.getLoadingLayoutProxy(true, true).setReleaseLabel(getResources().getString(R.string.release_lable_text));
        //获取工作室信息；
        studioEntity = ((PatientEntryWorkroomActivity) getActivity()).getStudioEntity();
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        L.e("PatientEntryWorkroomEvaluationFragment", "screenHeight" + screenHeight);
        // measure(0, 0) passes an unspecified spec in both directions, so getMeasuredHeight gives
        // the bar's natural height; the value is only logged.
        rlySendMessage.measure(0,0);
        L.e("PatientEntryWorkroomEvaluationFragment", rlySendMessage.getMeasuredHeight());
        // Final copy taken before the etTalk listener can replace screenHeight. Example: a 1920 px
        // display gives 640, so only a bottom change of more than 640 px counts as the keyboard
        // opening or closing.
        final int threshold = screenHeight / 3;
        rlMParent.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Zero bottoms are skipped so a first layout is not read as a change. Example:
                // bottom going from 1800 to 1000 is a drop of 800 > 640, so the keyboard counts as
                // shown; rising by 800 again hides the reply bar.
                if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > threshold)) {
                    L.e("PatientEntryWorkroomEvaluationFragment", "键盘弹起");
                    keyboardShown = true;
                    // This scrolls by the negation of scrollOffset, so with scrollOffset at its
                    // initial -1 the list moves by 1 px.
                    lvEvaluationList.getRefreshableView().smoothScrollBy(0, -scrollOffset);
                } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > threshold)) {
                    L.e("PatientEntryWorkroomEvaluationFragment", "键盘关闭");
                    rlySendMessage.setVisibility(View.GONE);
                    keyboardShown = false;
                }
            }
        });
        etTalk.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                L.e("PatientEntryWorkroomEvaluationFragment", "oldTop:" + oldTop + "\n" + "newTop:" + top);
                // Runs only while scrollOffset is -1: a layout with oldTop 0 stores etTalk's
                // on-screen top in screenHeight, and the next layout derives the offset from the
                // new top. Example: first top 1700, later top 900 gives 900 - 120 - 1700 = -920,
                // so the keyboard listener scrolls the list by 920 px.
                if (scrollOffset == -1) {
                    if (oldTop == 0) {
                        Rect rect = new Rect();
                        etTalk.getGlobalVisibleRect(rect);
                        screenHeight = rect.top;
                    } else {
                        Rect rect = new Rect();
                        etTalk.getGlobalVisibleRect(rect);
                        scrollOffset = (rect.top - 120) - screenHeight;
                    }
                }
                L.e("PatientEntryWorkroomEvaluationFragment", scrollOffset);
            }
        });
        // Losing focus, as after clearFocus in the reply or send paths, hides the keyboard and
        // clears and hides the reply bar.
        etTalk.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    hideReplyInput();
                }
            }
        });
        lvEvaluationList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down resets paging to the newest page. Pull-up sends isNew false with the
                // current cursor once a list is shown.
                if (lvEvaluationList.isHeaderShown() || (lvEvaluationList.isFooterShown() && evaluateAdapter == null)) {
                    //刷新：
                    isNew = true;
                    baseCommentId = 0L;
                    refreshComments();
                } else if (lvEvaluationList.isFooterShown()) {
                    isNew = false;
                    loadMoreComments();
                }
            }
        });
        //初次加载列表数据
        loadComments();
    }

    //隐藏回复栏并清空回复栏文本
    private void hideReplyInput() {
        // Hiding the keyboard runs 100 ms later on a Timer thread. getActivity() may be null by
        // then, and the catch logs that. The text clear and hide below happen at once.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                try {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                    L.e("Error", e.toString(), e);
                }
                // Cancelling the Timer after its single run lets its thread end.
                timer.cancel();
            }
        }, 100);
        // The null check covers a call after ButterKnife.unbind has cleared the fields; etTalk is
        // used on the assumption that it is bound whenever rlySendMessage is.
        if (rlySendMessage != null) {
            etTalk.setText("");
            rlySendMessage.setVisibility(View.GONE);
        }
    }

    //初次加载评价
    private void loadComments() {
        // The first load always starts from cursor 0 with isNew true, then advances
        // baseCommentId to its last item.
        isNew = true;
        baseCommentId = 0L;
        // Without studioEntity the method returns with no request and no toast.
        if (studioEntity != null) {
            HashMap<String, Object> map = new HashMap<>();
            // 接口名称
            map.put("ServiceName", "queryOfficeOrderComments");
            // 业务参数
            Map<String, Object> busiParams = new HashMap<>();
            busiParams.put("officeId", studioEntity.getOffice_id());
            busiParams.put("userId", Constant.userInfo.getUserSeqId());
            busiParams.put("baseCommentId", baseCommentId);
            busiParams.put("isNew", isNew);
            // All three queries send the same beginNum and endNum; only the cursor values differ
            // between them.
            busiParams.put("beginNum", "0");
            busiParams.put("endNum", "9");
            map.put("BusiParams", busiParams);
            DHttpService.httpPost(map, new AbstractDhomeRequestCallBack() {
                @Override
                public void start() {
                }

                @Override
                public void loading(long count, long current, boolean isDownloading) {
                }

                // A failed first load only shows a toast; evaluateAdapter stays null, so a later
                // pull-up is routed to refreshComments.
                @Override
                public void failure(HttpException error, JSONObject errorInfo) {
                    ToastUtils.getInstance().showMessage(getActivity(), "获取评价失败，请检查网络");
                }

                @Override
                public void success(final JSONObject responseInfo) {
                    // Only return code "0000" counts as success; any other code leaves the list
                    // untouched and shows nothing.
                    String errorCode = JSON.parseObject(responseInfo.getString("ErrorInfo"), ErrorInfo.class).getReturnCode();
                    if ("0000".equals(errorCode)) {
                        JSONObject returnInfo = responseInfo.getJSONObject("ReturnInfo");
                        evaluation = JSON.parseObject(returnInfo.getString("ListOut"), EvaluationEntity.class);
                        // A null ListOut or null list leaves the adapter unset as well.
                        if (evaluation != null && evaluation.getEvaluateList() != null) {
                            evaluateList = evaluation.getEvaluateList();
                            for (EvaluationEntity.EvaluateListBean evaluateBean : evaluateList) {
                                L.e("PatientEntryWorkroomEvaluationFragment", evaluateBean.toString());
                            }
                            //list展示数据；
                            evaluateAdapter = new StudioEvaluateAdapter(getActivity(),
                                    evaluateList, false, new StudioEvaluateAdapter.SendReplyCallBack() {
                                @Override
                                public void reply(EvaluationEntity.EvaluateListBean currentEvaluate) {
                                    //此处动作暂时不需要；
                                }

                                @Override
                                public void replyComment(int position, int replyposition, EvaluationEntity.EvaluateListBean.CommentListBean currentComment, EvaluationEntity.EvaluateListBean currentEvaluate, LinearLayout multiLinearLayout) {
                                    //如果键盘已弹起，回复点击时仅取消焦点；
                                    if (keyboardShown) {
                                        etTalk.clearFocus();
                                    } else {
                                        try {
                                            //赋值
                                            replyPosition = position;
                                            showReplyOrDelete(replyposition, currentComment, currentEvaluate, multiLinearLayout);
                                        } catch (Exception e) {
                                            L.e("Error", e.toString(), e);
                                            ToastUtils.getInstance().showMessage(getActivity(), "回复失败，请检查网络");
                                        }
                                    }
                                }
                            });
                            lvEvaluationList.setAdapter(evaluateAdapter);
                            // The cursor moves only for a non-empty page, so an empty first page
                            // leaves baseCommentId at 0. Example: a last item with orderCommentId
                            // 105 makes the next pull-up send baseCommentId 105 with isNew false.
                            if (!evaluateList.isEmpty()) {
                                baseCommentId = Long.valueOf(evaluateList.get(evaluateList.size() - 1).getOrderCommentId());
                            }
                        }
                    }
                }
            });
        }
    }

    //根据回复的发送者，判定是删除还是回复
    private void showReplyOrDelete(final int replyPosition, final EvaluationEntity.EvaluateListBean.CommentListBean currentComment, final EvaluationEntity.EvaluateListBean currentEvaluate, LinearLayout multiLinearLayout) {
        // Stored before the branch so sendReply and deleteComment, which run later from the send
        // button or the popup, act on this comment.
        this.currentComment = currentComment;
        this.currentEvaluate = currentEvaluate;
        // Own comments open the delete popup; otherwise a reply is offered only when the current
        // user is the evaluation's patient, and in any other case the tap does nothing.
        if (currentComment.getSendUserId().equals(Constant.userInfo.getUserSeqId())) {
            //删除；
            List<String> strings = new ArrayList<>();
            strings.add("删除我的评论");
            strings.add("删除");
            showPopupMenu(strings, multiLinearLayout);
        } else if (currentEvaluate.getPatientUserCard().getUserSeqId().equals(Constant.userInfo.getUserSeqId())) {
            //只有自己的评价底下才能回复
            rlySendMessage.setVisibility(View.VISIBLE);
            etTalk.setHint("回复" + currentComment.getSendUserName() + ":");
            etTalk.setHintTextColor(getActivity().getResources().getColor(R.color.font_cell));
            // Focus is requested first; showSoftInput4 then opens the keyboard 100 ms later on a
            // Timer thread.
            etTalk.requestFocusFromTouch();
            showSoftInput4();
            // The send listener is replaced on every tap, so it carries this call's replyPosition
            // parameter and evaluation; that parameter shadows the field of the same name, which
            // deleteComment reads.
            ivSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String reply = etTalk.getText().toString();
                    // Empty text is refused with a toast; otherwise the text is read before
                    // sendReply posts it, and clearFocus then triggers hideReplyInput, which
                    // clears the field before the server answers.
                    if (!TextUtils.isEmpty(reply)) {
                        sendReply(replyPosition, reply, currentEvaluate);
                        etTalk.clearFocus();
                    } else {
                        ToastUtils.getInstance().showMessage(getActivity(), "回复内容不能为空");
                    }
                }
            });
        }
    }

    //发送回复：
    private void sendReply(final int replyPosition, final String reply, EvaluationEntity.EvaluateListBean currentEvaluate) {
        // Posts the reply and, on code "0000" with a returned id, appends a locally built comment
        // to the evaluation at replyPosition instead of reloading the list.
        HashMap<String, Object> map = new HashMap<>();
        // 接口名称
        map.put("ServiceName", "replyOfficeOrderComment");
        // 业务参数
        Map<String, Object> busiParams = new HashMap<>();
        busiParams.put("officeId", currentEvaluate.getOfficeId());
        busiParams.put("orderId", currentEvaluate.getOrderId());
        // currentComment is read once here, so a later tap does not change the reply's receiver.
        final EvaluationEntity.EvaluateListBean.CommentListBean replyTo = currentComment;
        busiParams.put("replyUserId", replyTo.getSendUserId());
        busiParams.put("userId", Constant.userInfo.getUserSeqId());
        busiParams.put("comment", reply);
        map.put("BusiParams", busiParams);
        DHttpService.httpPost(map, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void loading(long count, long current, boolean isDownloading) {
            }

            @Override
            public void failure(HttpException error, JSONObject errorInfo) {
                ToastUtils.getInstance().showMessage(getActivity(), "回复失败，请检查网络");
            }

            @Override
            public void success(final JSONObject responseInfo) {
                String errorCode = JSON.parseObject(responseInfo.getString("ErrorInfo"), ErrorInfo.class).getReturnCode();
                if ("0000".equals(errorCode)) {
                    JSONObject returnInfo = responseInfo.getJSONObject("ReturnInfo");
                    ReplyCommentIdEntity replyCommentIdEntity = JSON.parseObject(returnInfo.getString("ListOut"), ReplyCommentIdEntity.class);
                    if (replyCommentIdEntity != null) {
                        L.e("StudioEvaluateAdapter", "commentId:" + replyCommentIdEntity.getCommentId());
                        //新建回复对象；
                        EvaluationEntity.EvaluateListBean.CommentListBean comment = new EvaluationEntity.EvaluateListBean.CommentListBean();
                        comment.setComment(reply);
                        comment.setReceiveUserId(replyTo.getSendUserId());
                        comment.setReceiveUserName(replyTo.getSendUserName());
                        comment.setSendUserId(Constant.userInfo.getUserSeqId());
                        comment.setSendUserName(Constant.userInfo.getUserName());
                        comment.setCommentId(replyCommentIdEntity.getCommentId());
                        comment.setCreateTime(replyCommentIdEntity.getCreateTime());
                        //添加回复评论并刷新列表
                        evaluateAdapter.getEvaluationEntities().get(replyPosition).getCommentList().add(comment);
                        evaluateAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    private void showSoftInput4() {
        // The keyboard is shown 100 ms later on a Timer thread, and getActivity() is read at that
        // moment; the Timer is then cancelled so its thread ends.
        final Timer timer = new Timer();
        //打开键盘：
        timer.schedule(new TimerTask() {
            public void run() {
                final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                imm.showSoftInput(etTalk, 0);
                timer.cancel();
            }
        }, 100);
    }

    //显示底部弹出菜单
    private void showPopupMenu(List<String> names, LinearLayout multiLayout) {
        // Names other than the two known labels are skipped; both items get popupCallback, and
        // only "删除" gets the red color.
        List<PopupItemBotton> popupItemBottons = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) {
            if (names.get(i).equals("删除我的评论")) {
                PopupItemBotton popupItem = new PopupItemBotton();
                popupItem.setItemname(names.get(i));
                popupItem.setColor(getActivity().getResources().getColor(R.color.font_cell));
                popupItem.setiPopupItemCallback(popupCallback);
                popupItemBottons.add(popupItem);
            } else if(names.get(i).equals("删除")){
                PopupItemBotton popupItem = new PopupItemBotton();
                popupItem.setItemname(names.get(i));
                popupItem.setColor(getActivity().getResources().getColor(R.color.red));
                popupItem.setiPopupItemCallback(popupCallback);
                popupItemBottons.add(popupItem);
            }
        }
        // The popup object is not kept here; it is closed by popupCallback through the PopupWindow
        // passed to it.
        new ListPopupBotton(getActivity(), popupItemBottons, multiLayout, true);
    }

    //删除回复
    private void deleteComment() {
        // Reads currentEvaluate and currentComment, so it depends on showReplyOrDelete having
        // stored the tapped comment first.
        HashMap<String, Object> map = new HashMap<>();
        // 接口名称
        map.put("ServiceName", "deleteOrderComment");
        // 业务参数
        Map<String, Object> busiParams = new HashMap<>();
        busiParams.put("orderId", currentEvaluate.getOrderId());
        busiParams.put("commentId", currentComment.getCommentId());
        busiParams.put("userId", Constant.userInfo.getUserSeqId());
        map.put("BusiParams", busiParams);
        DHttpService.httpPost(map, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void loading(long count, long current, boolean isDownloading) {
            }

            @Override
            public void failure(HttpException error, JSONObject errorInfo) {
                ToastUtils.getInstance().showMessage(getActivity(), "删除回复失败，请检查网络");
            }

            @Override
            public void success(final JSONObject responseInfo) {
                String errorCode = JSON.parseObject(responseInfo.getString("ErrorInfo"), ErrorInfo.class).getReturnCode();
                if ("0000".equals(errorCode)) {
                    //删除回复，刷新；
                    try {
                        // Removes at the replyPosition field from the list held by
                        // getReplyItemsAdapter(), not from evaluateList; any exception here is
                        // logged and the view stays as it was.
                        evaluateAdapter.getReplyItemsAdapter().getCommentListBeanList().remove(replyPosition);
                        evaluateAdapter.getReplyItemsAdapter().notifyDataSetChanged();
                    } catch (Exception e) {
                        L.e("Error", e.toString(), e);
                    }
                }
            }
        });
    }

    //上滑加载更多评价
    private void loadMoreComments() {
        // Sends the current cursor with isNew false as set by onRefresh; without studioEntity it
        // ends the pull and shows a failure toast instead.
        if (studioEntity != null) {
            HashMap<String, Object> map = new HashMap<>();
            // 接口名称
            map.put("ServiceName", "queryOfficeOrderComments");
            // 业务参数
            Map<String, Object> busiParams = new HashMap<>();
            busiParams.put("officeId", studioEntity.getOffice_id());
            busiParams.put("userId", Constant.userInfo.getUserSeqId());
            busiParams.put("baseCommentId", baseCommentId);
            busiParams.put("isNew", isNew);
            busiParams.put("beginNum", "0");
            busiParams.put("endNum", "9");
            map.put("BusiParams", busiParams);
            DHttpService.httpPost(map, new AbstractDhomeRequestCallBack() {
                @Override
                public void start() {
                }

                @Override
                public void loading(long count, long current, boolean isDownloading) {
                }

                @Override
                public void failure(HttpException error, JSONObject errorInfo) {
                    // On failure the toast is shown only while the list is refreshing, whereas
                    // refreshComments always shows it.
                    if (lvEvaluationList.isRefreshing()) {
                        // Sleeps one second off the main thread, then posts message 0 so handler
                        // calls onRefreshComplete.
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
                public void success(final JSONObject responseInfo) {
                    String errorCode = JSON.parseObject(responseInfo.getString("ErrorInfo"), ErrorInfo.class).getReturnCode();
                    if ("0000".equals(errorCode)) {
                        JSONObject returnInfo = responseInfo.getJSONObject("ReturnInfo");
                        evaluation = JSON.parseObject(returnInfo.getString("ListOut"), EvaluationEntity.class);
                        if (evaluation != null) {
                            if (evaluation.getEvaluateList() != null && !evaluation.getEvaluateList().isEmpty()) {
                                for (EvaluationEntity.EvaluateListBean evaluate : evaluation.getEvaluateList()) {
                                    //插到评价最后；
                                    L.e("PatientEntryWorkroomEvaluationFragment", "更多评价：" + evaluate.toString() + "\n");
                                    // New items go to the end of evaluateList;
                                    // notifyDataSetChanged follows, then the cursor moves to the
                                    // last appended orderCommentId.
                                    evaluateList.add(evaluate);
                                }
                                evaluateAdapter.notifyDataSetChanged();
                                baseCommentId = Long.valueOf(evaluateList.get(evaluateList.size() - 1).getOrderCommentId());
                            } else {
                                // An empty or missing list only shows a toast; cursor and list
                                // stay as they were, so the next pull-up sends the same request
                                // again.
                                ToastUtils.getInstance().showMessage(getActivity(), "没有更多的评价了");
                            }
                        } else {
                            ToastUtils.getInstance().showMessage(getActivity(), "没有更多的评价了");
                        }
                        // Reached only with code "0000"; for any other code no message 0 is
                        // scheduled here.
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
            });
        } else {
            //上滑失败：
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
            ToastUtils.getInstance().showMessage(getActivity(), "获取更多评价失败，请检查网络");
        }
    }

    //下滑刷新
    private void refreshComments() {
        // Called from onRefresh with isNew true and baseCommentId 0, so it sends the same query as
        // loadComments and, on a non-empty result, replaces both evaluateList and the adapter.
        if (studioEntity != null) {
            HashMap<String, Object> map = new HashMap<>();
            // 接口名称
            map.put("ServiceName", "queryOfficeOrderComments");
            // 业务参数
            Map<String, Object> busiParams = new HashMap<>();
            busiParams.put("officeId", studioEntity.getOffice_id());
            busiParams.put("userId", Constant.userInfo.getUserSeqId());
            busiParams.put("baseCommentId", baseCommentId);
            busiParams.put("isNew", isNew);
            busiParams.put("beginNum", "0");
            busiParams.put("endNum", "9");
            map.put("BusiParams", busiParams);
            DHttpService.httpPost(map, new AbstractDhomeRequestCallBack() {
                @Override
                public void start() {
                }

                @Override
                public void loading(long count, long current, boolean isDownloading) {
                }

                @Override
                public void failure(HttpException error, JSONObject errorInfo) {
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
                    ToastUtils.getInstance().showMessage(getActivity(), "刷新评价失败，请检查网络");
                }

                @Override
                public void success(final JSONObject responseInfo) {
                    String errorCode = JSON.parseObject(responseInfo.getString("ErrorInfo"), ErrorInfo.class).getReturnCode();
                    if ("0000".equals(errorCode)) {
                        JSONObject returnInfo = responseInfo.getJSONObject("ReturnInfo");
                        evaluation = JSON.parseObject(returnInfo.getString("ListOut"), EvaluationEntity.class);
                        if (evaluation != null) {
                            // An empty result keeps the current list and adapter and only shows a
                            // toast.
                            if (evaluation.getEvaluateList() != null && !evaluation.getEvaluateList().isEmpty()) {
                                evaluateList = evaluation.getEvaluateList();
                                for (EvaluationEntity.EvaluateListBean evaluate : evaluateList) {
                                    L.e("PatientEntryWorkroomEvaluationFragment", "最新评价：" + evaluate.toString() + "\n");
                                }
                                //list展示数据；
                                evaluateAdapter = new StudioEvaluateAdapter(getActivity(),
                                        evaluateList, false, new StudioEvaluateAdapter.SendReplyCallBack() {
                                    @Override
                                    public void reply(EvaluationEntity.EvaluateListBean currentEvaluate) {
                                        //此处动作暂时不需要；
                                    }

                                    @Override
                                    public void replyComment(int position, int replyposition, EvaluationEntity.EvaluateListBean.CommentListBean currentComment, EvaluationEntity.EvaluateListBean currentEvaluate, LinearLayout multiLinearLayout) {
                                        //如果键盘已弹起，回复点击时仅取消焦点；
                                        if (keyboardShown) {
                                            etTalk.clearFocus();
                                        } else {
                                            try {
                                                replyPosition = position;
                                                showReplyOrDelete(replyposition, currentComment, currentEvaluate, multiLinearLayout);
                                            } catch (Exception e) {
                                                L.e("Error", e.toString(), e);
                                                ToastUtils.getInstance().showMessage(getActivity(), "回复失败，请检查网络");
                                            }
                                        }
                                    }
                                });
                                lvEvaluationList.setAdapter(evaluateAdapter);
                                // The list is non-empty here, so the last index is valid; the
                                // cursor moves to its orderCommentId.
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
                                        handler.sendEmptyMessage(0);
                                    } catch (InterruptedException e) {
                                        L.e("Error", e.toString(), e);
                                    }
                                }
                            }).start();
                        }
                    }
                }
            });
        } else {
            //刷新失败：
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
            ToastUtils.getInstance().showMessage(getActivity(), "刷新评价失败，请检查网络");
        }
    }

    @Override
    protected void delayLoad() {
        if (viewInitialized && isVisible && loadFlags[0] && loadFlags[1] && loadFlags[2]) {

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching rootView from its parent lets the next onCreateView hand the kept view to a
        // new container; unbind then sets the five bound fields to null.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            parent.removeView(rootView);
        }
        ButterKnife.unbind(this);
    }
}

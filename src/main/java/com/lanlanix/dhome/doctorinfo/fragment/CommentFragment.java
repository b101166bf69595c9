/*
 * Shows the evaluations for the host activity's object in a pull-to-refresh list, lets the current
 * user reply to a reply or delete their own, and drives a reply input panel shown over the soft
 * keyboard. The first page loads when the view is created. Pull-down reloads from a zero cursor,
 * and pull-up appends entries after baseCommentId, the order comment id of the last loaded
 * evaluation. Each request posts a ServiceName plus a BusiParams map through DHttpService and
 * applies its result only when the ErrorInfo return code is "0000". Reply and delete share
 * selectedEvaluate, selectedComment and clickedPosition, which the adapter's reply callback sets
 * before the panel or popup opens. Layout listeners on the root and on the input field detect the
 * keyboard and work out how far to scroll the list.
 */
package com.lanlanix.dhome.doctorinfo.fragment;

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
import com.lanlanix.dhome.doctorinfo.DoctorInfoActivity;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.EvaluationEntity;
import com.lanlanix.entity.IPopupItemReturnDataCallback;
import com.lanlanix.entity.PopupItemBotton;
import com.lanlanix.entity.ReplyCommentIdEntity;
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

/**
 * Must be attached to a DoctorInfoActivity, because initViews casts the host to it. The view
 * fields are package-visible so the view binder can assign them and null them.
 */
public class CommentFragment extends Fragment {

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
     * Supplies getObjId, the object user id sent as objUserId with every comment query.
     */
    private DoctorInfoActivity doctorInfoActivity;

    /**********************************
     * 工作室评价，回复相关
     **********************************/
    private StudioEvaluateAdapter evaluateAdapter; //适配器
    /**
     * Replaced on each first load and on each non-empty refresh, while loadMoreComments appends to
     * it in place; it is non-null whenever evaluateAdapter is non-null.
     */
    private List<EvaluationEntity.EvaluateListBean> evaluateList; //评价列表
    private EvaluationEntity evaluationEntity; //评价列表实体
    //回复评论或删除评论需要的数据
    private EvaluationEntity.EvaluateListBean selectedEvaluate;
    private EvaluationEntity.EvaluateListBean.CommentListBean selectedComment;
    /**
     * Set by the adapter's reply callback just before showReplyPanel, and read later by
     * deleteComment as the index to remove from the reply adapter's list.
     */
    private int clickedPosition; //父评论中被点击的子评论的位置
    /**
     * Set and cleared only by the root layout listener. While it is true, tapping a reply only
     * clears etTalk's focus instead of opening a new panel or popup.
     */
    public boolean inputMethodIsOpen = false;
    /**
     * Sent as isNew with each query: true when reloading from the start, false when asking for
     * entries after baseCommentId.
     */
    private boolean isNew;
    /**
     * Paging cursor. It is 0 before a load and, after a load that returned entries, the order
     * comment id of the last evaluation in evaluateList.
     */
    private Long baseCommentId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root's XML layout params are not resolved against the container.
        View view = inflater.inflate(R.layout.fragment_comment, null);
        // Binding must come before initViews, which uses every bound field.
        ButterKnife.bind(this, view);

        initViews();

        return view;
    }

    private void initViews(){
        doctorInfoActivity = ((DoctorInfoActivity)getActivity());
        //下拉刷新上拉加载
        lvEvaluationList.setMode(PullToRefreshBase.Mode.BOTH);
        lvEvaluationList.getLoadingLayoutProxy(true, false).setPullLabel(getResources().getString(R.string.pull_down_lable_text));
        lvEvaluationList.getLoadingLayoutProxy(false, true).setPullLabel(getResources().getString(R.string.pull_up_lable_text));
        lvEvaluationList.getLoadingLayoutProxy(true, true).setRefreshingLabel(getResources().getString(R.string.refreshing_lable_text));
        lvEvaluationList.getLoadingLayoutProxy(true, true).setReleaseLabel(getResources().getString(R.string.release_lable_text));

        lvEvaluationList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A shown header means pull-down: the cursor resets to 0 with isNew true and the
                // list reloads. A shown footer means pull-up: the cursor is kept and entries after
                // it are requested, or the list reloads if none was loaded yet.
                if (lvEvaluationList.isHeaderShown()) {
                    isNew = true;
                    baseCommentId = 0l;
                    refreshComments();
                } else if (lvEvaluationList.isFooterShown()) {
                    // No adapter means the first load never installed a list. In that case pull-up
                    // falls back to a full reload, because loadMoreComments appends to
                    // evaluateList.
                    if (evaluateAdapter == null) {
                        isNew = true;
                        baseCommentId = 0l;
                        refreshComments();
                    } else {
                        isNew = false;
                        loadMoreComments();
                    }
                }
            }
        });

        //获取屏幕的高
        int screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        // Starting value for baseTop until etTalk's first layout replaces it with the field's
        // on-screen top.
        baseTop = screenHeight;
        L.e("CommentFragment", "screenHeight"+screenHeight);
        // Measuring with zero specs (unspecified size) gives the panel a natural height for the
        // log below, even before layout; the value is not used anywhere else.
        rlySendMessage.measure(0,0);
        L.e("CommentFragment",rlySendMessage.getMeasuredHeight());

        //布局高度变化超过屏幕高度的三分之一时，判断为键盘弹起或关闭
        final int keyHeight = screenHeight/3;
        rlMParent.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View view, int i, int i1, int i2, int i3,
                                       int i4, int i5, int i6, int i7) {
                /*oldBottom 和 oldTop是oldPosition的y坐标，bottom和top是newPosition的y坐标*/
                if (i7 != 0 && i3 != 0 && (i7 - i3) > keyHeight) {
                    L.e("CommentFragment", "键盘弹起");
                    inputMethodIsOpen = true;
                    // Moves the list by the negative of scrollOffset. While scrollOffset is still
                    // -1, this is a one-pixel move.
                    lvEvaluationList.getRefreshableView().smoothScrollBy(0,-scrollOffset);
                } else if (i7 != 0 && i3 != 0 && (i3 - i7) > keyHeight) {
                    L.e("CommentFragment", "键盘关闭");
                    // Hiding the panel here means that any keyboard dismissal, including one by
                    // the system, also closes the reply panel.
                    rlySendMessage.setVisibility(View.GONE);
                    inputMethodIsOpen = false;
                }
            }
        });

//        -- 设置EditText获取焦点移动
        etTalk.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                L.e("CommentFragment", "oldTop:"+i5+"\nnewTop:"+i1);
                // scrollOffset is computed once. The first layout with oldTop (i5) equal to 0
                // records baseTop as the field's global top. The next layout sets scrollOffset =
                // top - 120 - baseTop, after which it no longer equals -1 and this branch is
                // skipped. Example: a baseTop of 1800 and a later top of 1100 give 1100 - 120 -
                // 1800 = -820.
                if (scrollOffset == NEGATIVE_ONE){
                    if (i5==0){
                        Rect outRect = new Rect();
                        etTalk.getGlobalVisibleRect(outRect);
                        baseTop = outRect.top;
                    } else {
                        Rect outRect = new Rect();
                        etTalk.getGlobalVisibleRect(outRect);
                        scrollOffset = outRect.top-120-baseTop;

                    }
                }
                L.e("CommentFragment",scrollOffset);
            }
        });
        // Focus loss routes to hideSoftInput, so the reply callbacks and the send button close the
        // keyboard and panel simply by clearing etTalk's focus.
        etTalk.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b){
                    hideSoftInput();
                }
            }
        });


        //-- 首次显示列表内容
        requestComments();
    }



    /********************************工作室评价模块相关代码**********************************/
    //request comments from network when the view is created
    private void requestComments() {
        // Resets the cursor so the first query starts from the beginning with isNew true. beginNum
        // and endNum are the same fixed strings in all three queries.
        isNew = true;
        baseCommentId = 0l;

        final String ServiceName = "queryOfficeOrderComments";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("ServiceName", ServiceName);

        Map<String, Object> ListIn = new HashMap<String, Object>();
        // Every query carries the current user id from the static Constant.userInfo and the host's
        // object id, converted to a string.
        ListIn.put("userId", Constant.userInfo.getUserSeqId());
        ListIn.put("objUserId", doctorInfoActivity.getObjId() + "");
        ListIn.put("baseCommentId", baseCommentId);
        ListIn.put("isNew", isNew);
        ListIn.put("beginNum", "0");
        ListIn.put("endNum", "9");
        params.put("BusiParams", ListIn);

        DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {

            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current,
                                boolean isUploading) {
            }

            @Override
            public void failure(HttpException error, JSONObject errorMsg) {
                // A failed first load only shows a toast and leaves the adapter unset, so a later
                // pull-up falls back to a full reload.
                ToastUtils.getInstance().showMessage(getActivity(), "获取评价失败，请检查网络");
            }

            @Override
            public void success(JSONObject result) {
                // A response whose return code is not "0000" is dropped without any message, and
                // the list stays as it was.
                ErrorInfo info = JSON.parseObject(result.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(info.getReturnCode())) {
                    //sucess
                    JSONObject response = result.getJSONObject("ReturnInfo");
                    evaluationEntity = JSON.parseObject(response.getString("ListOut"), EvaluationEntity.class);
                    if (evaluationEntity != null) {
                        if (evaluationEntity.getEvaluateList() != null) {
                            // Unlike refreshComments, this installs even an empty list, so the
                            // adapter exists after a first load that returned no entries; the
                            // cursor then stays at 0.
                            evaluateList = evaluationEntity.getEvaluateList();
                            for (EvaluationEntity.EvaluateListBean l: evaluateList) {
                                L.e("CommentFragment", l.toString());
                            }
                            //适配
                            evaluateAdapter = new StudioEvaluateAdapter(getActivity(), evaluateList, false, new StudioEvaluateAdapter.SendReplyCallBack() {

                                @Override
                                public void reply(EvaluationEntity.EvaluateListBean tmpListBean) {
                                }

                                @Override
                                public void replyComment(int position, int evaluatePosition, EvaluationEntity.EvaluateListBean.CommentListBean commentListBean, EvaluationEntity.EvaluateListBean tmpListBean, LinearLayout llReplyParent) {

                                    // While the keyboard is open, a tap only drops focus, which
                                    // hides the keyboard and panel through the focus listener,
                                    // instead of picking a second reply target.
                                    if (inputMethodIsOpen) {
                                        etTalk.clearFocus();
                                    } else {
                                        try {
                                            // clickedPosition is stored before showReplyPanel so
                                            // that a later delete targets this child. Any
                                            // exception from the panel setup, such as a null id in
                                            // the beans, is logged and reported as a reply
                                            // failure.
                                            clickedPosition = position;
                                            showReplyPanel(evaluatePosition, commentListBean, tmpListBean,llReplyParent);
                                        } catch (Exception e) {
                                            L.e("Error", e.toString(), e);
                                            ToastUtils.getInstance().showMessage(getActivity(), "回复失败，请检查网络");
                                        }
                                    }
                                }
                            });
                            evaluateAdapter.setFragment(CommentFragment.this);
                            lvEvaluationList.setAdapter(evaluateAdapter);


                            if (!evaluateList.isEmpty()) {
                                // The cursor becomes the last evaluation's order comment id, so
                                // the next pull-up asks for entries after it.
                                baseCommentId = Long.valueOf(evaluateList.get(evaluateList.size() - 1).getOrderCommentId());
                            }
                        }
                    }
                }
            }
        });
    }

    //回复评论
    private void showReplyPanel(final int position, final EvaluationEntity.EvaluateListBean.CommentListBean commentListBean, final EvaluationEntity.EvaluateListBean tmpListBean, LinearLayout llReplyParent) {
        // Both beans are stored first, because sendReply and deleteComment read the selection made
        // here. The user's own reply opens a two-item delete popup. If the user wrote the
        // evaluation or received the tapped reply, the input panel opens addressed to that reply's
        // sender; otherwise nothing is shown.
        selectedComment = commentListBean;
        selectedEvaluate = tmpListBean;
        if (commentListBean.getSendUserId().equals(Constant.userInfo.getUserSeqId())) {
            //自己发的回复，弹出删除选项
            List<String> replyList = new ArrayList<String>();
            replyList.add("删除我的评论");
            replyList.add("删除");
            showPopup(replyList, llReplyParent);
        } else if (tmpListBean.getPatientUserCard().getUserSeqId().equals(Constant.userInfo.getUserSeqId()) || commentListBean.getReceiveUserId().equals(Constant.userInfo.getUserSeqId())) {
            //是别人给自己回复，或评价者给自己回复，则弹出回复的panel
            rlySendMessage.setVisibility(android.view.View.VISIBLE);
            etTalk.setHint("回复" + commentListBean.getSendUserName() + ":");
            etTalk.setHintTextColor(getActivity().getResources().getColor(R.color.font_cell));
            // Focus is requested before the delayed showKeyboard so that the soft input targets
            // etTalk.
            etTalk.requestFocusFromTouch();
            showKeyboard();
            // The send listener is replaced on every opening, so it always sends for the
            // evaluation index and bean of the latest tap.
            ivSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String reply = etTalk.getText().toString();
                    if (!TextUtils.isEmpty(reply)) {
                        sendReply(position, reply, tmpListBean);
                        // Clearing focus right after sending triggers hideSoftInput, which empties
                        // the field and hides the panel while the request is still pending; the
                        // text was already captured in reply.
                        etTalk.clearFocus();
                    } else {
                        ToastUtils.getInstance().showMessage(getActivity(), "回复内容不能为空");
                    }
                }
            });
        }
    }

    //发送回复
    private void sendReply(final int position, final String replyText, EvaluationEntity.EvaluateListBean tmpListBean) {
        final String ServiceName = "replyOfficeOrderComment";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("ServiceName", ServiceName);
        Map<String, Object> ListIn = new HashMap<String, Object>();
        ListIn.put("officeId", tmpListBean.getOfficeId());
        ListIn.put("orderId", tmpListBean.getOrderId());
        // replyUserId is the sender of the tapped reply, taken from the selectedComment field
        // rather than from a parameter.
        ListIn.put("replyUserId", selectedComment.getSendUserId());
        ListIn.put("userId", Constant.userInfo.getUserSeqId());
        ListIn.put("comment", replyText);
        params.put("BusiParams", ListIn);

        DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current,
                                boolean isUploading) {
            }

            @Override
            public void failure(HttpException error, JSONObject errorMsg) {
                ToastUtils.getInstance().showMessage(getActivity(), "回复失败，请检查网络");
            }

            @Override
            public void success(JSONObject result) {
                ErrorInfo info = JSON.parseObject(result.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(info.getReturnCode())) {
                    //sucess
                    JSONObject response = result.getJSONObject("ReturnInfo");
                    ReplyCommentIdEntity replyBackEntity = JSON.parseObject(response.getString("ListOut"), ReplyCommentIdEntity.class);
                    if (replyBackEntity != null) {
                        L.e("StudioEvaluateAdapter", "commentId:" + replyBackEntity.getCommentId());
                        // The local bean is built from the typed text, the server's comment id and
                        // time, and selectedComment as read when the response arrives, not when
                        // the request was sent.
                        EvaluationEntity.EvaluateListBean.CommentListBean commentListBean = new EvaluationEntity.EvaluateListBean.CommentListBean();
                        commentListBean.setComment(replyText);
                        commentListBean.setReceiveUserId(selectedComment.getSendUserId());
                        commentListBean.setReceiveUserName(selectedComment.getSendUserName());
                        commentListBean.setSendUserId(Constant.userInfo.getUserSeqId());
                        commentListBean.setSendUserName(Constant.userInfo.getUserName());
                        commentListBean.setCommentId(replyBackEntity.getCommentId());
                        commentListBean.setCreateTime(replyBackEntity.getCreateTime());

                        // position is the evaluation index passed down from showReplyPanel, looked
                        // up in the adapter's own list; appending there shows the reply without
                        // reloading.
                        evaluateAdapter.getEvaluationEntities().get(position).getCommentList().add(commentListBean);
                        evaluateAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    //弹起键盘
    private void showKeyboard() {
        // A Timer thread waits 100 ms before asking InputMethodManager to show the keyboard. If
        // the fragment was detached in the meantime, getActivity() is null and the call is
        // skipped. Each call creates a new Timer.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // 由于弹出键盘需要时间，所以需要延迟弹出
                // 然后弹出
                Context context = getActivity();
                if (context == null) {
                    return;
                }
                InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etTalk, 0);
            }
        }, 100);
    }

    //显示删除Item弹出框
    private void showPopup(List<String> stringItems, LinearLayout parent) {
        // Only the two known labels become items, and any other string is dropped. Both items
        // share deleteCallback and differ only in colour: font_cell for the first, red for "删除".
        List<PopupItemBotton> items = new ArrayList<PopupItemBotton>();
        for (int i = 0; i < stringItems.size(); i++) {
            if(stringItems.get(i).equals("删除我的评论")) {
                PopupItemBotton item = new PopupItemBotton();
                item.setItemname(stringItems.get(i));
                item.setColor(getActivity().getResources().getColor(R.color.font_cell));
                item.setiPopupItemCallback(deleteCallback);
                items.add(item);
            }else if(stringItems.get(i).equals("删除")){
                PopupItemBotton item = new PopupItemBotton();
                item.setItemname(stringItems.get(i));
                item.setColor(getActivity().getResources().getColor(R.color.red));
                item.setiPopupItemCallback(deleteCallback);
                items.add(item);
            }
        }
        // The constructor is called only for its effect; the popup object itself is not kept.
        new ListPopupBotton(getActivity(),items, parent, true);
    }

    //删除回复
    private IPopupItemReturnDataCallback deleteCallback = new IPopupItemReturnDataCallback() {
        @Override
        public void itemClickFunc(PopupWindow popupWindow, Object data) {
            // Only data equal to "删除" deletes the comment and dismisses the popup; any other data
            // leaves the popup open.
            if (data.equals("删除")) {
                deleteComment();
                popupWindow.dismiss();
            }
        }
    };

    /**
     * 删除评论
     * parameter :{"orderId":"","commentId":"","userId":""}
     */
    private void deleteComment() {
        final String ServiceName = "deleteOrderComment";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("ServiceName", ServiceName);
        Map<String, Object> ListIn = new HashMap<String, Object>();
        // Reads the selectedEvaluate and selectedComment fields set by showReplyPanel, so a
        // selection must have been made before the popup calls this.
        ListIn.put("orderId", selectedEvaluate.getOrderId());
        ListIn.put("commentId", selectedComment.getCommentId());
        ListIn.put("userId", Constant.userInfo.getUserSeqId());
        params.put("BusiParams", ListIn);

        DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current,
                                boolean isUploading) {
            }

            @Override
            public void failure(HttpException error, JSONObject errorMsg) {
                ToastUtils.getInstance().showMessage(getActivity(), "删除回复失败，请检查网络");
            }

            @Override
            public void success(JSONObject result) {
                ErrorInfo info = JSON.parseObject(result.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(info.getReturnCode())) {
                    //sucess
                    try {
                        // Removes index clickedPosition from the list held by the adapter's
                        // reply-items adapter and refreshes only that adapter. An out-of-range
                        // index or a missing adapter throws, and the exception is only logged.
                        evaluateAdapter.getReplyItemsAdapter().getCommentListBeanList().remove(clickedPosition);
                        evaluateAdapter.getReplyItemsAdapter().notifyDataSetChanged();
                    } catch (Exception e) {
                        L.e("Error", e.toString(), e);
                    }
                }
            }
        });

    }



    /********************************评价框滚动监听相关代码**********************************/
    private static final int NEGATIVE_ONE = -1;
    /**
     * -1 marks scrollOffset as not yet computed; the etTalk layout listener replaces it once.
     */
    private int scrollOffset = NEGATIVE_ONE;
    /**
     * Global top of etTalk at its first layout, used as the reference point when computing
     * scrollOffset.
     */
    private int baseTop;
    /**
     * Hides the keyboard after a 100 ms Timer delay, using the window of the currently focused
     * view. A detached fragment or no focused view throws inside run, and the exception is logged.
     * The field is cleared and the panel hidden immediately, but this is skipped once the views
     * are unbound; etTalk and rlySendMessage are nulled together.
     */
    public void hideSoftInput() {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
               //延迟隐藏键盘
                try {
                    InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                    L.e("Error", e.toString(), e);
                }
            }
        }, 100);
        if (rlySendMessage!=null){
            etTalk.setText("");
            rlySendMessage.setVisibility(View.GONE);
        }

    }


    ////查询工作室评价相关
    //加载更多评价
    private void loadMoreComments() {
        // Requests entries after baseCommentId with the current isNew (false when called from
        // pull-up) and appends them to evaluateList. onRefresh calls this only once
        // evaluateAdapter exists, so evaluateList is non-null here.
        final String ServiceName = "queryOfficeOrderComments";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("ServiceName", ServiceName);

        Map<String, Object> ListIn = new HashMap<String, Object>();
        ListIn.put("userId", Constant.userInfo.getUserSeqId());
        ListIn.put("objUserId", doctorInfoActivity.getObjId() + "");
        ListIn.put("baseCommentId",baseCommentId);
        ListIn.put("isNew", isNew);
        ListIn.put("beginNum", "0");
        ListIn.put("endNum", "9");
        params.put("BusiParams", ListIn);
        DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current,
                                boolean isUploading) {
            }

            @Override
            public void failure(HttpException error, JSONObject errorMsg) {
                // The indicator is completed one second after the response: a new thread sleeps,
                // then posts message 0 to refreshHandler, so the header or footer stays visible at
                // least that long.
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
            public void success(JSONObject result) {
                ErrorInfo info = JSON.parseObject(result.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(info.getReturnCode())) {
                    //sucess
                    JSONObject response = result.getJSONObject("ReturnInfo");
                    evaluationEntity = JSON.parseObject(response.getString("ListOut"), EvaluationEntity.class);
                    if (evaluationEntity != null) {
                        if (evaluationEntity.getEvaluateList() != null && !evaluationEntity.getEvaluateList().isEmpty()) {
                            for (EvaluationEntity.EvaluateListBean l: evaluationEntity.getEvaluateList()) {
                                L.e("CommentFragment","更多评价：" + l.toString()+"\n");
                                evaluateList.add(l);
                            }
                            evaluateAdapter.notifyDataSetChanged();
                            // The cursor advances to the last appended entry, so repeated pull-ups
                            // walk forward; an empty page keeps the cursor and only shows a toast.
                            baseCommentId = Long.valueOf(evaluateList.get(evaluateList.size() - 1).getOrderCommentId());
                        } else {
                            ToastUtils.getInstance().showMessage(getActivity(), "没有更多的评价了");
                        }
                    } else {
                        ToastUtils.getInstance().showMessage(getActivity(), "没有更多的评价了");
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
        });
    }

    //刷新评价
    private void refreshComments() {
        // Runs with baseCommentId 0 and isNew true, as set by onRefresh. A non-empty result
        // replaces evaluateList and builds a new adapter; an empty or missing result keeps the
        // current list and adapter and only shows a toast.
        final String ServiceName = "queryOfficeOrderComments";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("ServiceName", ServiceName);

        Map<String, Object> ListIn = new HashMap<String, Object>();
        ListIn.put("userId", Constant.userInfo.getUserSeqId());
        ListIn.put("objUserId", doctorInfoActivity.getObjId() + "");
        ListIn.put("baseCommentId",baseCommentId);
        ListIn.put("isNew", isNew);
        ListIn.put("beginNum", "0");
        ListIn.put("endNum", "9");
        params.put("BusiParams", ListIn);
        DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {

            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current,
                                boolean isUploading) {
            }

            @Override
            public void failure(HttpException error, JSONObject errorMsg) {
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
                ToastUtils.getInstance().showMessage(getActivity(), "获取最新评价失败，请检查网络");
            }

            @Override
            public void success(JSONObject result) {
                ErrorInfo info = JSON.parseObject(result.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(info.getReturnCode())) {
                    //sucess
                    JSONObject response = result.getJSONObject("ReturnInfo");
                    evaluationEntity = JSON.parseObject(response.getString("ListOut"), EvaluationEntity.class);
                    if (evaluationEntity != null) {
                        if (evaluationEntity.getEvaluateList() != null && !evaluationEntity.getEvaluateList().isEmpty()) {
                            evaluateList = evaluationEntity.getEvaluateList();
                            for (EvaluationEntity.EvaluateListBean l: evaluationEntity.getEvaluateList()) {
                                L.e("CommentFragment", "最新评价：" + l.toString() + "\n");
                            }

                            //适配
                            evaluateAdapter = new StudioEvaluateAdapter(getActivity(), evaluateList, false, new StudioEvaluateAdapter.SendReplyCallBack() {

                                @Override
                                public void reply(EvaluationEntity.EvaluateListBean tmpListBean) {
                                }

                                @Override
                                public void replyComment(int position, int evaluatePosition, EvaluationEntity.EvaluateListBean.CommentListBean commentListBean, EvaluationEntity.EvaluateListBean tmpListBean, LinearLayout llReplyParent) {

                                    if (inputMethodIsOpen) {
                                        etTalk.clearFocus();
                                    } else {
                                        try {
                                            L.e("WorkroomEvaluationFragment", "点解了回复");
                                            clickedPosition = position;
                                            showReplyPanel(evaluatePosition, commentListBean, tmpListBean,llReplyParent);
                                        } catch (Exception e) {
                                            L.e("Error", e.toString(), e);
                                            ToastUtils.getInstance().showMessage(getActivity(), "回复失败，请检查网络");
                                        }
                                    }
                                }
                            });
                            evaluateAdapter.setFragment(CommentFragment.this);
                            lvEvaluationList.setAdapter(evaluateAdapter);
                            // The cursor moves to the last entry of the fresh list, so a following
                            // pull-up continues after it.
                            baseCommentId = Long.valueOf(evaluateList.get(evaluateList.size()-1).getOrderCommentId());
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
        });
    }

    //延迟处理下拉刷新消息
    private Handler refreshHandler = new Handler() {

        // Messages run on the looper of the thread that created the fragment, not on the sleeping
        // worker threads. The null check covers a message that arrives after onDestroyView has
        // unbound the list.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every bound field. Timers and delayed messages can still fire
        // afterwards, which is why hideSoftInput and refreshHandler check for null.
        ButterKnife.unbind(this);
    }
}

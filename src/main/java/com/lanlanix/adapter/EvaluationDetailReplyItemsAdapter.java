/*
 * List adapter for the replies under one evaluation: it renders each comment as "sender 回复
 * receiver: text" with its time and handles taps on the row. Tapping your own reply opens a popup
 * whose "删除" entry posts deleteOrderComment and removes the row on a "0000" return code. Tapping
 * someone else's reply, when canReply allows it, opens the host activity's send bar and wires its
 * send button to post replyOfficeOrderComment. Most actions run only when the context is an
 * EvaluationDetailActivity, whose talk field and send bar the adapter drives. The shared
 * viewHolder and selectedPosition fields carry the tapped row from the click into the menu and
 * delete steps.
 */
package com.lanlanix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.EvaluationEntity;
import com.lanlanix.entity.IPopupItemReturnDataCallback;
import com.lanlanix.entity.PopupItemBotton;
import com.lanlanix.entity.ReplyCommentIdEntity;
import com.lanlanix.explore.EvaluationDetailActivity;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.simplifyspan.SimplifySpanBuild;
import com.lanlanix.simplifyspan.unit.SpecialTextUnit;
import com.lanlanix.util.DisplayTimeUtil;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.util.UsernameEncryptUtil;
import com.lanlanix.widget.ListPopupBotton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import sj.mblog.L;

public class EvaluationDetailReplyItemsAdapter extends BaseAdapter {

    private List<EvaluationEntity.EvaluateListBean.CommentListBean> comments;
    private Context context;
    /**
     * Holds the holder of the last bound row. The click handler resets it to the tapped row's
     * holder before showCommentMenu, because the popup anchors to viewHolder.tvReply.
     */
    private ViewHolder viewHolder;
    private EvaluationEntity.EvaluateListBean evaluate;
    private String orderId;
    /**
     * Index of the own comment whose menu was opened last. It stays -1 until then, and the popup
     * callback passes it to deleteComment.
     */
    private int selectedPosition = -1;
    private boolean canReply;//是否可以回复


    /**
     * evaluate must not be null, because its order id is read at once. A null comments list
     * becomes an empty one; otherwise the caller's list is kept, and the deletes below remove
     * entries from it.
     */
    public EvaluationDetailReplyItemsAdapter(Context context, List<EvaluationEntity.EvaluateListBean.CommentListBean> comments, EvaluationEntity.EvaluateListBean evaluate, boolean canReply) {
        this.context = context;
        orderId = evaluate.getOrderId();
        this.evaluate = evaluate;
        if(comments != null){
            this.comments = comments;
        }
        else{
            this.comments = new ArrayList<>();
        }
        this.canReply = canReply;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            convertView = View.inflate(context, R.layout.item_replys, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }


        final EvaluationEntity.EvaluateListBean.CommentListBean comment = comments.get(position);
        // Example: a reply from another user to the current user with text "ok" renders as the
        // sender's EncryptName result, then " 回复 ", the current user's own name, ": " and "ok".
        SimplifySpanBuild build = new SimplifySpanBuild(context, viewHolder.tvReply);
        if(!TextUtils.isEmpty(comment.getSendUserName())){
            // A name whose user id equals the id in Constant.userInfo is shown unchanged. Other
            // names go through UsernameEncryptUtil.EncryptName, and an empty result or an empty
            // name becomes a single space.
            if(comment.getSendUserId().equals(Constant.userInfo.getUserSeqId())){
                build.appendNormalText(comment.getSendUserName());
            }
            else{
                String encryptName = UsernameEncryptUtil.EncryptName(comment.getSendUserName());
                if(!TextUtils.isEmpty(encryptName)){
                    build.appendNormalText(encryptName);
                }
                else{
                    build.appendNormalText(" ");
                }

            }

        }
        else{
            build.appendNormalText(" ");
        }
        // The separators and the comment text are styled with the font_cell color through
        // SpecialTextUnit; the names are appended as normal text.
        build.appendSpecialUnit(new SpecialTextUnit(" 回复 ", context.getResources().getColor(R.color.font_cell)));
        if(!TextUtils.isEmpty(comment.getReceiveUserName())){
            if(comment.getReceiveUserId().equals(Constant.userInfo.getUserSeqId())){
                build.appendNormalText(comment.getReceiveUserName());
            }
            else{
                String encryptName = UsernameEncryptUtil.EncryptName(comment.getReceiveUserName());
                if(!TextUtils.isEmpty(encryptName)){
                    build.appendNormalText(encryptName);
                }
                else{
                    build.appendNormalText(" ");
                }
            }

        }
        else{
            build.appendNormalText(" ");
        }
        build.appendSpecialUnit(new SpecialTextUnit(": ", context.getResources().getColor(R.color.font_cell)));
        // The text is appended only when it is non-empty, so an empty comment ends the line at ":
        // ".
        if(!TextUtils.isEmpty(comment.getComment())){
            build.appendSpecialUnit(new SpecialTextUnit(comment.getComment(), context.getResources().getColor(R.color.font_cell)));
        }
        viewHolder.tvReply.setText(build.build());
        // Rows are recycled, so both branches set text and visibility; otherwise an empty time
        // would show the time of the row this view held before.
        if(!TextUtils.isEmpty(comment.getCreateTime())){
            viewHolder.tvReplyTime.setVisibility(View.VISIBLE);
            viewHolder.tvReplyTime.setText(DisplayTimeUtil.changeTimeFormatToStyle7(comment.getCreateTime()));
        }
        else{
            viewHolder.tvReplyTime.setText("");
            viewHolder.tvReplyTime.setVisibility(View.GONE);
        }
        // The holder is copied into a final local because, by the time the click runs, viewHolder
        // points to whichever row was bound last.
        final ViewHolder holder = viewHolder;
        viewHolder.llReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(context instanceof  EvaluationDetailActivity){
                    // While the activity reports its input method as open, a tap only clears focus
                    // from the talk field and opens no menu.
                    if(((EvaluationDetailActivity) context).inputMethodIsOpen){
                        ((EvaluationDetailActivity) context).getEtTalk().clearFocus();
                    }
                    else{
                        viewHolder = holder;
                        showCommentMenu(position, comment);
                    }

                }

            }
        });

        return convertView;
    }


    private void showCommentMenu(int position, final EvaluationEntity.EvaluateListBean.CommentListBean comment) {
        // Own comments get the delete popup. The position is saved first so that the popup
        // callback knows which row to delete.
        if(Constant.userInfo.getUserSeqId().equals(comment.getSendUserId())){
            selectedPosition  = position;
            List<String> strings = new ArrayList<>();
            strings.add("删除我的评论");
            strings.add("删除");
            showPopupMenu(strings, viewHolder.tvReply);
        }
        else{
            // Without canReply, tapping another user's reply only shows a toast.
            if(canReply){
                if(context instanceof EvaluationDetailActivity){
                    ((EvaluationDetailActivity) context).getRlySendMessage().setVisibility(View.VISIBLE);
                    ((EvaluationDetailActivity) context).getEtTalk().setHint("回复" + comment.getSendUserName() + ":");
                    ((EvaluationDetailActivity) context).getEtTalk().setHintTextColor(context.getResources().getColor(R.color.font_cell));
                    ((EvaluationDetailActivity) context).getEtTalk().requestFocusFromTouch();
                    showSoftInput2(((EvaluationDetailActivity) context).getEtTalk());
                    ((EvaluationDetailActivity) context).getIvSend().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String talk = ((EvaluationDetailActivity) context).getEtTalk().getText().toString();
                            if(!TextUtils.isEmpty(talk)){
                                postReply(talk, evaluate, comment);
                                ((EvaluationDetailActivity) context).getEtTalk().clearFocus();
                            }
                            else{
                                ToastUtils.getInstance().showMessage(context, "请输入回复内容");
                            }
                        }
                    });

                }
            }
            else{
                ToastUtils.getInstance().showMessage(context, "抱歉，你没有权限进行回复");
            }
        }
    }

    /**
     * Posts replyOfficeOrderComment with the office id and order id, the reviewed comment's sender
     * as replyUserId and the current user as userId. On a "0000" return code with a parsed
     * ListOut, it logs the new comment id and calls the activity's getEvaluationDetail; the list
     * here is not changed directly. A transport failure shows a toast, and any other return code
     * does nothing.
     */
    private void postReply(String comment, EvaluationEntity.EvaluateListBean evaluate, EvaluationEntity.EvaluateListBean.CommentListBean reviewedComment) {
        HashMap<String, Object> baseHttpParams = new HashMap<>();
        baseHttpParams.put("ServiceName", "replyOfficeOrderComment");
        Map<String, Object> busiParams = new HashMap<>();
        busiParams.put("officeId", evaluate.getOfficeId());
        busiParams.put("orderId", evaluate.getOrderId());
        busiParams.put("replyUserId", reviewedComment.getSendUserId());
        busiParams.put("userId", Constant.userInfo.getUserSeqId());
        busiParams.put("comment", comment);
        baseHttpParams.put("BusiParams", busiParams);
        DHttpService.httpPost(baseHttpParams, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException ex, JSONObject errorInfo) {
                ToastUtils.getInstance().showMessage(context, "回复失败，请检查网络");
            }

            @Override
            public void success(JSONObject response) {
                ErrorInfo error = JSON.parseObject(response.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(error.getReturnCode())) {
                    ReplyCommentIdEntity commentIdEntity = JSON.parseObject(response.getJSONObject("ReturnInfo").getString("ListOut"), ReplyCommentIdEntity.class);
                    if(commentIdEntity != null){
                        L.e("EvaluationDetailReplyItemsAdapter", "commentId:"+ commentIdEntity.getCommentId());
                        if(context instanceof EvaluationDetailActivity){
                            ((EvaluationDetailActivity) context).getEvaluationDetail();
                        }
                    }
                }
            }
        });
    }

    private void showSoftInput2(final EditText et) {
        Timer timer = new Timer();
        // The keyboard request runs once, 100 ms later, on the Timer's own thread, after the focus
        // request made just before this call.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et, 0);
            }
        }, 100);
    }

    private IPopupItemReturnDataCallback popupCallback = new IPopupItemReturnDataCallback() {
        @Override
        public void itemClickFunc(PopupWindow pw, Object item) {
            // Only the "删除" entry starts the delete and dismisses the popup; a click on the other
            // entry passes through here with no action.
            if (item.equals("删除")) {
                deleteComment(selectedPosition);
                pw.dismiss();
            }
        }
    };

    private void showPopupMenu(List<String> itemStr, TextView tv) {
        List<PopupItemBotton> items = new ArrayList<>();
        // Strings other than the two known titles are skipped. The title entry is colored
        // font_cell and the delete entry red, and both share popupCallback.
        for (int i = 0; i < itemStr.size(); i++) {
            if (itemStr.get(i).equals("删除我的评论")) {
                PopupItemBotton pib = new PopupItemBotton();
                pib.setItemname(itemStr.get(i));
                pib.setColor(context.getResources().getColor(R.color.font_cell));
                pib.setiPopupItemCallback(popupCallback);
                items.add(pib);
            } else if (itemStr.get(i).equals("删除")) {
                PopupItemBotton pib = new PopupItemBotton();
                pib.setItemname(itemStr.get(i));
                pib.setColor(context.getResources().getColor(R.color.red));
                pib.setiPopupItemCallback(popupCallback);
                items.add(pib);
            }
        }
        // The popup is built only for an EvaluationDetailActivity context and anchored to the
        // given TextView; the ListPopupBotton object itself is not kept.
        if(context instanceof EvaluationDetailActivity){
            new ListPopupBotton((EvaluationDetailActivity) context, items, tv, true);
        }
    }

    /**
     * The parameter copies selectedPosition when the request is sent, so the removal on success
     * uses the index that was sent to the server even if the field changes meanwhile. It must be a
     * valid index into comments.
     */
    private void deleteComment(final int selectedPosition) {
        HashMap<String, Object> baseHttpParams = new HashMap<>();
        baseHttpParams.put("ServiceName", "deleteOrderComment");
        Map<String, Object> busiParams = new HashMap<>();
        busiParams.put("orderId", orderId);
        busiParams.put("commentId", comments.get(selectedPosition).getCommentId());
        busiParams.put("userId", Constant.userInfo.getUserSeqId());
        baseHttpParams.put("BusiParams", busiParams);
        DHttpService.httpPost(baseHttpParams, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException ex, JSONObject errorInfo) {
                ToastUtils.getInstance().showMessage(context, "删除回复失败，请检查网络");
            }

            @Override
            public void success(JSONObject response) {
                ErrorInfo error = JSON.parseObject(response.getString("ErrorInfo"), ErrorInfo.class);
                // On a "0000" return code the row is removed locally and the list refreshed, and
                // any exception during removal is logged. Other return codes leave the list
                // unchanged.
                if ("0000".equals(error.getReturnCode())) {
                    try{
                        comments.remove(selectedPosition);
                        notifyDataSetChanged();
                    }
                    catch(Exception ex){
                        L.e("Error", ex.toString(), ex);
                    }
                }
            }
        });
    }

    /**
     * ButterKnife.bind fills these fields through the matching ViewBinder when a row is inflated.
     */
    static class ViewHolder {

        @Bind(R.id.tv_reply)
        TextView tvReply;
        @Bind(R.id.tv_reply_time)
        TextView tvReplyTime;
        @Bind(R.id.ll_reply)
        LinearLayout llReply;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}

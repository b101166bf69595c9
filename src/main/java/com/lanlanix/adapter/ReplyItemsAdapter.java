/*
 * Lists the replies under one evaluation, each row built as "sender 回复 receiver: text" ("回复" means
 * "replies to") with a formatted time below it. Tapping a row passes its position, the source
 * value, the comment, the evaluation and the row layout to a SendReplyCallBack, which does the
 * reply. deleteCallback reacts to a popup's "删除" (delete) item by calling deleteReply, which posts
 * deleteOrderComment. On return code "0000" it removes the entry at selectedPosition and refreshes
 * the list.
 */
package com.lanlanix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.simplifyspan.SimplifySpanBuild;
import com.lanlanix.simplifyspan.unit.SpecialTextUnit;
import com.lanlanix.util.DisplayTimeUtil;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.util.UsernameEncryptUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sj.mblog.L;

public class ReplyItemsAdapter extends BaseAdapter {
    private List<EvaluationEntity.EvaluateListBean.CommentListBean> comments;
    private Context context;
    private StudioEvaluateAdapter.SendReplyCallBack replyCallback;
    private EvaluationEntity.EvaluateListBean evaluation;
    /**
     * Index of the reply that deleteCallback deletes; it starts at -1.
     */
    private int selectedPosition = -1;
    private String orderId;
    /**
     * Not read by this adapter itself; it is passed unchanged to replyCallback on each row click.
     */
    private int source;
    /**
     * Reassigned on every getView call; the click listener captures the layout in a local instead
     * of reading this field.
     */
    private ViewHolder holder;


    /**
     * orderId is cached from the evaluation for delete requests, and a null comment list becomes
     * an empty one so getCount returns 0.
     */
    public ReplyItemsAdapter(Context context, EvaluationEntity.EvaluateListBean evaluation, int source, StudioEvaluateAdapter.SendReplyCallBack replyCallback) {
        this.context = context;
        this.replyCallback = replyCallback;
        this.evaluation = evaluation;
        this.orderId = evaluation.getOrderId();
        this.source = source;
        if (evaluation.getCommentList() != null) {
            comments = evaluation.getCommentList();
        } else {
            comments = new ArrayList<>();
        }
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
        // A new row creates its ViewHolder, which ButterKnife binds, and stores it in the tag; a
        // recycled row takes the holder back from the tag.
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.item_replys, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final EvaluationEntity.EvaluateListBean.CommentListBean comment = comments.get(position);
        SimplifySpanBuild build = new SimplifySpanBuild(context, holder.tvReply);
        // The current user sees their own name. Any other sender is shown as
        // UsernameEncryptUtil.EncryptName of their id. A blank name, or a blank result from that
        // call, falls back to a single space.
        if (!TextUtils.isEmpty(comment.getSendUserName())) {
            if (comment.getSendUserId().equals(Constant.userInfo.getUserSeqId())) {
                build.appendNormalText(comment.getSendUserName());
            } else {
                String nm = UsernameEncryptUtil.EncryptName(comment.getSendUserId());
                if (!TextUtils.isEmpty(nm)) {
                    build.appendNormalText(nm);
                } else {
                    build.appendNormalText(" ");
                }
            }
        } else {
            build.appendNormalText(" ");
        }
        // Separator drawn in the font_cell colour, while both names keep the TextView's normal
        // style.
        build.appendSpecialUnit(new SpecialTextUnit(" 回复 ", context.getResources().getColor(R.color.font_cell)));
        // Same rule as for the sender: the user's own name in plain text, others through
        // EncryptName, and a space when nothing is available.
        if (!TextUtils.isEmpty(comment.getReceiveUserName())) {
            if (comment.getReceiveUserId().equals(Constant.userInfo.getUserSeqId())) {
                build.appendNormalText(comment.getReceiveUserName());
            } else {
                String nm2 = UsernameEncryptUtil.EncryptName(comment.getReceiveUserId());
                if (!TextUtils.isEmpty(nm2)) {
                    build.appendNormalText(nm2);
                } else {
                    build.appendNormalText(" ");
                }
            }
        } else {
            build.appendNormalText(" ");
        }
        build.appendSpecialUnit(new SpecialTextUnit(": ", context.getResources().getColor(R.color.font_cell)));
        // The text is added only when non-empty, so a reply with no text shows just "sender 回复
        // receiver: ".
        if (!TextUtils.isEmpty(comment.getComment())) {
            build.appendSpecialUnit(new SpecialTextUnit(comment.getComment(), context.getResources().getColor(R.color.font_cell)));
        }
        holder.tvReply.setText(build.build());

        // With no time, the text is cleared and the view hidden; both steps are needed so a
        // recycled row does not show the previous reply's time.
        if (!TextUtils.isEmpty(comment.getCreateTime())) {
            holder.tvReplyTime.setVisibility(View.VISIBLE);
            holder.tvReplyTime.setText(DisplayTimeUtil.changeTimeFormatToStyle7(comment.getCreateTime()));
        } else {
            holder.tvReplyTime.setText("");
            holder.tvReplyTime.setVisibility(View.GONE);
        }

        // Captured in a local so the callback gets this row's layout even after getView has
        // reassigned holder for another row.
        final LinearLayout replyLayout = holder.llReply;
        holder.llReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进行回复操作
                replyCallback.replyComment(position, source, comment, evaluation, replyLayout);
            }
        });

        return convertView;
    }

    /**
     * Fields are injected by ButterKnife.bind, using the generated ViewBinder for this class.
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

    /**
     * Returns the same list object the adapter renders, so changes made by a caller appear after
     * notifyDataSetChanged.
     */
    public List<EvaluationEntity.EvaluateListBean.CommentListBean> getCommentListBeanList() {
        return comments;
    }


    /**
     * Only the "删除" (delete) item triggers deletion and closes the popup; any other item is
     * ignored and the popup stays open.
     */
    private IPopupItemReturnDataCallback deleteCallback = new IPopupItemReturnDataCallback() {
        @Override
        public void itemClickFunc(PopupWindow popWindow, Object result) {
            if (result.equals("删除")) {
                //删除评论
                deleteReply(selectedPosition);
                popWindow.dismiss();
            }
        }
    };

    /**
     * commentId is read from comments at selectedPosition when the request is built, so that index
     * must be valid at this point.
     */
    private void deleteReply(final int selectedPosition) {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("ServiceName", "deleteOrderComment");
        Map<String, String> map = new HashMap<String, String>();
        map.put("orderId", orderId);
        map.put("commentId", comments.get(selectedPosition).getCommentId());
        map.put("userId", Constant.userInfo.getUserSeqId());
        maps.put("BusiParams", map);

        // Posted through the static DHttpService instead of an activity, since this adapter holds
        // only a Context.
        DHttpService.httpPost(maps, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long count, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException arg0, JSONObject errorEntity) {
                // A failure leaves the list untouched and shows a "check the network" toast.
                ToastUtils.getInstance().showMessage(context, "删除回复失败，请检查网络");
            }

            @Override
            public void success(JSONObject responseEntity) {
                // Only return code "0000" removes the reply; any other code leaves the list as it
                // is, without a message.
                ErrorInfo errorInfo = JSON.parseObject(responseEntity.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    // The removal uses the index captured when the request was sent; if the list
                    // has shrunk since then, the exception is logged instead of crashing.
                    try {
                        comments.remove(selectedPosition);
                        notifyDataSetChanged();
                    } catch (Exception e) {
                        L.e("Error", e.toString(), e);
                    }
                }
            }
        });
    }
}

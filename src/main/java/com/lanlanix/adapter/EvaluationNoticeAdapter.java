/*
 * Shows stored evaluation notices in a list, one row per notice, each with a time header, a
 * message line built from the notice fields and a details button. getView reuses row views through
 * a ViewHolder kept in the view's tag. It reads the notice at the row and the one before it to
 * decide whether the time is shown, and wires the button to open EvaluationDetailActivity with the
 * notice's service id. Each view is set on every call, because a recycled row still carries the
 * values of the notice it showed before.
 */
package com.lanlanix.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.lanlanix.dbDao.EvaluationNotice;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.UserCard;
import com.lanlanix.explore.EvaluationDetailActivity;
import com.lanlanix.util.DisplayTimeUtil;
import com.lanlanix.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import sj.mblog.L;

public class EvaluationNoticeAdapter extends BaseAdapter {

    /**
     * Never null after construction: a null list passed in is replaced by an empty one, so
     * getCount returns 0 instead of failing.
     */
    private List<EvaluationNotice> notices;
    private Context context;
    /**
     * Holds the row most recently passed through getView. It is reassigned on every call, so it
     * only applies within that call.
     */
    private ViewHolder holder;

    public EvaluationNoticeAdapter(List<EvaluationNotice> notices, Context context) {
        if (notices != null) {
            this.notices = notices;
        } else {
            this.notices = new ArrayList<EvaluationNotice>();
        }
        this.context = context;
    }

    @Override
    public int getCount() {
        return notices.size();
    }

    @Override
    public Object getItem(int i) {
        return notices.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, final ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(context, R.layout.item_secretary_message, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            // A recycled view already holds its ViewHolder in the tag, so the ButterKnife lookups
            // run once per inflated row.
            holder = (ViewHolder) view.getTag();
        }
        final EvaluationNotice notice = notices.get(i);

        // The type strip is hidden on every row, whatever the notice type.
        holder.llType.setVisibility(View.GONE);

        // Rows are only filled when the notice exists and has a sub-type; otherwise the views are
        // cleared.
        if (notice != null && !TextUtils.isEmpty(notice.getInnerPushSubType())) {
            if (!TextUtils.isEmpty(notice.getCreateTime())) {
                try {
                    if (DisplayTimeUtil.isToday(notice.getCreateTime())) {
                        //设置显示事件，同一分钟内不显示时间，只显示第一条
                        if (i != 0) {
                            // Headers group by the row above. A notice from today hides its time
                            // when isInOneMin holds for its createTime and that of the row above,
                            // so only the first row of such a run shows it.
                            if (DisplayTimeUtil.isInOneMin(notice.getCreateTime(), notices.get(i - 1).getCreateTime())) {
                                holder.tvTime.setText("");
                                holder.tvTime.setVisibility(View.GONE);
                            } else {
                                holder.tvTime.setVisibility(View.VISIBLE);
                                holder.tvTime.setText(DisplayTimeUtil.displayTimeString(notice.getCreateTime()));
                            }
                        } else {
                            holder.tvTime.setVisibility(View.VISIBLE);
                            holder.tvTime.setText(DisplayTimeUtil.displayTimeString(notice.getCreateTime()));
                        }
                    } else {
                        //不是今天，同一天内只显示第一条
                        if (i != 0) {
                            // Older notices group by day instead: a row hides its time when
                            // isSameDay holds for it and the row above.
                            if (DisplayTimeUtil.isSameDay(notice.getCreateTime(),notices.get(i-1).getCreateTime())){
                                holder.tvTime.setText("");
                                holder.tvTime.setVisibility(View.GONE);
                            }else {
                                holder.tvTime.setVisibility(View.VISIBLE);
                                holder.tvTime.setText(DisplayTimeUtil.displayTimeString(notice.getCreateTime()));
                            }
                        } else {
                            //如果是第一条，直接显示时间
                            holder.tvTime.setVisibility(View.VISIBLE);
                            holder.tvTime.setText(DisplayTimeUtil.displayTimeString(notice.getCreateTime()));
                        }
                    }
                } catch (Exception e) {
                    // If a time helper throws, the row is left without a header and the list keeps
                    // working.
                    L.e("Error", e.toString(), e);
                    holder.tvTime.setText("");
                    holder.tvTime.setVisibility(View.GONE);
                }
            } else {
                holder.tvTime.setText("");
                holder.tvTime.setVisibility(View.GONE);
            }

            String innerPushSubType = notice.getInnerPushSubType();
            StringBuilder stringBuilder = new StringBuilder();
            // Sub-type "1501" builds a rating message from the sender name, the star count and the
            // comment text. Every other non-empty sub-type is shown as a reply.
            if (innerPushSubType.equals("1501")) {//评价
                UserCard userCard;
                // The sender's name comes from the JSON in fromUserInfoJson. If that JSON is empty
                // or has no name, the text starts with the leading space of the fixed phrase.
                if (!TextUtils.isEmpty(notice.getFromUserInfoJson())) {
                    userCard = JSON.parseObject(notice.getFromUserInfoJson(), UserCard.class);
                    if (userCard != null && !TextUtils.isEmpty(userCard.getUserName())) {
                        stringBuilder.append(userCard.getUserName());
                    }
                }
                stringBuilder.append(" 对订单做了 ");
                // An empty pushServiceCount is shown as 1, so an empty count with the message
                // "good" ends the text with "1星 评价：good".
                if (!TextUtils.isEmpty(notice.getPushServiceCount())) {
                    stringBuilder.append(notice.getPushServiceCount());
                } else {
                    stringBuilder.append("1");
                }
                stringBuilder.append("星 评价：");
                if (!TextUtils.isEmpty(notice.getPushServiceMsg())) {
                    stringBuilder.append(notice.getPushServiceMsg());
                }
                holder.tvMessageContent.setText(stringBuilder.toString());
            } else {//回复
                UserCard userCard;
                if (!TextUtils.isEmpty(notice.getFromUserInfoJson())) {
                    userCard = JSON.parseObject(notice.getFromUserInfoJson(), UserCard.class);
                    if (userCard != null && !TextUtils.isEmpty(userCard.getUserName())) {
                        stringBuilder.append(userCard.getUserName());
                    }
                }
                stringBuilder.append(" 回复了你的评价：");
                if (!TextUtils.isEmpty(notice.getPushServiceMsg())) {
                    stringBuilder.append(notice.getPushServiceMsg());
                }
                holder.tvMessageContent.setText(stringBuilder.toString());
            }
            holder.tvButton.setText("详情");
            // The listener captures this row's notice and is replaced on each bind, so a recycled
            // row never opens the notice it showed before.
            holder.tvButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a pushServiceId there is no order to open, so the user sees a toast
                    // and the case is logged.
                    if (!TextUtils.isEmpty(notice.getPushServiceId())) {
                        Intent intent = new Intent(context, EvaluationDetailActivity.class);
                        intent.putExtra("orderId", notice.getPushServiceId());
                        intent.putExtra("isAllowReply", true);
                        context.startActivity(intent);
                    } else {
                        ToastUtils.getInstance().showMessage(context, "抱歉，无法进入评价详情，请检查网络");
                        L.e("Error", "pushServiceId(orderId)为空");
                    }
                }
            });
        } else {
            holder.tvTime.setText("");
            holder.tvTime.setVisibility(View.GONE);
            holder.tvMessageContent.setText("");
            // Clearing the listener stops a recycled row that now shows an empty or untyped notice
            // from acting on the notice it last showed.
            holder.tvButton.setOnClickListener(null);
        }
        return view;
    }

    static class ViewHolder {
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.ll_type)
        LinearLayout llType;
        @Bind(R.id.tv_message_content)
        TextView tvMessageContent;
        @Bind(R.id.tv_button)
        TextView tvButton;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

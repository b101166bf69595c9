/*
 * Fills a list of patient evaluations, one row per entry, with the source service, a rounded
 * avatar, a masked user name, a formatted date, one star icon per star, the comment text, an
 * optional reply button and a nested list of replies. getView reuses row views through a
 * ViewHolder kept in the view's tag. It rewrites every field from the entry at that position, so
 * each branch sets a value or a visibility for both cases, and a recycled row keeps none of its
 * old content. Reply taps go to SendReplyCallBack, which is also handed to a ReplyItemsAdapter for
 * each row's nested replies. Taps on a row clear focus in the talk input of the fragment given by
 * setFragment.
 */
package com.lanlanix.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanlanix.config.Constant;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.SelfActivity;
import com.lanlanix.dhome.doctorinfo.fragment.CommentFragment;
import com.lanlanix.entity.EvaluationEntity;
import com.lanlanix.self.more.PatientDetailsActivity;
import com.lanlanix.studio.MemberEntryServiceCommentFragment;
import com.lanlanix.studio.WorkroomEvaluationFragment;
import com.lanlanix.util.DisplaySizeUtil;
import com.lanlanix.util.DisplayTimeUtil;
import com.lanlanix.util.GlideUtil;
import com.lanlanix.util.UsernameEncryptUtil;
import com.lanlanix.widget.InnerListView;

import java.util.ArrayList;
import java.util.List;

import sj.mblog.L;

public class StudioEvaluateAdapter extends BaseAdapter {
    /**
     * Rows come from this list. It is never null after construction, and it is the caller's own
     * list object, not a copy.
     */
    private List<EvaluationEntity.EvaluateListBean> evaluateList;
    private Context context;
    private SendReplyCallBack replyCallBack;
    /**
     * Set once in the constructor. It decides whether tvReply is shown in every row.
     */
    private boolean showReply;
    /**
     * Shared across calls: each getView overwrites it with the holder of the row being bound, and
     * the click listeners below use the captured evaluate, not this field.
     */
    private ViewHolder holder;
    /**
     * Holds only the adapter made for the most recently bound row that had replies.
     */
    private ReplyItemsAdapter replyItemsAdapter;
    /**
     * Null until setFragment is called; in that case instanceof fails in every check, and a row
     * tap does nothing.
     */
    private Fragment fragment;

    /**
     * 对评价进行回复的回调
     */
    public interface SendReplyCallBack {
        /**
         * Called with the whole evaluation when a row's tvReply is tapped.
         */
        void reply(EvaluationEntity.EvaluateListBean evaluation);

        void replyComment(int position, int subposition, EvaluationEntity.EvaluateListBean.CommentListBean data, EvaluationEntity.EvaluateListBean itemData, LinearLayout itemView);
    }

    @Override
    public int getCount() {
        return evaluateList.size();
    }

    @Override
    public Object getItem(int i) {
        return evaluateList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids change when the list is reordered.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A null view means nothing is available to recycle, so a new row is inflated and its
        // holder is stored in the tag for later reuse.
        if (view == null) {
            view = View.inflate(context, R.layout.item_studio_evaluate, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final EvaluationEntity.EvaluateListBean evaluate = evaluateList.get(position);

        if (evaluate != null) {
            if (!TextUtils.isEmpty(evaluate.getSourceServiceName())) { //来源
                holder.tvSource.setText(evaluate.getSourceServiceName());
            } else {
                // Setting an empty text rather than leaving the field alone stops a recycled row
                // from showing the previous entry's source.
                holder.tvSource.setText("");
            }
            // The corner radius is 6 dp turned into pixels, and ic_xt_portrait is the placeholder
            // image.
            GlideUtil.getInstance().showRoundedImage(context, holder.ivHeadPhoto, DisplaySizeUtil.dip2px(context, 6), evaluate.getPatientUserCard().getUserFaceUrl(), R.drawable.ic_xt_portrait);
            if (!TextUtils.isEmpty(evaluate.getPatientUserCard().getUserName())) {
                // UsernameEncryptUtil makes the masked form that is shown; an empty result falls
                // back to a blank name, just as an empty original does.
                String encryptName = UsernameEncryptUtil.EncryptName(evaluate.getPatientUserCard().getUserName());
                if (!TextUtils.isEmpty(encryptName)) {
                    holder.tvUserName.setText(encryptName);
                } else {
                    holder.tvUserName.setText("");
                }
            } else {
                holder.tvUserName.setText("");
            }
            if (!TextUtils.isEmpty(evaluate.getEvaluateDate())) { //评论时间
                try {
                    // Made visible again first, because a recycled row may have hidden it.
                    holder.tvTime.setVisibility(View.VISIBLE);
                    holder.tvTime.setText(DisplayTimeUtil.changeTimeFormatToStyle7(evaluate.getEvaluateDate()));
                } catch (Exception e) {
                    // If formatting the date throws, the error is logged and the time view is
                    // hidden instead of showing raw text.
                    L.e("Error", e.toString(), e);
                    holder.tvTime.setText("");
                    holder.tvTime.setVisibility(View.GONE);
                }
            } else {
                holder.tvTime.setText("");
                holder.tvTime.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(evaluate.getStarNum())) {
                int starNum = Integer.valueOf(evaluate.getStarNum());
                if (starNum > 0) {
                    holder.llEvaluation.setVisibility(View.VISIBLE);

                    // A recycled row still holds the previous entry's stars, so they are removed
                    // before new ones are added; for example, starNum 3 adds three 12 dp icons,
                    // each with 1 dp padding on both sides.
                    holder.llEvaluation.removeAllViews();
                    for (int i = 1; i <= starNum; i++) {
                        ImageView imgView = new ImageView(context);
                        imgView.setLayoutParams(new LinearLayout.LayoutParams(DisplaySizeUtil.dip2px(context, 12), DisplaySizeUtil.dip2px(context, 12)));
                        imgView.setPadding(DisplaySizeUtil.dip2px(context, 1), 0, DisplaySizeUtil.dip2px(context, 1), 0);
                        imgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        imgView.setImageResource(R.drawable.ic_yszl_score);
                        holder.llEvaluation.addView(imgView);
                    }
                } else {
                    // A star count of zero or below hides the whole star strip.
                    holder.llEvaluation.setVisibility(View.GONE);
                }
            } else {
                holder.llEvaluation.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(evaluate.getComment())) {
                holder.tvContent.setText(evaluate.getComment());
            } else {
                holder.tvContent.setText("");
            }
            if (!showReply) {
                holder.tvReply.setVisibility(View.GONE);
            } else {
                holder.tvReply.setVisibility(View.VISIBLE);
            }
            if (evaluate.getCommentList() != null && !evaluate.getCommentList().isEmpty()) {
                holder.lvReplys.setVisibility(View.VISIBLE);
                // A new adapter is built each time the row is bound. It gets the outer position
                // and the callback so nested reply taps can report which evaluation they belong
                // to.
                replyItemsAdapter = new ReplyItemsAdapter(context, evaluate, position, replyCallBack);
                holder.lvReplys.setAdapter(replyItemsAdapter);
            } else {
                holder.lvReplys.setVisibility(View.GONE);
            }

            holder.rlUserCard.setOnClickListener(new View.OnClickListener() {   //头像点击
                @Override
                public void onClick(View v) {
                    // Tapping the avatar compares the patient's id with the logged-in user's id:
                    // another user opens PatientDetailsActivity with that id as an extra, and the
                    // current user opens SelfActivity.
                    if (!evaluate.getPatientUserCard().getUserSeqId().equals(Constant.userInfo.getUserSeqId())) {
                        Intent intent2User = new Intent(context, PatientDetailsActivity.class);
                        intent2User.putExtra(Constant.USER_SEQ_ID, evaluate.getPatientUserCard().getUserSeqId());
                        context.startActivity(intent2User);
                    } else {
                        Intent intent = new Intent(context, SelfActivity.class);
                        context.startActivity(intent);
                    }
                }
            });

            holder.ll_evaluation_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only these three fragment types are checked; for any other host, the tap
                    // leaves focus unchanged.
                    if (fragment instanceof WorkroomEvaluationFragment) {
                        ((WorkroomEvaluationFragment) fragment).getEtTalk().clearFocus();
                    } else if (fragment instanceof CommentFragment) {
                        ((CommentFragment) fragment).getEtTalk().clearFocus();
                    } else if (fragment instanceof MemberEntryServiceCommentFragment) {
                        ((MemberEntryServiceCommentFragment) fragment).getEtTalk().clearFocus();
                    }
                }
            });

            holder.tvReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the captured evaluate, not the shared holder, so the callback gets
                    // the entry of the row that was tapped.
                    replyCallBack.reply(evaluate);
                }
            });
        }

        return view;
    }

    /**
     * @param context
     * @param evaluationEntities 评价数据集合
     * @param showReply          是否显示回复按钮
     * @param replyCallBack      点击回复的回调接口
     */
    public StudioEvaluateAdapter(Context context, List<EvaluationEntity.EvaluateListBean> evaluationEntities, boolean showReply, SendReplyCallBack replyCallBack) {
        this.context = context;
        this.replyCallBack = replyCallBack;
        this.showReply = showReply;
        // A null list is replaced by an empty one, so getCount returns 0 instead of failing.
        if (evaluationEntities != null) {
            evaluateList = evaluationEntities;
        } else {
            evaluateList = new ArrayList<>();
        }
    }

    /**
     * Returns the same list the rows are drawn from; changes to it appear after
     * notifyDataSetChanged.
     */
    public List<EvaluationEntity.EvaluateListBean> getEvaluationEntities() {
        return evaluateList;
    }

    /**
     * Null until a row with at least one reply has been bound.
     */
    public ReplyItemsAdapter getReplyItemsAdapter() {
        return replyItemsAdapter;
    }

    /**
     * The hosting fragment whose talk input a row tap clears.
     */
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    static class ViewHolder {
        @Bind(R.id.tv_textview)
        TextView tvTextview;
        @Bind(R.id.tv_source)
        TextView tvSource;
        @Bind(R.id.iv_head_photo)
        ImageView ivHeadPhoto;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_userName)
        TextView tvUserName;
        @Bind(R.id.ll_evaluation)
        LinearLayout llEvaluation;
        @Bind(R.id.rl_userCard)
        RelativeLayout rlUserCard;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.tv_reply)
        TextView tvReply;
        @Bind(R.id.lv_replys)
        InnerListView lvReplys;
        @Bind(R.id.ll_evaluation_item)
        LinearLayout ll_evaluation_item;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

/*
 * Lists patient evaluations in a ListView. Each row shows the source service, avatar, name,
 * formatted date, a row of star icons, the comment text, nested replies and a reply button. Click
 * handlers drive a reply bar that lives in the host activity: ProfessorHomePageActivity or
 * MyEvaluationActivity, found by checking the type of the Context. Tapping reply shows that bar,
 * sets its hint, focuses the field, opens the keyboard after a delay and rewires the send icon to
 * post for that evaluation. On success, postReply appends the reply to the evaluation's comment
 * list and calls notifyDataSetChanged, so getView rebuilds the nested reply list.
 */
package com.lanlanix.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.SelfActivity;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.EvaluationEntity;
import com.lanlanix.entity.ReplyCommentIdEntity;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.self.MyEvaluationActivity;
import com.lanlanix.self.more.PatientDetailsActivity;
import com.lanlanix.studio.ProfessorHomePageActivity;
import com.lanlanix.util.DisplaySizeUtil;
import com.lanlanix.util.DisplayTimeUtil;
import com.lanlanix.util.GlideUtil;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.InnerListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import sj.mblog.L;

public class StudioEvaluateAdapterForActivity extends BaseAdapter {
    /**
     * Serves for inflation, resources and starting activities. It is also cast to the host
     * activity types to reach their reply bar.
     */
    private Context context;
    /**
     * Reassigned on every getView call to the holder of the row being bound. The click listeners
     * capture evaluate and context, not this field.
     */
    private ViewHolder holder;
    /**
     * The caller's list is kept by reference, so items the caller adds show after
     * notifyDataSetChanged. A null list becomes an empty one, making getCount return 0.
     */
    private List<EvaluationEntity.EvaluateListBean> evaluations;

    public StudioEvaluateAdapterForActivity(Context context, List<EvaluationEntity.EvaluateListBean> evaluations) {
        this.context = context;
        if (evaluations != null) {
            this.evaluations = evaluations;
        } else {
            this.evaluations = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        return evaluations.size();
    }

    @Override
    public Object getItem(int position) {
        return evaluations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a new view is inflated and its holder stored as the tag only when
        // there is nothing to reuse. Because views are reused, the branches below set text and
        // visibility in both cases, so a reused row does not keep the previous row's values.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_studio_evaluate, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final EvaluationEntity.EvaluateListBean evaluate = evaluations.get(position);
        if (evaluate != null) {
            // 预约来源
            if (!TextUtils.isEmpty(evaluate.getSourceServiceName())) {
                // An empty source name still sets "" in the else branch, clearing whatever a
                // reused row showed.
                holder.tvSource.setText(evaluate.getSourceServiceName());
            } else {
                holder.tvSource.setText("");
            }

            // 头像图片
            GlideUtil.getInstance().showRoundedImage(context, holder.ivHeadPhoto, DisplaySizeUtil.dip2px(context, 6), evaluate.getPatientUserCard().getUserFaceUrl(), R.drawable.ic_xt_portrait);

            // 姓名
            if (!TextUtils.isEmpty(evaluate.getPatientUserCard().getUserName())) {
                holder.tvUserName.setText(evaluate.getPatientUserCard().getUserName());
            } else {
                holder.tvUserName.setText("");
            }

            // 时间文字
            if (!TextUtils.isEmpty(evaluate.getEvaluateDate())) {
                // The date conversion may throw. The catch logs the error and hides the time view,
                // the same as when no date is given.
                try {
                    holder.tvTime.setVisibility(View.VISIBLE);
                    holder.tvTime.setText(DisplayTimeUtil.changeTimeFormatToStyle7(evaluate.getEvaluateDate()));
                } catch (Exception e) {
                    L.e("Error", e.toString(), e);
                    holder.tvTime.setText("");
                    holder.tvTime.setVisibility(View.GONE);
                }
            } else {
                holder.tvTime.setText("");
                holder.tvTime.setVisibility(View.GONE);
            }

            // 评星
            if (!TextUtils.isEmpty(evaluate.getStarNum())) {
                // getStarNum must hold a decimal integer. Anything else throws
                // NumberFormatException here, outside any catch.
                int starNum = Integer.valueOf(evaluate.getStarNum());
                if (starNum > 0) {
                    holder.llEvaluation.setVisibility(View.VISIBLE);
                    // A reused row already holds the previous row's star icons. Without clearing,
                    // a 5-star row reused for a 3-star evaluation would show 8 stars instead of 3.
                    holder.llEvaluation.removeAllViews();

                    // Adds one 12dp square icon per star, with 1dp padding on each side. A starNum
                    // of 4 gives four icons, 48dp wide in all.
                    for (int i = 1; i <= starNum; i++) {
                        ImageView imageView = new ImageView(context);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplaySizeUtil.dip2px(context, 12), DisplaySizeUtil.dip2px(context, 12));
                        imageView.setLayoutParams(layoutParams);
                        imageView.setPadding(DisplaySizeUtil.dip2px(context, 1), 0, DisplaySizeUtil.dip2px(context, 1), 0);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        imageView.setImageResource(R.drawable.ic_yszl_score);
                        holder.llEvaluation.addView(imageView);
                    }
                } else {
                    holder.llEvaluation.setVisibility(View.GONE);
                }
            } else {
                holder.llEvaluation.setVisibility(View.GONE);
            }

            // 评价内容
            if (!TextUtils.isEmpty(evaluate.getComment())) {
                holder.tvContent.setText(evaluate.getComment());
            } else {
                holder.tvContent.setText("");
            }

            // The reply button is hidden only in ProfessorHomePageActivity when isUser() returns
            // true. Every other host always shows it.
            if (context instanceof ProfessorHomePageActivity) {
                if (((ProfessorHomePageActivity) context).isUser()) {
                    holder.tvReply.setVisibility(View.GONE);
                } else {
                    holder.tvReply.setVisibility(View.VISIBLE);
                }
            } else {
                holder.tvReply.setVisibility(View.VISIBLE);
            }

            // ListView
            if (evaluate.getCommentList() != null && !evaluate.getCommentList().isEmpty()) {
                holder.lvReplys.setVisibility(View.VISIBLE);
                // A fresh nested adapter is built on each bind over the evaluation's own comment
                // list. A reply that postReply appends therefore shows once notifyDataSetChanged
                // rebinds the row.
                holder.lvReplys.setAdapter(new EvaluationDetailReplyItemsAdapter(context, evaluate.getCommentList(), evaluate, false));
            } else {
                holder.lvReplys.setVisibility(View.GONE);
            }

            // Tapping the row body takes focus away from the host's reply field. Hosts other than
            // the two checked activities get no effect.
            holder.ll_evaluation_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(context instanceof ProfessorHomePageActivity){
                        ((ProfessorHomePageActivity)context).getEtTalk().clearFocus();
                    }else if(context instanceof MyEvaluationActivity){
                        ((MyEvaluationActivity)context).getEtTalk().clearFocus();
                    }

                }
            });

            // 评价人的用户名片
            holder.rlUserCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Compares the evaluator's id with the logged-in user's id held in
                    // Constant.userInfo. Another user's card opens PatientDetailsActivity with
                    // that id as an extra. The user's own card opens SelfActivity.
                    if (!evaluate.getPatientUserCard().getUserSeqId().equals(Constant.userInfo.getUserSeqId())) {
                        Intent intent = new Intent(context, PatientDetailsActivity.class);
                        intent.putExtra(Constant.USER_SEQ_ID, evaluate.getPatientUserCard().getUserSeqId());
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, SelfActivity.class);//我的详细资料页面
                        context.startActivity(intent);
                    }

                }
            });

            // This button opens the shared reply bar aimed at this row's evaluation.
            holder.tvReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context instanceof ProfessorHomePageActivity) {
                        // In ProfessorHomePageActivity, only two users may reply: the studio's
                        // creator or the user recorded as having handled the order. Everyone else
                        // gets a toast.
                        if (((ProfessorHomePageActivity) context).getStudioEntity().getOffice_create_user_id().equals(Constant.userInfo.getUserSeqId()) || evaluate.getOrderDealUserId().equals(Constant.userInfo.getUserSeqId())) {
                            ((ProfessorHomePageActivity) context).getRlySendMessage().setVisibility(View.VISIBLE);
                            ((ProfessorHomePageActivity) context).getEtTalk().setHint("回复" + evaluate.getPatientUserCard().getUserName() + ":");
                            ((ProfessorHomePageActivity) context).getEtTalk().setHintTextColor(context.getResources().getColor(R.color.font_cell));
                            ((ProfessorHomePageActivity) context).getEtTalk().requestFocusFromTouch();
                            // The soft keyboard is requested only after showKeyboard's 100 ms
                            // delay, which follows the focus request on the line before.
                            showKeyboard(((ProfessorHomePageActivity) context).getEtTalk());
                            ((ProfessorHomePageActivity) context).getIvSend().setOnClickListener(new View.OnClickListener() {
                                // Each tap on a row's reply button replaces the send icon's
                                // listener. Send therefore always posts to the evaluation whose
                                // reply button was tapped last.
                                @Override
                                public void onClick(View v) {
                                    String commentText = ((ProfessorHomePageActivity) context).getEtTalk().getText().toString();
                                    // Blank input only shows a toast; no request is sent.
                                    if (!TextUtils.isEmpty(commentText)) {
                                        // The request is sent and focus is cleared right away,
                                        // before the server answers. The typed text is not cleared
                                        // here.
                                        postReply(commentText, evaluate);
                                        ((ProfessorHomePageActivity) context).getEtTalk().clearFocus();
                                    } else {
                                        ToastUtils.getInstance().showMessage(context, "请输入回复内容");
                                    }

                                }
                            });
                        } else {
                            ToastUtils.getInstance().showMessage(context, "抱歉，您没有权限进行回复");
                        }
                    } else if (context instanceof MyEvaluationActivity) {
                        ((MyEvaluationActivity) context).getRlySendMessage().setVisibility(View.VISIBLE);
                        ((MyEvaluationActivity) context).getEtTalk().setHint("回复" + evaluate.getPatientUserCard().getUserName() + ":");
                        ((MyEvaluationActivity) context).getEtTalk().setHintTextColor(context.getResources().getColor(R.color.font_cell));
                        ((MyEvaluationActivity) context).getEtTalk().requestFocusFromTouch();
                        showKeyboard(((MyEvaluationActivity) context).getEtTalk());
                        ((MyEvaluationActivity) context).getIvSend().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String commentText = ((MyEvaluationActivity) context).getEtTalk().getText().toString();
                                if (!TextUtils.isEmpty(commentText)) {
                                    postReply(commentText, evaluate);
                                    ((MyEvaluationActivity) context).getEtTalk().clearFocus();
                                } else {
                                    ToastUtils.getInstance().showMessage(context, "请输入回复内容");
                                }
                            }
                        });

                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Builds a request with ServiceName and BusiParams and posts it through DHttpService.
     * replyUserId is the evaluation's patient and userId is the logged-in user. Only the success
     * path changes the list.
     */
    private void postReply(final String commentText, final EvaluationEntity.EvaluateListBean evaluate) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("ServiceName", "replyOfficeOrderComment");

        Map<String, Object> busiParams = new HashMap<>();
        busiParams.put("officeId", evaluate.getOfficeId());
        busiParams.put("orderId", evaluate.getOrderId());
        busiParams.put("replyUserId", evaluate.getPatientUserCard().getUserSeqId());
        busiParams.put("userId", Constant.userInfo.getUserSeqId());
        busiParams.put("comment", commentText);
        map.put("BusiParams", busiParams);

        // The start and loading callbacks do nothing. Only failure and success have effects.
        DHttpService.httpPost(map, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            // Any transport failure shows the same network toast, and the typed reply is not
            // restored.
            @Override
            public void failure(HttpException error, JSONObject json) {
                // 回复评论失败，请检查网络
                ToastUtils.getInstance().showMessage(context, "回复失败，请检查网络");

            }

            @Override
            public void success(JSONObject json) {
                // Only return code "0000" counts as success. Any other code ends the callback with
                // no message to the user.
                ErrorInfo errorInfo = JSON.parseObject(json.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = json.getJSONObject("ReturnInfo");
                    // ListOut carries the new comment's id and creation time. These are copied
                    // into the locally built reply, so it matches the server record without a
                    // reload.
                    ReplyCommentIdEntity replyCommentIdEntity = JSON.parseObject(returnInfo.getString("ListOut"), ReplyCommentIdEntity.class);

                    if (replyCommentIdEntity != null) {
                        L.e("StudioEvaluateAdapter", "commentId:" + replyCommentIdEntity.getCommentId());

                        // 本地添加后及时刷新界面
                        EvaluationEntity.EvaluateListBean.CommentListBean commentListBean = new EvaluationEntity.EvaluateListBean.CommentListBean();
                        commentListBean.setComment(commentText);
                        commentListBean.setReceiveUserId(evaluate.getPatientUserCard().getUserSeqId());
                        commentListBean.setReceiveUserName(evaluate.getPatientUserCard().getUserName());
                        commentListBean.setSendUserId(Constant.userInfo.getUserSeqId());
                        commentListBean.setSendUserName(Constant.userInfo.getUserName());
                        commentListBean.setCommentId(replyCommentIdEntity.getCommentId());
                        commentListBean.setCreateTime(replyCommentIdEntity.getCreateTime());

                        // Requires getCommentList() to be non-null. The list is the same object
                        // the row's nested adapter was built from, and notifyDataSetChanged
                        // rebinds every visible row.
                        evaluate.getCommentList().add(commentListBean);
                        notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Shows the soft keyboard for editText 100 ms after being called, on a Timer thread.
     * Cancelling the timer inside its single run ends the timer's thread; without it, that thread
     * would stay alive after the task.
     */
    private void showKeyboard(final EditText editText) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
                timer.cancel();
            }
        }, 100);
    }

    static class ViewHolder {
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
        @Bind(R.id.tv_textview)
        TextView tvTextview;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

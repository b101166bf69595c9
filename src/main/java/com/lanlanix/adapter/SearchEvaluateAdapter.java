/*
 * Builds AdapterView rows for evaluation search results: source name, sender portrait and name,
 * formatted date, a row of star icons, comment text and a nested reply list. Text fields go
 * through Html.fromHtml with MxgsaTagHandler. Each field is reset to blank or hidden when its data
 * is missing, so a recycled row keeps no stale text. Replies are shown through a new
 * SearchEvaluateReplyItemsAdapter on each bind.
 */
package com.lanlanix.adapter;

import android.content.Context;
import android.text.Html;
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

import com.lanlanix.dhome.R;
import com.lanlanix.entity.SearchEvaluateEntity;
import com.lanlanix.util.DisplaySizeUtil;
import com.lanlanix.util.DisplayTimeUtil;
import com.lanlanix.util.GlideUtil;
import com.lanlanix.util.MxgsaTagHandler;
import com.lanlanix.widget.InnerListView;

import java.util.ArrayList;
import java.util.List;

import sj.mblog.L;

public class SearchEvaluateAdapter extends BaseAdapter{

    /**
     * Shared across calls and reassigned in each getView, so it holds the holder of the row being
     * bound.
     */
    private ViewHolder viewHolder;
    private List<SearchEvaluateEntity> evaluations;
    private Context context;
    /**
     * Passed to each reply adapter as its parentKey argument.
     */
    private String sourceKey;
    private String parentKey;

    public SearchEvaluateAdapter(Context context, List<SearchEvaluateEntity> evaluations,String parentKey,String sourceKey) {
        this.context =  context;
        if(evaluations != null)
            this.evaluations = evaluations;
        else
            this.evaluations = new ArrayList<>();
        this.sourceKey=sourceKey;
        this.parentKey=parentKey;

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
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchEvaluateAdapter.ViewHolder holder;

        if (convertView == null) {
            // Inflated with a null parent, so the layout root's own layout parameters are not
            // applied against the list.
            convertView = View.inflate(context, R.layout.item_studio_evaluate,
                    null);
            viewHolder = new SearchEvaluateAdapter.ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            holder = (SearchEvaluateAdapter.ViewHolder) convertView.getTag();
            viewHolder = holder;
        }

        SearchEvaluateEntity evaluate = evaluations.get(position);

        if(evaluate!=null){
                if(!TextUtils.isEmpty(evaluate.getOfficeServiceName())){
                    viewHolder.tvSource.setText(Html.fromHtml(evaluate.getOfficeServiceName(),null,new MxgsaTagHandler(context)));
                }else{
                    viewHolder.tvSource.setText("");
                }

            //头像
            if(evaluate.getCommentSenderCard()!=null){
                // The corner radius is 6dp converted to pixels, with the default portrait as the
                // fallback.
                GlideUtil.getInstance().showRoundedImage(context,viewHolder.ivHeadPhoto, DisplaySizeUtil.dip2px(context,6),evaluate.getCommentSenderCard().getUserFaceUrl(),R.drawable.ic_xt_portrait);
                //姓名
                if(!TextUtils.isEmpty(evaluate.getCommentSenderCard().getUserName())){
                    viewHolder.tvUserName.setText(Html.fromHtml(evaluate.getCommentSenderCard().getUserName(),null,new MxgsaTagHandler(context)));
                }
                else{
                    viewHolder.tvUserName.setText("");
                }
            }else{
                // With no sender card, an empty URL is passed with the same fallback drawable and
                // the name is cleared.
                GlideUtil.getInstance().showRoundedImage(context,viewHolder.ivHeadPhoto, DisplaySizeUtil.dip2px(context,6),"",R.drawable.ic_xt_portrait);
                viewHolder.tvUserName.setText("");
            }

            //评论时间
            if(!TextUtils.isEmpty(evaluate.getEvaluateDate())){
                    // A date the formatter rejects is logged and shown blank instead of failing
                    // the whole row.
                    try {
                        viewHolder.tvTime.setText(DisplayTimeUtil.displayEvaluateDateString(evaluate.getEvaluateDate()));
                    }catch (Exception e){
                        L.e("Error", e.toString());
                        viewHolder.tvTime.setText("");
                    }
            }
            else{
                viewHolder.tvTime.setText("");
            }

            //评价
            if(evaluate.getOfficeCommentStar() > 0){
                viewHolder.llEvaluation.setVisibility(View.VISIBLE);
                // Old stars are removed first; otherwise a recycled row would keep the previous
                // icons and add new ones after them.
                viewHolder.llEvaluation.removeAllViews();
                //评分显示
                for (int i = 1; i <= evaluate.getOfficeCommentStar(); i++) {
                    // One 12dp icon with 1dp side padding per star, so a rating of 3 adds three
                    // icons.
                    ImageView ivEvaluate = new ImageView(context);

                    ivEvaluate.setLayoutParams(new LinearLayout.LayoutParams(
                            DisplaySizeUtil.dip2px(context,12), DisplaySizeUtil.dip2px(context,12)));
                    ivEvaluate.setPadding(DisplaySizeUtil.dip2px(context,1), 0, DisplaySizeUtil.dip2px(context,1), 0);
                    ivEvaluate.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    ivEvaluate.setImageResource(R.drawable.ic_yszl_score);
                    viewHolder.llEvaluation.addView(ivEvaluate);
                }
            }else{
                // A rating of zero or less hides the whole star row.
                viewHolder.llEvaluation.setVisibility(View.GONE);
            }

            //评价内容
            if(!TextUtils.isEmpty(evaluate.getComment())){
                viewHolder.tvContent.setText(Html.fromHtml(evaluate.getComment(),null,new MxgsaTagHandler(context)));

            }else{
                viewHolder.tvContent.setText("");
            }

            //回复
            if(evaluate.getCommentList() != null && !evaluate.getCommentList().isEmpty()){
                viewHolder.lvReplys.setVisibility(View.VISIBLE);
                //apply list view adapter
                SearchEvaluateReplyItemsAdapter itemsAdapter = new SearchEvaluateReplyItemsAdapter(context,
                        evaluate.getCommentList(),sourceKey,String.valueOf(evaluate.getOrderId()));
                // sourceKey becomes the reply adapter's parentKey, and the evaluation's order id
                // is passed in string form.
                viewHolder.lvReplys.setAdapter(itemsAdapter);

            }else{
                // Only hidden; the previous reply adapter stays attached but is not shown.
                viewHolder.lvReplys.setVisibility(View.GONE);
            }
        }

        return convertView;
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
        LinearLayout llEvaluationItem;
        ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }
}

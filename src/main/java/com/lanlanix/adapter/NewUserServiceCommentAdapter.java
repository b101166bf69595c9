/*
 * Lists service evaluations as rows with the patient's round avatar, name, evaluation date and
 * comment text. getView inflates a row only when no recycled view is offered and keeps a
 * ButterKnife-bound ViewHolder in its tag. Each bind fills all four views from the evaluation at
 * that position, passing the name and date through helper utilities before display. The list is
 * held by reference and each row's id is its position.
 */
package com.lanlanix.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.entity.EvaluationEntity;
import com.lanlanix.util.DisplayTimeUtil;
import com.lanlanix.util.GlideUtil;
import com.lanlanix.util.UsernameEncryptUtil;

import java.util.List;

public class NewUserServiceCommentAdapter extends BaseAdapter {
    private Context context;
    private List<EvaluationEntity.EvaluateListBean> comments;
    private LayoutInflater inflater;
    public NewUserServiceCommentAdapter(Context context,List<EvaluationEntity.EvaluateListBean> comments){
        this.context = context;
        this.comments = comments;
        inflater = LayoutInflater.from(context);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder ;
        // A new row is inflated without a parent and bound once; a recycled row reuses the holder
        // from its tag.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_new_service_comment,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        EvaluationEntity.EvaluateListBean evaluateListBean = comments.get(position);
        // The avatar URL from the patient's user card is parsed into a Uri and passed to
        // GlideUtil, with ic_xt_portrait as the fallback drawable.
        GlideUtil.getInstance().showCircleImage(context,holder.ivServiceCommentAvatar, Uri.parse(evaluateListBean.getPatientUserCard().getUserFaceUrl()),R.drawable.ic_xt_portrait);

        String name = evaluateListBean.getPatientUserCard().getUserName();
        // The name is not shown as stored: it is passed through UsernameEncryptUtil.EncryptName
        // first.
        holder.tvServiceCommentName.setText(UsernameEncryptUtil.EncryptName(name));
        // The raw evaluation date is handed to DisplayTimeUtil.changeTimeFormatToStyle7, and its
        // result is what appears in the row.
        holder.tvServiceCommentDate.setText(DisplayTimeUtil.changeTimeFormatToStyle7(evaluateListBean.getEvaluateDate()));
        holder.tvComment.setText(evaluateListBean.getComment());
        return convertView;
    }

    /**
     * Static holder with package-private fields so the ViewBinder class can assign and clear them.
     */
    static class ViewHolder {
        @Bind(R.id.iv_service_comment_avatar)
        ImageView ivServiceCommentAvatar;
        @Bind(R.id.tv_service_comment_name)
        TextView tvServiceCommentName;
        @Bind(R.id.tv_service_comment_date)
        TextView tvServiceCommentDate;
        @Bind(R.id.tv_comment)
        TextView tvComment;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

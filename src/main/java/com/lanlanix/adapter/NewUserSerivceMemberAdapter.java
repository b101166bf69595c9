/*
 * Lists workroom members as rows with a round avatar, name, professional title and department.
 * getView inflates a row only when no recycled view is offered and keeps a ButterKnife-bound
 * ViewHolder in its tag. Every bind reads all four values from the member's getUser_brife_card()
 * result, and each row's id is its position.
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
import com.lanlanix.entity.WorkroomMember;
import com.lanlanix.util.GlideUtil;

import java.util.List;

public class NewUserSerivceMemberAdapter extends BaseAdapter{
    private Context context;
    private List<WorkroomMember> members ;
    private LayoutInflater inflater;
    public NewUserSerivceMemberAdapter(Context context,List<WorkroomMember> members){
        this.context = context;
        this.members = members;
        inflater = LayoutInflater.from(context);
    }
    @Override

    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated without a parent and bound once; a recycled row takes its holder
        // from the tag.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_new_service_member,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        WorkroomMember member = members.get(position);
        // The face URL is parsed into a Uri and passed to GlideUtil together with ic_xt_portrait
        // as the fallback drawable.
        GlideUtil.getInstance().showCircleImage(context, holder.ivMemberFace, Uri.parse(member.getUser_brife_card().getUserFaceUrl()),R.drawable.ic_xt_portrait);
        holder.tvMemberName.setText(member.getUser_brife_card().getUserName());
        holder.tvMemberTitle.setText(member.getUser_brife_card().getProfessionalTitle());
        holder.tvMemberDept.setText(member.getUser_brife_card().getDeptName());
        return convertView;
    }

    /**
     * Static holder so it keeps no reference to the adapter; its fields stay package-private so
     * the ViewBinder class can assign them.
     */
    static class ViewHolder {
        @Bind(R.id.iv_member_face)
        ImageView ivMemberFace;
        @Bind(R.id.tv_member_name)
        TextView tvMemberName;
        @Bind(R.id.tv_member_Title)
        TextView tvMemberTitle;
        @Bind(R.id.tv_member_dept)
        TextView tvMemberDept;

        /**
         * Runs the ButterKnife binding that fills the annotated fields from this row's view.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

/*
 * Lists studios, each row with a face image, name, service count and description. getView reuses
 * rows through a ViewHolder in the view's tag and sets every view on each call. It uses a default
 * drawable when a studio has no image address and a placeholder text when it has no description.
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
import com.lanlanix.entity.SingleOut;
import com.lanlanix.util.GlideUtil;

import java.util.List;

public class IndexStudioAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The list passed in is kept as is, so the rows read from the caller's own list.
     */
    private List<SingleOut.ListOfficeBean> studios;

    public IndexStudioAdapter(Context context, List<SingleOut.ListOfficeBean> studios) {
        this.context = context;
        this.studios = studios;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return studios.size();
    }

    @Override
    public Object getItem(int position) {
        return studios.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_user_index_studio, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SingleOut.ListOfficeBean studio = studios.get(position);
        // Loading goes through GlideUtil with ic_fx_gzsfs as the fallback image. With no address,
        // that drawable is set directly, which also replaces the image a recycled row was showing.
        if (studio.getOfficeFaceUrl() != null) {
            GlideUtil.getInstance().showNormalImage(context, holder.ivStudioFace, Uri.parse(studio.getOfficeFaceUrl()), R.drawable.ic_fx_gzsfs);
        } else {
            holder.ivStudioFace.setImageResource(R.drawable.ic_fx_gzsfs);
        }
        holder.tvStudioName.setText(studio.getOfficeName());
        // The service count follows a fixed label and two spaces, so a count of 3 gives "服务项  3".
        holder.tvStudioServiceNum.setText("服务项  " + studio.getOfficeServicesCount());
        // A null description shows "未填写" instead, so a reused row never keeps the previous
        // studio's text.
        if (studio.getOfficeDesc() != null) {
            holder.tvStudioDesc.setText(studio.getOfficeDesc());
        } else {
            holder.tvStudioDesc.setText("未填写");
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.iv_studio_face)
        ImageView ivStudioFace;
        @Bind(R.id.tv_studio_name)
        TextView tvStudioName;
        @Bind(R.id.tv_studio_ServiceNum)
        TextView tvStudioServiceNum;
        @Bind(R.id.tv_studio_desc)
        TextView tvStudioDesc;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

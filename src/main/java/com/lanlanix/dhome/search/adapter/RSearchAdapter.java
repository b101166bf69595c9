/*
 * Backs the search result list, where each row shows one user's photo, name, title, company and
 * department, a badge when the user level starts with "1", and a follow toggle. getView reuses
 * rows through a ViewHolder stored in the row's tag. It attaches a click handler that calls
 * toggleFollow with "D" for an already followed user or "A" otherwise. toggleFollow disables the
 * button, posts a request through the owning activity's httpPost and, on return code "0000",
 * updates the button's look and the entity's follow flag, then asks the list to redraw. The list
 * passed in is held by reference, so changes to the follow flag are visible to the caller.
 */
package com.lanlanix.dhome.search.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.search.RSearchEntity;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.util.GlideUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RSearchAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    /**
     * Never null, because the constructor substitutes an empty list, so getCount returns 0 for a
     * null input.
     */
    private List<RSearchEntity> entities;
    private BaseActivity context;

    public RSearchAdapter(List<RSearchEntity> entities, BaseActivity context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        if (entities == null) {
            this.entities = new ArrayList<>();
        } else {
            this.entities = entities;
        }

    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids repeat across different result sets.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A row is inflated once and its holder cached in the tag; a recycled convertView
            // skips inflation and view lookup.
            convertView = View.inflate(context, R.layout.recommended_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final RSearchEntity entity = entities.get(position);
        GlideUtil.getInstance().showRoundedImage(context, holder.ivSmallphoto, 5, entity.getUserFaceUrl(), R.drawable.ic_xt_portrait);

        // Both branches set visibility because a recycled row may still show the previous user's
        // badge; level "12" shows it, while "21" or null hides it.
        if (entity.getUserLevel() != null && entity.getUserLevel().startsWith("1")) {
            holder.ivYellowIcon.setVisibility(View.VISIBLE);
        } else {
            holder.ivYellowIcon.setVisibility(View.GONE);
        }

        // Concatenating with "" renders a null field as the text "null".
        holder.tvName.setText(entity.getUserName() + "");
        holder.tvJobtitle.setText(entity.getProfessionalTitle() + "");
        holder.tvHospital.setText(entity.getCompanyName() + "");
        holder.tvDepartment.setText(entity.getDeptName() + "");

        // The follow look is set on every bind for the same recycling reason.
        if (entity.isFollow() == false) {
            holder.tvRecom.setBackgroundResource(R.drawable.ic_adfocus_2x);
            holder.tvAddfou.setText("加关注");
            holder.tvAddfou.setTextColor(context.getResources().getColor(R.color.global_assist));
        } else {
            holder.tvRecom.setBackgroundResource(R.drawable.ic_adfocus_gray_2x);
            holder.tvAddfou.setText("已关注");
            holder.tvAddfou.setTextColor(context.getResources().getColor(R.color.font_cell));
        }

        // Captured as a final local so the listener acts on this row's own layout.
        final RelativeLayout addFollowLayout = holder.rlAddfou;
        holder.rlAddfou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("RecommendedAdapter", "点击了关注按钮");
                // The flag is read at click time, so after a successful follow the next click on
                // the same row sends "D".
                if (entity.isFollow()) {
                    toggleFollow("D", position, addFollowLayout);
                } else {
                    toggleFollow("A", position, addFollowLayout);

                }
            }
        });

        return convertView;
    }

    /**
     * 关注修改
     */
    private void toggleFollow(final String operateType, final int itemPosition, final RelativeLayout layout) {
        // The button stays unclickable until the request returns, which blocks a second toggle
        // while one is pending; both failure and success re-enable it.
        layout.setClickable(false);
        HashMap<String, Object> paramsIn = new HashMap<String, Object>();
        paramsIn.put("ServiceName", "dealUserFocus");
        Map<String, String> paramsBusiness = new HashMap<String, String>();
        // Constant.userInfo is dereferenced without a check, so a logged-in user must already be
        // set.
        paramsBusiness.put("userSeqId", Constant.userInfo.getUserSeqId());
        paramsBusiness.put("objUserSeqId", entities.get(itemPosition).getUserSeqId());
        paramsBusiness.put("operateType", operateType);
        paramsIn.put("BusiParams", paramsBusiness);

        context.httpPost(paramsIn, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject o) {
                layout.setClickable(true);
            }

            @Override
            public void success(JSONObject o) {
                layout.setClickable(true);
                // Only code "0000" changes the button and the flag; any other code just re-enables
                // the button.
                ErrorInfo errorInfo = JSON.parseObject(o.getString("ErrorInfo"),ErrorInfo.class);
                String returnCode = errorInfo.getReturnCode();
                if ("0000".equals(returnCode)) {
                    // The icon and label are read back as the layout's first and second children,
                    // so the row layout must keep them as TextViews in that order.
                    TextView ivFollow = (TextView) layout.getChildAt(0);
                    TextView tvFollow = (TextView) layout.getChildAt(1);
                    if (operateType.equals("D")) {
                        ivFollow.setBackgroundResource(R.drawable.ic_adfocus_2x);
                        tvFollow.setText("加关注");
                        entities.get(itemPosition).setFollow(false);
                        tvFollow.setTextColor(context.getResources().getColor(R.color.global_assist));
                    } else {
                        ivFollow.setBackgroundResource(R.drawable.ic_adfocus_gray_2x);
                        tvFollow.setText("已关注");
                        entities.get(itemPosition).setFollow(true);
                        tvFollow.setTextColor(context.getResources().getColor(R.color.font_cell));
                    }
                    // The redraw makes getView rebind rows from the updated flags, which gives the
                    // same look as the one just set here.
                    notifyDataSetChanged();
                }
            }

        });
    }


    /**
     * Holds one row's views; the constructor binds them through the generated binder, so it needs
     * a view that contains every bound id.
     */
    static class ViewHolder {
        @Bind(R.id.iv_smallphoto)
        ImageView ivSmallphoto;
        @Bind(R.id.iv_yellow_icon)
        ImageView ivYellowIcon;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_jobtitle)
        TextView tvJobtitle;
        @Bind(R.id.tv_hospital)
        TextView tvHospital;
        @Bind(R.id.tv_department)
        TextView tvDepartment;
        @Bind(R.id.rl_content)
        RelativeLayout rlContent;
        @Bind(R.id.tv_recom)
        TextView tvRecom;
        @Bind(R.id.tv_addfou)
        TextView tvAddfou;
        @Bind(R.id.rl_addfou)
        RelativeLayout rlAddfou;
        @Bind(R.id.rl_item)
        RelativeLayout rlItem;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

/*
 * Shows a list of followed people as one of two row kinds and opens a detail screen when a row is
 * tapped. getItemViewType splits on the card's userType: "10" gives a compact buyer row bound
 * through the ButterKnife ViewHolder, and any other value gives a full person card. getView
 * inflates or reuses the row, binds it, and attaches a new click listener that captures that row's
 * entity. The listener starts DoctorInfoActivity or PatientDetailsActivity for a result with
 * request code 3003. removeItem edits the held list, which is the caller's own list when one was
 * passed, and then refreshes.
 */
package com.lanlanix.addressbook.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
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
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.doctorinfo.DoctorInfoActivity;
import com.lanlanix.entity.SpecFocusEntity;
import com.lanlanix.self.more.PatientDetailsActivity;
import com.lanlanix.util.GlideUtil;
import com.lanlanix.widget.OnClickFastListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 特别关注 Adapter
 */
public class SpecFocusAdapter extends BaseAdapter {

    private BaseActivity activity;
    private List<SpecFocusEntity> entities;
    private LayoutInflater inflater;
    private final int viewTypeCount = 3;
    private final int typeUserCard = 1;
    /**
     * Type values 1 and 2 lie inside the 0..2 range allowed by viewTypeCount.
     */
    private final int typeBuyers = 2;

    /**
     * Holders of the most recently bound row of each kind; getView overwrites them on every call
     * and reads them only within that same call.
     */
    private ViewHolder viewHolder;
    private SpecFocusAdapter.SpecUserCardHolder userHolder;

    public SpecFocusAdapter(BaseActivity context, List<SpecFocusEntity> entities) {
        super();
        this.activity = context;

        if (entities == null) {
            this.entities = new ArrayList<>();
        } else {
            this.entities = entities;
            Log.e("SpecFocusAdapterldr:", "SpecFocusAdapter: " + entities.size());
        }
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Every entity needs a non-null objCard here. A userType that is null or anything other
        // than "10" counts as a person card.
        return (!"10".equals(entities.get(position).getObjCard().getUserType()) ? typeUserCard : typeBuyers);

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
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        int type = getItemViewType(i);
        // A null view means a new row, so it is inflated and its holder is built and tagged; a
        // recycled row is of the same type, so its tag is cast back to the matching holder.
        if (view == null) {
            switch (type) {
                case typeUserCard:// 名片
                    view = inflater.inflate(R.layout.view_newaddressbookuser, null);
                    userHolder = new SpecFocusAdapter.SpecUserCardHolder();
                    userHolder.icon = (ImageView) view.findViewById(R.id.iv_smallphoto);
                    userHolder.yellowIcon = (ImageView) view.findViewById(R.id.iv_yellow_icon);
                    userHolder.name = (TextView) view.findViewById(R.id.tv_name);
                    userHolder.jobTitle = (TextView) view.findViewById(R.id.tv_jobtitle);
                    userHolder.hospital = (TextView) view.findViewById(R.id.tv_hospital);
                    userHolder.department = (TextView) view.findViewById(R.id.tv_department);
                    userHolder.recom = (TextView) view.findViewById(R.id.tv_recom);
                    userHolder.addFou = (TextView) view.findViewById(R.id.tv_addfou);
                    userHolder.userCard = (LinearLayout) view.findViewById(R.id.ll_userCard);
                    userHolder.select = (LinearLayout) view.findViewById(R.id.rl_select);
                    userHolder.check = (ImageView) view.findViewById(R.id.iv_check);
                    view.setTag(userHolder);
                    break;
                case typeBuyers:
                    view = inflater.inflate(R.layout.item_buyers, null);
                    viewHolder = new ViewHolder(view);
                    view.setTag(viewHolder);
                    break;
            }
        } else {
            switch (type) {
                case typeUserCard:
                    userHolder = (SpecFocusAdapter.SpecUserCardHolder) view.getTag();
                    break;
                case typeBuyers:
                    viewHolder = (ViewHolder) view.getTag();
                    break;
            }
        }

        // Final so the click listeners created below can capture this row's entity. Each bind
        // replaces the listener, so a recycled row never opens the previous item.
        final SpecFocusEntity entity = entities.get(i);
        switch (type) {
            case typeUserCard:
                GlideUtil.getInstance().showRoundedImage(activity, userHolder.icon, 5, entity.getObjCard().getUserFaceUrl(), R.drawable.ic_xt_portrait);
                userHolder.name.setText("" + entity.getObjCard().getUserName());
                //  黄V图标
                if (entity.getObjCard().getUserLevel() != null && entity.getObjCard().getUserLevel().startsWith("1")) {
                    userHolder.yellowIcon.setVisibility(View.VISIBLE);
                } else {
                    userHolder.yellowIcon.setVisibility(View.GONE);
                }
                userHolder.jobTitle.setText("" + entity.getObjCard().getProfessionalTitle());
                userHolder.hospital.setText("" + entity.getObjCard().getCompanyName());
                userHolder.department.setText("" + entity.getObjCard().getDeptName());

                userHolder.userCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        //跳转到医生详情界面
                        Intent intent = new Intent(activity, DoctorInfoActivity.class);
                        intent.putExtra("docID", entity.getObjCard().getUserSeqId());
                        // On card rows userType was not "10" at bind time, so isDoctor is true
                        // unless the entity's type changes before the tap.
                        if ("10".equals(entity.getObjCard().getUserType())) {
                            intent.putExtra("isDoctor", false);
                        } else {
                            intent.putExtra("isDoctor", true);
                        }

                        // Started for a result, so the activity's onActivityResult receives the
                        // reply under request code 3003.
                        activity.startActivityForResult(intent, 3003);
                    }
                });

                break;
            case typeBuyers:
                // Buyer rows fill only the photo and the name; the holder's other views stay as
                // the layout or the recycled row left them.
                GlideUtil.getInstance().showRoundedImage(activity, viewHolder.ivFace, 5, entity.getObjCard().getUserFaceUrl(), R.drawable.ic_xt_portrait);
                viewHolder.tvName.setText("" + entity.getObjCard().getUserName());
                viewHolder.llRoot.setOnClickListener(new OnClickFastListener() {
                    @Override
                    public void onFastClick(View v) {
                        Intent intent = new Intent(activity, PatientDetailsActivity.class);
                        intent.putExtra(Constant.USER_SEQ_ID, entity.getObjCard().getUserSeqId());
                        activity.startActivityForResult(intent, 3003);
                    }
                });
                break;
        }
        return view;
    }

    /**
     * Views of a buyer row, filled by ButterKnife.bind in the constructor, which throws if any of
     * the seven ids is missing from the inflated row.
     */
    class ViewHolder {
        @Bind(R.id.catalog)
        TextView catalog;
        @Bind(R.id.rl_zm)
        RelativeLayout rlZm;
        @Bind(R.id.iv_face)
        ImageView ivFace;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.iv_yellow_icon)
        ImageView ivYellowIcon;
        @Bind(R.id.iv_check)
        ImageView ivCheck;
        @Bind(R.id.ll_root)
        LinearLayout llRoot;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 个人名片
     */
    class SpecUserCardHolder {
        /**
         * Views of one person card row, looked up once and kept as the row's tag. getView fills
         * the photo, yellow icon, name, title, company and department, and sets the click handler
         * on userCard.
         */
        ImageView icon;
        ImageView yellowIcon;
        TextView name;
        TextView jobTitle;
        TextView hospital;
        TextView department;
        TextView recom;
        TextView addFou;
        LinearLayout userCard;
        LinearLayout select;
        ImageView check;
    }

    /**
     * Removing from the held list shifts later items down by one before the refresh. A position
     * outside 0..getCount()-1 makes the list throw IndexOutOfBoundsException.
     */
    public void removeItem(int position) {
        entities.remove(position);
        notifyDataSetChanged();
    }
}

/*
 * Backs a member picker list that draws each member with one of two row layouts and keeps the user
 * sequence ids of selected members in mSelect. getItemViewType chooses the layout from the
 * member's user type. getView inflates or reuses a row of that type and fills its holder, while
 * isSameCategory decides whether the row shows a customType heading. mSelect starts from the
 * members' isSelect flags and is toggled by getSelect, which also posts a ClearEditTextStatus
 * event; updateListView swaps the member list without touching mSelect.
 */
package com.lanlanix.addressbook.adapter;

import android.content.Context;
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

import com.lanlanix.addressbook.entity.NewMembersInfo;
import com.lanlanix.dhome.R;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.util.GlideUtil;
import com.lanlanix.util.UserLevelUtils;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class NewChatSelectUserAdapter extends BaseAdapter {

    /**
     * Shared by all getView calls and reassigned to the holder of the row currently being bound.
     */
    private HolderDoc docHolder;
    private HolderBut butHolder;
    /**
     * ListView needs view types from 0 to count minus one, so 3 covers the types 1 and 2 used
     * here; type 0 is never returned.
     */
    private final int VIEW_TYPE_COUNT = 3;
    private final int TYPE_BUT = 1;
    private final int TYPE_DOC = 2;
    private List<NewMembersInfo> members;
    private Context context;
    private final LayoutInflater inflater;
    public List<String> mSelect = new ArrayList<String>();

    public NewChatSelectUserAdapter(Context context, List<NewMembersInfo> members) {
        this.context = context;
        // A null list becomes an empty one, so getCount returns 0 rather than failing.
        if (members == null) {
            this.members = new ArrayList<>();
        } else {
            this.members = members;
        }
        inflater = LayoutInflater.from(context);
        // Seeds the selection from the members' own flags; two members with the same seq id would
        // add that id twice.
        for (int i = 0; i < this.members.size(); i++) {
            if(this.members.get(i).isSelect()){
               mSelect.add(this.members.get(i).getUserSeqId());
            }
        }
    }

    @Override

    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }


    // userType 为 10 的成员使用 item_buyers 布局，其余使用医生布局
    @Override

    public int getItemViewType(int position) {

        int p = Integer.valueOf(members.get(position).getUserType()).intValue();
        return p == 10 ? TYPE_BUT : TYPE_DOC;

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
        // The type is taken first so that inflation and tag reading agree. ListView only hands
        // back a convertView built for the same view type, so the tag cast matches.
        int type = getItemViewType(position);
        if (convertView == null) {
            switch (type) {
                case TYPE_BUT:
                    convertView = inflater.inflate(R.layout.item_buyers, null);
                    butHolder = new HolderBut(convertView);
                    convertView.setTag(butHolder);
                    break;
                case TYPE_DOC:
                    convertView = inflater.inflate(R.layout.view_newaddressbookuser, null);
                    docHolder = new HolderDoc(convertView);
                    convertView.setTag(docHolder);
                    break;
            }

        } else {
            switch (type) {
                case TYPE_BUT:
                    butHolder = (HolderBut) convertView.getTag();
                    break;
                case TYPE_DOC:
                    docHolder = (HolderDoc) convertView.getTag();
                    break;
            }

        }
        NewMembersInfo newMembersInfo = members.get(position);
        switch (type) {

            case TYPE_BUT:
                // The check mark is always hidden in this adapter; selection is kept in mSelect.
                butHolder.ivCheck.setVisibility(View.GONE);
                GlideUtil.getInstance().showRoundedImage(context, butHolder.ivFace, 5, newMembersInfo.getUserFaceUrl(), R.drawable.ic_xt_portrait);

                // Concatenating with "" shows a null name as the text "null" instead of throwing.
                butHolder.tvName.setText("" + newMembersInfo.getUserName());
                // The heading shows only on the first row of a run with the same customType. For
                // example, types A, A, B give headings at positions 0 and 2, so members must be
                // ordered by type for each heading to appear once.
                if (isSameCategory(position)) {
                    butHolder.rlZm.setVisibility(View.GONE);
                } else {
                    butHolder.rlZm.setVisibility(View.VISIBLE);
                    butHolder.catalog.setText("" + newMembersInfo.getCustomType());
                }
                if (UserLevelUtils.isVip(newMembersInfo.getUserLevel())) {
                    butHolder.ivYellow.setVisibility(View.VISIBLE);
                } else {
                    butHolder.ivYellow.setVisibility(View.GONE);
                }
                break;
            case TYPE_DOC:
                docHolder.ivCheck.setVisibility(View.GONE);
                GlideUtil.getInstance().showRoundedImage(context, docHolder.ivSmallphoto, 5, newMembersInfo.getUserFaceUrl(), R.drawable.ic_xt_portrait);

                docHolder.tvName.setText("" + newMembersInfo.getUserName());
                docHolder.tvDepartment.setText("" + newMembersInfo.getDeptName());
                docHolder.tvHospital.setText("" + newMembersInfo.getCompanyName());
                docHolder.tvJobtitle.setText("" + newMembersInfo.getProfessionalTitle());
                if (isSameCategory(position)) {
                    docHolder.tvCategory.setVisibility(View.GONE);
                } else {
                    docHolder.tvCategory.setVisibility(View.VISIBLE);
                    docHolder.tvCategory.setText("" + newMembersInfo.getCustomType());
                }
                if (UserLevelUtils.isVip(newMembersInfo.getUserLevel())) {
                    docHolder.ivYellowIcon.setVisibility(View.VISIBLE);
                } else {
                    docHolder.ivYellowIcon.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }

        return convertView;
    }



    /**
     * Toggles the member's seq id: a present id is removed and an absent one is added, so two
     * calls on one position leave mSelect as it was. The event is posted on every call, and the
     * returned list is mSelect itself, not a copy.
     */
    public List<String> getSelect(int position) {
        if (mSelect.contains(members.get(position).getUserSeqId())) {
            mSelect.remove(members.get(position).getUserSeqId());
        } else {
            mSelect.add(members.get(position).getUserSeqId());
        }
        EventBus.getDefault().post(new DhomeEvent.ClearEditTextStatus());
        return mSelect;
    }

    static class HolderBut {
        @Bind(R.id.catalog)
        TextView catalog;
        @Bind(R.id.rl_zm)
        RelativeLayout rlZm;
        @Bind(R.id.iv_face)
        ImageView ivFace;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.iv_check)
        ImageView ivCheck;
        @Bind(R.id.iv_yellow_icon)
        ImageView ivYellow;

        HolderBut(View view) {
            ButterKnife.bind(this, view);
        }


    }

    static class HolderDoc {
        @Bind(R.id.tv_category)
        TextView tvCategory;
        @Bind(R.id.ll_userCard)
        LinearLayout llUserCard;
        @Bind(R.id.iv_smallphoto)
        ImageView ivSmallphoto;
        @Bind(R.id.iv_yellow_icon)
        ImageView ivYellowIcon;
        @Bind(R.id.iv_essence)
        ImageView ivEssence;
        @Bind(R.id.tv_hospital)
        TextView tvHospital;
        @Bind(R.id.tv_jobtitle)
        TextView tvJobtitle;
        @Bind(R.id.tv_department)
        TextView tvDepartment;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.iv_check)
        ImageView ivCheck;

        HolderDoc(View view) {
            ButterKnife.bind(this, view);
        }


    }

    /**
     * 判断当前位置的分类是否与上一项相同
     */
    private boolean isSameCategory(int position) {
        // Position 0 has no previous row, so it always starts a new heading.
        if (position == 0)
            return false;
        else {
            String previousStr = members.get(position - 1).getCustomType();
            // The current member's customType must be non-null; a null previous one simply
            // compares unequal.
            return members.get(position).getCustomType().equals(previousStr);
        }
    }


    public void updateListView(List<NewMembersInfo> list) {
        // The given list is kept as is and read later by getView; mSelect is not rebuilt from its
        // isSelect flags.
        this.members = list;
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, so changes made to it show on the next redraw.
     */
    public List<NewMembersInfo> getAllItems() {
        return members;
    }
}

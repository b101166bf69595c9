/*
 * Feeds a ListView with members of two kinds, buyers (user type 10) and doctors, each with its own
 * layout and ButterKnife-bound holder. getItemViewType picks the kind, and getView inflates or
 * reuses the matching row, fills it, and shows a header when the custom type differs from the
 * previous row's. Tapping a row that is not final flips the member's isSelect flag and rebinds the
 * list. The tap also calls getSelect, which toggles the member's userSeqId in mSelect and posts a
 * ClearEditTextStatus event. mSelect starts out holding the members already selected when the
 * adapter is built.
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

public class SelectUserAdapter extends BaseAdapter {
    /**
     * The ListView expects every value from getItemViewType to lie between 0 and this count minus
     * 1; the two values used, 1 and 2, both fit under 3.
     */
    private final int viewTypeCount = 3;//类型总数
    private final int typeBuyer = 1;    //购药对象类型
    private final int typeDoc = 2;      //医生对象类型

    private Context context;//运行上下文
    private List<NewMembersInfo> members;//信息集合
    private final LayoutInflater inflater; //视图容器
    /**
     * Holders of the most recently bound row of each kind; they are reassigned on every getView
     * call.
     */
    private HolderDoc docHolder;
    private HolderBut butHolder;
    /**
     * Public list of selected userSeqIds, kept in step with the isSelect flags by getSelect; each
     * tap adds or removes one id.
     */
    public List<String> mSelect = new ArrayList<>();
    public SelectUserAdapter(Context context, List<NewMembersInfo> members) {
        this.context = context;
        // A null list is replaced by an empty one, so the seeding loop and getCount work.
        // Otherwise the caller's list is kept and its flags are changed in place.
        if (members == null) {
            this.members = new ArrayList<>();
        } else {
            this.members = members;
        }
        inflater = LayoutInflater.from(context);
        // Seeds mSelect with members that are already flagged, so a later tap on them makes
        // getSelect remove their id instead of adding it twice.
        for (int i = 0; i < this.members.size(); i++) {
            if(this.members.get(i).isSelect())
                mSelect.add(this.members.get(i).getUserSeqId());
        }
    }
    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    @Override
    public int getItemViewType(int position) {
        //用户类型为10时为购药对象，否则为医生
        if (Integer.valueOf(members.get(position).getUserType()) == 10) {
            return typeBuyer;
        } else {
            return typeDoc;
        }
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        // The ListView recycles views per type, so a non-null convertView here has the same type
        // and carries a holder of the matching kind as its tag.
        if (convertView == null) {
            switch (viewType) {
                //购药对象
                case typeBuyer:
                    convertView = inflater.inflate(R.layout.item_buyers, null);
                    // Building the holder runs ButterKnife.bind, which fills its fields from the
                    // newly inflated row.
                    butHolder = new HolderBut(convertView);
                    convertView.setTag(butHolder);
                    break;
                case typeDoc:
                    convertView = inflater.inflate(R.layout.view_newaddressbookuser, null);
                    docHolder = new HolderDoc(convertView);
                    convertView.setTag(docHolder);
                    break;
            }
        } else {
            switch (viewType) {
                //购药对象
                case typeBuyer:
                    butHolder = (HolderBut) convertView.getTag();
                    break;
                case typeDoc:
                    docHolder = (HolderDoc) convertView.getTag();
                    break;
            }
        }
        NewMembersInfo info = this.members.get(position);
        switch (viewType) {
            //购药对象
            case typeBuyer:
                GlideUtil.getInstance().showRoundedImage(context, butHolder.ivFace, 5, info.getUserFaceUrl(), R.drawable.ic_xt_portrait);
                butHolder.tvName.setText(info.getUserName() + "");
                // The listener is created on each bind so it captures this position; taps on final
                // members change nothing.
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (members.get(position).isFinal()) {//不可选
                        } else {//正常状态
                            if (members.get(position).isSelect()) {
                                butHolder.ivCheck.setImageResource(R.drawable.ic_ql_choice2x);
                                members.get(position).setSelect(false);
                            } else {
                                butHolder.ivCheck.setImageResource(R.drawable.ic_ql_choose2x);
                                members.get(position).setSelect(true);
                            }
                            // notifyDataSetChanged rebinds the rows, so the check icon is redrawn
                            // from the new flag; getSelect then mirrors the same change into
                            // mSelect.
                            notifyDataSetChanged();
                            getSelect(position);
                        }
                    }
                });
                // A header appears only where the custom type changes; for example, the types A,
                // A, B show headers on rows 0 and 2.
                if (isSameCategory(position)) {
                    butHolder.rlZm.setVisibility(View.GONE);
                } else {
                    butHolder.rlZm.setVisibility(View.VISIBLE);
                    butHolder.catalog.setText(info.getCustomType() + "");
                }
                // Final members always show the disabled icon whatever their flag is; other
                // members show chosen or unchosen according to isSelect.
                if (this.members.get(position).isFinal()) {//不可选
                    butHolder.ivCheck.setImageResource(R.drawable.ic_ql_nochoose);
                } else {//正常状态
                    if (this.members.get(position).isSelect())
                        butHolder.ivCheck.setImageResource(R.drawable.ic_ql_choose2x);
                    else
                        butHolder.ivCheck.setImageResource(R.drawable.ic_ql_choice2x);
                }
                String level = info.getUserLevel();
                if(UserLevelUtils.isVip(level)){
                    butHolder.ivYellow.setVisibility(View.VISIBLE);
                } else {
                    butHolder.ivYellow.setVisibility(View.GONE);
                }
                break;
            // Doctor rows go through the same steps with the doctor holder; here the header is the
            // tvCategory text itself rather than a wrapping layout.
            case typeDoc:
                GlideUtil.getInstance().showRoundedImage(context, docHolder.ivSmallphoto, 5, info.getUserFaceUrl(), R.drawable.ic_xt_portrait);
                docHolder.tvName.setText(info.getUserName() + "");
                docHolder.tvDepartment.setText(info.getDeptName() + "");
                docHolder.tvHospital.setText(info.getCompanyName() + "");
                docHolder.tvJobtitle.setText(info.getProfessionalTitle() + "");
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (members.get(position).isFinal()) {//不可选
                        } else {//正常状态
                            if (members.get(position).isSelect()) {
                                docHolder.ivCheck.setImageResource(R.drawable.ic_ql_choice2x);
                                members.get(position).setSelect(false);
                            } else {
                                docHolder.ivCheck.setImageResource(R.drawable.ic_ql_choose2x);
                                members.get(position).setSelect(true);
                            }
                            notifyDataSetChanged();
                            getSelect(position);
                        }
                    }
                });

                if (isSameCategory(position)) {
                    docHolder.tvCategory.setVisibility(View.GONE);
                } else {
                    docHolder.tvCategory.setVisibility(View.VISIBLE);
                    docHolder.tvCategory.setText(info.getCustomType() + "");
                }
                if (this.members.get(position).isFinal()) {//不可选
                    docHolder.ivCheck.setImageResource(R.drawable.ic_ql_nochoose);
                } else {//正常状态
                    if (this.members.get(position).isSelect())
                        docHolder.ivCheck.setImageResource(R.drawable.ic_ql_choose2x);
                    else
                        docHolder.ivCheck.setImageResource(R.drawable.ic_ql_choice2x);
                }
                String userLevel = info.getUserLevel();
                if(UserLevelUtils.isVip(userLevel)){
                    docHolder.ivYellowIcon.setVisibility(View.VISIBLE);
                } else {
                    docHolder.ivYellowIcon.setVisibility(View.GONE);
                }
                break;
        }
        return convertView;
    }

    static class HolderBut {

        @Bind(R.id.catalog)
        TextView catalog;
        @Bind(R.id.rl_zm)
        RelativeLayout rlZm;
        @Bind(R.id.iv_face)
        ImageView ivFace;
        @Bind(R.id.iv_yellow_icon)
        ImageView ivYellow;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.iv_check)
        ImageView ivCheck;

        HolderBut(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class HolderDoc {

        @Bind(R.id.tv_category)
        TextView tvCategory;
        @Bind(R.id.iv_smallphoto)
        ImageView ivSmallphoto;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_jobtitle)
        TextView tvJobtitle;
        @Bind(R.id.tv_hospital)
        TextView tvHospital;
        @Bind(R.id.tv_department)
        TextView tvDepartment;
        @Bind(R.id.ll_userCard)
        LinearLayout llUserCard;
        @Bind(R.id.iv_yellow_icon)
        ImageView ivYellowIcon;
        @Bind(R.id.iv_essence)
        ImageView ivEssence;
        @Bind(R.id.iv_check)
        ImageView ivCheck;

        HolderDoc(View view) {
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Toggles the userSeqId of the member at position count: an id already present is removed and
     * an absent one is added, so two calls for the same member leave mSelect unchanged. Each call
     * posts ClearEditTextStatus on the default EventBus and returns the live list.
     */
    public List<String> getSelect(int count) {
        if(mSelect.contains(members.get(count).getUserSeqId())){
            mSelect.remove(members.get(count).getUserSeqId());
        } else {
            mSelect.add(members.get(count).getUserSeqId());
        }
        EventBus.getDefault().post(new DhomeEvent.ClearEditTextStatus());
        return mSelect;
    }

    /**
     * 是否和前一个item属于相同分组
     *
     * @param position
     * @return
     */
    private boolean isSameCategory(int position) {
        // The first row has no predecessor, so it always begins a new group and shows a header.
        if (position == 0)
            return false;
        String previousCategory = members.get(position - 1).getCustomType();
        String category = members.get(position).getCustomType();
        // Equal strings in adjacent rows share one header; equal types that are not adjacent each
        // get their own header.
        if (category.equals(previousCategory))
            return true;

        return false;
    }

    /**
     * Replaces the list reference and redraws. mSelect is left as it is, so ids collected from the
     * earlier list remain in it.
     */
    public void updateListView(List<NewMembersInfo> items) {
        this.members = items;
        notifyDataSetChanged();
    }
}

/*
 * Shows followed items in two row layouts chosen per item: objType "1" is a user row, and anything
 * else, null included, is a circle row. getView asks getItemViewType first, so the same type
 * decides which layout is inflated, which holder is cached in the tag and which holder is read
 * back from a recycled view. User rows show face, name and a yellow badge for levels starting with
 * "1", and a tap opens doctor info or patient details depending on the user's type. userHolder and
 * circleHolder are shared fields reassigned on every bind.
 */
package com.lanlanix.duser.addressbook.adapter;

import android.content.Intent;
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

import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.doctorinfo.DoctorInfoActivity;
import com.lanlanix.entity.SpecFocusEntity;
import com.lanlanix.self.more.PatientDetailsActivity;
import com.lanlanix.util.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class UserSpecFocusAdapter extends BaseAdapter {
    private BaseActivity activity;

    private List<SpecFocusEntity> list = null;


    /**
     * Android requires every value from getItemViewType to lie between 0 and getViewTypeCount() -
     * 1; the types in use are 1 and 2, so a count of 3 covers both.
     */
    private final int typeCount = 3;
    private final int typeUser = 1;
    private final int typeCircle = 2;

    private LayoutInflater inflater;
    private UserHolder userHolder;
    private CircleHolder circleHolder;

    public UserSpecFocusAdapter(BaseActivity activity, List<SpecFocusEntity> list) {
        this.activity = activity;
        if (null != list) {
            this.list = list;
            Log.e("SpecFocusAdapterldr:", "SpecFocusAdapter: " + list.size());
        } else {
            this.list = new ArrayList<SpecFocusEntity>();
        }
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getViewTypeCount() {
        return typeCount;
    }

    @Override
    public int getItemViewType(int position) {
        String type = list.get(position).getObjType();

        // "1".equals also handles a null objType, which falls to the circle type.
        return "1".equals(type) ? typeUser : typeCircle;
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);
        if (convertView == null) {
            switch (type) {
                case typeCircle:
                    circleHolder = new CircleHolder();
                    convertView = inflater.inflate(R.layout.item_my_circle, null);
                    circleHolder.icon = (ImageView) convertView.findViewById(R.id.iv_circle);
                    circleHolder.nameView = (TextView) convertView.findViewById(R.id.tv_circle_name);
                    circleHolder.numView = (TextView) convertView.findViewById(R.id.tv_circle_num);
                    circleHolder.typeView = (TextView) convertView.findViewById(R.id.tv_circle_type);
                    circleHolder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.lly_item_circle);
                    convertView.setTag(circleHolder);
                    break;
                case typeUser:
                    convertView = inflater.inflate(R.layout.item_buyers, null);
                    userHolder = new UserHolder(convertView);
                    convertView.setTag(userHolder);
                    break;
            }
        } else {
            // A ListView only passes back a recycled view of the same type, so the tag holds the
            // holder that matches this branch.
            switch (type) {
                case typeUser:
                    userHolder = (UserHolder) convertView.getTag();
                    break;
                case typeCircle:
                    circleHolder = (CircleHolder) convertView.getTag();
                    break;
            }
        }

        final SpecFocusEntity entity = list.get(position);
        switch (type) {
            case typeUser:
                GlideUtil.getInstance().showRoundedImage(activity,userHolder.ivFace,5,entity.getObjCard().getUserFaceUrl(),R.drawable.ic_xt_portrait);

                userHolder.tvName.setText(entity.getObjCard().getUserName() + "");

                // Only the first character of the level is checked, so "1..." shows the badge; an
                // empty level would make substring throw.
                if ("1".equals(entity.getObjCard().getUserLevel().substring(0, 1))) {
                    userHolder.ivYellowIcon.setVisibility(View.VISIBLE);
                } else {
                    userHolder.ivYellowIcon.setVisibility(View.GONE);
                }
                // The listener is replaced on each bind so a recycled row opens the entity it now
                // shows; both destinations use request code 3003.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // User type "10" opens patient details keyed by Constant.USER_SEQ_ID; any
                        // other type opens doctor info keyed by "docID".
                        if(!"10".equals(entity.getObjCard().getUserType())){
                            Intent intent = new Intent(activity, DoctorInfoActivity.class);
                            intent.putExtra("docID", entity.getObjCard().getUserSeqId());
                            // Since this branch is only reached when the type isn't "10", the else
                            // arm runs and isDoctor is sent as true.
                            if("10".equals(entity.getObjCard().getUserType())){
                                intent.putExtra("isDoctor", false);
                            }else{
                                intent.putExtra("isDoctor", true);
                            }
                            activity.startActivityForResult(intent, 3003);
                        }else{
                            Intent intent = new Intent(activity, PatientDetailsActivity.class);
                            intent.putExtra(Constant.USER_SEQ_ID,entity.getObjCard().getUserSeqId());
                            activity.startActivityForResult(intent,3003);

                        }
                    }
                });
                break;
            case typeCircle:
                break;
        }


        return convertView;
    }

    /**
     * Fields are filled by ButterKnife through UserHolder$$ViewBinder when the constructor calls
     * bind.
     */
    static class UserHolder {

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

        UserHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Filled by hand with findViewById when a circle row is first inflated.
     */
    class CircleHolder {
        ImageView icon;
        TextView nameView;
        TextView numView;
        TextView typeView;
        RelativeLayout itemLayout;
    }

    public void removeItem(int position) {
        // Throws if position is out of range; otherwise the item is removed from the caller's
        // list, which is shared rather than copied, and the view redraws.
        list.remove(position);
        notifyDataSetChanged();
    }

}

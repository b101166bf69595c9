/*
 * Renders one row per workroom member: a user card, a role badge and, only when the viewer is
 * flagged as creator, a line giving that member's count of orders in progress. getView reuses
 * recycled rows through a ViewHolder kept in the row's tag, then rebinds every field from the
 * member at that position. Tapping a row opens a profile screen chosen by the tapped user's type,
 * or the viewer's own screen when the row is the signed-in user.
 */
package com.lanlanix.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlanix.config.Constant;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.SelfActivity;
import com.lanlanix.dhome.doctorinfo.DoctorInfoActivity;
import com.lanlanix.entity.UserCard;
import com.lanlanix.entity.WorkroomMember;
import com.lanlanix.self.SystemUserActivity;
import com.lanlanix.self.more.DoctorDetailsActivity;
import com.lanlanix.self.more.PatientDetailsActivity;
import com.lanlanix.widget.UserCardLayout;

import java.util.ArrayList;

public class WorkroomMemberAdapter extends BaseAdapter {
    private String className = this.getClass().getCanonicalName();
    /**
     * Stored as passed to the constructor; getCount and getView read it directly, so its contents
     * at bind time decide what each row shows.
     */
    private ArrayList<WorkroomMember> members;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Set through setCreator and read only when getView binds a row, so rows already on screen
     * keep their old order line until they are bound again.
     */
    private boolean creator;

    public WorkroomMemberAdapter(Context context, ArrayList<WorkroomMember> members) {
        this.context = context;
        this.members = members;
        this.inflater = LayoutInflater.from(context);
    }

    public void setCreator(boolean creator) {
        this.creator = creator;
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int i) {
        return members.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null convertView means there is no recycled row: inflate one, look up its child views
        // once and keep them in the tag so later binds skip findViewById.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_workroom_member, null);
            viewHolder = new ViewHolder();
            viewHolder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_item);
            viewHolder.userCard = (UserCardLayout) convertView.findViewById(R.id.ucl_userCard);
            viewHolder.identity = (TextView) convertView.findViewById(R.id.tv_identity);
            viewHolder.order = (TextView) convertView.findViewById(R.id.tv_order);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        WorkroomMember member = members.get(i);
        final UserCard userCard = member.getUserCard();

        viewHolder.userCard.setUser(userCard);
        viewHolder.userCard.closeClick();

        // Office user type "1" gets the admin badge text, color and background; any other value,
        // null included, gets the member style.
        if ("1".equals(member.getOfficeUserType())) {
            viewHolder.identity.setText("管理员");
            viewHolder.identity.setTextColor(context.getResources().getColor(R.color.search_bg));
            viewHolder.identity.setBackground(context.getResources().getDrawable(R.drawable.shape_workroom_admin));
        } else {
            viewHolder.identity.setText("成员");
            viewHolder.identity.setTextColor(context.getResources().getColor(R.color.font_cell));
            viewHolder.identity.setBackground(context.getResources().getDrawable(R.drawable.shape_workroom_member));
        }

        if (this.creator) {
            viewHolder.order.setVisibility(View.VISIBLE);
            String counts = member.getMemberOrderCounts();
            String str = "当前在处理中的单 " + counts + " 个";
            // The fixed prefix before the count is 9 characters (8 characters plus a space), so
            // the colored span covers exactly the count: for counts "12" the span runs from 9 to
            // 11.
            int strLength = 9 + counts.length();
            SpannableString order = new SpannableString(str);
            order.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.search_bg)), 9, strLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.order.setText(order);
        } else {
            viewHolder.order.setVisibility(View.GONE);
        }

        // A fresh listener is set on every bind so a recycled row opens the user it now shows, not
        // the one it held before.
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String userSeqID = userCard.getUserSeqId();
                Intent intent = new Intent();
                // Rows for other users pick a target by user type; the type groups below do not
                // overlap, so at most one setClass call applies.
                if (!userSeqID.equals(Constant.userInfo.getUserSeqId())) {
                    // 系统用户
                    if ("1".equals(userCard.getUserType()) || "11".equals(userCard.getUserType())) {
                        intent.setClass(context, SystemUserActivity.class);
                    }

                    // Any PatientDetailsActivity held in its static instance is finished before a
                    // new one is started for this user id.
                    if ("10".equals(userCard.getUserType())) {
                        if (PatientDetailsActivity.instance != null) {
                            PatientDetailsActivity.instance.finish();
                        }
                        intent.setClass(context, PatientDetailsActivity.class);
                        intent.putExtra(Constant.USER_SEQ_ID, userSeqID);
                    }

                    if ("2".equals(userCard.getUserType()) || "3".equals(userCard.getUserType()) || "7".equals(userCard.getUserType())
                            || "8".equals(userCard.getUserType()) || "9".equals(userCard.getUserType())) {
                        if (DoctorDetailsActivity.instance != null) {
                            DoctorDetailsActivity.instance.finish();
                        }
                        intent.setClass(context, DoctorInfoActivity.class);
                        intent.putExtra("docID", userSeqID);

                        // When the signed-in user's account type is 11, the doctor screen intent
                        // also carries isDoctor set to true.
                        if (Constant.userInfo.getAccountType() == 11) {
                            intent.putExtra("isDoctor", true);
                        }
                    }

                } else {
                    intent.setClass(context, SelfActivity.class);
                }
                // A user type outside every listed group leaves the intent without a component,
                // and the tap then does nothing.
                if (intent.getComponent() != null) {
                    context.startActivity(intent);
                }
            }
        });

        return convertView;
    }

    /**
     * Caches the four child views of one inflated row; stored as that row's tag.
     */
    class ViewHolder {
        private LinearLayout itemLayout;
        private UserCardLayout userCard;
        private TextView identity;
        private TextView order;

        private ViewHolder() {}
    }
}

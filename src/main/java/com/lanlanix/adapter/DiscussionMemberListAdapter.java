/*
 * Backs a grid of discussion members drawn from five parallel lists (ids, face URLs, names, user
 * types, deletable flags), which must stay the same length and order. After the members come an
 * add tile and, only when the signed-in user created the discussion, a delete-mode tile. Member
 * tiles are capped at 38 for the creator or 39 otherwise, so the grid never exceeds 40 cells.
 * setCreatorId must run before display because it sets isCreator, which shifts every tile position
 * and the count. The delete tile flips all flags; member tiles then either remove a member through
 * the RongIM client or open a profile, and a successful removal shrinks the lists and refreshes
 * the grid.
 */
package com.lanlanix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlanix.addressbook.discussion.DiscussionChatSettingActivity;
import com.lanlanix.addressbook.discussion.NewDiscusSelectContactsActivity;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.doctorinfo.DoctorInfoActivity;
import com.lanlanix.self.more.PatientDetailsActivity;
import com.lanlanix.util.GlideUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;

public class DiscussionMemberListAdapter extends BaseAdapter {

    private String className;

    private Context context;
    /**
     * Indexed by the same position as the other four lists; a successful removal deletes the same
     * index from each list so they stay aligned.
     */
    private List<String> userIds;
    private List<String> userFaceUrls;
    private List<String> userNames;
    private List<String> userTypes;
    /**
     * One flag per member. The delete tile sets every entry to the same value, and each member
     * tile reads its own entry when it is bound.
     */
    private List<Boolean> deletableFlags;

    private String discussionId;
    private String creatorId;
    /**
     * Stays false until setCreatorId is called, so until then the grid has no delete tile and one
     * cell fewer.
     */
    private boolean isCreator;

    private LayoutInflater inflater;

    /**
     * Only its parity matters: when even, the next click on the delete tile turns delete mode on;
     * when odd, it turns it off.
     */
    private long toggleCount;

    public DiscussionMemberListAdapter(Context context, List<String> userIds, List<String> userFaceUrls, List<String> userNames, List<String> userTypes, List<Boolean> deletableFlags) {

        this.className = this.getClass().getCanonicalName();

        this.context = context;
        this.userIds = userIds;
        this.userFaceUrls = userFaceUrls;
        this.userNames = userNames;
        this.userTypes = userTypes;
        this.deletableFlags = deletableFlags;

        this.inflater = LayoutInflater.from(context);
    }

    public String getDiscussionId() {
        return discussionId;
    }

    public void setDiscussionId(String discussionId) {
        this.discussionId = discussionId;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;

        // Compares the signed-in user's id with the given creator id, so Constant.userInfo must
        // already be set when this is called.
        if (Constant.userInfo.getUserSeqId().equals(creatorId)) {
            this.isCreator = true;
        } else {
            this.isCreator = false;
        }
    }

    @Override
    public int getCount() {
        int count;

        // Example: 10 members give 12 cells for the creator (10 members, add, delete) and 11 cells
        // for others. 50 members give 40 cells either way, with only the first 38 or 39 members
        // shown.
        if (isCreator) {
            count = userFaceUrls.size() + 2 > 40 ? 40 : userFaceUrls.size() + 2;
        } else {
            count = userFaceUrls.size() + 1 > 40 ? 40 : userFaceUrls.size() + 1;
        }

        return count;
    }

    @Override
    public Object getItem(int position) {
        return userFaceUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DiscussionMemberHolder holder;
        // Rows are recycled through the holder tag, so each branch below sets the delete icon, the
        // image, the name and the click listener again rather than relying on the state of a
        // freshly inflated view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_discussion_member_list, null);

            holder = new DiscussionMemberHolder();

            holder.memberLayout = (LinearLayout) convertView.findViewById(R.id.ll_member);
            holder.portraitView = (ImageView) convertView.findViewById(R.id.iv_portrait);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_userName);
            holder.deleteView = (ImageView) convertView.findViewById(R.id.iv_delete);


            convertView.setTag(holder);
        } else {
            holder = (DiscussionMemberHolder) convertView.getTag();
        }

        // 添加按钮
        if (position == (userFaceUrls.size() > (isCreator ? 38 : 39) ? (isCreator ? 38 : 39) : userFaceUrls.size())) {
            // Add tile: its position is min(size, 38 for the creator or 39 otherwise), the cell
            // right after the last shown member. With 10 members it is position 10.
            holder.deleteView.setVisibility(View.GONE);
            GlideUtil.getInstance().showNormalImage(context, holder.portraitView, R.drawable.ic_bj_addporitrat_l, R.drawable.ic_bj_addporitrat_l);
            holder.nameView.setText("");
            holder.memberLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The context must be an Activity, because the chooser is started with request
                    // code 1. The cast below requires userIds to be an ArrayList.
                    Intent intent = new Intent(context, NewDiscusSelectContactsActivity.class);
                    intent.putStringArrayListExtra("userIdList", (ArrayList<String>) userIds);
                    intent.putExtra("enable", true);
                    ((Activity) context).startActivityForResult(intent, 1);
                }
            });
        }

        // 删除按钮
        if (isCreator && position == (userFaceUrls.size() + 1 > 39 ? 39 : (userFaceUrls.size() + 1))) {
            // Delete-mode tile, creator only: its position is min(size + 1, 39). With 10 members
            // it is position 11, and with 38 or more members it is always the last cell, 39.
            holder.deleteView.setVisibility(View.GONE);
            GlideUtil.getInstance().showNormalImage(context, holder.portraitView, R.drawable.ic_bj_cancleporitrat_l, R.drawable.ic_bj_cancleporitrat_l);
            holder.nameView.setText("");
            holder.memberLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 每次点击在可删除与不可删除状态之间切换
                    if (toggleCount % 2 == 0) {
                        for (int i = 0; i < deletableFlags.size(); i++) {
                            deletableFlags.set(i, true);
                        }
                    } else {
                        for (int i = 0; i < deletableFlags.size(); i++) {
                            deletableFlags.set(i, false);
                        }
                    }

                    // The rebind is what applies the new flags: each member tile re-reads its flag
                    // and builds its click listener again with that value.
                    notifyDataSetChanged();

                    toggleCount++;
                }
            });
        }


        // Member tiles use the same cap as the add tile. In a 50-member creator grid, positions 0
        // to 37 are members and position 38 is the add tile.
        if (position < (userFaceUrls.size() > (isCreator ? 38 : 39) ? (isCreator ? 38 : 39) : userFaceUrls.size())) {
            final String userFaceUrl = userFaceUrls.get(position);
            final String userName = userNames.get(position);
            final String userId = userIds.get(position);
            final String userType = userTypes.get(position);

            GlideUtil.getInstance().showRoundedImage(context, holder.portraitView, 20, userFaceUrl, R.drawable.ic_xt_portrait);
            holder.nameView.setText(userName);

            // Captured at bind time; the listener uses this copy. It stays current only because
            // toggling and removal both call notifyDataSetChanged.
            final boolean deletable = deletableFlags.get(position);
            if (deletable) {
                // The creator's own tile never shows the delete icon, even in delete mode.
                if (creatorId != null && creatorId.equals(userId)) {
                    holder.deleteView.setVisibility(View.GONE);
                } else {
                    holder.deleteView.setVisibility(View.VISIBLE);
                }
            } else {
                holder.deleteView.setVisibility(View.GONE);
            }

            // In delete mode a click on the creator's own tile does nothing: the removal check
            // excludes that tile, and navigation runs only when deletable is false.
            holder.memberLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // 可删除状态下，且该用户不是创建者时，将其移出讨论组
                    if (creatorId != null && !creatorId.equals(userId) && deletable) {
                        // With no client available the click is ignored, and in delete mode no
                        // navigation follows either.
                        if (RongIM.getInstance().getRongIMClient() != null) {

                            RongIM.getInstance().getRongIMClient().removeMemberFromDiscussion(discussionId, userId, new RongIMClient.OperationCallback() {
                                @Override
                                public void onSuccess() {
                                    // Removes the same index from all five lists to keep them
                                    // parallel, using the member's current index found by user
                                    // id. The context must be a DiscussionChatSettingActivity to
                                    // receive the new member count.
                                    int index = userIds.indexOf(userId);
                                    if (index < 0) {
                                        return;
                                    }
                                    userIds.remove(index);
                                    userFaceUrls.remove(index);
                                    userNames.remove(index);
                                    userTypes.remove(index);
                                    deletableFlags.remove(index);
                                    ((DiscussionChatSettingActivity) context).setDiscussionMemberCount(userIds);
                                    notifyDataSetChanged();
                                }

                                // Failures are ignored, so the member stays in the lists and on
                                // screen.
                                @Override
                                public void onError(RongIMClient.ErrorCode e) {

                                }
                            });
                        }
                    }

                    // 跳转
                    if (!deletable){
                        Intent intent = new Intent();
                        // User type "10" opens the patient details screen, keyed by the user's
                        // sequence id. Every other type opens the doctor info screen, with the id
                        // passed as docID.
                        if ("10".equals(userType)) {
                            intent.setClass(context, PatientDetailsActivity.class);
                            intent.putExtra(Constant.USER_SEQ_ID, userId);
                        } else {
                            intent.setClass(context, DoctorInfoActivity.class);
                            intent.putExtra("docID", userId);
                            // isDoctor is added only when the signed-in account type is 11.
                            if (Constant.userInfo.getAccountType() == 11) {
                                intent.putExtra("isDoctor", true);
                            }
                        }
                        context.startActivity(intent);
                    }


                }
            });
        }
        return convertView;
    }


    /**
     * Caches the four views of one cell, so findViewById runs only once per inflated view.
     */
    class DiscussionMemberHolder {
        LinearLayout memberLayout;
        ImageView portraitView, deleteView;
        TextView nameView;
    }

}

/*
 * Backs a grid of discussion members, kept in five parallel lists indexed alike: ids, face URLs,
 * names, types and selection flags. The members are followed by an add-member cell and, only for
 * the discussion's creator, a remove-member cell. The add cell starts a contact picker for a
 * result, passing the current member ids. The remove cell switches every selection flag on or off.
 * While flags are on, tapping a member other than the creator asks RongIM to remove them; on
 * success that index is deleted from all five lists and the new id list is reported to the hosting
 * settings activity. While flags are off, tapping a member opens a patient or doctor detail page
 * depending on the member's type.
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

public class DiscussionAllMemberListAdapter extends BaseAdapter {
    private String tag = getClass().getCanonicalName();
    private Context context;
    private LayoutInflater inflater;
    private List<String> faceUrls;
    private List<String> userNames;
    private List<String> userIds;
    private List<String> userTypes;
    private boolean isCreator;
    /**
     * Must stay the same length as the other member lists. Removal deletes the same index from all
     * five so that they stay aligned.
     */
    private List<Boolean> selectedFlags;
    private String discussionId;
    private String creatorId;
    /**
     * Counts taps on the remove cell; its parity decides whether the next tap turns the delete
     * badges on or off.
     */
    private long toggleCount = 0;

    public DiscussionAllMemberListAdapter(Context context, List<String> usreIds, List<String> faceUrls, List<String> userNames, List<String> userTypes, List<Boolean> selectedFlags) {
        this.context = context;
        this.userIds = usreIds;
        this.faceUrls = faceUrls;
        this.userNames = userNames;
        this.userTypes = userTypes;
        this.selectedFlags = selectedFlags;
        inflater = LayoutInflater.from(context);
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
        // Constant.userInfo must be set before this call. isCreator decides whether the remove
        // cell exists, so this setter should run before the grid is drawn.
        if (Constant.userInfo.getUserSeqId().equals(creatorId)) {
            isCreator = true;
        } else {
            isCreator = false;
        }
    }

    // One extra cell for "add member", plus one for "remove member" when the current user created the discussion
    @Override
    public int getCount() {
        // With 3 members, the creator sees 5 cells (0–2 are members, 3 adds, 4 removes), while
        // other users see 4.
        if (isCreator) {
            return faceUrls.size() + 2;
        } else {
            return faceUrls.size() + 1;
        }
    }

    @Override
    public Object getItem(int position) {
        // Only member positions map to an item; the action-cell positions lie past the end of
        // faceUrls.
        return faceUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DiscussionMemberViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_discussion_member_list, null);
            holder = new DiscussionMemberViewHolder();
            holder.container = (LinearLayout) convertView.findViewById(R.id.ll_member);
            holder.portraitView = (ImageView) convertView.findViewById(R.id.iv_portrait);
            holder.userNameView = (TextView) convertView.findViewById(R.id.tv_userName);
            holder.deleteView = (ImageView) convertView.findViewById(R.id.iv_delete);
            convertView.setTag(holder);
        } else {
            holder = (DiscussionMemberViewHolder) convertView.getTag();
        }
        // The add cell sits right after the last member.
        if (position == faceUrls.size()) {
            holder.deleteView.setVisibility(View.GONE);
            GlideUtil.getInstance().showNormalImage(context, holder.portraitView, R.drawable.ic_bj_addporitrat_l, R.drawable.ic_bj_addporitrat_l);
            holder.userNameView.setText("");
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, NewDiscusSelectContactsActivity.class);
                    // The cast requires the caller to have passed an ArrayList of ids. The picker
                    // result comes back to the activity under request code 1.
                    intent.putStringArrayListExtra("userIdList", (ArrayList<String>) userIds);
                    intent.putExtra("enable",true);
                    ((Activity) context).startActivityForResult(intent,1);
                }
            });
        }
        if (isCreator) {
            if (position == faceUrls.size() + 1) {
                holder.deleteView.setVisibility(View.GONE);
                GlideUtil.getInstance().showNormalImage(context, holder.portraitView, R.drawable.ic_bj_cancleporitrat_l, R.drawable.ic_bj_cancleporitrat_l);
                holder.userNameView.setText("");
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tap alternately switches all members into and out of delete mode
                        if (toggleCount % 2 == 0) {
                            // An even count turns every flag on. The count is incremented after
                            // redrawing, so the next tap takes the other branch.
                            for (int i = 0; i < selectedFlags.size(); i++) {
                                selectedFlags.set(i, true);
                            }
                        } else {
                            for (int i = 0; i < selectedFlags.size(); i++) {
                                selectedFlags.set(i, false);
                            }
                        }
                        notifyDataSetChanged();
                        toggleCount++;
                    }
                });
            }
        }
        if (position < faceUrls.size()) {
            final String faceUrl = faceUrls.get(position);
            final String userName = userNames.get(position);
            final String userId = userIds.get(position);
            final String userType = userTypes.get(position);
            // The flag is read at bind time. The listener below therefore acts on the state shown
            // when the row was drawn, and each toggle rebinds all rows.
            final boolean selected = selectedFlags.get(position).booleanValue();
            GlideUtil.getInstance().showRoundedImage(context, holder.portraitView, 20, faceUrl, R.drawable.ic_xt_portrait);
            holder.userNameView.setText(userName);
            if (selected) {
                // The creator never gets a delete badge, even while all flags are on.
                if (creatorId != null && creatorId.equals(userId)) {
                    holder.deleteView.setVisibility(View.GONE);
                } else {
                    holder.deleteView.setVisibility(View.VISIBLE);
                }
            } else {
                holder.deleteView.setVisibility(View.GONE);
            }
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removal needs a known creator, a target other than the creator, the delete
                    // mode, and a connected RongIM client; otherwise the tap does nothing here.
                    if (creatorId != null && !creatorId.equals(userId) && selected && RongIM.getInstance().getRongIMClient() != null) {
                        RongIM.getInstance().getRongIMClient().removeMemberFromDiscussion(discussionId, userId, new RongIMClient.OperationCallback() {
                            @Override
                            public void onSuccess() {
                                // The index is looked up again by id, because earlier removals may
                                // have shifted positions since this row was bound. A missing id is
                                // ignored.
                                int index = userIds.indexOf(userId);
                                if (index < 0) {
                                    return;
                                }
                                userIds.remove(index);
                                faceUrls.remove(index);
                                userNames.remove(index);
                                userTypes.remove(index);
                                selectedFlags.remove(index);
                                ((DiscussionChatSettingActivity) context).setDiscussionMemberCount(userIds);
                                notifyDataSetChanged();
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode e) {

                            }
                        });

                    }
                    // Outside delete mode, user type "10" opens the patient page keyed by user
                    // sequence id. Any other type opens the doctor page, with an isDoctor flag
                    // added when the current account type is 11.
                    if (!selected) {
                        Intent intent = new Intent();
                        if ("10".equals(userType)) {
                            intent.setClass(context, PatientDetailsActivity.class);
                            intent.putExtra(Constant.USER_SEQ_ID, userId);
                        } else {
                            intent.setClass(context, DoctorInfoActivity.class);
                            intent.putExtra("docID", userId);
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

    class DiscussionMemberViewHolder {
        LinearLayout container;
        ImageView portraitView;
        TextView userNameView;
        ImageView deleteView;
    }
}

/*
 * Shows a circle's members in a grid that ends with placeholder cells. An entry whose user name is
 * "aaaaaaaaaaaaaaa" draws the add cell, and one named "ddddddddddddddd" draws the remove cell.
 * addMember replaces the list and appends both placeholders, or keeps just the add cell when the
 * new list is empty. Tapping the remove cell drops the last entry and turns on deleteMode, in
 * which tapping a member removes it and posts a DhomeEvent.Change. Outside deleteMode, a tap opens
 * a patient or doctor profile. getAddMembersId hands real member ids, without the placeholders, to
 * the contact picker.
 */
package com.lanlanix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlanix.addressbook.entity.MemberInfo;
import com.lanlanix.addressbook.lable.SelectContactsActivity;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.doctorinfo.DoctorInfoActivity;
import com.lanlanix.self.more.PatientDetailsActivity;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.util.DjsonUtils;
import com.lanlanix.util.GlideUtil;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑圈子成员
 */
public class EditLableUserGradViewAdpater extends BaseAdapter {

    /**
     * Used both to inflate rows and to call startActivityForResult, so results return to this
     * activity.
     */
    private Activity activity;
    //圈子里的成员列表
    private List<MemberInfo> members;
    /**
     * Reassigned on every getView call to the holder of the row being bound.
     */
    private MemberHolder holder = null;
    //删除模式的标志
    private boolean deleteMode;

    /**
     * A null list becomes an empty ArrayList, so the list methods never see null.
     */
    public EditLableUserGradViewAdpater(List<MemberInfo> members, Activity activity) {
        this.activity = activity;
        if (members != null) {
            this.members = members;
        } else {
            this.members = new ArrayList<MemberInfo>();
        }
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
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // New rows inflate and cache their views in a tag; recycled rows reuse the cached holder.
        if (view == null) {
            holder = new MemberHolder();
            view = View.inflate(activity, R.layout.item_lableuser, null);
            holder.deleteButton = (ImageButton) view.findViewById(R.id.ib_delete);
            holder.avatarView = (ImageView) view.findViewById(R.id.iv_head_photo);
            holder.nameView = (TextView) view.findViewById(R.id.tv_username);
            view.setTag(holder);
        } else {
            holder = (MemberHolder) view.getTag();
        }
        // Captured at bind time; each notifyDataSetChanged rebinds the rows, so the index used for
        // removal matches the current list.
        final int position = i;
        final MemberInfo member = members.get(i);
        //显示 + 的占位项
        if ("aaaaaaaaaaaaaaa".equals(member.getUserName())) {
            holder.avatarView.setImageResource(R.drawable.ic_bj_addporitrat_l);
            holder.nameView.setText("");
            //添加圈子成员
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, SelectContactsActivity.class);
                    // Sends the ids of the current real members to the picker under request code
                    // 333; this tap also leaves deleteMode.
                    intent.putStringArrayListExtra("userIdList", getAddMembersId());
                    activity.startActivityForResult(intent, 333);
                    deleteMode = false;
                }
            });
        } else if ("ddddddddddddddd".equals(member.getUserName())) {
            holder.avatarView.setImageResource(R.drawable.ic_bj_cancleporitrat_l);
            holder.nameView.setText("");
            //删除圈子成员
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.i("ldrEditLableAdpater", "onItemClick: 删除用户页面");
                    // Removes the last entry, which addPlaceholders makes the remove cell, so that
                    // cell disappears while deleting.
                    members.remove(members.size() - 1);
                    deleteMode = true;
                    notifyDataSetChanged();
                }
            });

        } else {
            GlideUtil.getInstance().showRoundedImage(activity, holder.avatarView, 5, member.getUserFaceUrl(), R.drawable.ic_xt_portrait);
            holder.nameView.setText("" + member.getUserName());
            //人物卡片
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deleteMode) {
                        Log.i("ldrEditLableAdpater", "onClick: 移除当前用户" + member.getUserName());
                        // If only the add cell remains afterwards, it is cleared and re-created,
                        // and deleteMode ends. E.g. [A, +] with A tapped becomes [+] with
                        // deleteMode off; a list emptied without a placeholder also gets one.
                        members.remove(position);
                        if (members.size() == 1 && "aaaaaaaaaaaaaaa".equals(members.get(0).getUserName())) {
                            members.clear();
                        }
                        if (members.size() == 0) {
                            MemberInfo info = new MemberInfo();
                            info.setUserName("aaaaaaaaaaaaaaa");
                            members.add(info);
                            deleteMode = false;
                        }
                        // Posts a modified-flag change on the default event bus so subscribers
                        // learn the member list was edited.
                        DhomeEvent.Change change = new DhomeEvent.Change();
                        change.setModify(true);
                        EventBus.getDefault().post(change);
                        notifyDataSetChanged();
                    } else {
                        //进入相关用户界面
                        Log.i("ldrEditLableAdpater", "onClick: 跳转到用户的资料页面");
                        // Account type "10" opens PatientDetailsActivity with the member id under
                        // Constant.USER_SEQ_ID (request 66). Any other type opens
                        // DoctorInfoActivity with the id under "docID" (request 55).
                        if ("10".equals(Constant.userInfo.getAccountType())) {
                            Intent intent = new Intent(activity, PatientDetailsActivity.class);
                            intent.putExtra(Constant.USER_SEQ_ID, member.getUserSeqId());
                            activity.startActivityForResult(intent, 66);
                        } else {
                            Intent intent = new Intent(activity, DoctorInfoActivity.class);
                            intent.putExtra("docID", member.getUserSeqId());
                            activity.startActivityForResult(intent, 55);
                        }
                    }
                }
            });

        }
        // In deleteMode the delete button shows only on real members; outside it, every cell hides
        // the button.
        if (deleteMode) {
            if ("aaaaaaaaaaaaaaa".equals(member.getUserName())) {
                holder.deleteButton.setVisibility(View.GONE);
            } else {
                holder.deleteButton.setVisibility(View.VISIBLE);
            }
        } else {
            if ("aaaaaaaaaaaaaaa".equals(member.getUserName())) {
                holder.deleteButton.setVisibility(View.GONE);
            } else {
                holder.deleteButton.setVisibility(View.GONE);
            }
        }
        return view;
    }

    /**
     * Caches the three child views of a grid cell.
     */
    class MemberHolder {
        TextView nameView;
        ImageView avatarView;
        ImageButton deleteButton;
    }

    public void addMember(List<MemberInfo> members) {
        // An empty list leaves only the add cell. Otherwise the old list is cleared, the given
        // list becomes the backing list by reference, and both placeholders are appended to it.
        switch (members.size()) {
            case 0:
                Log.i("ldrEditLableAdpater", "addMember: 0个数据");
                this.members.clear();
                MemberInfo memberInfo = new MemberInfo();
                memberInfo.setUserName("aaaaaaaaaaaaaaa");
                this.members.add(memberInfo);
                break;
            default:
                this.members.clear();
                this.members = members;
                addPlaceholders();
                break;
        }
        // Logs the resulting list as JSON before the grid refreshes.
        Log.i("ldrEditLableAdpater", "处理之后适配器准备显示的数据" + DjsonUtils.bean2Json(this.members));
        notifyDataSetChanged();
    }

    //在列表末尾加上 + 和 - 的占位项
    private void addPlaceholders() {
        // Adds the add cell first and the remove cell last; the remove-cell tap depends on that
        // order when it removes the final entry.
        MemberInfo memberInfo = new MemberInfo();
        memberInfo.setUserName("aaaaaaaaaaaaaaa");
        MemberInfo memberInfo2 = new MemberInfo();
        memberInfo2.setUserName("ddddddddddddddd");
        this.members.add(memberInfo);
        this.members.add(memberInfo2);
    }

    //选人界面，预加入的时候，不能把占位图加入进去
    public ArrayList<String> getAddMembersId() {
        Log.e("ldrEditLableAdpater", "getAddMembers: 返回全部成员id");
        ArrayList<String> ids = new ArrayList<String>();
        // Skips both sentinel names; e.g. [A, B, +, -] yields [idA, idB].
        for (int i = 0; i < members.size(); i++) {
            MemberInfo info = members.get(i);
            if (!"aaaaaaaaaaaaaaa".equals(info.getUserName()) && !"ddddddddddddddd".equals(info.getUserName())) {
                ids.add(info.getUserSeqId());
            } else {
                Log.i("ldrEditLableAdpater", "getAddMembers: 这个+-没有ID");
            }
        }
        Log.i("ldrEditLableAdpater", "getAddMembers: " + ids.toString());
        return ids;
    }
}

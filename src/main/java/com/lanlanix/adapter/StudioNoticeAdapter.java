/*
 * Shows studio notices as list rows and lets the user accept a pending join request or invite from
 * a row. getView reuses rows through a ViewHolder stored as the view tag. It parses the sender
 * from JSON and picks the message text and the agree button's visibility by sub-type. Tapping an
 * unagreed 1301 or 1302 notice sends an optOfficeMember request through approveJoinRequest or
 * acceptInvite. Their callbacks disable the button while the request runs. On success they mark
 * the shared notice object agreed, redraw the list and save the notice; on failure they show a
 * toast and re-enable the button.
 */
package com.lanlanix.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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
import com.lanlanix.dbDao.StudioNotice;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.doctorinfo.DoctorInfoActivity;
import com.lanlanix.entity.UserInfo;
import com.lanlanix.explore.StudioNoticeDBHelper;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.util.DisplaySizeUtil;
import com.lanlanix.util.DisplayTimeUtil;
import com.lanlanix.util.GlideUtil;
import com.lanlanix.util.ToastUtils;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sj.mblog.L;

/**
 * 工作室邀请/通知列表的Adapter
 */
public class StudioNoticeAdapter extends BaseAdapter {
    /**
     * Held by reference, so the success callbacks change entries in place and the list redraws
     * from the same objects.
     */
    private List<StudioNotice> notices;
    private Context context;
    /**
     * Reassigned at the start of every getView call, before any view is touched.
     */
    private ViewHolder holder;


    /**
     * A null list is swapped for an empty one, so getCount returns 0 instead of failing.
     */
    public StudioNoticeAdapter(List<StudioNotice> notices, Context context) {
        if (notices != null) {
            this.notices = notices;
        } else {
            this.notices = new ArrayList<>();
        }
        this.context = context;
    }

    @Override
    public int getCount() {
        return notices.size();
    }

    @Override
    public Object getItem(int position) {
        return notices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow the order of the list, not the notice
        // itself.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated and bound once, and its holder is kept as the tag. A recycled row
        // reads the holder back, which is why each view below is set again for the current notice.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_studio_notice, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final StudioNotice notice = notices.get(position);
        if (notice != null) {
            // The sender is stored as a JSON string on the notice. A null parse result falls
            // through to the default portrait and blank name and title.
            UserInfo userInfo = JSON.parseObject(notice.getFromUserInfoJson(), UserInfo.class);
            if (userInfo != null) {
                // Corner radius is 6 dp converted to pixels for this screen. ic_xt_portrait is
                // passed as the fallback image for the face URL.
                GlideUtil.getInstance().showRoundedImage(context, holder.ivHeadPhoto,
                        DisplaySizeUtil.dip2px(context, 6.0F), userInfo.getUserFaceUrl(), R.drawable.ic_xt_portrait);
                if (!TextUtils.isEmpty(userInfo.getUserName())) {
                    L.e("StudioNoticeAdapter", "用户名：" + userInfo.getUserName());
                    holder.tvName.setText(userInfo.getUserName());
                } else {
                    holder.tvName.setText("");
                }

                if (!TextUtils.isEmpty(userInfo.getProfessionalTitle())) {
                    holder.tvJobTitle.setText(userInfo.getProfessionalTitle());
                } else {
                    holder.tvJobTitle.setText("");
                }
            } else {
                holder.ivHeadPhoto.setImageResource(R.drawable.ic_xt_portrait);
                holder.tvName.setText("");
                holder.tvJobTitle.setText("");
            }

            // If time formatting throws, the error is logged and the time is left blank, so one
            // bad notice does not break the row.
            try {
                holder.tvTime.setText(DisplayTimeUtil.displayTimeString(notice.getCreateTime()));

            } catch (Exception e) {
                L.e("Error", e.toString(), e);
                holder.tvTime.setText("");
            }

            // The sub-type chooses the sentence, with pushServiceMsg inserted into it. Only 1301
            // and 1302 show the agree button; other codes and an empty sub-type hide it. For
            // example, sub-type "1302" with message "A" shows "邀请你加入工作室 A" and the button.
            try {
                if (!TextUtils.isEmpty(notice.getInnerPushSubType())) {
                    if (notice.getInnerPushSubType().equals("1301")) {
                        holder.tvContent.setText("请求加入工作室 " + notice.getPushServiceMsg());
                        holder.tvIsAgree.setVisibility(View.VISIBLE);
                    } else if (notice.getInnerPushSubType().equals("1302")) {
                        holder.tvContent.setText("邀请你加入工作室 " + notice.getPushServiceMsg());
                        holder.tvIsAgree.setVisibility(View.VISIBLE);
                    } else if (notice.getInnerPushSubType().equals("1303")) {
                        holder.tvContent.setText("将工作室 " + notice.getPushServiceMsg() + " 下线");
                        holder.tvIsAgree.setVisibility(View.GONE);
                    } else if (notice.getInnerPushSubType().equals("1304")) {
                        holder.tvContent.setText("将你请出了工作室 " + notice.getPushServiceMsg());
                        holder.tvIsAgree.setVisibility(View.GONE);
                    } else if (notice.getInnerPushSubType().equals("1305")) {
                        //设置为专家预约
                        holder.tvContent.setText("在工作室 " + notice.getPushServiceMsg() + " 中将你设置为专家预约");
                        holder.tvIsAgree.setVisibility(View.GONE);
                    } else if (notice.getInnerPushSubType().equals("1306")) {
                        holder.tvContent.setText("在工作室 " + notice.getPushServiceMsg() + " 中取消了你的专家预约");
                        holder.tvIsAgree.setVisibility(View.GONE);
                    } else if (notice.getInnerPushSubType().equals("1307")) {
                        holder.tvContent.setText("同意你加入工作室 " + notice.getPushServiceMsg());
                        holder.tvIsAgree.setVisibility(View.GONE);
                    } else if (notice.getInnerPushSubType().equals("1308")) {
                        holder.tvContent.setText("退出了工作室 " + notice.getPushServiceMsg());
                        holder.tvIsAgree.setVisibility(View.GONE);
                    } else {
                        holder.tvContent.setText("");
                        holder.tvIsAgree.setVisibility(View.GONE);
                    }
                } else {
                    holder.tvContent.setText("");
                    holder.tvIsAgree.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                L.e("Error", e.toString(), e);
                holder.tvContent.setText("");
            }

            // The button's style follows isAgree even when the button is hidden: false gives the
            // blue "同意" style, true the grey "已同意" style.
            if (notice.getIsAgree() == false) {
                holder.tvIsAgree.setBackgroundResource(R.drawable.btn_blue_radius_shape);
                holder.tvIsAgree.setTextColor(context.getResources().getColor(R.color.white));
                holder.tvIsAgree.setText("同意");
            } else {
                holder.tvIsAgree.setBackgroundResource(R.drawable.btn_gary_radius_shape);
                holder.tvIsAgree.setTextColor(context.getResources().getColor(R.color.font_cell));
                holder.tvIsAgree.setText("已同意");
            }

            // The listener is replaced on every bind and captures this row's notice, so a recycled
            // row opens the right profile. The sender id is passed as "docID".
            holder.rlUserCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DoctorInfoActivity.class);
                    intent.putExtra("docID", notice.getFromUserId());
                    context.startActivity(intent);
                }
            });

            // Only 1301 and 1302 notices that are not yet agreed start a request. Once a success
            // sets isAgree, later taps do nothing. 1301 goes to approveJoinRequest and 1302 to
            // acceptInvite. Exceptions are logged.
            holder.tvIsAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (notice.getInnerPushSubType().equals("1301")) {//同意主动加入
                            if (notice.getIsAgree() == false) {
                                approveJoinRequest(notice, position, (TextView) v);
                            }
                        } else if (notice.getInnerPushSubType().equals("1302")) {//同意被邀请加入
                            if (notice.getIsAgree() == false) {
                                acceptInvite(notice, position, (TextView) v);
                            }
                        }
                    } catch (Exception e) {
                        L.e("Error", e.toString(), e);
                    }
                }
            });
        }

        return convertView;
    }

    /**
     * 同意请求 接口调用
     */
    private void acceptInvite(final StudioNotice notice, final int position, final TextView agreeView) {
        // Accepts an invite. The current user is the member and the sender is the creator, with
        // joinType "5". approveJoinRequest swaps these roles. Both wrap the fields in BusiParams
        // under the optOfficeMember service name.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("ServiceName", "optOfficeMember");
        Map<String, Object> BusiParams = new HashMap<String, Object>();
        BusiParams.put("officeId", notice.getPushServiceId());
        BusiParams.put("createUseId", notice.getFromUserId());
        BusiParams.put("memberId", Constant.userInfo.getUserSeqId());
        BusiParams.put("joinType", "5");
        BusiParams.put("officeUserStatus", "2");
        params.put("BusiParams", BusiParams);
        DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {

            @Override
            public void loading(long count, long current, boolean isDownloading) {

            }

            @Override
            public void start() {
                // The button is disabled while the request is in flight so repeated taps cannot
                // send duplicate requests. Only failure turns it back on.
                agreeView.setClickable(false);
                agreeView.setFocusable(false);
                agreeView.setFocusableInTouchMode(false);
            }

            // Marks the bound notice as agreed, redraws the list and saves it. It
            // then posts an event so studio info refreshes.
            @Override
            public void success(JSONObject object) {

                //更新该位置的notice为已同意
                notice.setIsAgree(true);
                //更新UI
                notifyDataSetChanged();
                //更新数据库
                StudioNoticeDBHelper.getInstance().updateStudioNotice(notice);
                //发出EventBus更新工作室信息
                EventBus.getDefault().post(new DhomeEvent.UpdateStudioInfo(2));
            }

            @Override
            public void failure(HttpException error, JSONObject object) {
                // The code is read from ErrorMessage. "8888" reports that the other studio is full
                // and "6666" that the user has reached five studios. An empty or any other code
                // shows a generic network-failure toast.
                String errorCode = object.getString("ErrorMessage");
                if (!TextUtils.isEmpty(errorCode)) {
                    if (errorCode.equals("8888")) {
                        ToastUtils.getInstance().showMessage(context, "抱歉，对方的工作室成员数已达上限，加入失败");
                    } else if (errorCode.equals("6666")) {
                        ToastUtils.getInstance().showMessage(context, "抱歉，你加入的工作室已达到上限5个，无法再加入");
                    } else {
                        ToastUtils.getInstance().showMessage(context, "同意邀请失败，请检查网络");
                    }
                } else {
                    ToastUtils.getInstance().showMessage(context, "同意邀请失败，请检查网络");
                }
                // Re-enabled so the user can tap again to retry.
                agreeView.setClickable(true);
                agreeView.setFocusable(true);
                agreeView.setFocusableInTouchMode(true);
            }
        });
    }

    /**
     * 申请加入的加入
     */
    private void approveJoinRequest(final StudioNotice notice, final int position, final TextView agreeView) {
        // Approves a join request. The current user is recorded as the creator and the sender as
        // the member, with joinType "1", the reverse of acceptInvite.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("ServiceName", "optOfficeMember");
        Map<String, Object> busiParams = new HashMap<String, Object>();
        busiParams.put("officeId", notice.getPushServiceId());
        busiParams.put("createUseId", Constant.userInfo.getUserSeqId());
        busiParams.put("memberId", notice.getFromUserId());
        busiParams.put("joinType", "1");
        busiParams.put("officeUserStatus", "2");
        params.put("BusiParams", busiParams);
        DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {

            @Override
            public void loading(long count, long current, boolean isDownloading) {

            }

            @Override
            public void start() {
                agreeView.setClickable(false);
                agreeView.setFocusable(false);
                agreeView.setFocusableInTouchMode(false);
            }

            // Marks the notice agreed, redraws the list and saves the notice to the database.
            // Unlike acceptInvite, it posts no UpdateStudioInfo event.
            @Override
            public void success(JSONObject object) {

                //更新该位置的notice为已同意
                notice.setIsAgree(true);
                //更新UI
                notifyDataSetChanged();
                //更新数据库
                StudioNoticeDBHelper.getInstance().updateStudioNotice(notice);
            }

            @Override
            public void failure(HttpException error, JSONObject object) {
                // Uses the same two error codes as acceptInvite, but worded from the studio
                // owner's side: "8888" means the user's own studio is full and "6666" that the
                // requester already has five studios.
                String errorCode = object.getString("ErrorMessage");
                if (!TextUtils.isEmpty(errorCode)) {
                    if (errorCode.equals("8888")) {
                        ToastUtils.getInstance().showMessage(context, "抱歉，你的工作室成员数已达上限，无法再添加成员");
                    } else if (errorCode.equals("6666")) {
                        ToastUtils.getInstance().showMessage(context, "抱歉，对方加入的工作室已达到上限5个，无法再加入");
                    } else {
                        ToastUtils.getInstance().showMessage(context, "同意加入失败，请检查网络");
                    }
                } else {
                    ToastUtils.getInstance().showMessage(context, "同意加入失败，请检查网络");
                }
                // Turned back on so the approval can be retried.
                agreeView.setClickable(true);
                agreeView.setFocusable(true);
                agreeView.setFocusableInTouchMode(true);
            }
        });
    }

    /**
     * Holds one row's views, filled by ButterKnife from item_studio_notice. It is created once per
     * inflated row and kept as that row's tag.
     */
    static class ViewHolder {
        @Bind(R.id.iv_head_photo)
        ImageView ivHeadPhoto;
        @Bind(R.id.tv_isAgree)
        TextView tvIsAgree;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_jobTitle)
        TextView tvJobTitle;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.rl_user_card)
        RelativeLayout rlUserCard;
        @Bind(R.id.tv_content)
        TextView tvContent;

        ViewHolder(View view) {
            // Binding fails if any of the annotated ids is absent from the row view.
            ButterKnife.bind(this, view);
        }
    }

}

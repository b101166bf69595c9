/*
 * Turns a list of RecommendInfo into two kinds of list rows: recommended users with a follow
 * toggle, and recommended circles with a join-request button. getItemViewType sends recommendType
 * 1 to user rows and every other number to circle rows. getView then inflates a row or reuses one,
 * along with the holder kept in its tag, binds the item and sets the click listeners. Follow and
 * join clicks post a request through the activity's httpPost and disable the button until the
 * reply arrives. On return code "0000" the item's flag is updated, and the button is redrawn only
 * if it still shows that item.
 */
package com.lanlanix.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.OtherPeopleActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.RecommendInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.util.GlideUtil;
import com.lanlanix.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendedAdapter extends BaseAdapter {

    /**
     * Reported to the list as the number of row types; getItemViewType only returns 1 or 2, both
     * inside the 0..2 range this count allows.
     */
    private final int typeCount = 3;

    private BaseActivity activity;

    private List<RecommendInfo> recommendList;
    private final int userType = 1;
    private final int circleType = 2;
    /**
     * Holders for the row being bound right now; getView reassigns them on every call, so the
     * click listeners capture locals instead of reading these fields later.
     */
    private UserViewHolder userHolder;
    private CircleViewHolder circleHolder;


    /**
     * A null list is replaced by an empty one, so getCount returns 0 instead of throwing.
     */
    public RecommendedAdapter(BaseActivity activity, List<RecommendInfo> recommendList) {
        this.activity = activity;

        if (recommendList == null) {
            this.recommendList = new ArrayList<RecommendInfo>();
        } else {
            this.recommendList = recommendList;
        }
    }

    @Override
    public int getViewTypeCount() {
        return typeCount;
    }

    @Override
    public int getItemViewType(int position) {
        String type = recommendList.get(position).getRecommendType();
        // The type string is parsed, so "1" or "01" gives a user row and "2" gives a circle row; a
        // null or non-numeric type throws NumberFormatException here.
        if (Integer.valueOf(type) == 1) {
            return userType;
        }
        return circleType;
    }


    @Override
    public int getCount() {
        return recommendList.size();
    }

    @Override
    public Object getItem(int i) {
        return recommendList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final int currType;
        final RecommendInfo info = recommendList.get(position);
        currType = getItemViewType(position);
        // A fresh view gets its holder built and stored in the tag; a recycled view gets its
        // holder back from the tag, so findViewById runs once per inflated row.
        if (view == null) {
            //如果不存在直接通过LayoutInflater获取相对应的View
            switch (currType) {
                case userType:
                    view = View.inflate(activity, R.layout.recommended_item, null);
                    userHolder = new UserViewHolder();
                    userHolder.photo = (ImageView) view.findViewById(R.id.iv_smallphoto);
                    userHolder.yellowIcon = (ImageView) view.findViewById(R.id.iv_yellow_icon);
                    userHolder.userName = (TextView) view.findViewById(R.id.tv_name);
                    userHolder.jobTitle = (TextView) view.findViewById(R.id.tv_jobtitle);
                    userHolder.hospital = (TextView) view.findViewById(R.id.tv_hospital);
                    userHolder.department = (TextView) view.findViewById(R.id.tv_department);
                    userHolder.recommendTag = (TextView) view.findViewById(R.id.tv_recom);
                    userHolder.followText = (TextView) view.findViewById(R.id.tv_addfou);
                    userHolder.followLayout = (RelativeLayout) view.findViewById(R.id.rl_addfou);
                    userHolder.contentLayout = (RelativeLayout) view.findViewById(R.id.rl_content);
                    view.setTag(userHolder);
                    break;
                case circleType:
                    circleHolder = new CircleViewHolder();
                    view = View.inflate(activity, R.layout.recommend__item_circle, null);
                    circleHolder.avatar = (ImageView) view.findViewById(R.id.iv_smallphoto);

                    circleHolder.circleName = (TextView) view.findViewById(R.id.tv_circleName);
                    circleHolder.peopleNum = (TextView) view.findViewById(R.id.tv_people_num);
                    circleHolder.circleType = (TextView) view.findViewById(R.id.tv_circle_type);
                    circleHolder.requestBackground = (TextView) view.findViewById(R.id.tv_re_cricle_bg);
                    circleHolder.requestText = (TextView) view.findViewById(R.id.tv_requeset);
                    circleHolder.requestLayout = (RelativeLayout) view.findViewById(R.id.rl_circle);

                    view.setTag(circleHolder);
                    break;
            }
        } else {
            //如果曾经缓存过
            switch (currType) {
                case userType:
                    userHolder = (UserViewHolder) view.getTag();
                    break;
                case circleType:
                    circleHolder = (CircleViewHolder) view.getTag();
                    break;
            }
        }

        switch (currType) {
            case userType:
                // Loads the user's face with rounded corners of radius 5, using the portrait
                // drawable until the load finishes.
                GlideUtil.getInstance().showRoundedImage(activity, userHolder.photo, 5, info.getRecommendContent().getUserFaceUrl(), R.drawable.ic_xt_portrait);
                // Level "11" shows the yellow badge; the else branch must hide it again, because a
                // recycled row may still have it visible from an earlier item.
                if ("11".equals(info.getRecommendContent().getUserLevel())) {
                    userHolder.yellowIcon.setVisibility(View.VISIBLE);
                } else {
                    userHolder.yellowIcon.setVisibility(View.GONE);
                }
                userHolder.userName.setText(info.getRecommendContent().getUserName());
                userHolder.jobTitle.setText(info.getRecommendContent().getProfessionalTitle());
                userHolder.hospital.setText(info.getRecommendContent().getCompanyName());
                userHolder.department.setText(info.getRecommendContent().getDeptName());

                // Both branches set the tag background, the label ("Follow" or "Following") and
                // its colour, so no state is left over from a recycled row.
                if (!info.isFollow()) {
                    userHolder.recommendTag.setBackgroundResource(R.drawable.ic_adfocus_2x);
                    userHolder.followText.setText("加关注");
                    userHolder.followText.setTextColor(activity.getResources().getColor(R.color.global_assist));
                } else {
                    userHolder.recommendTag.setBackgroundResource(R.drawable.ic_adfocus_gray_2x);
                    userHolder.followText.setText("已关注");
                    userHolder.followText.setTextColor(activity.getResources().getColor(R.color.font_cell));
                }

                final RelativeLayout followLayout = userHolder.followLayout;
                // The layout is tagged with the item it now shows; the request callbacks compare
                // this tag with the list item at their position to find out whether the row was
                // recycled in the meantime.
                followLayout.setTag(info);
                // The listener is set again on every bind, so it always closes over this row's
                // info and position. isFollow is read at click time, so after a successful request
                // the next tap sends the opposite operation: "D" to unfollow, "A" to follow.
                userHolder.followLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.i("RecommendedAdapter", "点击了关注按钮");
                        if (info.isFollow()) {
                            //发送取消关注请求
                            sendFollowRequest("D", position, followLayout);
                        } else {
                            //发送添加关注请求
                            sendFollowRequest("A", position, followLayout);
                        }
                    }
                });

                // Tapping the user's details opens OtherPeopleActivity for a result with request
                // code 4001, passing the user id, the current follow state, the isrecom flag and
                // this row's index.
                userHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(activity, OtherPeopleActivity.class);
                        String userSeqId = info.getRecommendContent().getUserSeqId();
                        Log.i("", userSeqId);
                        intent.putExtra(Constant.USER_SEQ_ID, userSeqId);
                        intent.putExtra("recom", info.isFollow());
                        intent.putExtra("isrecom", true);
                        intent.putExtra("index", position);
                        activity.startActivityForResult(intent, 4001);
                    }
                });

                break;
            case circleType:
                // Same rounded-image load as the user row, using the circle's face URL.
                GlideUtil.getInstance().showRoundedImage(activity, circleHolder.avatar, 5, info.getRecommendContent().getCoterieFaceUrl(), R.drawable.ic_xt_portrait);
                circleHolder.circleName.setText(info.getRecommendContent().getCoterieName());
                circleHolder.peopleNum.setText(info.getRecommendContent().getMemberCount());

                // Coterie type "1" is labelled personal; any other value, including null, is
                // labelled organization.
                if ("1".equals(info.getRecommendContent().getCoterieType())) {
                    circleHolder.circleType.setText("个人");
                } else {
                    circleHolder.circleType.setText("组织");
                }
                // Both branches set the background, label ("Applied" or "Apply to join") and
                // colour, so recycled rows are fully redrawn.
                if (info.isJoin()) {
                    circleHolder.requestBackground.setBackgroundResource(R.drawable.ic_application02_2x);
                    circleHolder.requestText.setText("已申请");
                    circleHolder.requestText.setTextColor(activity.getResources().getColor(R.color.font_cell));
                } else {
                    circleHolder.requestBackground.setBackgroundResource(R.drawable.ic_application01_2x);
                    circleHolder.requestText.setText("申请加入");
                    circleHolder.requestText.setTextColor(activity.getResources().getColor(R.color.global_assist));
                }

                final RelativeLayout requestLayout = circleHolder.requestLayout;
                requestLayout.setTag(info);
                // An item already marked as joined only shows an "already applied" toast.
                // Otherwise the "submitted" toast appears before the request is sent, and
                // sumbitRequest does the rest.
                circleHolder.requestLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.i("RecommendedAdapter", "点击了申请按钮");
                        if (info.isJoin()) {
                            ToastUtils.getInstance().showMessage(activity, "你已经申请加入该圈子");
                        } else {
                            //还没有加入的话
                            ToastUtils.getInstance().showMessage(activity, "申请已提交");
                            sumbitRequest(requestLayout, position);
                        }
                    }
                });

                break;
        }
        return view;
    }

    /**
     * Disables the button first, so repeated taps cannot send duplicate requests; every callback
     * path that re-enables it runs only after the server answers or the call fails.
     */
    protected void sumbitRequest(final RelativeLayout layout, final int position) {
        layout.setClickable(false);
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("ServiceName", "userReqIntoCoterie");
        Map<String, String> map = new HashMap<>();
        map.put("userSeqId", Constant.userInfo.getUserSeqId());
        // The coterie id is read from the item at position when the request is built, not from the
        // clicked info object.
        map.put("coterieId", recommendList.get(position).getRecommendContent().getCoterieId());
        maps.put("BusiParams", map);
        activity.httpPost(maps, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long count, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException arg0, JSONObject errorEntity) {

                // On a network failure the button is enabled again and a "check the network" toast
                // is shown; the item stays unjoined.
                layout.setClickable(true);
                ToastUtils.getInstance().showMessage(activity, "申请失败，请检测网络");
            }

            @Override
            public void success(JSONObject responseEntity) {
                // Re-enabled before the code check, so a non-"0000" reply leaves the button usable
                // with no message and no change to the item.
                layout.setClickable(true);
                ErrorInfo errorInfo = JSON.parseObject(responseEntity.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    // A reference comparison: if the row was recycled to show another item, its
                    // tag no longer matches. Only the model is then marked joined, and the flag is
                    // drawn the next time this item is bound.
                    if (layout.getTag() != recommendList.get(position)) {
                        recommendList.get(position).setJoin(true);
                        return;
                    }
                    // Relies on the request layout holding the background view as child 0 and the
                    // label as child 1.
                    TextView background = (TextView) layout.getChildAt(0);
                    TextView text = (TextView) layout.getChildAt(1);
                    background.setBackgroundResource(R.drawable.ic_application02_2x);
                    text.setText("已申请");
                    text.setTextColor(activity.getResources().getColor(R.color.font_cell));
                    recommendList.get(position).setJoin(true);
                }
            }
        });

    }

    /**
     * Views of a circle row, looked up once when the row is inflated.
     */
    class CircleViewHolder {
        ImageView avatar;
        TextView circleName;
        TextView peopleNum;
        TextView circleType;
        TextView requestBackground;
        TextView requestText;
        RelativeLayout requestLayout;
    }

    /**
     * Views of a user row, looked up once when the row is inflated.
     */
    class UserViewHolder {
        ImageView photo;
        ImageView yellowIcon;
        TextView userName;
        TextView jobTitle;
        TextView hospital;
        TextView department;
        TextView recommendTag;
        TextView followText;
        RelativeLayout followLayout;
        RelativeLayout contentLayout;
    }

    /**
     * Unlike the constructor, this does not replace null, so the list passed in must be non-null;
     * it also does not call notifyDataSetChanged.
     */
    public void setList(List<RecommendInfo> recommendList){
        this.recommendList=recommendList;
    }

    /**
     * operateType is "A" to follow or "D" to unfollow; the button stays disabled until one of the
     * callbacks below runs.
     */
    private void sendFollowRequest(final String operateType, final int position, final RelativeLayout layout) {
        layout.setClickable(false);
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("ServiceName", "dealUserFocus");
        Map<String, String> map = new HashMap<>();
        map.put("userSeqId", Constant.userInfo.getUserSeqId());
        map.put("objUserSeqId", recommendList.get(position).getRecommendContent().getUserSeqId());
        map.put("operateType", operateType);
        maps.put("BusiParams", map);
        activity.httpPost(maps, new AbstractDhomeRequestCallBack() {

            @Override
            public void start() {

            }

            @Override
            public void loading(long count, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException arg0, JSONObject errorEntity) {

                // A failure only re-enables the button; the follow state and label stay unchanged,
                // and no message is shown.
                layout.setClickable(true);
            }

            @Override
            public void success(JSONObject responseEntity) {
                layout.setClickable(true);
                ErrorInfo errorInfo = JSON.parseObject(responseEntity.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    // The row was recycled, so only the model is updated: "A" gives followed=true
                    // and "D" gives false.
                    if (layout.getTag() != recommendList.get(position)) {
                        recommendList.get(position).setFollow(!operateType.equals("D"));
                        return;
                    }
                    TextView background = (TextView) layout.getChildAt(0);
                    TextView text = (TextView) layout.getChildAt(1);
                    // Redraws the live row and updates the model in one step, so the next click
                    // reads the new isFollow and sends the opposite operation.
                    if (operateType.equals("D")) {
                        background.setBackgroundResource(R.drawable.ic_adfocus_2x);
                        text.setText("加关注");
                        recommendList.get(position).setFollow(false);
                        text.setTextColor(activity.getResources().getColor(R.color.global_assist));
                    } else {
                        background.setBackgroundResource(R.drawable.ic_adfocus_gray_2x);
                        text.setText("已关注");
                        recommendList.get(position).setFollow(true);
                        text.setTextColor(activity.getResources().getColor(R.color.font_cell));
                    }

                }
            }
        });

    }

    /**
     * Updates one item's follow flag and redraws every visible row through notifyDataSetChanged;
     * position must be a valid index.
     */
    public void changeFou(int position,boolean isFollow){
        recommendList.get(position).setFollow(isFollow);
        notifyDataSetChanged();
    }


}

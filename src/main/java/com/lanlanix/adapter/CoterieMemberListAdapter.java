/*
 * Fills a list of user cards. Each row shows a rounded portrait and a name, then company, title
 * and department depending on the user type, plus a badge taken from the user level and a follow
 * button. The caller hands in the cards and can use setters to add a per-row list of relation
 * codes, a browsing type, the id of the list's owner, a popup anchor and a search flag. The
 * relation codes decide the follow icon and what a tap on it does. Tapping a card opens a screen
 * chosen by user type. Tapping the follow button either posts a follow at once or asks through a
 * popup before posting an unfollow. A successful reply updates or removes that row and redraws the
 * list.
 */
package com.lanlanix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.SelfActivity;
import com.lanlanix.dhome.doctorinfo.DoctorInfoActivity;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.IPopupItemCallback;
import com.lanlanix.entity.PopupItem;
import com.lanlanix.entity.UserCard;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.self.SystemUserActivity;
import com.lanlanix.self.more.DoctorDetailsActivity;
import com.lanlanix.self.more.PatientDetailsActivity;
import com.lanlanix.util.GlideUtil;
import com.lanlanix.util.MxgsaTagHandler;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.util.WordWrapUtils;
import com.lanlanix.widget.ListPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoterieMemberListAdapter extends BaseAdapter {
    /**
     * Tag used when getView logs an exception it caught.
     */
    private String logTag = getClass().getCanonicalName();
    /**
     * Row count forced by setCount; -1 means no override, so getCount falls back to the card list
     * and the more flag.
     */
    private int count = -1;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Relation code per row, kept index-aligned with userCards. "5" hides the follow button, "1"
     * and "3" are states that can be unfollowed, and "2" and "4" are states that can be followed.
     */
    private ArrayList<String> relType;
    /**
     * Must be non-null before the follow button gets an icon or reacts to taps. It also decides
     * what an unfollow does in the signed-in user's own list.
     */
    private String type; //浏览的类型
    /**
     * Id of the signed-in user, read once in the constructor. A tap on this user's own card goes
     * to SelfActivity, and follow requests send this id as the acting user.
     */
    private String userSeqId;
    /**
     * sendFocusRequest compares this with userSeqId to tell whether a reply should update the
     * signed-in user's own lists.
     */
    private String objUserId; //有可能是自己
    private View rootLayout;
    /**
     * Equal to SEARCH_FLAG when rows come from a search, which makes bindCard render text as HTML;
     * any other value binds plain text.
     */
    private int flag;
    private boolean more;//是否显示更多
    private List<UserCard> userCards;
    public static final int SEARCH_FLAG = 1111;

    /**
     * Stores the caller's list reference itself, so rows removed after an unfollow also disappear
     * from the caller's list. Constant.userInfo must already be filled when this runs.
     */
    public CoterieMemberListAdapter(Context context, List<UserCard> userCards, boolean more) {
        this.context = context;
        this.userCards = userCards;
        inflater = LayoutInflater.from(context);
        userSeqId = Constant.userInfo.getUserSeqId();
        this.more = more;
    }

    @Override
    public int getCount() {
        // With no override, a collapsed list shows at most three rows: five cards give 3 and two
        // cards give 2, while with more set all five show.
        if (count != -1) {
            return count;
        } else {
            if (more) {
                return userCards.size();
            } else {
                return userCards.size() > 3 ? 3 : userCards.size();
            }

        }
    }

    @Override
    public Object getItem(int position) {
        // Indexes the full card list, so it does not apply the three-row limit used by getCount.
        return userCards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Child views are looked up once per inflated row and cached in its tag, so recycled rows
        // skip findViewById.
        ViewHolder viewHolder;
        // Any exception while binding is only logged, and the row is returned as far as it got
        // bound.
        try {
            if (convertView != null) {
                viewHolder = (ViewHolder) convertView.getTag();
            } else {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_coterie_member, parent, false);
                viewHolder.userCardLayout = (RelativeLayout) convertView.findViewById(R.id.rl_usercard);
                viewHolder.portraitImage = (ImageView) convertView.findViewById(R.id.iv_portrait);
                viewHolder.vipImage = (ImageView) convertView.findViewById(R.id.iv_vip);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_professional_title);
                viewHolder.companyView = (TextView) convertView.findViewById(R.id.tv_company);
                viewHolder.departmentView = (TextView) convertView.findViewById(R.id.tv_department);
                viewHolder.focusFansLayout = (LinearLayout) convertView.findViewById(R.id.ll_focus_fans);
                viewHolder.focusIcon = (ImageView) convertView.findViewById(R.id.iv_focus_or_fans);
                convertView.setTag(viewHolder);
            }
            // Captured as finals so the click listeners below act on this row's card.
            final UserCard userCard = userCards.get(position);
            final String seqId = userCard.getUserSeqId();
            // Passes a corner value of 8 and the default portrait resource along with the card's
            // face URL.
            GlideUtil.getInstance().showRoundedImage(context, viewHolder.portraitImage, 8, userCard.getUserFaceUrl(), R.drawable.ic_xt_portrait);
            // Text fields and badges are bound here synchronously by bindCard, along with the
            // portrait and click handlers.
            bindCard(viewHolder, userCard);
            // Set again on every bind, because a recycled row would otherwise keep the listener of
            // the card it showed before.
            viewHolder.userCardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    // Other users are routed by type: "1" and "11" to SystemUserActivity, "10" to
                    // patient details with USER_SEQ_ID, and "2", "3", "7", "8", "9" to
                    // DoctorInfoActivity with docID.
                    if (!seqId.equals(userSeqId)) {
                        //系统账号跳转
                        if ("1".equals(userCard.getUserType()) || "11".equals(userCard.getUserType())) {
                            intent.setClass(context, SystemUserActivity.class);
                        }
                        //患者账号跳转
                        if ("10".equals(userCard.getUserType())) {
                            // An open patient details screen is finished first, so the new one
                            // replaces it instead of stacking on top.
                            if (PatientDetailsActivity.instance != null) {
                                PatientDetailsActivity.instance.finish();
                            }
                            intent.setClass(context, PatientDetailsActivity.class);
                            intent.putExtra(Constant.USER_SEQ_ID, seqId);
                        }
                        //医生账号跳转
                        if ("2".equals(userCard.getUserType()) || "3".equals(userCard.getUserType()) || "7".equals(userCard.getUserType())
                                || "8".equals(userCard.getUserType()) || "9".equals(userCard.getUserType())) {
                            if (DoctorDetailsActivity.instance != null) {
                                DoctorDetailsActivity.instance.finish();
                            }
                            intent.setClass(context, DoctorInfoActivity.class);
                            intent.putExtra("docID", seqId);
                            // isDoctor is added only when the signed-in account type is 11.
                            if (Constant.userInfo.getAccountType()==11){
                                intent.putExtra("isDoctor", true);
                            }
                        }
                    } else {
                        intent.setClass(context, SelfActivity.class);
                    }
                    context.startActivity(intent);
                }
            });
            // The follow button is touched only when relation codes and a browsing type were
            // supplied; otherwise its visibility and icon are left as they are.
            if (relType != null && relType.size() > 0 && type != null) {
                if (relType.get(position) != null) {
                    // A null code for this row leaves the button's visibility unchanged but still
                    // goes on to updateFocusIcon.
                    if (relType.get(position).equals("5")) {
                        viewHolder.focusFansLayout.setVisibility(View.GONE);
                    } else {
                        viewHolder.focusFansLayout.setVisibility(View.VISIBLE);
                    }
                }
                updateFocusIcon(position, viewHolder);
            }
            // The same guard is checked again at tap time, because relType or type may be set
            // after the rows were bound.
            viewHolder.focusFansLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (relType != null && relType.size() > 0 && type != null) {
                        handleFocusClick(position, seqId);
                    }
                }
            });

        } catch (Exception e) {
            Log.i(logTag, e.toString());
        }
        return convertView;
    }

    /**
     * Codes "1" and "3" ask through the popup before unfollowing, codes "2" and "4" follow at
     * once, and "5" or any other code does nothing.
     */
    private void handleFocusClick(final int position, String userId) {
        if ("1".equals(relType.get(position)) || "3".equals(relType.get(position))) {
            //取消关注
            showCancelPopup(userId, position, rootLayout);
        } else if ("2".equals(relType.get(position)) || "4".equals(relType.get(position))) {
            //添加关注
            sendFocusRequest(userId, "A", position);
        }
    }

    /**
     * Both unfollowable codes get an icon, but different ones: gray for "1" and blue for "3". The
     * two followable codes "2" and "4" share the plain icon.
     */
    private void updateFocusIcon(int position, ViewHolder viewHolder) {
        if ("1".equals(relType.get(position))) {
            viewHolder.focusIcon.setImageResource(R.drawable.ic_adfocus_gray_2x);
        } else if ("2".equals(relType.get(position)) || "4".equals(relType.get(position))) {
            viewHolder.focusIcon.setImageResource(R.drawable.ic_adfocus_2x);
        } else if ("3".equals(relType.get(position))) {
            viewHolder.focusIcon.setImageResource(R.drawable.ic_adfocus_blue_2x);
        }

    }

    /**
     * User type picks the visible fields. "11" and "1" show name and company, "10" shows only the
     * name, and doctor types "2", "3", "7", "8", "9" show all four. Both branches follow the same
     * split.
     */
    private void bindCard(ViewHolder viewHolder, UserCard userCard) {
        // In search results, names and other fields go through Html.fromHtml with MxgsaTagHandler,
        // so they may carry markup. Other lists set plain text. Both hide the badge first.
        if (flag == SEARCH_FLAG) {
            viewHolder.vipImage.setVisibility(View.GONE);
            if ("11".equals(userCard.getUserType())) {//系统
                viewHolder.companyView.setVisibility(View.VISIBLE);
                viewHolder.titleView.setVisibility(View.GONE);
                viewHolder.departmentView.setVisibility(View.GONE);
                viewHolder.nameView.setText(Html.fromHtml(userCard.getUserName(), null, new MxgsaTagHandler(context)));
                viewHolder.companyView.setText(Html.fromHtml(userCard.getCompanyName(), null, new MxgsaTagHandler(context)));
            }
            if ("10".equals(userCard.getUserType())) {// 患者
                viewHolder.companyView.setVisibility(View.GONE);
                viewHolder.titleView.setVisibility(View.GONE);
                viewHolder.departmentView.setVisibility(View.GONE);
                viewHolder.nameView.setText(Html.fromHtml(userCard.getUserName(), null, new MxgsaTagHandler(context)));
            }
            if ("1".equals(userCard.getUserType())) {// 机构
                viewHolder.companyView.setVisibility(View.VISIBLE);
                viewHolder.titleView.setVisibility(View.GONE);
                viewHolder.departmentView.setVisibility(View.GONE);
                viewHolder.nameView.setText(Html.fromHtml(userCard.getUserName(), null, new MxgsaTagHandler(context)));
                viewHolder.companyView.setText(Html.fromHtml(userCard.getCompanyName(), null, new MxgsaTagHandler(context)));
            }
            if ("2".equals(userCard.getUserType()) || "3".equals(userCard.getUserType()) || "7".equals(userCard.getUserType())
                    || "8".equals(userCard.getUserType()) || "9".equals(userCard.getUserType())) {// 医生
                viewHolder.companyView.setVisibility(View.VISIBLE);
                viewHolder.titleView.setVisibility(View.VISIBLE);
                viewHolder.departmentView.setVisibility(View.VISIBLE);

                viewHolder.nameView.setText(Html.fromHtml(userCard.getUserName(), null, new MxgsaTagHandler(context)));
                viewHolder.companyView.setText(Html.fromHtml(userCard.getCompanyName(), null, new MxgsaTagHandler(context)));
                viewHolder.titleView.setText(Html.fromHtml(userCard.getProfessionalTitle(), null, new MxgsaTagHandler(context)));
                viewHolder.departmentView.setText(Html.fromHtml(userCard.getDeptName(), null, new MxgsaTagHandler(context)));

            }


        } else {
            viewHolder.vipImage.setVisibility(View.GONE);
            if ("11".equals(userCard.getUserType())) {//系统
                viewHolder.companyView.setVisibility(View.VISIBLE);
                viewHolder.titleView.setVisibility(View.GONE);
                viewHolder.departmentView.setVisibility(View.GONE);
                viewHolder.nameView.setText(userCard.getUserName());
                viewHolder.companyView.setText(userCard.getCompanyName());


            }
            if ("10".equals(userCard.getUserType())) {// 患者
                viewHolder.companyView.setVisibility(View.GONE);
                viewHolder.titleView.setVisibility(View.GONE);
                viewHolder.departmentView.setVisibility(View.GONE);
                viewHolder.nameView.setText(userCard.getUserName());

            }
            if ("1".equals(userCard.getUserType())) {// 机构
                viewHolder.companyView.setVisibility(View.VISIBLE);
                viewHolder.titleView.setVisibility(View.GONE);
                viewHolder.departmentView.setVisibility(View.GONE);
                viewHolder.nameView.setText(userCard.getUserName());
                viewHolder.companyView.setText(userCard.getCompanyName());

            }
            if ("2".equals(userCard.getUserType()) || "3".equals(userCard.getUserType()) || "7".equals(userCard.getUserType())
                    || "8".equals(userCard.getUserType()) || "9".equals(userCard.getUserType())) {// 医生
                viewHolder.companyView.setVisibility(View.VISIBLE);
                viewHolder.titleView.setVisibility(View.VISIBLE);
                viewHolder.departmentView.setVisibility(View.VISIBLE);
                viewHolder.nameView.setText(userCard.getUserName());
                viewHolder.titleView.setText(userCard.getProfessionalTitle());
                viewHolder.companyView.setText(userCard.getCompanyName());
                viewHolder.departmentView.setText(userCard.getDeptName());
                // Runs only for doctors outside search, after all four texts are set, and gets the
                // department view, the company view's id and the card.
                WordWrapUtils.wordWrap(viewHolder.departmentView, R.id.tv_company, userCard);

            }


        }

        // The first two characters of userLevel are flags. A "1" at index 0 shows the yellow badge
        // and a "1" at index 1 shows the blue one; the blue check runs second, so it wins when
        // both are set. So "10" shows yellow, "11" shows blue, and "00" keeps the badge hidden
        // from the earlier reset.
        String userLevel = userCard.getUserLevel();
        if (userLevel != null && !TextUtils.isEmpty(userLevel)) {
            if ("1".equals(String.valueOf(userLevel.charAt(0)))) {//黄v判断
                viewHolder.vipImage.setVisibility(View.VISIBLE);
                viewHolder.vipImage.setImageResource(R.drawable.ic_wo_yel_v);
            }
            if ("1".equals(String.valueOf(userLevel.charAt(1)))) {//蓝v判断
                viewHolder.vipImage.setVisibility(View.VISIBLE);
                viewHolder.vipImage.setImageResource(R.drawable.ic_v_blue_2x);
            }
        }
    }

    /**
     * Returns the same list that follow replies change in place.
     */
    public ArrayList<String> getRelType() {
        return relType;
    }

    /**
     * Must hold one code per card in card order, because rows read it by position.
     */
    public void setRelType(ArrayList<String> relType) {
        this.relType = relType;
    }

    /**
     * Caches one row's child views, set as that row's tag in getView.
     */
    class ViewHolder {
        private RelativeLayout userCardLayout;
        private ImageView portraitImage;
        private ImageView vipImage;
        private TextView nameView;
        private TextView titleView;
        private TextView companyView;
        private TextView departmentView;
        private LinearLayout focusFansLayout;
        private ImageView focusIcon;

        private ViewHolder() {
        }
    }

    public String getType() {
        return type;
    }

    /**
     * The unfollow handler acts on "attention", "fans" and "friend" when the list is the signed-in
     * user's own.
     */
    public void setType(String type) {
        this.type = type;
    }

    public View getRootLayout() {
        return rootLayout;
    }

    /**
     * Anchor for the unfollow popup; must be set before a followed row's button is tapped.
     */
    public void setRootLayout(View rootLayout) {
        this.rootLayout = rootLayout;
    }

    public String getObjUserId() {
        return objUserId;
    }

    /**
     * Must be set before a follow reply arrives, since the reply handler compares it with the
     * signed-in user's id.
     */
    public void setObjUserId(String objUserId) {
        this.objUserId = objUserId;
    }

    public int getFlag() {
        return flag;
    }

    /**
     * Takes effect for rows bound after the change.
     */
    public void setFlag(int flag) {
        this.flag = flag;
    }

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }

    /**
     * Pass -1 to return to counting from the cards. Any other value is returned as is by getCount,
     * even after rows are removed.
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Builds a one-item menu whose item dismisses the popup and then posts the unfollow. The
     * context must be an Activity, because it is cast for ListPopup.
     */
    private void showCancelPopup(String userId, int position, View parent) {
        List<PopupItem> listItems = new ArrayList<>();
        PopupItem cancleItem = new PopupItem();
        cancleItem.setItemname("取消关注");
        cancleItem.setColor(context.getResources().getColor(R.color.global_main));
        cancleItem.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popwindow) {
                popwindow.dismiss();
                sendFocusRequest(userId, "D", position);
            }
        });
        listItems.add(cancleItem);

        new ListPopup((Activity) context, listItems, parent, true);
    }

    /**
     * Posts dealUserFocus with the signed-in user as actor, userId as target, and "A" to follow or
     * "D" to unfollow. The position is kept to update that row when the reply arrives.
     */
    private void sendFocusRequest(String userId, final String operateType, final int position) {
        Map<String, Object> requestParams = new HashMap<String, Object>();
        Map<String, Object> busiParams = new HashMap<String, Object>();
        requestParams.put("ServiceName", "dealUserFocus");
        busiParams.put("userSeqId", userSeqId);
        busiParams.put("objUserSeqId", userId);
        busiParams.put("operateType", operateType);//A:关注 D:取消
        requestParams.put("BusiParams", busiParams);
        DHttpService.httpPost(requestParams, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException e, JSONObject response) {
                // Shows the ErrorMessage field of the failure response as a toast.
                ToastUtils.getInstance().showMessage(context, response.getString("ErrorMessage"));
            }

            @Override
            public void success(JSONObject response) {
                // Only a ReturnCode of "0000" counts as success; any other reply leaves the rows
                // unchanged and shows no message.
                ErrorInfo erinfo = JSON.parseObject(response.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(erinfo.getReturnCode())) {
                    // 关注成功
                    if (operateType.equals("A")) {
                        ToastUtils.getInstance().showMessage(context, "关注成功");
                        // In the signed-in user's own list, a follow always sets code "3". In
                        // another user's list, "4" becomes "1" and "2" becomes "3", which is the
                        // reverse of the unfollow mapping below.
                        if (objUserId.equals(userSeqId)) {
                            relType.set(position, "3");
                        } else {
                            if (relType.get(position).equals("4")) {
                                relType.set(position, "1");
                            } else if (relType.get(position).equals("2")) {
                                relType.set(position, "3");
                            }
                        }

                    } else if (operateType.equals("D")) {
                        // 取消成功
                        ToastUtils.getInstance().showMessage(context, "取消关注成功");

                        // In the signed-in user's own list, unfollowing removes the row from the
                        // attention and friend lists and sets a fans row to "2". In another user's
                        // list, "1" goes back to "4" and "3" back to "2". Cards and codes are
                        // removed at the same index so they stay aligned.
                        if (relType != null && relType.size() > 0 && type != null) {
                            if (objUserId.equals(userSeqId)) {
                                if (type.equals("attention")) {// 关注集合中更新
                                    userCards.remove(position);
                                    relType.remove(position);
                                } else if (type.equals("fans")) {// 粉丝集合更新
                                    relType.set(position, "2");
                                } else if (type.equals("friend")) {// 互相关注集合更新
                                    userCards.remove(position);
                                    relType.remove(position);
                                }
                            } else {
                                if (relType.get(position).equals("1")) {
                                    relType.set(position, "4");
                                } else if (relType.get(position).equals("3")) {
                                    relType.set(position, "2");
                                }
                            }

                        }
                    }
                    // Redraws so icons match the new codes; after a removal, the rows below shift
                    // up and are rebound with their new positions.
                    notifyDataSetChanged();

                }
            }
        });
    }
}

/*
 * Lists searched members as rows and lets the user invite one of them into a workroom. getView
 * binds each UserCard through bindUserCard. A row tap opens a confirmation dialog whose title
 * highlights the member name and the workroom name through applyHighlight. Confirming sends the
 * invite through sendInvite when the first character of the member's userLevel is '1'; otherwise
 * it opens a second dialog that can start a private RongIM chat with that member. setWorkroomId
 * and setWorkroomName must be called before any row is tapped, because the dialog title and the
 * request both read them.
 */
package com.lanlanix.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.UserCard;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.util.DialogUtils;
import com.lanlanix.util.GlideUtil;
import com.lanlanix.util.MxgsaTagHandler;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.UserDefinedDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the caller's list as given rather than copying it, so changes to that list appear after
 * notifyDataSetChanged; getItemId is just the position.
 */
public class SearchMemberAdapter extends BaseAdapter {
    private String className = getClass().getCanonicalName();

    private Context context;
    private LayoutInflater inflater;
    private List<UserCard> userCards;
    /**
     * Must be non-null before a row is tapped, because its length sets the highlight range in the
     * dialog title.
     */
    private String workroomName;
    private String workroomId;

    public SearchMemberAdapter(Context context, List<UserCard> userCards) {
        this.context = context;
        this.userCards = userCards;
        this.inflater = LayoutInflater.from(context);
    }

    public void setWorkroomId(String workroomId) {
        this.workroomId = workroomId;
    }

    public void setWorkroomName(String workroomName) {
        this.workroomName = workroomName;
    }

    @Override
    public int getCount() {
        return userCards.size();
    }

    @Override
    public Object getItem(int position) {
        return userCards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        SearchMemberViewHolder searchMemerViewHolder;

        // Child views are looked up only for new rows and stored in the view tag; recycled rows
        // reuse that holder, so every bound field must be set again on each call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_search_member, null);
            searchMemerViewHolder = new SearchMemberViewHolder();

            searchMemerViewHolder.memberLayout = (RelativeLayout) convertView.findViewById(R.id.rl_member);
            searchMemerViewHolder.portraitView = (ImageView) convertView.findViewById(R.id.iv_portrait);
            searchMemerViewHolder.vipView = (ImageView) convertView.findViewById(R.id.iv_vip);
            searchMemerViewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            searchMemerViewHolder.professionalTitleView = (TextView) convertView.findViewById(R.id.tv_professional_title);
            searchMemerViewHolder.companyView = (TextView) convertView.findViewById(R.id.tv_company);
            searchMemerViewHolder.departmentView = (TextView) convertView.findViewById(R.id.tv_department);

            convertView.setTag(searchMemerViewHolder);
        } else {
            searchMemerViewHolder = (SearchMemberViewHolder) convertView.getTag();
        }

        final UserCard card = userCards.get(position);

        // Passes 8 as the corner value and ic_xt_portrait as the fallback drawable.
        GlideUtil.getInstance().showRoundedImage(context, searchMemerViewHolder.portraitView, 8, card.getUserFaceUrl(), R.drawable.ic_xt_portrait);
        bindUserCard(searchMemerViewHolder, card);

        // The listener is replaced on every bind, so a recycled row acts on the card at its
        // current position.
        searchMemerViewHolder.memberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userName = card.getUserName();
                // Search results wrap matched text in red font tags. Removing them leaves the
                // visible name, so the span offsets below count only visible characters; "<font
                // color=red>Li</font>" becomes "Li".
                if (userName.contains("<font color=red>")) {
                    userName = userName.replace("<font color=red>", "").replace("</font>", "");
                }
                //构建标题内容
                String title = "确认邀请 " + userName + " 加入 " + workroomName + " ？";
                SpannableString header = new SpannableString(title);

                // The prefix before the name is four characters plus a space, so the name starts
                // at 5. The text between the name and the workroom is a space, two characters and
                // a space, hence the +4. For the name "Li" and the workroom "Ward", the name spans
                // 5 to 7 and the workroom spans 11 to 15.
                int begin01 = 5;
                int end01 = userName.length() + 5;
                int begin02 = end01 + 4;
                int end02 = begin02 + workroomName.length();
                applyHighlight(header, begin01, end01);
                applyHighlight(header, begin02, end02);

                final String plainUserName = userName;

                DialogUtils.showHTMLTextDialog(context, null, header, "确认邀请", null,
                        new UserDefinedDialog.ConfrimCancelListener() {
                            @Override
                            public void confrim(final Button btn) {
                                String userLevel = card.getUserLevel();
                                final String userSeqId = card.getUserSeqId();
                                // Only the first character of userLevel decides the path, and
                                // userLevel must hold at least one character.
                                String personVFlag = String.valueOf(userLevel.charAt(0));
                                if ("1".equals(personVFlag)) {
                                    // Disabling the confirm button blocks repeat taps while the
                                    // request runs; sendInvite enables it again in both its
                                    // success and failure callbacks.
                                    btn.setEnabled(false);
                                    sendInvite(userSeqId, btn);
                                } else {
                                    //构建提示内容
                                    String content = "当前 " + plainUserName + " 没有通过身份认证，无法邀请。";
                                    SpannableString footer = new SpannableString(content);

                                    // The prompt starts with two characters and a space, so the
                                    // name begins at index 3; a three-character name is
                                    // highlighted from 3 to 6.
                                    int begin = 3;
                                    int end = plainUserName.length() + begin;
                                    applyHighlight(footer, begin, end);

                                    DialogUtils.showHTMLTextDialog(context, null, footer, "通知Ta进行身份认证", null,
                                            new UserDefinedDialog.ConfrimCancelListener() {
                                        @Override
                                        public void confrim(Button btn) {
                                            // If RongIM has no instance, the button does nothing.
                                            // Otherwise the current user from Constant.userInfo is
                                            // set as the chat user and attached to messages, both
                                            // users are refreshed in the user info cache, and a
                                            // private chat with the searched member opens.
                                            if (RongIM.getInstance() != null) {
                                                UserInfo me = new UserInfo(Constant.userInfo.getUserSeqId(),
                                                        Constant.userInfo.getUserName(), Uri.parse(Constant.userInfo.getUserFaceUrl()));
                                                RongIM.getInstance().setCurrentUserInfo(me);
                                                RongIM.getInstance().setMessageAttachedUserInfo(true);
                                                RongIM.getInstance().refreshUserInfoCache(me);

                                                // The member's portrait URI stays null when the card
                                                // has no face URL, instead of parsing null.
                                                UserInfo friend = new UserInfo(userSeqId, plainUserName, card.getUserFaceUrl() == null ? null : Uri.parse(card.getUserFaceUrl()));
                                                RongIM.getInstance().refreshUserInfoCache(friend);

                                                RongIM.getInstance().startPrivateChat(context, userSeqId, plainUserName);
                                            }
                                        }

                                        @Override
                                        public void cancel() {
                                        }
                                    }, null);
                                }
                            }

                            @Override
                            public void cancel() {
                            }
                        }, null);
            }
        });

        return convertView;
    }

    /**
     * Posts the invite as a ServiceName plus a BusiParams map holding the workroom id, the
     * member's user id and officeUserStatus "5". The button passed in is the dialog's confirm
     * button, and it is enabled again whichever way the request ends.
     */
    private void sendInvite(String userSeqId, final Button btn) {
        HashMap<String, Object> params = new HashMap<>();

        params.put("ServiceName", "addOfficeMemberByOfficeId");

        Map<String, String> param = new HashMap<>();
        param.put("officeId", workroomId);
        param.put("userId", userSeqId);
        param.put("officeUserStatus", "5");

        params.put("BusiParams", param);

        DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject object) {
                btn.setEnabled(true);
                // The failure body's ErrorMessage field picks the toast. "8888" and "6666" each
                // have their own message; a null body or any other value gives the generic failure
                // toast.
                if (object != null && "8888".equals(object.getString("ErrorMessage"))) {
                    ToastUtils.getInstance().showMessage(context, "工作室已满员，无法再邀请");
                } else if (object != null && "6666".equals(object.getString("ErrorMessage"))) {
                    ToastUtils.getInstance().showMessage(context, "对方加入的工作室已经达到5个，无法再邀请其加入工作室。");
                } else {
                    ToastUtils.getInstance().showMessage(context, "邀请发送失败");
                }
            }

            @Override
            public void success(JSONObject object) {
                btn.setEnabled(true);
                // ErrorInfo is parsed from the nested ErrorInfo string. Only return code "0000"
                // shows the success toast; any other code ends without a message.
                ErrorInfo error = JSON.parseObject(object.getString("ErrorInfo"), ErrorInfo.class);
                String returnCode = error.getReturnCode();
                if ("0000".equals(returnCode)) {
                    ToastUtils.getInstance().showMessage(context, "邀请发送成功");
                }
            }
        });
    }

    /**
     * Colours the characters from begin (inclusive) to end (exclusive) with the search_bg
     * foreground on a white background. The exclusive flags stop the spans from growing when text
     * is inserted at their edges, and a range outside the string makes setSpan throw.
     */
    private void applyHighlight(SpannableString ss, int begin, int end) {
        //添加字体前景色
        ForegroundColorSpan fce01 = new ForegroundColorSpan(context.getResources().getColor(R.color.search_bg));
        ss.setSpan(fce01, begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //添加字体背景色
        BackgroundColorSpan bce = new BackgroundColorSpan(context.getResources().getColor(R.color.white));
        ss.setSpan(bce, begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * userType decides which detail lines show. Types 11 and 1 show the company, 10 shows only the
     * name, and 2, 3, 7, 8 and 9 show company, title and department. Any other type shows only the
     * name. Html.fromHtml with the tag handler renders the search highlight markup
     * in each field.
     */
    private void bindUserCard(SearchMemberViewHolder searchMemerViewHolder, UserCard userCard) {
        // 不同用户显示不同信息
        searchMemerViewHolder.companyView.setVisibility(View.GONE);
        // All detail lines start hidden and the name is set before any type check. This keeps a
        // recycled row whose type matches no branch from showing the previous row's company, title
        // or department.
        searchMemerViewHolder.professionalTitleView.setVisibility(View.GONE);
        searchMemerViewHolder.departmentView.setVisibility(View.GONE);
        searchMemerViewHolder.nameView.setText(Html.fromHtml(userCard.getUserName(), null, new MxgsaTagHandler(context)));

        if ("11".equals(userCard.getUserType())) {

            searchMemerViewHolder.companyView.setVisibility(View.VISIBLE);
            searchMemerViewHolder.professionalTitleView.setVisibility(View.GONE);
            searchMemerViewHolder.departmentView.setVisibility(View.GONE);

            searchMemerViewHolder.nameView.setText(Html.fromHtml(userCard.getUserName(), null, new MxgsaTagHandler(context)));
            searchMemerViewHolder.companyView.setText(Html.fromHtml(userCard.getCompanyName(), null, new MxgsaTagHandler(context)));
        }

        if ("10".equals(userCard.getUserType())) {

            searchMemerViewHolder.companyView.setVisibility(View.GONE);
            searchMemerViewHolder.professionalTitleView.setVisibility(View.GONE);
            searchMemerViewHolder.departmentView.setVisibility(View.GONE);

            searchMemerViewHolder.nameView.setText(Html.fromHtml(userCard.getUserName(), null, new MxgsaTagHandler(context)));
        }

        if ("1".equals(userCard.getUserType())) {

            searchMemerViewHolder.companyView.setVisibility(View.VISIBLE);
            searchMemerViewHolder.professionalTitleView.setVisibility(View.GONE);
            searchMemerViewHolder.departmentView.setVisibility(View.GONE);

            searchMemerViewHolder.nameView.setText(Html.fromHtml(userCard.getUserName(), null, new MxgsaTagHandler(context)));
            searchMemerViewHolder.companyView.setText(Html.fromHtml(userCard.getCompanyName(), null, new MxgsaTagHandler(context)));
        }

        if ("2".equals(userCard.getUserType())
                || "3".equals(userCard.getUserType())
                || "7".equals(userCard.getUserType())
                || "8".equals(userCard.getUserType())
                || "9".equals(userCard.getUserType())
        ) {

            searchMemerViewHolder.companyView.setVisibility(View.VISIBLE);
            searchMemerViewHolder.professionalTitleView.setVisibility(View.VISIBLE);
            searchMemerViewHolder.departmentView.setVisibility(View.VISIBLE);

            searchMemerViewHolder.nameView.setText(Html.fromHtml(userCard.getUserName(), null, new MxgsaTagHandler(context)));
            searchMemerViewHolder.companyView.setText(Html.fromHtml(userCard.getCompanyName(), null, new MxgsaTagHandler(context)));
            searchMemerViewHolder.professionalTitleView.setText(Html.fromHtml(userCard.getProfessionalTitle(), null, new MxgsaTagHandler(context)));
            searchMemerViewHolder.departmentView.setText(Html.fromHtml(userCard.getDeptName(), null, new MxgsaTagHandler(context)));
        }

        // The badge is hidden first, then set from userLevel, which needs at least two characters.
        // A first character of '1' picks the yellow badge and a second of '1' picks the blue one;
        // the blue check runs last, so for "11" the blue badge shows.
        searchMemerViewHolder.vipView.setVisibility(View.GONE);
        String userLevel = userCard.getUserLevel();
        String personVFlag = String.valueOf(userLevel.charAt(0));
        String serviceVlag = String.valueOf(userLevel.charAt(1));
        if ("1".equals(personVFlag)) {
            searchMemerViewHolder.vipView.setVisibility(View.VISIBLE);
            searchMemerViewHolder.vipView.setImageResource(R.drawable.ic_wo_yel_v);
        }
        if ("1".equals(serviceVlag)) {
            searchMemerViewHolder.vipView.setVisibility(View.VISIBLE);
            searchMemerViewHolder.vipView.setImageResource(R.drawable.ic_v_blue_2x);
        }
    }

    /**
     * Holds one row's child views so recycled rows skip findViewById.
     */
    class SearchMemberViewHolder {
        private RelativeLayout memberLayout;
        private ImageView portraitView;
        private ImageView vipView;
        private TextView nameView;
        private TextView professionalTitleView;
        private TextView companyView;
        private TextView departmentView;
    }
}

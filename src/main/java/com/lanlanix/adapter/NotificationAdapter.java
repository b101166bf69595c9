/*
 * Binds a list of Notification items to list rows and sends a row tap to one of three workroom
 * screens. At construction it reads the user's studios from the local database. When that holds
 * none, it asks the server for them instead. Either way, cacheOfficeIds fills two parallel lists
 * of office ids and creator ids. getView reads those lists only inside the click listener, at tap
 * time, so a server reply that arrives after rows are drawn still affects later taps. While the
 * lists are null or empty, each tap on a row with an office id opens the introduction screen.
 */
package com.lanlanix.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.config.Constant;
import com.lanlanix.dbDao.MyStudioInfo;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.Notification;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.studio.MemberEntryWorkroomActivity;
import com.lanlanix.studio.WorkroomActivity;
import com.lanlanix.studio.WorkroomIntroductionActivity;
import com.lanlanix.studio.entity.MyStudioInfoDBHelper;
import com.lanlanix.util.DisplayTimeUtil;
import com.lanlanix.util.GlideUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotificationAdapter extends BaseAdapter {
    private Context context;
    private List<Notification> notifications;
    private String logTag = getClass().getCanonicalName();
    private LayoutInflater inflater;
    /**
     * Parallel to officeCreateUserIds: entry i of one belongs with entry i of the other. Stays
     * null until cacheOfficeIds runs, and a failed, empty or still pending server request leaves
     * it that way.
     */
    private List<String> officeIds;
    private List<String> officeCreateUserIds;

    public NotificationAdapter(Context context, List<Notification> notifications) {
        this.context = context;
        this.notifications = notifications;
        inflater = LayoutInflater.from(context);

        // The database result decides the source: a null or empty list starts the asynchronous
        // server request, so the id lists stay null at least until its reply arrives.
        List<MyStudioInfo> myStudios = MyStudioInfoDBHelper.getInstance().getAllStudios();
        if (myStudios == null || myStudios.isEmpty()) {
            loadOfficeNotices();
        } else {
            cacheOfficeIds(myStudios);
        }
    }

    @Override
    public int getCount() {
        return notifications.size();
    }

    @Override
    public Object getItem(int position) {
        return notifications.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        NotificationViewHolder holder;

        if (convertView == null) {
            // Inflated without a parent; the holder built here is stored as the view's tag, so
            // recycled views skip the findViewById lookups.
            convertView = inflater.inflate(R.layout.item_notification, null);

            holder = new NotificationViewHolder();
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_item_notification);
            holder.portraitImage = (ImageView) convertView.findViewById(R.id.iv_portrait);
            holder.userNameText = (TextView) convertView.findViewById(R.id.tv_userName);
            holder.notificationText = (TextView) convertView.findViewById(R.id.tv_notification);
            holder.dateTimeText = (TextView) convertView.findViewById(R.id.tv_dateTime);

            convertView.setTag(holder);
        } else {
            holder = (NotificationViewHolder) convertView.getTag();
        }

        // Any exception while binding is only logged. The row's texts and click listener are then
        // cleared, so a recycled view shows nothing from its previous item.
        try {
            final Notification notification = notifications.get(position);
            String noticeType = notification.getOffice_notic_type();
            String image = notification.getOffice_notice_meesage_url();
            String user = notification.getOffice_notice_message_name();
            // Type "1" shows the office portrait and description as plain text. Every other type,
            // including null, is treated as a purchase and gets the masked buyer name and the
            // highlighted service sentence.
            if ("1".equals(noticeType)) {
                GlideUtil.getInstance().showRoundedImage(context, holder.portraitImage, 10, image, R.drawable.ic_gzs_home);
                holder.userNameText.setText(user);
                String officeName = notification.getOffice_notice_desc();
                holder.notificationText.setText(officeName);
            } else {
                GlideUtil.getInstance().showRoundedImage(context, holder.portraitImage, 10, image, R.drawable.ic_xt_portrait);
                // Keeps only the first and last character of the buyer name around two asterisks,
                // e.g. "ABCD" becomes "A**D" and a one-character "A" becomes "A**A".
                holder.userNameText.setText(user.substring(0, 1) + "**" + user.substring(user.length() - 1, user.length()));
                String serviceName = notification.getOffice_notice_desc();
                // The fixed prefix is three characters long, which is why every span below starts
                // at index 3 and ends at serviceName.length() + 3; for a 5-character service name
                // the spans cover indices 3 to 8, exactly the name.
                String noticeText = "购买入" + serviceName + "的服务";
                SpannableString spannableString = new SpannableString(noticeText);

                // This span only changes drawing: onClick is empty, and updateDrawState keeps the
                // default link style but turns off the underline.
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        //点击事件可在此处理
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        //重写此处控制显示的样式
                        super.updateDrawState(ds);

                        ds.setUnderlineText(false);//去除下划线
                    }
                }, 3, serviceName.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Foreground and background colours cover the same range as the clickable span, so
                // only the service name is recoloured.
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.search_bg)), 3, serviceName.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new BackgroundColorSpan(context.getResources().getColor(R.color.base_bg2)), 3, serviceName.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


                holder.notificationText.setText(spannableString);
            }

            String dateTime = DisplayTimeUtil.displayTimeString(notification.getCreate_time());
            holder.dateTimeText.setText(dateTime);
            // The listener is replaced on every bind, so a recycled row opens the notification it
            // now shows.
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String officeId = notification.getOffice_notice_message_id();
                    if (officeId == null || officeId.equals("")) {
                        return;
                    }

                    // With no cached studios the office can't be matched, so the public
                    // introduction screen opens.
                    if (officeIds == null || officeIds.isEmpty()) {//查看是否为自己或别人的工作室
                        Intent intent = new Intent();

                        intent.setClass(context, WorkroomIntroductionActivity.class);
                        intent.putExtra(Constant.WORKROOM_ID, officeId);
                        context.startActivity(intent);
                    } else {
                        int myWorkroom = 0;
                        int otherWorkroom = 0;
                        // Scans every cached entry instead of stopping at the first match. If the
                        // same office id appears twice with different creators, both flags can be
                        // set, and the check below gives the user's own workroom precedence.
                        for (int i = 0; i < officeIds.size(); i++) {
                            if (officeId.equals(officeIds.get(i))) {
                                // The two lists were filled together by cacheOfficeIds, so index i
                                // is valid in both.
                                if (officeCreateUserIds.get(i).equals(Constant.userInfo.getUserSeqId())) {
                                    myWorkroom = 1;//自己的studio
                                } else {
                                    otherWorkroom = 1;//别人的studio
                                }
                            }
                        }

                        // A match whose creator is the current user opens WorkroomActivity. A
                        // match with another creator opens MemberEntryWorkroomActivity. An office
                        // not in the list opens WorkroomIntroductionActivity. Each screen receives
                        // the office id under Constant.WORKROOM_ID.
                        Intent intent = new Intent();
                        if (myWorkroom != 0) {
                            //自己的studio
                            intent.setClass(context, WorkroomActivity.class);
                        } else {
                            if (otherWorkroom != 0) {
                                //别人的studio
                                intent.setClass(context, MemberEntryWorkroomActivity.class);
                            } else {
                                //陌生工作室
                                intent.setClass(context, WorkroomIntroductionActivity.class);
                            }
                        }
                        intent.putExtra(Constant.WORKROOM_ID, officeId);
                        context.startActivity(intent);
                    }

                }
            });
        } catch (Exception ex) {
            Log.i(logTag, ex.toString());
            holder.userNameText.setText("");
            holder.notificationText.setText("");
            holder.dateTimeText.setText("");
            holder.itemLayout.setOnClickListener(null);
        }
        return convertView;
    }

    private void loadOfficeNotices() {

        // Without a logged-in user no request is sent, and the id lists stay null.
        if (Constant.userInfo != null) {

            HashMap<String, Object> params = new HashMap<>();
            params.put("ServiceName", "queryOfficeNotice");

            Map<String, String> param = new HashMap<>();
            param.put("userId", Constant.userInfo.getUserSeqId());

            params.put("BusiParams", param);

            // Only success is handled; start, loading and failure do nothing, so after a failed
            // request taps keep opening the introduction screen.
            DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {
                @Override
                public void start() {

                }

                @Override
                public void loading(long total, long current, boolean isUploading) {

                }

                @Override
                public void failure(HttpException error, JSONObject result) {

                }

                @Override
                public void success(JSONObject result) {
                    String errorInfo = result.getString("ErrorInfo");
                    ErrorInfo info = JSON.parseObject(errorInfo, ErrorInfo.class);

                    // Return code "0000" marks a successful call. The studios are read from
                    // ReturnInfo.ListOut, and a null or empty list leaves the id lists as they
                    // were.
                    if ("0000".equals(info.getReturnCode())) {
                        JSONObject returnInfo = result.getJSONObject("ReturnInfo");
                        String listOut = returnInfo.getString("ListOut");
                        List<MyStudioInfo> myStudios = JSON.parseArray(listOut, MyStudioInfo.class);

                        if (myStudios != null && !myStudios.isEmpty()) {
                            cacheOfficeIds(myStudios);
                        }
                    }
                }
            });
        }
    }

    /**
     * Replaces both lists with new ones on each call. An office is added only when both its id and
     * its creator id are non-null and non-empty, so the two lists keep the same length and
     * matching indices.
     */
    private void cacheOfficeIds(List<MyStudioInfo> myStudios) {
        officeIds = new ArrayList<>();
        officeCreateUserIds = new ArrayList<>();

        for (MyStudioInfo myStudio : myStudios) {
            String officeId = myStudio.getOffice_id();
            String officeCreateUserId = myStudio.getOffice_create_user_id();
            if (officeId != null && !officeId.equals("") && officeCreateUserId != null && !officeCreateUserId.equals("")) {
                officeIds.add(officeId);
                officeCreateUserIds.add(officeCreateUserId);
            }
        }
    }

    /**
     * View references for one row, kept in the row's tag by getView.
     */
    class NotificationViewHolder {
        private ImageView portraitImage;
        private TextView userNameText;
        private TextView dateTimeText;
        private TextView notificationText;
        private LinearLayout itemLayout;
    }
}

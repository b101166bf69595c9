/*
 * Shows a user-card message as a bubble with a portrait, name, title, hospital and department, and
 * opens a profile screen when the card is tapped. newView inflates the layout, records the Context
 * and stores a holder in the view's tag. bindView reads that holder back, loads the portrait with
 * Glide and places the department label beside or under the hospital label. onItemClick picks the
 * target screen from the card's type code and the logged-in user's ID, and starts it only if some
 * branch chose a screen. A long press shows the hospital and department joined together in a
 * toast.
 */
package com.lanlanix.RongIM;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.SelfActivity;
import com.lanlanix.dhome.doctorinfo.DoctorInfoActivity;
import com.lanlanix.self.SystemUserActivity;
import com.lanlanix.self.more.DoctorDetailsActivity;
import com.lanlanix.self.more.PatientDetailsActivity;
import com.lanlanix.util.ToastUtils;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

@ProviderTag(messageContent = UsercardMessage.class, showProgress = true, centerInHorizontal = false, showSummaryWithName = true, showPortrait = true)
public class UsercardMessageProvider extends IContainerItemProvider.MessageProvider<UsercardMessage> {
    /**
     * Set by newView; bindView uses it for Glide, and the click handlers use it for intents and
     * toasts.
     */
    private Context context;

    /**
     * Views found once in newView and reused by every bindView on that item view.
     */
    class UsercardViewHolder {
        ImageView avatar;
        TextView name;
        TextView type;
        TextView hospital;
        TextView dept;
        View background;
    }

    @Override
    public void bindView(View v, int position, UsercardMessage content, UIMessage message) {
        UsercardViewHolder usercardViewHolder = (UsercardViewHolder) v.getTag();

        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            usercardViewHolder.background.setBackgroundResource(R.drawable.rc_ic_bubble_no_right);
        } else {
            usercardViewHolder.background.setBackgroundResource(R.drawable.rc_ic_bubble_no_left);
        }

        // Shows the placeholder portrait while the image loads, and caches both the source image
        // and the transformed image on disk.
        Glide.with(context)
                .load(content.getUsercardfaceurl())
                .placeholder(R.drawable.ic_xt_portrait)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .into(usercardViewHolder.avatar);

        // The layout depends on the combined length of hospital and department. For example, 10 +
        // 6 = 16 characters reaches 15, so the department goes under the hospital with a 3-pixel
        // top margin. By contrast, 8 + 5 = 13 keeps it to the right with a 10-pixel left margin.
        // Both values must be non-null here.
        if (content.getUsercardhospital().length() + content.getUsercarddept().length() >= 15) {
            // New layout params are built on every bind, so a reused view always gets the rule for
            // the current card.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.tv_user_hospital);
            layoutParams.setMargins(0, 3, 0, 0);
            usercardViewHolder.dept.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.tv_user_hospital);
            layoutParams.setMargins(10, 0, 0, 0);
            usercardViewHolder.dept.setLayoutParams(layoutParams);
        }

        usercardViewHolder.name.setText(content.getUsername());
        usercardViewHolder.type.setText(content.getUsercardptitle());
        usercardViewHolder.hospital.setText(content.getUsercardhospital());
        usercardViewHolder.dept.setText(content.getUsercarddept());
        Log.i("tag", "bind finish");
    }

    @Override
    public Spannable getContentSummary(UsercardMessage data) {
        return null;
    }

    @Override
    public void onItemClick(View view, int position, UsercardMessage content, UIMessage message) {
        // The intent starts without a target. The type codes tested below do not overlap, so at
        // most one branch sets the target.
        Intent intent = new Intent();
        if ("1".equals(content.getUsercardType()) || "11".equals(content.getUsercardType())) {//平台
            intent.setClass(context, SystemUserActivity.class);
        }
        if ("10".equals(content.getUsercardType())) {//个人
            // Finishes and clears the PatientDetailsActivity held in its static instance field
            // before a new one is opened.
            if (PatientDetailsActivity.instance != null) {
                PatientDetailsActivity.instance.finish();
                PatientDetailsActivity.instance = null;
            }
            intent.setClass(context, PatientDetailsActivity.class);
            intent.putExtra(Constant.USER_SEQ_ID, content.getUsercardid());

        }
        if ("2".equals(content.getUsercardType()) || "3".equals(content.getUsercardType()) || "7".equals(content.getUsercardType())
                || "8".equals(content.getUsercardType()) || "9".equals(content.getUsercardType())) {//dhomeuser
            // A card for the logged-in user opens SelfActivity instead of a doctor profile.
            if (content.getUsercardid().equals(Constant.userInfo.getUserSeqId())) {//自己
                intent.setClass(context, SelfActivity.class);
            } else {
                // Finishes and clears any DoctorDetailsActivity held in its static field before
                // DoctorInfoActivity is opened.
                if (DoctorDetailsActivity.instance != null) {
                    DoctorDetailsActivity.instance.finish();
                    DoctorDetailsActivity.instance = null;
                }
                intent.setClass(context, DoctorInfoActivity.class);
                intent.putExtra("docID", content.getUsercardid());
                // Account type 11 adds the "isDoctor" flag to the profile intent.
                if (Constant.userInfo.getAccountType() == 11) {
                    intent.putExtra("isDoctor", true);
                }
            }
        }
        // A type code that matches no branch leaves the intent without a component, so nothing is
        // started.
        if (intent.getComponent() != null) {
            context.startActivity(intent);
        }
    }

    @Override
    public void onItemLongClick(View view, int position, UsercardMessage content, UIMessage message) {
        // Hospital and department are joined with no separator.
        ToastUtils.getInstance().showMessage(context, content.getUsercardhospital() + content.getUsercarddept());
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_chat_card, null);

        UsercardViewHolder usercardViewHolder = new UsercardViewHolder();
        usercardViewHolder.avatar = view.findViewById(R.id.iv_user_avatar);
        usercardViewHolder.name = view.findViewById(R.id.tv_user_name);
        usercardViewHolder.name = view.findViewById(R.id.tv_user_name);
        usercardViewHolder.type = view.findViewById(R.id.tv_user_type);
        usercardViewHolder.hospital = view.findViewById(R.id.tv_user_hospital);
        usercardViewHolder.dept = view.findViewById(R.id.tv_user_dept);
        usercardViewHolder.background = view.findViewById(R.id.v_bg);
        Log.i("tag", "new finish");
        view.setTag(usercardViewHolder);
        return view;
    }
}

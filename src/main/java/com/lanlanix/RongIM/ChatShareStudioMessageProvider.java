/*
 * Renders a shared-studio chat message as a card and opens a studio screen when the card is
 * tapped. newView inflates the card, stores a ViewHolder as the view's tag and saves the Context.
 * bindView reads that tag back to fill in the name, avatar, badge, heart icons and counts from the
 * message. onItemClick uses the saved Context to start an activity chosen by user type and by the
 * studio membership type read from a local database helper. newView must run before the other two,
 * since they rely on the tag or the Context it sets.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanlanix.config.Constant;
import com.lanlanix.dhome.R;
import com.lanlanix.studio.MemberEntryWorkroomActivity;
import com.lanlanix.studio.PatientEntryWorkroomActivity;
import com.lanlanix.studio.WorkroomActivity;
import com.lanlanix.studio.WorkroomIntroductionActivity;
import com.lanlanix.studio.entity.MyStudioInfoDBHelper;
import com.lanlanix.util.GlideUtil;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * The tag ties this provider to ChatShareStudioMessage content and shows the sender portrait and a
 * progress indicator beside the card.
 */
@ProviderTag(centerInHorizontal = false, messageContent = ChatShareStudioMessage.class,
        showPortrait = true, showProgress = true, showSummaryWithName = true)
public class ChatShareStudioMessageProvider extends IContainerItemProvider.MessageProvider<ChatShareStudioMessage> {
    /**
     * Set on each newView call and used by bindView for image loading and by onItemClick to start
     * activities; it holds the most recent Context passed in.
     */
    private Context context;

    @Override
    public void bindView(View v, int position, ChatShareStudioMessage content, UIMessage message) {
        // The tag is the ViewHolder stored by newView, so the views are not looked up again on
        // each bind.
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        // Sent messages get the right-side bubble background and received ones the left-side one.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            viewHolder.vBg.setBackgroundResource(R.drawable.rc_ic_bubble_no_right);

        } else {
            viewHolder.vBg.setBackgroundResource(R.drawable.rc_ic_bubble_no_left);

        }
        Log.i("tag", content.toString());
        viewHolder.tvStudioname.setText(content.getStudioName());
        // The avatar is loaded with a corner radius of 15, and ic_gzs_home is passed as the
        // placeholder image.
        GlideUtil.getInstance().showRoundedImage(context, viewHolder.ivPortrait, 15, content.getStudioAvatar(), R.drawable.ic_gzs_home);
        // Only a status of exactly "1" shows the authentication badge; any other value hides it
        // with GONE.
        if (content.getStudiolicenceStatus().equals("1")) {
            viewHolder.ivAuthentication.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivAuthentication.setVisibility(View.GONE);
        }
        // Heart i is shown when i is below the parsed hearts value. For "3", hearts 1 to 3 are
        // VISIBLE and 4 and 5 are GONE; "0" hides all of them, and any value of 5 or more shows
        // all five.
        ImageView[] ivHeart = {viewHolder.ivHeart1, viewHolder.ivHeart2, viewHolder.ivHeart3, viewHolder.ivHeart4, viewHolder.ivHeart5};
        for (int i = 0; i < ivHeart.length; i++) {
            if (i < Integer.valueOf(content.getStudiohearts())) {
                ivHeart[i].setVisibility(View.VISIBLE);
            } else {
                ivHeart[i].setVisibility(View.GONE);
            }
        }
        viewHolder.tvServiceNum.setText(content.getStudioServiceNum());
        viewHolder.tvDynamicNum.setText(content.getStudioDynamicNum());
    }

    @Override
    public Spannable getContentSummary(ChatShareStudioMessage data) {
        // No text summary is supplied for this content type.
        return null;
    }


    /**
     * Patients go to PatientEntryWorkroomActivity; other users are routed by their membership type
     * in the studio. The studio ID is put under Constant.WORKROOM_ID for the started activity.
     */
    @Override
    public void onItemClick(View view, int position, ChatShareStudioMessage content, UIMessage message) {
        Intent intent = new Intent();

        // user type "10" is a patient
        if ("10".equals(Constant.userInfo.getUserType())) {

            intent.setClass(context, PatientEntryWorkroomActivity.class);
        } else {
            // Types 1, 2 and 3 select the introduction, member-entry and workroom screens
            // respectively.
            int memberType = MyStudioInfoDBHelper.getInstance().getMemberTypeOfStudios(content.getStudioID());
            if (memberType == 1) {
                intent.setClass(context, WorkroomIntroductionActivity.class);
            } else if (memberType == 2) {
                intent.setClass(context, MemberEntryWorkroomActivity.class);
            } else if (memberType == 3) {
                intent.setClass(context, WorkroomActivity.class);
            }
        }
        intent.putExtra(Constant.WORKROOM_ID, content.getStudioID());
        context.startActivity(intent);
    }

    @Override
    public void onItemLongClick(View view, int position, ChatShareStudioMessage content, UIMessage message) {

    }

    @Override
    public View newView(Context context, ViewGroup group) {
        this.context = context;
        // Inflating with a null parent means the root's layout parameters are not resolved against
        // the list container.
        View view = LayoutInflater.from(context).inflate(R.layout.item_chat_studio, null);
        ViewHolder viewHolder = new ViewHolder(view);
        view.setTag(viewHolder);
        return view;
    }


    static class ViewHolder {
        @Bind(R.id.iv_portrait)
        ImageView ivPortrait;
        @Bind(R.id.iv_authentication)
        ImageView ivAuthentication;
        @Bind(R.id.rly_head)
        RelativeLayout rlyHead;
        @Bind(R.id.tv_studioname)
        TextView tvStudioname;
        @Bind(R.id.iv_heart1)
        ImageView ivHeart1;
        @Bind(R.id.iv_heart2)
        ImageView ivHeart2;
        @Bind(R.id.iv_heart3)
        ImageView ivHeart3;
        @Bind(R.id.iv_heart4)
        ImageView ivHeart4;
        @Bind(R.id.iv_heart5)
        ImageView ivHeart5;
        @Bind(R.id.tv_serviceNum)
        TextView tvServiceNum;
        @Bind(R.id.tv_dynamic)
        TextView tvDynamic;
        @Bind(R.id.tv_dynamicNum)
        TextView tvDynamicNum;
        @Bind(R.id.v_bg)
        RelativeLayout vBg;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}

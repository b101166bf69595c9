/*
 * Renders a chat bubble that recommends a studio and a consultation, and routes taps on the two
 * titles to their screens. newView inflates the layout, caches the views in a RecommendViewHolder
 * tag and stores the Context that the click handlers later use. bindView sets the bubble side and
 * lead-in text by message direction, fills both titles and attaches the listeners. The studio
 * title picks its destination from the current user's type and, for other users, from the member
 * type stored locally for that studio.
 */
package com.lanlanix.RongIM.Provider;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlanix.RongIM.ChatRecommendMessage;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.R;
import com.lanlanix.studio.HelpInfoActivity;
import com.lanlanix.studio.MemberEntryWorkroomActivity;
import com.lanlanix.studio.PatientEntryWorkroomActivity;
import com.lanlanix.studio.StudioHelpInfoActivity;
import com.lanlanix.studio.WorkroomActivity;
import com.lanlanix.studio.WorkroomIntroductionActivity;
import com.lanlanix.studio.entity.MyStudioInfoDBHelper;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

@ProviderTag(messageContent = ChatRecommendMessage.class, centerInHorizontal = false, showPortrait = true, showProgress = false, showSummaryWithName = true)
public class ChatRecommendMessageProvider extends IContainerItemProvider.MessageProvider<ChatRecommendMessage> {

    /**
     * Assigned in newView and used by both click listeners, so bindView must only run on views
     * this provider inflated.
     */
    private Context context;

    @Override
    public void bindView(View v, int position, final ChatRecommendMessage data, UIMessage uiMessage) {
        RecommendViewHolder viewHolder = (RecommendViewHolder) v.getTag();
        // Sent messages use the right-hand bubble and a "recommended to the other side" lead-in;
        // received ones use the left-hand bubble and "recommended to you".
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND){
            viewHolder.recommendBackground.setBackgroundResource(R.drawable.rc_ic_bubble_no_right);
            viewHolder.studioText.setText("向对方推荐了");
        }else{
            viewHolder.recommendBackground.setBackgroundResource(R.drawable.rc_ic_bubble_no_left);
            viewHolder.studioText.setText("向你推荐了");
        }
        Log.i("tag", data.toString());
        viewHolder.consultTitle.setText(data.getConsulttitle());
        viewHolder.studioTitle.setText(data.getStudioTitle());
        viewHolder.studioTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // User type "10" always goes to PatientEntryWorkroomActivity. Every other user is
                // routed by the member type that MyStudioInfoDBHelper records for this studio: 1,
                // 2 and 3 select WorkroomIntroductionActivity, MemberEntryWorkroomActivity and
                // WorkroomActivity.
                if ("10".equals(Constant.userInfo.getUserType())) {
                    intent.setClass(context, PatientEntryWorkroomActivity.class);
                } else {
                    int memberType = MyStudioInfoDBHelper.getInstance().getMemberTypeOfStudios(data.getStudioid());
                    if (memberType == 1) {
                        intent.setClass(context, WorkroomIntroductionActivity.class);
                    } else if (memberType == 2) {
                        intent.setClass(context, MemberEntryWorkroomActivity.class);
                    } else if (memberType == 3) {
                        intent.setClass(context, WorkroomActivity.class);
                    }
                }
                // The studio id is passed under Constant.WORKROOM_ID whichever screen was chosen.
                intent.putExtra(Constant.WORKROOM_ID, data.getStudioid());
                context.startActivity(intent);
            }
        });
        viewHolder.consultTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The consultation title opens StudioHelpInfoActivity for the consult id, with the
                // Recommendation extra set to false.
                Intent intent = new Intent(context, StudioHelpInfoActivity.class);
                intent.putExtra("helpInfo", data.getConsultid());
                intent.putExtra("Recommendation", false);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public Spannable getContentSummary(ChatRecommendMessage data) {
        return null;
    }

    @Override
    public void onItemClick(View view, int position, ChatRecommendMessage data, UIMessage message) {
        Intent intent=new Intent(context, HelpInfoActivity.class);
    }

    @Override
    public void onItemLongClick(View view, int position, ChatRecommendMessage data, UIMessage message) {

    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_chat_recommend, null);
        RecommendViewHolder viewHolder = new RecommendViewHolder();
        viewHolder.recommendBackground = (LinearLayout) view.findViewById(R.id.v_Recommend_bg);
        viewHolder.studioText = (TextView) view.findViewById(R.id.tv_Studiotext);
        viewHolder.studioTitle = (TextView) view.findViewById(R.id.tv_StudioTitle);
        viewHolder.consultTitle = (TextView) view.findViewById(R.id.tv_ConsultTitle);
        view.setTag(viewHolder);
        return view;
    }

    /**
     * Holds the four views found in newView so bindView can reuse them instead of looking them up
     * on every bind.
     */
    class RecommendViewHolder {
        LinearLayout recommendBackground;
        TextView studioText;
        TextView studioTitle;
        TextView consultTitle;
    }
}

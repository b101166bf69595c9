package com.lanlanix.addressbook.discussion;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Discussion;

/**
 * Rows of the discussion (group chat) list in DiscussionChatsActivity: the discussion's name as
 * cached by the IM kit (the conversation title when none is cached) with its member count, and
 * the latest message below it.
 */
public class DiscussionListAdapter extends ConversationListAdapter {

    public DiscussionListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindView(View v, int position, UIConversation data) {
        super.bindView(v, position, data);
        Discussion discussion = RongContext.getInstance().getDiscussionFromCache(data.getConversationTargetId());
        if (discussion != null && discussion.getName() != null) {
            String title = discussion.getName();
            if (discussion.getMemberIdList() != null) {
                title = title + "(" + discussion.getMemberIdList().size() + ")";
            }
            ((TextView) ((LinearLayout) v).getChildAt(0)).setText(title);
        }
    }
}

/*
 * Replaces io.rong.imkit.fragment.ConversationListFragment of the RongCloud IM kit. Plain stand-in
 * (part of the local IM stand-in): a list of the local conversations, drawn in code, of the types that
 * its rong://<package>/conversationlist?<type>=... address names (all types without an address). A tap
 * opens the conversation.
 */
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Only whether the type's parameter is present counts here. The kit also reads its value: "true"
 * folds that type's conversations into one aggregated row and "false" lists them one by one. This
 * stub never aggregates.
 */
public class ConversationListFragment extends Fragment {

    private ConversationListAdapter adapter;
    private Uri uri;

    public static ConversationListFragment getInstance() {
        return new ConversationListFragment();
    }

    public void setAdapter(ConversationListAdapter adapter) {
        this.adapter = adapter;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (adapter == null) {
            adapter = new ConversationListAdapter(getActivity());
        }
        ListView list = new ListView(getActivity());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UIConversation item = adapter.getItem(position);
                RongIM.getInstance().startConversation(getActivity(), item.getConversationType(),
                        item.getConversationTargetId(), item.getUIConversationTitle());
            }
        });
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        refresh();
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /** A message was sent or received: the list shows it. */
    public void onEventMainThread(Message message) {
        refresh();
    }

    private void refresh() {
        List<UIConversation> items = new ArrayList<UIConversation>();
        for (Conversation conversation : RongIMClient.getInstance().getConversationList()) {
            if (shows(conversation.getConversationType())) {
                items.add(UIConversation.obtain(conversation));
            }
        }
        adapter.setItems(items);
    }

    private boolean shows(Conversation.ConversationType type) {
        return uri == null || uri.getQueryParameter(type.getName()) != null;
    }
}

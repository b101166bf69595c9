/*
 * Replaces io.rong.imkit.fragment.ConversationFragment of the RongCloud IM kit: the conversation
 * screen that the app's conversation activity hosts. Plain stand-in (part of the local IM stand-in),
 * drawn in code: the messages of the local conversation named by the activity's
 * rong://<package>/conversation/<type>?targetId= address, each drawn by the app's registered template
 * for its class (ProviderTag) or as text; a text box that sends a TextMessage; a "+" panel with the
 * input extensions the app set for this conversation type, each shown with its plugin's drawable and
 * title.
 */
package io.rong.imkit.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imkit.widget.provider.TextInputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ConversationFragment extends Fragment {

    private Conversation.ConversationType conversationType;
    private String targetId;
    private final List<UIMessage> messages = new ArrayList<UIMessage>();
    private MessageAdapter adapter;
    private EditText input;
    private LinearLayout extensionPanel;
    private InputProvider.ExtendProvider[] extensions = new InputProvider.ExtendProvider[0];

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        Uri uri = getActivity().getIntent().getData();
        if (uri != null) {
            targetId = uri.getQueryParameter("targetId");
            conversationType = Conversation.ConversationType.valueOf(
                    uri.getLastPathSegment().toUpperCase(Locale.US));
        }

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        ListView list = new ListView(context);
        adapter = new MessageAdapter();
        list.setAdapter(adapter);
        list.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        input = new EditText(context);
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button more = new Button(context);
        more.setText("+");
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                extensionPanel.setVisibility(extensionPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        bar.addView(more);
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                if (text.trim().length() == 0) {
                    return;
                }
                input.setText("");
                RongIM.getInstance().getRongIMClient().sendMessage(conversationType, targetId,
                        TextMessage.obtain(text), null, null, null, null);
            }
        });
        bar.addView(send);
        root.addView(bar);

        extensionPanel = new LinearLayout(context);
        extensionPanel.setOrientation(LinearLayout.HORIZONTAL);
        extensionPanel.setVisibility(View.GONE);
        root.addView(extensionPanel);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        attachInputProviders();
        EventBus.getDefault().register(this);
        refresh();
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /** A message was sent or received: the screen shows it when it belongs to this conversation. */
    public void onEventMainThread(Message message) {
        if (message.getConversationType() == conversationType && targetId != null && targetId.equals(message.getTargetId())) {
            refresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        int index = (requestCode >> 8) - 1;
        if (index >= 0 && index < extensions.length) {
            extensions[index].onActivityResult(requestCode & 0xff, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void attachInputProviders() {
        Conversation conversation = Conversation.obtain(conversationType, targetId, null);
        RongContext rongContext = RongContext.getInstance();
        if (rongContext == null || conversationType == null) {
            return;
        }
        InputProvider.MainInputProvider primary = rongContext.getPrimaryInputProvider();
        primary.onAttached(this, -1, conversation);
        if (primary instanceof TextInputProvider) {
            ((TextInputProvider) primary).setEditText(input);
        }
        extensions = rongContext.getExtensions(conversationType);
        extensionPanel.removeAllViews();
        for (int i = 0; i < extensions.length; i++) {
            final InputProvider.ExtendProvider provider = extensions[i];
            provider.onAttached(this, i, conversation);
            Button button = new Button(getActivity());
            button.setCompoundDrawablesWithIntrinsicBounds(null, provider.obtainPluginDrawable(getActivity()), null, null);
            button.setText(provider.obtainPluginTitle(getActivity()));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    provider.onPluginClick(v);
                }
            });
            extensionPanel.addView(button);
        }
    }

    private void refresh() {
        if (conversationType == null) {
            return;
        }
        RongIMClient client = RongIMClient.getInstance();
        client.clearMessagesUnreadStatus(conversationType, targetId);
        messages.clear();
        for (Message message : client.getMessages(conversationType, targetId)) {
            messages.add(UIMessage.obtain(message));
        }
        adapter.notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    private IContainerItemProvider.MessageProvider templateOf(MessageContent content) {
        RongContext context = RongContext.getInstance();
        IContainerItemProvider.MessageProvider template = context == null || content == null
                ? null : context.getMessageTemplate(content.getClass());
        return template != null ? template : TEXT_TEMPLATE;
    }

    /** How the kit draws its own message types here: as their summary text. */
    private static final IContainerItemProvider.MessageProvider<MessageContent> TEXT_TEMPLATE =
            new IContainerItemProvider.MessageProvider<MessageContent>() {
                @Override
                public View newView(Context context, ViewGroup group) {
                    return new TextView(context);
                }

                // The summary is set as plain text, so a link in it is never passed to the
                // behaviour listener's onMessageLinkClick. The kit's text messages do pass tapped
                // links to that listener.
                @Override
                public void bindView(View v, int position, MessageContent content, UIMessage message) {
                    ((TextView) v).setText(UIConversation.summary(content));
                }

                @Override
                public Spannable getContentSummary(MessageContent data) {
                    return new SpannableString(UIConversation.summary(data));
                }

                @Override
                public void onItemClick(View view, int position, MessageContent content, UIMessage message) {
                }
            };

    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public UIMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return getItem(position).getMessageId();
        }

        /** Each row is made anew, since every template keeps its own holder on its view. */
        @Override
        @SuppressWarnings("unchecked")
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Context context = parent.getContext();
            final UIMessage message = getItem(position);
            final IContainerItemProvider.MessageProvider template = templateOf(message.getContent());
            ProviderTag tag = template.getClass().getAnnotation(ProviderTag.class);
            boolean showPortrait = tag == null || tag.showPortrait();
            boolean center = tag != null && tag.centerInHorizontal();

            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setGravity(center ? Gravity.CENTER_HORIZONTAL
                    : message.getMessageDirection() == Message.MessageDirection.SEND ? Gravity.END : Gravity.START);
            // In this stub the portrait is only the sender's name, drawn as text, and only a click
            // is wired, so onUserPortraitLongClick is never called. The kit shows the user's
            // portrait image and reports long clicks on it as well.
            if (showPortrait) {
                final UserInfo user = message.getSenderUserId() == null || RongContext.getInstance() == null
                        ? null : RongContext.getInstance().getUserInfoFromCache(message.getSenderUserId());
                TextView name = new TextView(context);
                name.setText(user != null && user.getName() != null ? user.getName() : message.getSenderUserId());
                name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RongIM.ConversationBehaviorListener listener = RongContext.getInstance().getConversationBehaviorListener();
                        if (listener != null && user != null) {
                            listener.onUserPortraitClick(v.getContext(), conversationType, user);
                        }
                    }
                });
                row.addView(name);
            }
            View item = template.newView(context, row);
            template.bindView(item, position, message);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RongIM.ConversationBehaviorListener listener = behaviorListener();
                    if (listener == null || !listener.onMessageClick(v.getContext(), v, message.getMessage())) {
                        template.onItemClick(v, position, message.getContent(), message);
                    }
                }
            });
            item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    RongIM.ConversationBehaviorListener listener = behaviorListener();
                    if (listener == null || !listener.onMessageLongClick(v.getContext(), v, message.getMessage())) {
                        template.onItemLongClick(v, position, message.getContent(), message);
                    }
                    return true;
                }
            });
            row.addView(item);
            return row;
        }
    }

    private static RongIM.ConversationBehaviorListener behaviorListener() {
        RongContext context = RongContext.getInstance();
        return context == null ? null : context.getConversationBehaviorListener();
    }
}

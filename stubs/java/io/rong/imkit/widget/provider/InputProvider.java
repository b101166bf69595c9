/*
 * Replaces io.rong.imkit.widget.provider.InputProvider of the RongCloud IM kit. Plain stand-in (part
 * of the local IM stand-in): a part of the conversation screen's input. The screen attaches each
 * provider to itself and to the conversation it shows; an ExtendProvider is one button of the
 * extension panel.
 */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.View;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

public abstract class InputProvider {

    private final RongContext context;
    private Conversation currentConversation;
    private Fragment host;
    private int hostIndex;

    public InputProvider(RongContext context) {
        this.context = context;
    }

    public RongContext getContext() {
        return context;
    }

    public Conversation getCurrentConversation() {
        return currentConversation;
    }

    /** Called by the conversation screen when it shows this provider. */
    public void onAttached(Fragment host, int index, Conversation conversation) {
        this.host = host;
        this.hostIndex = index;
        this.currentConversation = conversation;
    }

    /** Starts an activity whose result comes back to this provider's onActivityResult. */
    public void startActivityForResult(Intent intent, int requestCode) {
        host.startActivityForResult(intent, ((hostIndex + 1) << 8) | (requestCode & 0xff));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Sends content into the conversation the screen shows. */
    protected void sendToCurrentConversation(MessageContent content) {
        RongIM.getInstance().getRongIMClient().sendMessage(currentConversation.getConversationType(),
                currentConversation.getTargetId(), content, null, null, null, null);
    }

    public abstract static class MainInputProvider extends InputProvider {
        public MainInputProvider(RongContext context) {
            super(context);
        }
    }

    public abstract static class ExtendProvider extends InputProvider {
        public ExtendProvider(RongContext context) {
            super(context);
        }

        public abstract Drawable obtainPluginDrawable(Context context);

        public abstract CharSequence obtainPluginTitle(Context context);

        public abstract void onPluginClick(View view);
    }
}

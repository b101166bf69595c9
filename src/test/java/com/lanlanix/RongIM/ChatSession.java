package com.lanlanix.RongIM;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import io.rong.imlib.RongIMClient;

/** Test support: the IM session the main screens open (RongCloudEvent.init, connect, the input panels), for the signed-in user. */
public final class ChatSession {
    private ChatSession() {
    }

    public static void open(String userSeqId) throws Exception {
        // RongCloudEvent is a process-wide singleton; each Robolectric test has its own application,
        // so it is built again here for this test's application
        Field instance = RongCloudEvent.class.getDeclaredField("mRongCloudInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        RongCloudEvent.init(RuntimeEnvironment.getApplication());
        RongIMClient.connect(userSeqId, null);
        // as the main screen's connect callback does: the chat's "+" panel for the user's role
        RongCloudEvent.getInstance().setConnectedListener();
    }

    /** The first view under root of the type (and, for a text view, the text when not null): the chat screen is drawn in code, without ids. */
    public static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

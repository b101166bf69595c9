package com.lanlanix.RongIM;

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
}

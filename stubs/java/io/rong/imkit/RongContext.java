/*
 * Replaces io.rong.imkit.RongContext of the RongCloud IM kit. Plain stand-in (part of the local IM
 * stand-in): the kit's context (RongIM.init sets it up), through which templates and input providers
 * reach what the app registered with RongIM and the kit's user and discussion caches.
 */
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imkit.widget.provider.TextInputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.List;

public class RongContext extends ContextWrapper {

    private static RongContext instance;

    private final TextInputProvider primaryInputProvider;

    private RongContext(Context base) {
        super(base);
        primaryInputProvider = new TextInputProvider(this);
    }

    static void init(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new RongContext(app == null ? context : app);
        }
    }

    /** The kit's context, or null before RongIM.init. */
    public static RongContext getInstance() {
        return instance;
    }

    /**
     * The cached user; an id not cached yet is asked of the app's UserInfoProvider (and cached when
     * the app asked for caching). Null when neither knows it.
     */
    public UserInfo getUserInfoFromCache(String userId) {
        return RongIM.userInfo(userId);
    }

    public Discussion getDiscussionFromCache(String discussionId) {
        return RongIM.DISCUSSION_CACHE.get(discussionId);
    }

    /** The local conversations, the latest first. */
    public List<Conversation> getCurrentConversationList() {
        return RongIMClient.getInstance().getConversationList();
    }

    /** The text input of the conversation screen. */
    public InputProvider.MainInputProvider getPrimaryInputProvider() {
        return primaryInputProvider;
    }

    public RongIM.ConversationBehaviorListener getConversationBehaviorListener() {
        return RongIM.conversationBehaviorListener;
    }

    public RongIM.LocationProvider getLocationProvider() {
        return RongIM.locationProvider;
    }

    /** The app's registered template for this message class, or null. */
    public IContainerItemProvider.MessageProvider getMessageTemplate(Class<? extends MessageContent> type) {
        return RongIM.TEMPLATES.get(type);
    }

    /** The input extensions the app set for this conversation type. */
    public InputProvider.ExtendProvider[] getExtensions(Conversation.ConversationType type) {
        InputProvider.ExtendProvider[] providers = RongIM.EXTENSIONS.get(type);
        return providers == null ? new InputProvider.ExtendProvider[0] : providers;
    }
}

package com.lanlanix.share;

import android.content.Intent;
import android.widget.ListView;

import com.lanlanix.RongIM.ChatSession;
import com.lanlanix.RongIM.ChatShareStudioMessage;
import com.lanlanix.addressbook.discussion.NewChatActivity;
import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.StudioEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import static org.junit.Assert.assertEquals;

/**
 * The share dialog's "new chat" (entryType "22", the studio as its entity) lists the doctor's
 * contacts; the one picked gets the studio as a card in a private chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareMyStudioTest {
    private CoreBackend backend;

    @Before
    public void signIn() throws Exception {
        CoreBackend.signIn(true);
        ChatSession.open("2000001");
        backend = CoreBackend.serve("/addressbook/contacts");
        backend.use();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void sendsTheStudioAsACardToThePickedContact() throws Exception {
        StudioEntity studio = new StudioEntity();
        studio.setOffice_id("S301");
        studio.setOffice_name("张医生糖尿病工作室");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewChatActivity.class)
                .putExtra("entity", studio).putExtra("entryType", "22");
        NewChatActivity activity = Robolectric.buildActivity(NewChatActivity.class, intent).setup().get();
        final ListView contacts = (ListView) activity.findViewById(R.id.lv_user);
        CoreBackend.idleUntil(10, () -> contacts.getAdapter() != null && contacts.getAdapter().getCount() > 0);

        contacts.performItemClick(null, 0, 0);
        CoreBackend.idleUntil(5, () -> "发送名片成功".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("发送名片成功", ShadowToast.getTextOfLatestToast());
        String to = ((com.lanlanix.addressbook.entity.NewMembersInfo) contacts.getAdapter().getItem(0)).getUserSeqId();
        List<Message> chat = RongIMClient.getInstance().getMessages(Conversation.ConversationType.PRIVATE, to);
        ChatShareStudioMessage card = (ChatShareStudioMessage) chat.get(chat.size() - 1).getContent();
        assertEquals("张医生糖尿病工作室", card.getStudioName());
    }
}

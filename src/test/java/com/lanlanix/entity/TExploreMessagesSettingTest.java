/*
 * Checks that mute and pin for one explore message type are stored independently in one settings
 * row. Setup opens the user database by its name and version and sets Constant.userInfo to user
 * u1. The test then saves a type 3 message for u1 before pinning, so the pin can also be seen on
 * that stored message.
 */
package com.lanlanix.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanlanix.config.Constant;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A user's settings of the explore message list (mute and pin per message type), kept in the user
 * database through DbUtils; a later change writes only its own columns of the stored row.
 */
@RunWith(RobolectricTestRunner.class)
public class TExploreMessagesSettingTest {

    private final TExploreMessagesSetting settings = new TExploreMessagesSetting();

    @Before
    public void openUserDb() {
        // The settings entity is bound to the user database opened through DbUtils, with no
        // upgrade listener.
        settings.initTable(DbUtils.create(RuntimeEnvironment.getApplication(), AbstractUserEntity.dbname,
                AbstractUserEntity.UserdbVersion, null));
        UserInfo user = new UserInfo();
        user.setUserSeqId("u1");
        // The signed-in id matches mySeqId of the message saved in the test.
        Constant.userInfo = user;
    }

    @Test
    public void mutedTypeStaysMutedWhileItIsPinnedAndUnpinned() throws Exception {
        TExploreMessage message = new TExploreMessage();
        message.setMessageType(3);
        message.setMessageId("m3");
        message.setMySeqId("u1");
        AbstractUserEntity.userdb.save(message);

        // Mute is written before the pin, so the test can show that the later pin writes leave the
        // mute column alone.
        settings.setMessageNeverCome(3, true);
        settings.setMessageTop(message, true, 250L);

        assertTrue(settings.getMessageNeverCome(3));
        assertTrue(settings.getMessageIsTop(3));
        assertEquals(250L, settings.getMessageTopStamp(3));
        // With one pinned type, the maximum top stamp is that type's own 250.
        assertEquals(250L, settings.getMaxTopStamp());
        TExploreMessage stored = AbstractUserEntity.userdb.findFirst(Selector.from(TExploreMessage.class)
                .where("messageId", "=", "m3"));
        assertTrue(stored.isTop());
        assertEquals(250L, stored.getTopStamp());

        // Unpinning passes a newer stamp of 300, yet the maximum then drops to 0, so an unpinned
        // type adds nothing to the maximum.
        settings.setMessageTop(message, false, 300L);

        assertFalse(settings.getMessageIsTop(3));
        assertEquals(0L, settings.getMaxTopStamp());
        assertTrue(settings.getMessageNeverCome(3));
        // Both calls changed the same row rather than adding one each.
        assertEquals(1, AbstractUserEntity.userdb.findAll(Selector.from(TExploreMessagesSetting.class)).size());
    }
}

/*
 * Opens MessageSettingActivity with messageType and messageTitle extras and checks what its
 * toggles and clear action write. The first test, for a doctor, pins and mutes the secretary
 * stream of type 10 and checks that type 14 is untouched. It also checks that the stream's
 * D_Messages row moves from the unpinned list to the pinned one, and then clears the stream. The
 * second test mutes type 14 once for a patient, whose row is in Messages, and once for a doctor,
 * whose row is in D_Messages. It expects each first mute to set isNeverCome on that user's list
 * row.
 */
package com.lanlanix.explore;

import android.content.Intent;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lanlanix.config.Constant;
import com.lanlanix.dbDao.D_Messages;
import com.lanlanix.dbDao.Messages;
import com.lanlanix.dbDao.SzrSecretary;
import com.lanlanix.dhome.DHomeApplication;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A doctor opens the secretary stream's message settings: pinning and muting are stored for the
 * stream (its row in the message list moves to the pinned ones), and clearing deletes its stored notices and tells the secretary screen to reload.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageSettingActivityTest {

    @Test
    public void pinsMutesAndClearsTheSecretaryStream() {
        UserInfo doctor = new UserInfo();
        doctor.setUserSeqId("2001");
        doctor.setUserType("2");
        Constant.userInfo = doctor;
        // A stored secretary notice for 2001, so that clearing has something to delete.
        SzrSecretary notice = new SzrSecretary();
        notice.setPkId("31");
        notice.setMyUserId("2001");
        notice.setOptTimeStamp("1");
        DHomeApplication.userDhomeDaoSession.getSzrSecretaryDao().insert(notice);
        // The stream's row in the list starts unpinned, so its move to the pinned rows can be
        // seen.
        D_Messages row = new D_Messages();
        row.setMyUserId("2001");
        row.setMessageType(10);
        row.setMessageTitle("木棉小秘书");
        row.setOpTimestamp(5L);
        row.setIsTop(false);
        DHomeApplication.userDhomeDaoSession.getD_MessagesDao().insert(row);
        // A static flag read across screens; it is reset here so the assertion after clearing
        // proves that clearMessages set it.
        MessageSettingActivity.SECRETARY_IS_CLEAR = false;

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageSettingActivity.class)
                .putExtra("messageType", 10).putExtra("messageTitle", "木棉小秘书");
        MessageSettingActivity activity = Robolectric.buildActivity(MessageSettingActivity.class, intent).setup().get();
        assertEquals("木棉小秘书", ((TextView) activity.findViewById(R.id.tv_message_title)).getText().toString());
        ToggleButton stick = (ToggleButton) activity.findViewById(R.id.tb_stick);
        ToggleButton noDisturb = (ToggleButton) activity.findViewById(R.id.tb_nodisturbing);
        // No setting is stored yet, so the pin toggle starts unchecked.
        assertFalse(stick.isChecked());

        // Each click stores its change at once; no separate save step follows.
        stick.performClick();
        noDisturb.performClick();
        assertTrue(DMessageSettingDBHelper.getInstance().getMessageIsTop(10));
        assertTrue(DMessageSettingDBHelper.getInstance().getMessageNeverCome(10));
        // Settings are kept per type, so pinning 10 leaves 14 unpinned.
        assertFalse(DMessageSettingDBHelper.getInstance().getMessageIsTop(14));
        // The stream's row in the message list moves to the pinned rows.
        assertEquals(1, DMessageDBHelper.getInstance().getExploreTopMessageList().size());
        // One pinned row and no unpinned row show that the same row moved rather than being
        // copied.
        assertEquals(0, DMessageDBHelper.getInstance().getExploreMessageList().size());

        // Called directly; it deletes 2001's stored secretary notices and raises the reload flag.
        activity.clearMessages();
        assertTrue(MessageSettingActivity.SECRETARY_IS_CLEAR);
        assertEquals(0, SzrSecretaryDBHelper.getInstance().getSecretaryMessages(0).size());
    }

    /** Muting a stream that has no setting yet also mutes its row in the message list, for a patient and for a doctor. */
    @Test
    public void aFirstMuteMutesTheStreamsRow() {
        UserInfo patient = new UserInfo();
        patient.setUserSeqId("2002");
        patient.setUserType("10");
        // A patient of user type "10"; the row below goes into the Messages table.
        Constant.userInfo = patient;
        Messages message = new Messages();
        message.setMyUserId("2002");
        message.setMessageType(14);
        message.setMessageTitle("订单通知");
        message.setOpTimestamp(5L);
        message.setIsNeverCome(false);
        DHomeApplication.userDhomeDaoSession.getMessagesDao().insert(message);
        muteBillNotices();
        // The row is reloaded by id from the dao, so the assertion sees the stored value.
        assertTrue(DHomeApplication.userDhomeDaoSession.getMessagesDao().load(message.getId()).getIsNeverCome());

        UserInfo doctor = new UserInfo();
        doctor.setUserSeqId("2001");
        doctor.setUserType("2");
        // Same type 14, now for a doctor with a different id, whose row sits in D_Messages.
        Constant.userInfo = doctor;
        D_Messages row = new D_Messages();
        row.setMyUserId("2001");
        row.setMessageType(14);
        row.setMessageTitle("订单通知");
        row.setOpTimestamp(5L);
        row.setIsNeverCome(false);
        DHomeApplication.userDhomeDaoSession.getD_MessagesDao().insert(row);
        muteBillNotices();
        assertTrue(DHomeApplication.userDhomeDaoSession.getD_MessagesDao().load(row.getId()).getIsNeverCome());
    }

    /**
     * Opens the settings for type 14 and clicks the mute toggle once.
     */
    private static void muteBillNotices() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageSettingActivity.class)
                .putExtra("messageType", 14).putExtra("messageTitle", "订单通知");
        Robolectric.buildActivity(MessageSettingActivity.class, intent).setup().get()
                .findViewById(R.id.tb_nodisturbing).performClick();
    }
}

/*
 * Drives UserchangeSingleTextActivity through Robolectric. Each test opens it with a "type" extra
 * and a starting "value" extra, edits the one field, and presses the header's text button through
 * confirm. An accepted edit finishes the activity, and the test then reads the result code and
 * extra from its shadow. A refused edit leaves the activity open and sets an error on the field.
 * Name edits are checked against result code 410 and the "name" extra, and phone edits against 411
 * and the "phone" extra.
 */
package com.lanlanix.duser;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The patient edits one field, a name or a phone number, and the screen hands it back with the
 * result code that names the field.
 */
@RunWith(RobolectricTestRunner.class)
public class UserchangeSingleTextActivityTest extends PatientScreens {

    /**
     * setup() takes the activity through create, start and resume, so its views are ready on
     * return. The type ("name" or "phone" in these tests) picks the field, and value fills it.
     */
    private static UserchangeSingleTextActivity open(String type, String value) {
        Intent intent = new Intent().putExtra("type", type).putExtra("value", value);
        return Robolectric.buildActivity(UserchangeSingleTextActivity.class, intent).setup().get();
    }

    private static EditText field(UserchangeSingleTextActivity activity) {
        return (EditText) activity.findViewById(R.id.et_user_change_single);
    }

    private static void confirm(UserchangeSingleTextActivity activity) throws InterruptedException {
        // The header button ignores a click within 500 ms of the last one, on any button.
        Thread.sleep(600);
        // Runs queued main-looper work and moves the looper's clock on by a second, past the 500
        // ms window, so the click below is not taken as a repeat.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        ((HeaderView) activity.findViewById(R.id.hv_user_change_single)).getTextBtn().performClick();
    }

    @Test
    public void editedNameComesBackUnderResultCode410() throws Exception {
        UserchangeSingleTextActivity activity = open("name", "张三");
        // The header title follows the type, and the clear button is visible while the field holds
        // text.
        assertEquals("姓名", ((HeaderView) activity.findViewById(R.id.hv_user_change_single)).getHtext().getText().toString());
        assertEquals("张三", field(activity).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_user_change_single).getVisibility());

        field(activity).setText("李四");
        confirm(activity);

        ShadowActivity shadow = shadowOf(activity);
        // Finishing with code 410 and the new text under "name" is how the caller receives the
        // edit.
        assertTrue(activity.isFinishing());
        assertEquals(410, shadow.getResultCode());
        assertEquals("李四", shadow.getResultIntent().getStringExtra("name"));
    }

    @Test
    public void emptyNameIsRefused() throws Exception {
        UserchangeSingleTextActivity activity = open("name", "张三");
        // The clear button empties the field and hides itself.
        activity.findViewById(R.id.ll_user_change_single).performClick();
        assertEquals("", field(activity).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_user_change_single).getVisibility());

        // Confirming an empty field must not finish the activity; the refusal shows as the field's
        // error instead.
        confirm(activity);

        assertFalse(activity.isFinishing());
        // String.valueOf turns the CharSequence error into text for the comparison, and would give
        // "null" if no error had been set.
        assertEquals("请输入姓名", String.valueOf(field(activity).getError()));
    }

    @Test
    public void phoneNumberComesBackUnderResultCode411() throws Exception {
        // It is opened with an empty value, so only the header text shows that the phone type is
        // in effect.
        UserchangeSingleTextActivity activity = open("phone", "");
        assertEquals("手机号码", ((HeaderView) activity.findViewById(R.id.hv_user_change_single)).getHtext().getText().toString());

        // This 11-digit number passes the phone check and comes back under code 411 and the
        // "phone" extra.
        field(activity).setText("13800138000");
        confirm(activity);

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(411, shadow.getResultCode());
        assertEquals("13800138000", shadow.getResultIntent().getStringExtra("phone"));
    }

    @Test
    public void malformedPhoneNumberIsRefused() throws Exception {
        UserchangeSingleTextActivity activity = open("phone", "");
        // Five digits fail the phone check, so the activity stays open with the phone error on the
        // field.
        field(activity).setText("12345");
        confirm(activity);

        assertFalse(activity.isFinishing());
        assertEquals("请输入正确的手机号码", String.valueOf(field(activity).getError()));
    }
}

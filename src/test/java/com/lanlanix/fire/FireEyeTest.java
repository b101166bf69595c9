/*
 * Tests FireEye, which takes EditText fields with the patterns each must pass and reports through
 * a Result whether all passed and the message of the first failure, also setting that field's
 * error. Fields are made on a bare Activity, and each test builds its own FireEye. The cases cover
 * a required mobile number, the bind-phone screen's get-code click, an e-mail with length bounds,
 * which field wins when several fail, and the Chinese-or-mixed name rule with MobileTester used on
 * its own.
 */
package com.lanlanix.fire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.lanlanix.dhome.R;
import com.lanlanix.fire.testers.MobileTester;
import com.lanlanix.self.more.BindChangePhoneActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The form checks as the sign-in, phone and e-mail screens add them. */
@RunWith(RobolectricTestRunner.class)
public class FireEyeTest {

    private Activity activity;

    @Before
    public void setUp() {
        // A bare Activity is enough as the Context for the fields and for FireEye.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Each call gives a new field, so an error set in one check never carries into the next.
     */
    private EditText field(String text) {
        EditText editText = new EditText(activity);
        editText.setText(text);
        return editText;
    }

    /** As the bind-phone and address screens: Required with its message, then Mobile. */
    private Result phoneForm(EditText phone) {
        // A new FireEye per call, so fields from earlier calls never join the check; Required is
        // listed before Mobile, and a blank field is expected to report Required's message.
        FireEye eye = new FireEye(activity);
        eye.add(phone, StaticPattern.Required.setMessage("手机号码不可为空"), StaticPattern.Mobile);
        return eye.test();
    }

    @Test
    public void requiredPhoneRejectsEmptyAndBadNumbersAndShowsTheError() {
        // Whitespace alone counts as empty: two spaces fail Required, whose message becomes both
        // the result and the field's error.
        EditText empty = field("  ");
        Result result = phoneForm(empty);
        assertFalse(result.passed);
        assertEquals("手机号码不可为空", result.message);
        assertEquals("手机号码不可为空", empty.getError().toString());

        // Eleven digits alone do not pass Mobile; the ten-digit number below fails as well.
        EditText bad = field("12345678901");
        result = phoneForm(bad);
        assertFalse(result.passed);
        assertEquals(StaticPattern.Mobile.getMessage(), bad.getError().toString());
        assertFalse(phoneForm(field("1381234567")).passed);

        // A passing field has its error left null.
        EditText good = field("13812345678");
        assertTrue(phoneForm(good).passed);
        assertNull(good.getError());
    }

    @Test
    public void bindPhoneScreenRefusesToSendACodeToABadNumber() {
        BindChangePhoneActivity screen = Robolectric.buildActivity(BindChangePhoneActivity.class).setup().get();
        EditText phone = (EditText) screen.findViewById(R.id.et_new_phone);
        EditText code = (EditText) screen.findViewById(R.id.et_vcode);

        // A seven-digit number must stop the click at the check, so the code field stays disabled.
        phone.setText("1234567");
        screen.onClick(screen.findViewById(R.id.btn_get_code));
        assertEquals(StaticPattern.Mobile.getMessage(), phone.getError().toString());
        assertFalse(code.isEnabled());

        // Emptied, the same click shows the required message instead, so the screen checks
        // Required before Mobile.
        phone.setText("");
        screen.onClick(screen.findViewById(R.id.btn_get_code));
        assertEquals("手机号码不可为空", phone.getError().toString());
    }

    @Test
    public void emailSignInChecksAddressAndLength() {
        FireEye eye = new FireEye(activity);
        EditText name = field("doctor@example.com");
        eye.add(name, StaticPattern.Email);
        // The same field can be added twice and both sets of patterns apply; here the length must
        // lie between 0 and 32.
        eye.add(name, ValuePattern.MaxLength.setValue(32L), ValuePattern.MinLength.setValue(0L));
        assertTrue(eye.test().passed);

        // An address with no dot after the @, and one with no @, both fail Email.
        name.setText("doctor@example");
        assertFalse(eye.test().passed);
        name.setText("doctor.example.com");
        assertFalse(eye.test().passed);

        // This address is well formed but 36 characters long, over the limit of 32, so the length
        // pattern fails with a message naming 32.
        name.setText("a-very-long-mailbox-name@example.com");
        Result tooLong = eye.test();
        assertFalse(tooLong.passed);
        assertEquals("最多只能输入32个字符", tooLong.message);
    }

    @Test
    public void phoneSignInNeedsElevenDigitsAndFirstFailingFieldWins() {
        // Ten digits fail Mobile on the first field; the second field also fails Required, yet
        // gets no error, because the first failing field decides the result.
        EditText name = field("1381234567");
        EditText other = field("");
        FireEye eye = new FireEye(activity);
        eye.add(name, StaticPattern.Mobile);
        eye.add(name, ValuePattern.MaxLength.setValue(11L), ValuePattern.MinLength.setValue(11L));
        eye.add(other, StaticPattern.Required.setMessage("请输入性别"));
        Result result = eye.test();
        assertFalse(result.passed);
        assertEquals(StaticPattern.Mobile.getMessage(), result.message);
        assertNull(other.getError());

        // Once the first field passes, its earlier error is cleared and the second field's
        // Required message becomes the result.
        name.setText("13812345678");
        result = eye.test();
        assertFalse(result.passed);
        assertEquals("请输入性别", result.message);
        assertNull(name.getError());

        other.setText("男");
        assertTrue(eye.test().passed);
    }

    @Test
    public void nameMustBeChineseOrMixedAndMobileTesterStandsAlone() {
        FireEye eye = new FireEye(activity);
        EditText name = field("Tom");
        // Latin letters alone fail, one Chinese character added passes, and a digit makes it fail
        // again.
        eye.add(name, StaticPattern.Required.setMessage("请输入姓名"), StaticPattern.ONLYCHINESEORMIX);
        assertFalse(eye.test().passed);
        name.setText("张Tom");
        assertTrue(eye.test().passed);
        name.setText("张三3");
        assertFalse(eye.test().passed);

        // CreateStudioActivity checks the studio's phone with the tester alone.
        assertTrue(new MobileTester().test("15900001111"));
        // A landline number with an area code and dash fails the tester.
        assertFalse(new MobileTester().test("0755-1234567"));
    }
}

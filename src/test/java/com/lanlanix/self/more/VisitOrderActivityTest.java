/*
 * Checks the home-visit booking screen in the two modes chosen by the flag extra. With "agree",
 * the order loads from the served backend, the sheet's fields fill in, and sending finishes the
 * screen. With "send", a booking with no help sheet is stopped by a toast. The backend is started
 * once for the class and stopped after all tests, while each test signs in again and selects it.
 */
package com.lanlanix.self.more;

import android.content.Intent;
import android.widget.TextView;

import com.lanlanix.config.Constant;
import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.dhome.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A home-visit booking opened from its chat message (src/test/resources/self/visit: the order
 * waits for the doctor, status 1611).
 */
@RunWith(RobolectricTestRunner.class)
public class VisitOrderActivityTest {
    private static CoreBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = CoreBackend.serve("/self/visit");
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void signIn() throws Exception {
        CoreBackend.signIn(true);
        // Selected again after each sign-in, because the one backend outlives every test.
        backend.use();
    }

    /** The doctor who received the booking sees the patient's sheet and confirms the visit. */
    @Test
    public void theDoctorConfirmsTheVisit() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VisitOrderActivity.class)
                .putExtra("flag", "agree").putExtra(Constant.USER_SEQ_ID, "2000001").putExtra("userid", "2001")
                .putExtra("ConsultId", "H1").putExtra("ConsultTitle", "老人行动不便需上门换药").putExtra("userName", "张医生")
                .putExtra("MainOrderId", "M5").putExtra("SubOrderId", "S5").putExtra("price", "20000");
        VisitOrderActivity activity = Robolectric.buildActivity(VisitOrderActivity.class, intent).setup().get();
        TextView send = (TextView) activity.findViewById(R.id.btn_send);
        // Checked before any idling, to show the send button starts disabled and is only enabled
        // once the order has loaded.
        assertFalse(send.isEnabled());
        // Waits for the phone field as well as the button, so the sheet's fields are filled before
        // they are read.
        CoreBackend.idleUntil(20, () -> send.isEnabled() && ((TextView) activity.findViewById(R.id.tv_phone)).getText().length() > 0);
        assertEquals("王芳", ((TextView) activity.findViewById(R.id.tv_contacts_name)).getText().toString());
        assertEquals("越秀区中山一路", ((TextView) activity.findViewById(R.id.tv_address)).getText().toString());
        // The price extra "20000" is shown as 200.00元/次: divided by 100, with two decimals.
        assertEquals("200.00元/次", ((TextView) activity.findViewById(R.id.tv_price)).getText().toString());

        send.performClick();
        // Confirming ends with the screen finishing; the budget of 20 leaves room for the confirm
        // request.
        CoreBackend.idleUntil(20, activity::isFinishing);
        assertTrue(activity.isFinishing());
    }

    /** Booking a visit from a doctor's page needs a help sheet before anything is sent. */
    @Test
    public void aBookingWithoutItsSheetIsNotSent() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VisitOrderActivity.class)
                .putExtra(Constant.USER_SEQ_ID, "2000002").putExtra("userName", "李医生").putExtra("userType", "2")
                .putExtra("price", "200.00元/次").putExtra("flag", "send");
        VisitOrderActivity activity = Robolectric.buildActivity(VisitOrderActivity.class, intent).setup().get();
        // No sheet was chosen, so the row keeps its "not filled" label.
        assertEquals("未填写", ((TextView) activity.findViewById(R.id.tv_attendance_sheet)).getText().toString());
        activity.findViewById(R.id.btn_send).performClick();
        // The tap stops at this toast, read from the latest toast's view.
        assertEquals("未填写或选择求助单", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }
}

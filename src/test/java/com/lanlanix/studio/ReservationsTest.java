/*
 * Books appointments and buys a service as a patient against one fixture server shared by the
 * class. Clinic, home-visit and service screens are built from intents carrying parsed entities,
 * and each hands a Reservation on to a confirmation screen that the tests build from the recorded
 * intent. Two helpers are shared: one answers the help-sheet menu as the history screen would, the
 * other types six digits on the wallet keypad and waits for the confirmation to finish with
 * success. The failure cases point requests at a dead port or at a fixture without a balance and
 * check that nothing is started or paid.
 */
package com.lanlanix.studio;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.Professor;
import com.lanlanix.entity.Reservation;
import com.lanlanix.entity.StudioEntity;
import com.lanlanix.entity.UserServiceEntity;
import com.lanlanix.service.eventbus.DhomeEvent;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import io.rong.eventbus.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The patient's bookings with a studio (src/test/resources/studio/reservation: a general clinic and
 * an expert, a wallet of 500 元 and a pay password that checks out): the clinic and the home-visit
 * bookings, the confirmation paid from the wallet, and buying a studio's service.
 */
@RunWith(RobolectricTestRunner.class)
public class ReservationsTest {
    /**
     * Started once for the class; signIn points requests back at it before each test.
     */
    private static CoreBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = CoreBackend.serve("/studio/reservation");
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void signIn() throws Exception {
        // Signs in with false, unlike the studio tests, which pass true.
        CoreBackend.signIn(false);
        backend.use();
    }

    private static StudioEntity studio() {
        // Only id, name and creator are set, and the same studio backs every booking here.
        return JSON.parseObject("{\"office_id\":\"O1\",\"office_name\":\"康复工作室\",\"office_create_user_id\":\"2000003\"}", StudioEntity.class);
    }

    /** The help sheet menu's pick from history, answered as the help records answer it. */
    static void pickSheetFromHistory(Activity activity, android.view.View menu, String item) {
        // Taps the menu entry by its text; the screen must then have started the history screen in
        // selection mode.
        Views.clickText(menu, item);
        Intent records = shadowOf(activity).getNextStartedActivity();
        assertTrue(records.getBooleanExtra("isSelectedFromHistory", false));
        // Feeds back consult C1 with type 101 as the picked sheet, and C1 later shows up as the
        // reservation's consultId.
        shadowOf(activity).receiveResult(records, Activity.RESULT_OK,
                new Intent().putExtra(Constant.CONSULT_ID, "C1").putExtra("type", "101"));
    }

    /** Pays from the wallet: the pay-password keypad takes six digits and the server checks them. */
    static void payFromTheWallet(Activity confirm) throws Exception {
        // Waits for the balance reply first; while the balance is unknown, paying only asks for it
        // again, as nothingIsPaidWhileTheWalletBalanceIsUnknown checks.
        CoreBackend.idleUntil(20, () -> ((TextView) confirm.findViewById(R.id.tv_balance)).getText().length() > 0);
        confirm.findViewById(R.id.btn_immediately_pay).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle(); // lets ButterKnife take the next tap
        // The keypad opens in a popup window, found as the latest one shown.
        GridView keys = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.gv_number);
        // Clicks the first six keypad cells, one digit each, and the fixture accepts the password
        // they form.
        for (int i = 0; i < 6; i++) {
            keys.performItemClick(keys.getAdapter().getView(i, null, keys), i, i);
        }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300)); // the keypad reports 300 ms after the last digit
        // Then waits for the server's check and for the confirmation to finish with OK and a
        // SUCCESS flag.
        CoreBackend.idleUntil(20, confirm::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        assertTrue(shadowOf(confirm).getResultIntent().getBooleanExtra("SUCCESS", false));
    }

    /** Opens the clinic booking for the expert chosen on his page, as that page does, once his title shows. */
    private static ClinicReservationActivity openExpertClinic() throws Exception {
        // The expert comes in the shape his page sends: a sub-system type and a nested card with
        // his id and name.
        Professor expert = JSON.parseObject("{\"sub_system_type\":\"103\",\"office_service_attr_proficientcard\":{\"userSeqId\":\"2000002\",\"userName\":\"李医生\"}}", Professor.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClinicReservationActivity.class)
                .putExtra("studioEntity", studio()).putExtra("visitReservation", expert)
                .putExtra("time", "05月08日 上午").putExtra("submitJson", "{\"officeSchedualId\":\"77\"}");
        // Time and schedule JSON are passed in as chosen on his page.
        ClinicReservationActivity clinic = Robolectric.buildActivity(ClinicReservationActivity.class, intent).setup().get();
        TextView type = (TextView) clinic.findViewById(R.id.tv_reservation_type);
        // The type row fills only after the page's requests answer, which is when the expert's
        // title is known.
        CoreBackend.idleUntil(20, () -> type.getText().length() > 0);
        return clinic;
    }

    /** The expert chosen on his page is booked with a help sheet from history, confirmed and paid. */
    @Test
    public void anExpertIsBookedAndPaidFromTheWallet() throws Exception {
        ClinicReservationActivity clinic = openExpertClinic();
        TextView type = (TextView) clinic.findViewById(R.id.tv_reservation_type);
        // The row joins the expert's name with his title.
        assertEquals("李医生 主任医师", type.getText().toString());
        // Paying before any help sheet is chosen is refused with a toast.
        clinic.findViewById(R.id.tv_pay_at_once).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle(); // lets ButterKnife take the next tap
        assertEquals("请新增或选择一张求助单", ShadowToast.getTextOfLatestToast());

        clinic.findViewById(R.id.rl_attendance_sheet).performClick();

        shadowOf(android.os.Looper.getMainLooper()).idle(); // lets ButterKnife take the next tap
        // Here the help-sheet menu is a popup window; the service screen below uses a dialog with
        // a different label.
        pickSheetFromHistory(clinic, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "从历史中选择求助单");
        clinic.findViewById(R.id.tv_pay_at_once).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle(); // lets ButterKnife take the next tap
        Intent toConfirm = shadowOf(clinic).getNextStartedActivity();
        Reservation reservation = toConfirm.getParcelableExtra("reservation");
        // The reservation carries order type 104 and the consult id picked from history.
        assertEquals("104", reservation.getOrderType());
        assertEquals("C1", reservation.getConsultId());
        ConfirmReservationOrderActivity confirm = Robolectric.buildActivity(ConfirmReservationOrderActivity.class, toConfirm).setup().get();
        payFromTheWallet(confirm);

        // Passing the confirmation's result back is what makes the clinic screen finish.
        shadowOf(clinic).receiveResult(toConfirm, Activity.RESULT_OK, shadowOf(confirm).getResultIntent());
        assertTrue(clinic.isFinishing());
    }

    @Test
    public void aHomeVisitNeedsAnAddressThenGoesToConfirmation() throws Exception {
        Professor home = JSON.parseObject("{\"office_service_id\":\"13\",\"office_service_attr_id\":\"23\",\"office_service_attr_price\":\"30000\",\"office_service_attr_title\":\"预约到家\"}", Professor.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReservationToHomeActivity.class)
                .putExtra("studioEntity", studio()).putExtra("reservationToHome", home);
        ReservationToHomeActivity activity = Robolectric.buildActivity(ReservationToHomeActivity.class, intent).setup().get();
        // Submitting with no address is refused with a toast before any screen starts.
        activity.findViewById(R.id.tv_home_submit).performClick();
        assertEquals("请填写上门地址", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_home_address)).setText("越秀区中山一路");
        ((EditText) activity.findViewById(R.id.et_home_time)).setText("2016-05-08 09:00");
        activity.findViewById(R.id.tv_home_submit).performClick();
        Reservation reservation = shadowOf(activity).getNextStartedActivity().getParcelableExtra("reservation");
        // The home visit yields order type 106 and keeps the typed address.
        assertEquals("106", reservation.getOrderType());
        assertEquals("越秀区中山一路", reservation.getUserAddress());
    }

    /** A studio's service is bought with a help sheet and paid from the wallet. */
    @Test
    public void aServiceIsBoughtAndPaidFromTheWallet() throws Exception {
        UserServiceEntity service = JSON.parseObject("{\"officeId\":\"O1\",\"officeServiceId\":\"31\",\"officeServiceAttrId\":\"41\",\"officeServiceType\":\"2\",\"officeServiceName\":\"术后护理\",\"officeServiceAttrMaxprice\":\"15000\",\"officeServiceStatus\":\"2\"}", UserServiceEntity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmServiceOrderActivity.class)
                .putExtra(Constant.USER_SEQ_ID, "2000003").putExtra("service", service);
        ConfirmServiceOrderActivity confirm = Robolectric.buildActivity(ConfirmServiceOrderActivity.class, intent).setup().get();
        confirm.findViewById(R.id.rl_attendance_sheet).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle(); // lets ButterKnife take the next tap
        // This screen's sheet menu is a dialog, so its decor view is searched for the label.
        pickSheetFromHistory(confirm, org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从历史选择");
        payFromTheWallet(confirm);
    }

    /** The expert chosen on his page is still the one booked when his time is picked again from the time row. */
    @Test
    public void anExpertKeepsTheBookingWhenHisTimeIsPickedAgain() throws Exception {
        ClinicReservationActivity clinic = openExpertClinic();
        TextView type = (TextView) clinic.findViewById(R.id.tv_reservation_type);

        clinic.findViewById(R.id.rl_reservation_time).performClick();
        // The time row sends the expert booking back to his page to pick a new slot.
        assertEquals(ProfessorHomePageActivity.class.getName(), shadowOf(clinic).getNextStartedActivity().getComponent().getClassName());
        // The pick arrives as a ChooseSchedule event on the default bus, posted here as his page
        // would post it.
        EventBus.getDefault().post(new DhomeEvent.ChooseSchedule("05月09日 下午", "{\"officeSchedualId\":\"78\"}"));
        // The expert shown must survive the new slot; only the time changes.
        assertEquals("李医生 主任医师", type.getText().toString());
        assertEquals("05月09日 下午", ((TextView) clinic.findViewById(R.id.tv_reservation_time)).getText().toString());
    }

    /** The studio's services cannot be fetched: the time row opens nothing. */
    @Test
    public void theTimeRowOpensNothingWithoutServices() throws Exception {
        try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
            // The port is free once the socket closes, so the studio's services request fails as a
            // network error.
            Constant.RQEUEST_URL = "http://127.0.0.1:" + free.getLocalPort() + "/qry";
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClinicReservationActivity.class).putExtra("studioEntity", studio());
        ClinicReservationActivity clinic = Robolectric.buildActivity(ClinicReservationActivity.class, intent).setup().get();
        // The services request fails, and the screen reports it with a toast.
        CoreBackend.idleUntil(20, () -> "网络不稳定，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));

        clinic.findViewById(R.id.rl_reservation_time).performClick();
        // With no services known, tapping the time row starts no activity.
        assertNull(shadowOf(clinic).getNextStartedActivity());
    }

    /** The wallet balance cannot be fetched (studio/reservation-nobalance): paying asks for it again and starts no payment. */
    @Test
    public void nothingIsPaidWhileTheWalletBalanceIsUnknown() throws Exception {
        CoreBackend nobalance = CoreBackend.serve("/studio/reservation-nobalance");
        nobalance.use();
        try {
            // The reservation is built by hand with only an order type, studio name and fee.
            Reservation reservation = new Reservation();
            reservation.setOrderType("105");
            reservation.setOfficeName("康复工作室");
            reservation.setFee("10000");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmReservationOrderActivity.class).putExtra("reservation", reservation);
            ConfirmReservationOrderActivity confirm = Robolectric.buildActivity(ConfirmReservationOrderActivity.class, intent).setup().get();
            // Waits for the first balance query and its failure toast.
            CoreBackend.idleUntil(20, () -> nobalance.count("queryAvailableBalanceByUserId") == 1 && ShadowToast.getLatestToast() != null);

            // Taps the rl_alipay row before paying.
            confirm.findViewById(R.id.rl_alipay).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            confirm.findViewById(R.id.btn_immediately_pay).performClick();
            // Stops waiting at whichever comes first, a second balance query or a payment request,
            // so a wrong payment is seen at once rather than after the full wait.
            CoreBackend.idleUntil(20, () -> nobalance.count("queryAvailableBalanceByUserId") == 2 || nobalance.sent("dealExecuteProcessOfficeToPay") != null);
            assertNull(nobalance.sent("dealExecuteProcessOfficeToPay"));
            // Paying led to exactly one more balance query and no payment request.
            assertEquals(2, nobalance.count("queryAvailableBalanceByUserId"));
        } finally {
            nobalance.stop();
        }
    }
}

/*
 * Covers DialognosisDetailActivity, BillDetailActivity and CancleOrderActivity. Each is built
 * through Robolectric with the extras its opener supplies, after serve picks the folder of answers
 * its requests receive. The detail tests wait for the records list or the header menu. They then
 * check the shown consultation, the filtering of records by state, a doctor row's badge, and
 * deletion through the header menu's dialog, which finishes with RESULT_OK and a true "state". The
 * bill tests compare the lines built from the order's times, and the copy button's clipboard text,
 * against the screen. The cancel tests send a reason and check the request body, or leave the
 * reason empty and expect a toast.
 */
package com.lanlanix.duser.medicalrecords;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.dhome.R;
import com.lanlanix.duser.PatientScreens;
import com.lanlanix.entity.DialognosisRecordsEntity;
import com.lanlanix.entity.UserCard;
import com.lanlanix.widget.HeaderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A consultation's details with its kept order records, deleting a consultation that has none, an
 * order's bill and cancelling an order with a reason.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordScreensTest extends PatientScreens {

    /** Opened as MedicalRecordsActivity opens it for a tapped record. */
    private DialognosisDetailActivity openDetail() {
        // consultId travels here as the String "100".
        Intent intent = new Intent().putExtra("consultId", "100");
        return Robolectric.buildActivity(DialognosisDetailActivity.class, intent).setup().get();
    }

    @Test
    public void detailsShowTheConsultationAndItsKeptRecords() throws Exception {
        // serve comes before openDetail because the screen's requests can start as soon as setup()
        // creates it.
        serve("record-detail");
        DialognosisDetailActivity activity = openDetail();
        ListView records = (ListView) activity.findViewById(R.id.lv_records);
        CoreBackend.idleUntil(10, () -> records.getAdapter() != null);

        assertEquals("张小明", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("头痛三天", ((TextView) activity.findViewById(R.id.tv_helpInfo_title)).getText().toString());
        assertEquals("晚上加重", ((TextView) activity.findViewById(R.id.tv_content)).getText().toString());
        // Only records in states 9999, 9990 and 1111 are kept; with one left, no delete menu.
        assertEquals(1, records.getAdapter().getCount());
        assertEquals(View.GONE, ((HeaderView) activity.findViewById(R.id.hv_title)).getImageBtn().getVisibility());
    }

    @Test
    public void aDoctorWithATwoCharacterLevelIsListedWithoutBadge() throws Exception {
        serve("record-level");
        DialognosisDetailActivity activity = openDetail();
        ListView records = (ListView) activity.findViewById(R.id.lv_records);
        // This screen gets a longer wait of 20, and the result is ignored, so a timeout fails on
        // the row checks.
        CoreBackend.idleUntil(20, () -> records.getAdapter() != null);

        // The ListView itself serves as the parent for inflating the first row.
        View row = records.getAdapter().getView(0, null, records);
        assertEquals("王医生", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.iv_yellow_icon).getVisibility());
    }

    @Test
    public void aConsultationWithoutRecordsIsDeleted() throws Exception {
        serve("record-delete");
        DialognosisDetailActivity activity = openDetail();
        HeaderView header = (HeaderView) activity.findViewById(R.id.hv_title);
        // The clickable menu is the image button's parent, and the test waits for that parent to
        // become visible before using it.
        View menu = (View) header.getImageBtn().getParent();
        CoreBackend.idleUntil(10, () -> menu.getVisibility() == View.VISIBLE);

        // Sleeps past the header's 500 ms click debounce so that the click below is taken.
        Thread.sleep(600);
        menu.performClick();
        // The menu opens as a dialog whose entries sit in ll_dialog_items, and the first entry is
        // the delete item.
        ViewGroup items = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_items);
        assertEquals("删除问诊信息", ((TextView) items.getChildAt(0)).getText().toString());
        items.getChildAt(0).performClick();

        // Waiting on activity::isFinishing covers the delete request, its answer and the screen
        // closing itself.
        assertTrue(CoreBackend.idleUntil(10, activity::isFinishing));
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(shadow.getResultIntent().getBooleanExtra("state", false));
    }

    /** Order M1's bill, answered from folder, once its text is in. */
    private BillDetailActivity bill(String folder) throws Exception {
        serve(folder);
        // The bill screen is given the main order id, the consultation id and the doctor's user
        // id, all as String extras.
        Intent intent = new Intent().putExtra("mainOrderId", "M1").putExtra("consultId", "100").putExtra("doctorUserId", "3001");
        BillDetailActivity activity = Robolectric.buildActivity(BillDetailActivity.class, intent).setup().get();
        TextView content = (TextView) activity.findViewById(R.id.tv_content);
        // Waits for the text view to hold any text, which happens only after the bill's answer is
        // handled.
        CoreBackend.idleUntil(10, () -> content.getText().length() > 0);
        return activity;
    }

    @Test
    public void billShowsTheOrdersTimesAndCopiesThem() throws Exception {
        BillDetailActivity activity = bill("bill");
        TextView content = (TextView) activity.findViewById(R.id.tv_content);

        // The lines are joined with a newline, and each label ends with a full-width colon and a
        // space. They run in a fixed order: order number, recommend time, pay time, close time.
        assertEquals("订单编号： M1\n推荐时间： 2026-12-01 10:00\n付款时间： 2026-12-01 10:30\n结单时间： 2026-12-02 09:00",
                content.getText().toString());
        // Copying puts exactly the shown text on the clipboard and confirms it with a toast.
        activity.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(content.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制订单详情成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBillTimeThatCannotBeReadIsLeftOutOfTheScreenAndTheCopy() throws Exception {
        BillDetailActivity activity = bill("bill-unreadable");
        TextView content = (TextView) activity.findViewById(R.id.tv_content);

        // The unreadable recommend time drops its whole line, and the remaining lines keep their
        // order.
        assertEquals("订单编号： M1\n付款时间： 2026-12-01 10:30\n结单时间： 2026-12-02 09:00", content.getText().toString());
        activity.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(content.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void billWithoutAnOrderAsksForNothing() throws Exception {
        // An intent with no extras gives the screen no order to ask for, so it shows the network
        // toast and leaves the text empty.
        BillDetailActivity activity = Robolectric.buildActivity(BillDetailActivity.class, new Intent()).setup().get();
        assertEquals("无法获取订单详情信息，请检查网络", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_content)).getText().toString());
    }

    private CancleOrderActivity openCancel() {
        // Builds the record that the cancel screen reads from the "DialognosisRecord" extra;
        // putExtra accepts it only as a Parcelable or Serializable.
        DialognosisRecordsEntity record = new DialognosisRecordsEntity();
        // The main order id and consult id are numbers on this entity, while the sub order id and
        // the doctor's user id are Strings.
        record.setMainOrderId(1);
        record.setSubOrderId("S1");
        record.setConsultId(100);
        record.setOrderType("1");
        UserCard doctor = new UserCard();
        doctor.setUserSeqId("3001");
        record.setUserCard(doctor);
        Intent intent = new Intent().putExtra("DialognosisRecord", record);
        return Robolectric.buildActivity(CancleOrderActivity.class, intent).setup().get();
    }

    @Test
    public void anOrderIsCancelledWithAReason() throws Exception {
        serve("cancel-order");
        CancleOrderActivity activity = openCancel();
        assertEquals("取消订单", ((HeaderView) activity.findViewById(R.id.hv_feedback)).getHtext().getText().toString());
        ((EditText) activity.findViewById(R.id.et_content)).setText("时间不方便");
        activity.findViewById(R.id.btn_submit).performClick();

        // Finishing with RESULT_OK happens only after the cancel request has been answered.
        assertTrue(CoreBackend.idleUntil(10, activity::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // backend.sent gives what was sent to dealExecuteProcessToCancel, and the typed reason
        // travels in its JSON as "orderDesc".
        assertTrue(backend.sent("dealExecuteProcessToCancel").contains("\"orderDesc\":\"时间不方便\""));
    }

    @Test
    public void anEmptyReasonIsRefused() throws Exception {
        CancleOrderActivity activity = openCancel();
        // No serve call is made in this test, because the empty reason is refused on the screen
        // with a toast.
        activity.findViewById(R.id.btn_submit).performClick();
        // Lets the submit button's debouncing take clicks again, for the tests after this one.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("内容不能空！", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}

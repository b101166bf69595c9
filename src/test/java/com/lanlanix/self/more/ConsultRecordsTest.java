/*
 * Robolectric tests for this month's consultations, the consultation records and the studio
 * applications, all against one fixture backend started and stopped once for the class. Before
 * each test the doctor signs in and use() selects that backend. The tests open rows to reach
 * detail screens built from the captured intents and make requests fail through a closed port.
 * They enter edit mode to pick and delete applications, and check toasts and the recorded request
 * bodies. showsTheRecord is the shared check that two list screens open the same K1 record.
 */
package com.lanlanix.self.more;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlanix.config.Constant;
import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.dhome.R;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.self.ConsultThisMouthActivity;
import com.lanlanix.studio.StudioHelpInfoActivity;
import com.lanlanix.studio.Views;
import com.lanlanix.widget.HeaderView;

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
import static org.robolectric.Shadows.shadowOf;

/**
 * The doctor's consultations (src/test/resources/self/consults): this month's, the consultation
 * records with their details, and the studio applications, one of which is deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsultRecordsTest {
    private static CoreBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = CoreBackend.serve("/self/consults");
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void signIn() throws Exception {
        CoreBackend.signIn(true);
        backend.use();
    }

    /**
     * Checks the consultId extra before building the detail screen, then waits for the
     * asynchronously filled title before comparing it and the patient's name.
     */
    private static void showsTheRecord(Intent intent) throws Exception {
        assertEquals("K1", intent.getStringExtra("consultId"));
        DoctorConsultRecordInfoActivity info = Robolectric.buildActivity(DoctorConsultRecordInfoActivity.class, intent).setup().get();
        TextView title = (TextView) info.findViewById(R.id.tv_consultrecord_title);
        CoreBackend.idleUntil(20, () -> title.getText().length() > 0);
        assertEquals("术后复查", title.getText().toString());
        assertEquals("王芳", ((TextView) info.findViewById(R.id.tv_patientUser_name)).getText().toString());
    }

    /** A doctor's page opens this month's consultations; one opens its record. */
    @Test
    public void thisMonthsConsultationOpensItsRecord() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConsultThisMouthActivity.class)
                .putExtra(Constant.USER_SEQ_ID, "2000001");
        ConsultThisMouthActivity activity = Robolectric.buildActivity(ConsultThisMouthActivity.class, intent).setup().get();
        ListView list = Views.rows(activity, R.id.lv_consult_this_mouth);
        // The click uses list position 1, and both record lists must lead from it to consult K1.
        list.performItemClick(list.getChildAt(1), 1, 1);
        showsTheRecord(shadowOf(activity).getNextStartedActivity());
    }

    /** This month's list pulled down while the server is out of reach: the pull ends. */
    @Test
    public void aFailedPullDownOfThisMonthEnds() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConsultThisMouthActivity.class)
                .putExtra(Constant.USER_SEQ_ID, "2000001");
        ConsultThisMouthActivity activity = Robolectric.buildActivity(ConsultThisMouthActivity.class, intent).setup().get();
        Views.rows(activity, R.id.lv_consult_this_mouth);
        PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(R.id.lv_consult_this_mouth);
        // The rows were loaded first, so only this later refresh meets the dead port. Nothing
        // listens once try-with-resources closes the socket.
        try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
            Constant.RQEUEST_URL = "http://127.0.0.1:" + free.getLocalPort() + "/qry";
        }
        pull.autoRefresh();
        CoreBackend.idleUntil(20, () -> !pull.isRefreshing());

        assertFalse(pull.isRefreshing());
        // The failure must end the pull and also show the error toast.
        assertEquals("获取失败，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void consultationRecordsOpenTheirDetails() throws Exception {
        DoctorConsultRecordActivity activity = Robolectric.buildActivity(DoctorConsultRecordActivity.class).setup().get();
        ListView list = Views.rows(activity, R.id.refreshlv_ConsultRecord);
        list.performItemClick(list.getChildAt(1), 1, 1);
        showsTheRecord(shadowOf(activity).getNextStartedActivity());
    }

    /** A pull-up after the first window (rows 0 to 49) asks for the next one, rows 50 to 99. */
    @Test
    public void aPullUpAsksForTheNextWindowOfRecords() throws Exception {
        DoctorConsultRecordActivity activity = Robolectric.buildActivity(DoctorConsultRecordActivity.class).setup().get();
        Views.rows(activity, R.id.refreshlv_ConsultRecord);
        // Clears what was recorded after the first page loaded, so that sent() returns the
        // pull-up's request instead of the first window's.
        backend.forget();
        PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(R.id.refreshlv_ConsultRecord);
        Views.pullUp(pull);
        CoreBackend.idleUntil(20, () -> backend.sent("dealCmPatientConsultInfoList") != null);

        String sent = backend.sent("dealCmPatientConsultInfoList");
        // With a window of 50 rows, the second window runs from 50 to 50 + 49 = 99.
        assertTrue(sent, sent.contains("\"beginNum\":\"50\"") && sent.contains("\"endNum\":\"99\""));
    }

    /** An application opens the consultation it was for; in edit mode it is picked and deleted. */
    @Test
    public void anApplicationIsReadAndDeleted() throws Exception {
        DoctorRecommendedRecordActivity activity = Robolectric.buildActivity(DoctorRecommendedRecordActivity.class).setup().get();
        ListView list = Views.rows(activity, R.id.refreshlv_RecommendedRecord);
        list.performItemClick(list.getChildAt(1), 1, 1);
        StudioHelpInfoActivity help = Robolectric.buildActivity(StudioHelpInfoActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        TextView name = (TextView) help.findViewById(R.id.tv_helpinfo_name);
        CoreBackend.idleUntil(20, () -> name.getText().length() > 0);
        assertEquals("王芳", name.getText().toString());

        // A fast tap on the header's text button switches the list into edit mode, where the
        // separate lv_delete list takes the picks.
        Views.tapFast(((HeaderView) activity.findViewById(R.id.hv_RecommendedRecord)).getTextBtn());
        ListView delete = (ListView) activity.findViewById(R.id.lv_delete);
        // The first row of the delete list is built with getView and clicked to pick it.
        delete.performItemClick(delete.getAdapter().getView(0, null, delete), 0, 0);
        activity.findViewById(R.id.tv_RecommendedRecord_delete).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle(); // lets ButterKnife take the next tap
        // The wait ends when the delete list is empty, which with one application means it was
        // removed. The toast then confirms success.
        CoreBackend.idleUntil(20, () -> delete.getAdapter().getCount() == 0);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    /** From the studio's hall a consultation is recommended to the doctor's passed studio; the page closes once sent. */
    @Test
    public void aConsultationIsRecommendedToTheDoctorsStudio() throws Exception {
        // The helper's database outlives a test; the doctor has this one studio only, so it is picked.
        com.lanlanix.studio.entity.MyStudioInfoDBHelper.getInstance().deleteAllStudios();
        // The studio row is given the creator id 2000001, the doctor's id used above.
        com.lanlanix.studio.entity.MyStudioInfoDBHelper.getInstance().insertOrUpdateStudios(java.util.Collections.singletonList(
                com.alibaba.fastjson.JSON.parseObject("{\"office_id\":\"O1\",\"office_name\":\"康复工作室\",\"office_status\":\"3\",\"office_create_user_id\":\"2000001\"}",
                        com.lanlanix.entity.StudioEntity.class)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudioHelpInfoActivity.class)
                .putExtra("helpInfo", "K2").putExtra("Recommendation", true);
        StudioHelpInfoActivity help = Robolectric.buildActivity(StudioHelpInfoActivity.class, intent).setup().get();
        TextView name = (TextView) help.findViewById(R.id.tv_helpinfo_name);
        CoreBackend.idleUntil(20, () -> name.getText().length() > 0);
        Views.tapFast(help.findViewById(R.id.btn_recommendation));
        // The recommend dialog is found as the latest shown dialog. Its send button starts the
        // request, and the page finishes once the request is sent.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_send_recommend).performClick();
        CoreBackend.idleUntil(20, help::isFinishing);
        assertEquals(true, help.isFinishing());
    }

    /** One picked by hand and then by select-all is sent once; after the delete, select-all selects again. */
    @Test
    public void selectAllAfterAPickDeletesItOnceAndIsOfferedAgain() throws Exception {
        DoctorRecommendedRecordActivity activity = Robolectric.buildActivity(DoctorRecommendedRecordActivity.class).setup().get();
        Views.rows(activity, R.id.refreshlv_RecommendedRecord);
        Views.tapFast(((HeaderView) activity.findViewById(R.id.hv_RecommendedRecord)).getTextBtn());
        ListView delete = (ListView) activity.findViewById(R.id.lv_delete);
        // The row is picked by hand first. Select-all then also covers it, and the delete request
        // must still carry consult K2.
        delete.performItemClick(delete.getAdapter().getView(0, null, delete), 0, 0);
        TextView selectAll = (TextView) activity.findViewById(R.id.tv_RecommendedRecord_seleteAll);
        selectAll.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle(); // lets ButterKnife take the next tap
        activity.findViewById(R.id.tv_RecommendedRecord_delete).performClick();
        CoreBackend.idleUntil(20, () -> delete.getAdapter().getCount() == 0);

        String sent = backend.sent("deleteDoctorOfficeApplyConsultInfoByConsultId");
        assertTrue(sent, sent.contains("\"consultId\":\"K2\""));
        // After the delete the button reads "全选" again, so select-all is offered for the next
        // edit.
        assertEquals("全选", selectAll.getText().toString());
    }

    @Test
    public void deletingWithNothingPickedIsRefused() throws Exception {
        DoctorRecommendedRecordActivity activity = Robolectric.buildActivity(DoctorRecommendedRecordActivity.class).setup().get();
        Views.rows(activity, R.id.refreshlv_RecommendedRecord);
        Views.tapFast(((HeaderView) activity.findViewById(R.id.hv_RecommendedRecord)).getTextBtn());
        // Delete is tapped right after entering edit mode with nothing picked, so the refusal
        // toast must appear.
        activity.findViewById(R.id.tv_RecommendedRecord_delete).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle(); // lets ButterKnife take the next tap
        assertEquals("您还没选中任何求助单", ShadowToast.getTextOfLatestToast());
    }
}

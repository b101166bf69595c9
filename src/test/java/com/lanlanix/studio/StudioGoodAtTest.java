/*
 * Follows a studio's good-at data through its pickers and into the save request, and shows a
 * studio's good-at and registration screens. Each test signs in as a studio user and stores office
 * 501 before its screens are built. Pickers are started for a result: the test builds the picker
 * from the intent its parent started, taps a row as the adapter draws it, confirms through the
 * header's text button, and StudioScreens.handBack returns the pick to the parent. The backend
 * field is recreated per test and may be swapped for another fixture.
 */
package com.lanlanix.studio;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.dhome.MainActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.studio.room.GoodAtActivity;
import com.lanlanix.widget.HeaderView;

import org.junit.After;
import org.junit.Before;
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
 * A studio's good-at pickers, on the dictionaries filled at first start: the edit screen's good-at
 * row opens the sections of its studio, each picker hands its ids back under its own result code,
 * and the studio is saved with them through updateOfficeByOfficeId.
 */
@RunWith(RobolectricTestRunner.class)
public class StudioGoodAtTest {
    /**
     * Recreated for every test by signIn. Tests that need other data stop it and reassign it, so
     * stop() ends the current one.
     */
    private CoreBackend backend;

    @Before
    public void signIn() throws Exception {
        backend = CoreBackend.serve("/studio/goodat");
        backend.use();
        CoreBackend.signIn(true);
        // Stores office 501 with its good-at flag set, which the edit screen reads when it opens
        // for office 501.
        StudioScreens.stored("[{\"office_id\":\"501\",\"office_name\":\"心内科工作室\",\"office_status\":\"3\",\"office_create_user_id\":\"2000001\","
                + "\"office_type\":\"3\",\"office_scope\":\"2\",\"office_master_phone\":\"13800000000\",\"office_background_urls\":\"http://127.0.0.1:1/bg.jpg\",\"office_desc\":\"简介\","
                + "\"office_is_set_goodat\":\"1\",\"office_gaode_address\":\"广州市越秀区\",\"office_gaode_addr_gps_lat\":\"23.13\",\"office_gaode_addr_gps_lng\":\"113.26\"}]");
    }

    @After
    public void stop() {
        backend.stop();
    }

    /** Taps row i of a picker's list, as its adapter draws it. */
    private static void tapRow(ListView list, int i) {
        // The row is passed as the adapter draws it, with its position used as both position and
        // id, so listeners that read the view see real content.
        list.performItemClick(StudioScreens.row(list, i), i, i);
    }

    /** Opens the picker that the good-at screen starts from row, picks row i of list, and hands the pick back. */
    private static void pick(StudioGoodatActivity goodat, int row, Class<? extends Activity> type, int list, int i, int header) throws Exception {
        goodat.findViewById(row).performClick();
        // peekNextStartedActivityForResult reads the picker's intent without consuming it, so the
        // picker is built from the exact extras the good-at screen sent.
        Activity picker = Robolectric.buildActivity(type, shadowOf(goodat).peekNextStartedActivityForResult().intent).setup().get();
        tapRow((ListView) picker.findViewById(list), i);
        // Confirming through the header's text button comes before handBack, so the picker has set
        // its result first.
        Views.tapFast(((HeaderView) picker.findViewById(header)).getTextBtn());
        StudioScreens.handBack(goodat, picker);
    }

    @Test
    public void theDepartmentsAndDiseasesPickedAreSavedWithTheStudio() throws Exception {
        EditStudioActivity edit = StudioScreens.editFromWorkroom("501");
        // The returned request is not checked. The call only lets the edit screen's good-at query
        // go through before the row is tapped.
        StudioScreens.sent(backend, "queryOfficeGoodAtByOfficeId");

        edit.findViewById(R.id.rl_studioGoodAt).performClick();
        StudioGoodatActivity goodat = Robolectric.buildActivity(StudioGoodatActivity.class, shadowOf(edit).peekNextStartedActivityForResult().intent).setup().get();
        // The department label already reads as chosen before any pick, because of the good-at
        // data the studio already holds.
        assertEquals("已选择", ((TextView) goodat.findViewById(R.id.tv_dept)).getText().toString());
        // Row 1 of the department list is 10102; row 0 is 10101, as the service test below shows.
        pick(goodat, R.id.rl_dept, StudioSelectGoodAtActivity.class, R.id.lv_dept_filter_child, 1, R.id.hv_studio_goodAt);
        pick(goodat, R.id.rl_discase, StudioSelectGoodAtDiseaceActivity.class, R.id.lv_dept_goodat_child, 1, R.id.hv_dept_goodat);
        assertEquals("已选择", ((TextView) goodat.findViewById(R.id.tv_discase)).getText().toString());
        Views.tapFast(((HeaderView) goodat.findViewById(R.id.hv_studioGoodat)).getTextBtn());
        // The good-at screen is confirmed first and then returned to the edit screen, the same way
        // a picker returns to it.
        StudioScreens.handBack(edit, goodat);

        Views.tapFast(((HeaderView) edit.findViewById(R.id.hv_edit_studio)).getTextBtn());
        JSONArray saved = StudioScreens.sent(backend, "updateOfficeByOfficeId").getJSONArray("goodAt");
        // Key 101 holds the departments: the 10101 already held and the 10102 just picked. Key 102
        // holds the disease picked from row 1, sent as 2.
        assertEquals("[{\"setupKey\":\"101\",\"setupValue\":\"10101\"},{\"setupKey\":\"101\",\"setupValue\":\"10102\"},{\"setupKey\":\"102\",\"setupValue\":\"2\"}]", saved.toJSONString());
        // A successful update closes the edit screen within a limit of 5.
        assertTrue(CoreBackend.idleUntil(5, edit::isFinishing));
    }

    @Test
    public void aStudioShowsWhatItIsGoodAtAndItsRegistration() throws Exception {
        backend.stop();
        backend = CoreBackend.serve("/studio/goodatview");
        backend.use();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkroomIntroductionActivity.class);
        intent.putExtra(Constant.WORKROOM_ID, "520");
        WorkroomIntroductionActivity introduction = Robolectric.buildActivity(WorkroomIntroductionActivity.class, intent).setup().get();
        // The introduction is ready once the studio name appears anywhere in its window.
        assertTrue(CoreBackend.idleUntil(5, () -> Views.texts(introduction.getWindow().getDecorView()).contains("骨科工作室")));

        introduction.findViewById(R.id.rl_workroom_goodat).performClick();
        GoodAtActivity goodat = Robolectric.buildActivity(GoodAtActivity.class, shadowOf(introduction).getNextStartedActivity()).setup().get();
        // Opening the good-at screen queries office 520, the id carried from the introduction.
        assertEquals("520", StudioScreens.sent(backend, "queryOfficeGoodAtByOfficeId").getString("officeId"));
        assertEquals("擅长科室: 外科", ((TextView) goodat.findViewById(R.id.tv_dept)).getText().toString());
        assertEquals("擅长疾病: 腰椎间盘突出", ((TextView) goodat.findViewById(R.id.tv_disease)).getText().toString());
        assertEquals("擅长医院: 北京协和医院", ((TextView) goodat.findViewById(R.id.tv_With_the_diagnosis)).getText().toString());
        // A category with nothing set is shown with the no-value text rather than left blank.
        assertEquals("擅长护理: 无", ((TextView) goodat.findViewById(R.id.tv_nursing)).getText().toString());

        introduction.findViewById(R.id.rl_professional_qualification).performClick();
        StudioRegisterActivity register = Robolectric.buildActivity(StudioRegisterActivity.class, shadowOf(introduction).getNextStartedActivity()).setup().get();
        // Type, name, user and phone of the registration are joined with single spaces, so all
        // four fields are checked in one comparison.
        assertEquals("医疗 骨科工作室 王医生 13900000009", ((TextView) register.findViewById(R.id.tv_register_StudioType)).getText() + " "
                + ((TextView) register.findViewById(R.id.tv_register_StudioName)).getText() + " " + ((TextView) register.findViewById(R.id.tv_register_Username)).getText()
                + " " + ((TextView) register.findViewById(R.id.tv_register_Phone)).getText());
    }

    @Test
    public void aPickerWithNothingPickedStaysOpenAndHandsNothingBack() throws Exception {
        // An empty Dept extra starts the picker with nothing selected.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudioGoodatActivity.class).putExtra("type", "3").putExtra("Dept", "");
        StudioGoodatActivity goodat = Robolectric.buildActivity(StudioGoodatActivity.class, intent).setup().get();
        goodat.findViewById(R.id.rl_dept).performClick();
        StudioSelectGoodAtActivity picker = Robolectric.buildActivity(StudioSelectGoodAtActivity.class, shadowOf(goodat).peekNextStartedActivityForResult().intent).setup().get();
        Views.tapFast(((HeaderView) picker.findViewById(R.id.hv_studio_goodAt)).getTextBtn());
        assertEquals("还未选择科室，请返回选择", ShadowToast.getTextOfLatestToast());
        // With no pick, confirming only shows the toast and the picker does not finish.
        assertFalse(picker.isFinishing());
    }

    @Test
    public void aServicesDepartmentsComeBackToTheNewService() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewAddStudioServiceActivity.class).putExtra("type", "3").putExtra("studio", "501");
        NewAddStudioServiceActivity add = Robolectric.buildActivity(NewAddStudioServiceActivity.class, intent).setup().get();
        add.findViewById(R.id.rl_ServiceGoodAt).performClick();
        ServiceGoodAtSelectActivity select = Robolectric.buildActivity(ServiceGoodAtSelectActivity.class, shadowOf(add).peekNextStartedActivityForResult().intent).setup().get();
        // Type 3 makes the consult section visible on the service's good-at screen.
        assertTrue(select.findViewById(R.id.lly_goodat_consult).isShown());

        select.findViewById(R.id.rl_dept).performClick();
        Activity picker = Robolectric.buildActivity(StudioSelectGoodAtActivity.class, shadowOf(select).peekNextStartedActivityForResult().intent).setup().get();
        // Row 0 of the department list is 10101, the value checked below.
        tapRow((ListView) picker.findViewById(R.id.lv_dept_filter_child), 0);
        Views.tapFast(((HeaderView) picker.findViewById(R.id.hv_studio_goodAt)).getTextBtn());
        StudioScreens.handBack(select, picker);
        Views.tapFast(((HeaderView) select.findViewById(R.id.hv_ServiceGoodat)).getTextBtn());
        // The selection screen returns the picked department under the Dept extra.
        assertEquals("10101", shadowOf(select).getResultIntent().getStringExtra("Dept"));
        StudioScreens.handBack(add, select);
        // After both hand-backs the new service shows its department as chosen.
        assertEquals("已选择", ((TextView) add.findViewById(R.id.tv_ServiceGoodAt)).getText().toString());
    }

    @Test
    public void theStudioTabsDepartmentFilterAsksForTheConsultationsOfItsPick() throws Exception {
        backend.stop();
        backend = CoreBackend.serve("/studio/tab");
        backend.use();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StudioScreens.sent(backend, "queryOfficePatientConsulationPage");
        // Earlier requests are forgotten, so the deptIds check below reads the request made after
        // the filter.
        backend.forget();

        main.findViewById(R.id.rly_outcall_filter).performClick();
        StudioDeptFliterActivity filter = Robolectric.buildActivity(StudioDeptFliterActivity.class, shadowOf(main).peekNextStartedActivityForResult().intent).setup().get();
        // Row 1 of the filter's list is department 10102.
        tapRow((ListView) filter.findViewById(R.id.lv_dept_filter_child), 1);
        filter.findViewById(R.id.tv_submit).performClick();
        StudioScreens.handBack(main, filter);
        // The main screen asks again for its consultations with the picked department as deptIds.
        assertEquals("10102", StudioScreens.sent(backend, "queryOfficePatientConsulationPage").getString("deptIds"));
    }
}

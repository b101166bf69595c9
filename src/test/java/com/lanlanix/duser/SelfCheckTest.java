/*
 * Exercises the consultation form's pickers under Robolectric: the symptom picker, the self-check
 * result and its full list, the disease picker and the hospital and department form. Each test
 * builds one activity with the extras its caller would pass and acts through its views or header
 * buttons. It then checks the result code and extras the activity finishes with. Dictionaries are
 * loaded before every test. A test that needs network answers first calls serve with the name of
 * the answers to use, and lists filled from the network are awaited with CoreBackend.idleUntil
 * before they are read.
 */
package com.lanlanix.duser;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlanix.db.DiseaseHelper;
import com.lanlanix.db.LoaderDB;
import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.dhome.R;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.widget.HeaderView;

import org.junit.Before;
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
 * Self-check: symptoms picked from the symptom dictionary for a consultation, and the services the
 * server recommends for them (the first three, then all).
 */
@RunWith(RobolectricTestRunner.class)
public class SelfCheckTest extends PatientScreens {

    @Before
    public void loadDictionaries() {
        // Runs before every test, ahead of any activity being built.
        new LoaderDB().loading(RuntimeEnvironment.getApplication());
    }

    /** Opened as the consultation form opens it, with no symptom chosen yet. */
    private static SymptomSelectActivity openSymptoms() {
        // The empty array makes the chosen count start at zero, so one pick later reads as one
        // chosen symptom.
        Intent intent = new Intent().putExtra("choose", new String[0]);
        return Robolectric.buildActivity(SymptomSelectActivity.class, intent).setup().get();
    }

    @Test
    public void aSymptomIsPickedForAConsultation() throws Exception {
        SymptomSelectActivity activity = openSymptoms();
        ListView symptoms = (ListView) activity.findViewById(R.id.lv_sym_filter_child);
        // The first row's own text is read first, so the dialog title is compared with whatever
        // the first dictionary entry is without fixing its value here.
        String name = ((TextView) symptoms.getAdapter().getView(0, null, new FrameLayout(activity))
                .findViewById(R.id.tv_item_filter_list_child)).getText().toString();
        symptoms.performItemClick(null, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(name, ((TextView) dialog.findViewById(R.id.tv_dialogTitle)).getText().toString());
        click(dialog.findViewById(R.id.btn_confrim));
        // Confirming the dialog adds the symptom, and the label's count goes from 0 to 1.
        assertEquals("已选择1个症状", ((TextView) activity.findViewById(R.id.tv_choose)).getText().toString());

        // The header's text button finishes the picker with RESULT_OK and the chosen array, here
        // of length 1.
        click(((HeaderView) activity.findViewById(R.id.hv_dept_filter)).getTextBtn());
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(1, shadow.getResultIntent().getStringArrayExtra("choose").length);
    }

    @Test
    public void viewingNoChosenSymptomIsRefused() throws Exception {
        SymptomSelectActivity activity = openSymptoms();
        // With the empty starting array, opening the chosen list is refused with a toast.
        activity.findViewById(R.id.rly_choose).performClick();
        assertEquals("您还未选择任何条目", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recommendedServicesShowThreeThenAll() throws Exception {
        // The selfcheck answers hold four recommended services for these ids.
        serve("selfcheck");
        // As the symptom screen opens it from the home tab's self-check.
        Intent intent = new Intent().putExtra("sysptom", "11,12");
        // The symptom ids travel as one comma-joined string under "sysptom", and the same string
        // is expected to be handed on unchanged to the full list.
        UserCheckSelfResultActivity result = Robolectric.buildActivity(UserCheckSelfResultActivity.class, intent).setup().get();
        ListView top = (ListView) result.findViewById(R.id.lv_checkResult);
        // The adapter is set only once the answer has arrived, so its presence is what the wait
        // looks for, up to a limit of 10.
        CoreBackend.idleUntil(10, () -> top.getAdapter() != null);
        assertEquals("相关推荐（4）", ((TextView) result.findViewById(R.id.tv_resultNum)).getText().toString());
        // Of the four services, the result screen lists only three and gives the total of four in
        // its heading.
        assertEquals(3, top.getAdapter().getCount());
        assertEquals("头痛门诊", ((TextView) top.getAdapter().getView(0, null, new FrameLayout(result))
                .findViewById(R.id.tv_service_name)).getText().toString());

        // Robolectric records started activities without launching them, so the intent for the
        // full list is taken from the shadow and that screen is built from it by hand.
        result.findViewById(R.id.tv_checkmore).performClick();
        Intent more = shadowOf(result).getNextStartedActivity();
        assertEquals("11,12", more.getStringExtra("sysptom"));
        UserCheckSelfListActivity list = Robolectric.buildActivity(UserCheckSelfListActivity.class, more).setup().get();
        ListView all = ((PullToRefreshListView) list.findViewById(R.id.refresh_checkList)).getRefreshableView();
        // The pull-to-refresh list wraps its adapter with header and footer views, which are
        // subtracted: a count of 4 plus extra means four services.
        int extra = all.getHeaderViewsCount() + all.getFooterViewsCount();
        CoreBackend.idleUntil(10, () -> all.getAdapter() != null && all.getAdapter().getCount() > extra);
        assertEquals(4, all.getAdapter().getCount() - extra);
    }

    /**
     * Clicks the layout that HeaderView returns from getLLy, which the form tests below use as
     * their back action.
     */
    private static void back(Activity activity, int headerId) throws InterruptedException {
        click(((HeaderView) activity.findViewById(headerId)).getLLy());
    }

    @Test
    public void aDiseaseIsChosenByItsName() throws Exception {
        // As the consultation form opens it before any disease is set.
        AddDiseaseActivity activity = Robolectric.buildActivity(AddDiseaseActivity.class, new Intent().putExtra("UserDisease", (String) null)).setup().get();
        ((TextView) activity.findViewById(R.id.et_user_change_hospital)).setText("高血压");
        // Going back with a recognised name finishes with RESULT_OK and the name's dictionary key,
        // not the name itself.
        back(activity, R.id.hv_user_change_hospital);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(DiseaseHelper.getKeyFromName("高血压"), shadowOf(activity).getResultIntent().getStringExtra("UserDisease"));
    }

    @Test
    public void theSystemBackHandsOnTheChosenDisease() throws Exception {
        AddDiseaseActivity activity = Robolectric.buildActivity(AddDiseaseActivity.class, new Intent().putExtra("UserDisease", (String) null)).setup().get();
        ((TextView) activity.findViewById(R.id.et_user_change_hospital)).setText("高血压");
        // The system back press gives the same result and key as the header's back.
        activity.onBackPressed();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(DiseaseHelper.getKeyFromName("高血压"), shadowOf(activity).getResultIntent().getStringExtra("UserDisease"));
    }

    @Test
    public void anUnknownDiseaseIsRefused() throws Exception {
        // Here the UserDisease extra is absent altogether, unlike the two tests above, which pass
        // an explicit null.
        AddDiseaseActivity activity = Robolectric.buildActivity(AddDiseaseActivity.class, new Intent()).setup().get();
        TextView field = (TextView) activity.findViewById(R.id.et_user_change_hospital);
        field.setText("不存在的病");
        back(activity, R.id.hv_user_change_hospital);

        // An unknown name keeps the screen open and puts the error on the field instead of
        // finishing.
        assertFalse(activity.isFinishing());
        assertEquals("请选择正确的疾病", String.valueOf(field.getError()));
    }

    @Test
    public void aHospitalAndDepartmentAreChosen() throws Exception {
        // Both extras are present but null, as for a form with no hospital or department set yet.
        Intent intent = new Intent().putExtra("UserHospital", (String) null).putExtra("UserDept", (String) null);
        AddHospitalDeptActivity activity = Robolectric.buildActivity(AddHospitalDeptActivity.class, intent).setup().get();
        ((TextView) activity.findViewById(R.id.et_add_hospital)).setText("市一医院");
        ((TextView) activity.findViewById(R.id.et_add_dept)).setText("心血管内科");
        // The typed hospital and department come back unchanged, under the keys "hospital" and
        // "dept" rather than the keys they were passed under.
        back(activity, R.id.hv_add_hospital_dept);

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("市一医院", shadow.getResultIntent().getStringExtra("hospital"));
        assertEquals("心血管内科", shadow.getResultIntent().getStringExtra("dept"));
    }
}

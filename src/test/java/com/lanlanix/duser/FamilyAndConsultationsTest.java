/*
 * Drives the patient's family and consultation screens under Robolectric and checks their views,
 * toasts and activity results. It also checks the requests that the served backend recorded, read
 * through backend.sent and backend.count. Tests that need answers call serve before building the
 * activity, and a later serve call swaps the answers mid-test so that a follow-up query meets a
 * different server with fresh counts. Waits go through CoreBackend.idleUntil with a limit of 10,
 * and taps go through click, which sleeps past the buttons' repeat-tap guard before tapping.
 */
package com.lanlanix.duser;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The patient's family: members listed, added and deleted; a member picked as the patient of a
 * consultation; a consultation for one doctor sent in place of the previous one.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyAndConsultationsTest extends PatientScreens {

    /**
     * Loads the one-member family, checks the count label and the row's name, sex and age, then
     * deletes through the confirm dialog and checks the sent request.
     */
    @Test
    public void membersAreListedAndOneIsDeleted() throws Exception {
        serve("family");
        UserFamilyActivity activity = Robolectric.buildActivity(UserFamilyActivity.class).setup().get();
        ListView family = (ListView) activity.findViewById(R.id.lv_family_UserFamily);
        // The list fills only after the backend answers, so the test waits for an adapter with
        // exactly one row; the wait's result is not asserted, so a timeout shows up as a failure
        // in the checks below.
        CoreBackend.idleUntil(10, () -> family.getAdapter() != null && family.getAdapter().getCount() == 1);

        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_num_family_UserFamily)).getText().toString());
        // getView is given no recycled view and a fresh FrameLayout as parent, so the row is built
        // and bound without the ListView ever being laid out.
        View row = family.getAdapter().getView(0, null, new FrameLayout(activity));
        assertEquals("张妈妈", text(row, R.id.tv_UserFamily_name));
        assertEquals("女", text(row, R.id.tv_UserFamily_sex));
        assertEquals("66岁", text(row, R.id.tv_UserFamily_age));

        click(row.findViewById(R.id.lly_delete));
        // getLatestDialog returns the dialog opened by the delete tap; tapping its confirm button
        // is what sends the delete request.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confrim));
        assertTrue(CoreBackend.idleUntil(10, () -> ShadowToast.showedToast("删除成功")));
        // backend.sent gives the latest body recorded for that method as raw JSON text, so the key
        // and value must match with this exact quoting.
        assertTrue(backend.sent("dealUserFamilyInfo").contains("\"operateType\":\"D\""));
    }

    /**
     * The family folder marks a default member, so the iv_choose image starts on ic_ql_choice;
     * deleting that member while the refresh returns nobody must set the count to 0 and the image
     * to ic_ql_choose.
     */
    @Test
    public void deletingTheDefaultMemberClearsItsCountAndChoosesTheUser() throws Exception {
        serve("family-default");
        UserFamilyActivity activity = Robolectric.buildActivity(UserFamilyActivity.class).setup().get();
        ListView family = (ListView) activity.findViewById(R.id.lv_family_UserFamily);
        CoreBackend.idleUntil(10, () -> family.getAdapter() != null && family.getAdapter().getCount() == 1);
        ImageView own = (ImageView) activity.findViewById(R.id.iv_choose);
        // getCreatedFromResId names the resource a drawable was inflated from, which is how the
        // shown image is identified here.
        assertEquals(R.drawable.ic_ql_choice, shadowOf(own.getDrawable()).getCreatedFromResId());

        // The server then holds no member at all.
        serve("family-none");
        // The row is built from the adapter as it stood before the delete, so it still holds the
        // member even though the server now answers with none.
        click(family.getAdapter().getView(0, null, new FrameLayout(activity)).findViewById(R.id.lly_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confrim));
        // serve started a new backend, so a count of 1 means exactly one family refresh reached
        // the new server; the adapter must also have emptied, and both must hold before the wait
        // ends.
        assertTrue(CoreBackend.idleUntil(10, () -> backend.count("queryUserFamilyInfs") == 1 && family.getAdapter().getCount() == 0));

        assertEquals("0", ((TextView) activity.findViewById(R.id.tv_num_family_UserFamily)).getText().toString());
        assertEquals(R.drawable.ic_ql_choose, shadowOf(own.getDrawable()).getCreatedFromResId());
    }

    private static UserAddTreatMemberActivity openAddMember() {
        // As the family screen's add button opens it.
        return Robolectric.buildActivity(UserAddTreatMemberActivity.class, new Intent()).setup().get();
    }

    /**
     * The header's text button is the save action; because click sleeps first, each save costs
     * about 600 ms.
     */
    private static void save(UserAddTreatMemberActivity activity) throws InterruptedException {
        click(((HeaderView) activity.findViewById(R.id.hv_UserAddTreatMember)).getTextBtn());
    }

    /**
     * The fields are filled by setting their TextViews directly, bypassing the pickers; saving
     * must finish with RESULT_OK, toast success and send operateType A.
     */
    @Test
    public void aNewMemberIsAdded() throws Exception {
        serve("family");
        UserAddTreatMemberActivity activity = openAddMember();
        assertEquals("添加成员", ((HeaderView) activity.findViewById(R.id.hv_UserAddTreatMember)).getHtext().getText().toString());
        // The values the name, birthday, sex, relation and phone pickers hand back.
        ((TextView) activity.findViewById(R.id.tv_addmember_name)).setText("王小弟");
        ((TextView) activity.findViewById(R.id.tv_addmember_brithday)).setText("2010-3-5");
        ((TextView) activity.findViewById(R.id.tv_addmember_sex)).setText("男");
        ((TextView) activity.findViewById(R.id.tv_addmember_relationship)).setText("家庭成员");
        ((TextView) activity.findViewById(R.id.tv_addmember_phone)).setText("13800138003");
        save(activity);

        // The screen finishes only after the backend answers, so this wait is asserted and a
        // timeout fails right here.
        assertTrue(CoreBackend.idleUntil(10, activity::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.sent("dealUserFamilyInfo").contains("\"operateType\":\"A\""));
    }

    /**
     * Only the name is filled in, so the form is refused; the toast is checked straight after the
     * tap with no wait, and the screen must stay open.
     */
    @Test
    public void anIncompleteMemberIsRefused() throws Exception {
        UserAddTreatMemberActivity activity = openAddMember();
        ((TextView) activity.findViewById(R.id.tv_addmember_name)).setText("王小弟");
        save(activity);

        assertEquals("请完善资料", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    /** Opened as PaymentActivity opens it for a consultation with one doctor that replaces C9. */
    private UserTreatmentListActivity openTreatment() {
        // These extras open the form for one doctor, 3001, with price and type, and they name C9
        // as the consultation the send must delete.
        Intent intent = new Intent().putExtra("treatment", "1").putExtra("single", true).putExtra("doctor", "3001")
                .putExtra("price", "50.00").putExtra("type", "consult").putExtra("consultId", "C9");
        return Robolectric.buildActivity(UserTreatmentListActivity.class, intent).setup().get();
    }

    /**
     * The pick spans two activities: tapping the patient row starts the select screen, which is
     * then built from that very Intent so it receives the same extras.
     */
    @Test
    public void aFamilyMemberIsPickedAsThePatient() throws Exception {
        serve("family");
        UserTreatmentListActivity form = openTreatment();
        form.findViewById(R.id.rl_treatmenter).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        assertEquals(UserTreatPeopleSelectActivity.class.getName(), pick.getComponent().getClassName());

        UserTreatPeopleSelectActivity activity = Robolectric.buildActivity(UserTreatPeopleSelectActivity.class, pick).setup().get();
        ListView others = (ListView) activity.findViewById(R.id.lv_other_UserTreatPeopleSelect);
        // Waits for the list of other members to hold its single row before reading and tapping
        // it.
        CoreBackend.idleUntil(10, () -> others.getAdapter() != null && others.getAdapter().getCount() == 1);
        assertEquals("李朋友", text(others.getAdapter().getView(0, null, new FrameLayout(activity)), R.id.tv_treat_select_name));
        // performItemClick with a null view selects position 0; tapping the header's LLy view then
        // confirms and finishes with the member's id and name.
        others.performItemClick(null, 0, 0);
        click(((HeaderView) activity.findViewById(R.id.hv_UserTreatPeopleSelect)).getLLy());

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("4002", shadow.getResultIntent().getStringExtra("patientUserId"));
        assertEquals("李朋友", shadow.getResultIntent().getStringExtra("patientUserName"));
    }

    /**
     * Opened with selectID naming a member and confirmed without tapping any row, the screen must
     * still hand back that member once the list has loaded.
     */
    @Test
    public void theMemberPickedBeforeIsHandedBackAgain() throws Exception {
        serve("family");
        // As the consultation form reopens it once 李朋友 is its patient.
        Intent intent = new Intent().putExtra("selectID", "4002");
        UserTreatPeopleSelectActivity activity = Robolectric.buildActivity(UserTreatPeopleSelectActivity.class, intent).setup().get();
        ListView others = (ListView) activity.findViewById(R.id.lv_other_UserTreatPeopleSelect);
        CoreBackend.idleUntil(10, () -> others.getAdapter() != null && others.getAdapter().getCount() == 1);
        click(((HeaderView) activity.findViewById(R.id.hv_UserTreatPeopleSelect)).getLLy());

        assertEquals("4002", shadowOf(activity).getResultIntent().getStringExtra("patientUserId"));
        assertEquals("李朋友", shadowOf(activity).getResultIntent().getStringExtra("patientUserName"));
    }

    /**
     * Against the treatment folder, sending must delete C9, add a consultation for doctor 3001 and
     * finish with code 400 and the new consultation's details.
     */
    @Test
    public void aConsultationReplacesThePreviousOne() throws Exception {
        serve("treatment");
        UserTreatmentListActivity activity = openTreatment();
        ((TextView) activity.findViewById(R.id.tv_disease_begin_time)).setText("2026-12-01 08:00");
        ((EditText) activity.findViewById(R.id.et_treat_title)).setText("头痛三天");
        ((EditText) activity.findViewById(R.id.et_treat_content)).setText("晚上加重");
        // The symptom start time, title and content are set directly; the header's text button
        // sends the form.
        click(((HeaderView) activity.findViewById(R.id.hv_user_treatment_list)).getTextBtn());

        assertTrue(CoreBackend.idleUntil(10, activity::isFinishing));
        ShadowActivity shadow = shadowOf(activity);
        // This screen reports success with result code 400 rather than RESULT_OK.
        assertEquals(400, shadow.getResultCode());
        assertEquals("501", shadow.getResultIntent().getStringExtra("consultId"));
        assertEquals("头痛三天", shadow.getResultIntent().getStringExtra("consultTitle"));
        assertEquals("张医生", shadow.getResultIntent().getStringExtra("UserName"));
        // Both requests are checked, so the test passes only when the old consultation's removal
        // and the new one's creation are both sent.
        assertTrue(backend.sent("deletePatientConsultInfo").contains("\"consultId\":\"C9\""));
        assertTrue(backend.sent("addPatientConsulationByDoctorUserId").contains("\"doctorUserId\":\"3001\""));
    }

    /**
     * The family folder does not remove C9, so the send fails. The screen must toast the failure,
     * stop showing its latest dialog, leave the send button clickable and stay open.
     */
    @Test
    public void aPreviousConsultationThatCannotBeRemovedLetsTheFormBeSentAgain() throws Exception {
        // This server does not remove C9.
        serve("family");
        UserTreatmentListActivity activity = openTreatment();
        ((TextView) activity.findViewById(R.id.tv_disease_begin_time)).setText("2026-12-01 08:00");
        ((EditText) activity.findViewById(R.id.et_treat_title)).setText("头痛三天");
        ((EditText) activity.findViewById(R.id.et_treat_content)).setText("晚上加重");
        // The send button is kept so that the test can later check it was left clickable.
        View send = ((HeaderView) activity.findViewById(R.id.hv_user_treatment_list)).getTextBtn();
        click(send);

        assertTrue(CoreBackend.idleUntil(10, () -> ShadowToast.showedToast("提交失败")));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(send.isClickable());
        assertFalse(activity.isFinishing());
    }

    /**
     * With no symptom start time set, the form is refused with a toast and the screen stays open.
     */
    @Test
    public void aConsultationWithoutItsStartIsRefused() throws Exception {
        serve("treatment");
        UserTreatmentListActivity activity = openTreatment();
        click(((HeaderView) activity.findViewById(R.id.hv_user_treatment_list)).getTextBtn());
        assertEquals("请填写症状开始时间", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}

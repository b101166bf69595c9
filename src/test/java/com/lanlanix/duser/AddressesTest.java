/*
 * Robolectric tests of the patient's address screens, served from the addresses folder after
 * LoaderDB's data is loaded before each test. The picker UserSelectAddressActivity is opened with
 * the choose and first extras its callers send, and is judged by what it returns on back-press.
 * The consultation form UserTreatmentListActivity must pass the last pick into its next opening.
 * The list screen sets a default address and deletes one. UserEditAddressActivity adds an address,
 * with the area fields set either directly or through the area dialog's pickers. serve, click,
 * text and backend come from PatientScreens.
 */
package com.lanlanix.duser;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lanlanix.db.LoaderDB;
import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.dhome.R;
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

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The patient's visit addresses: one picked for a consultation, the list managed (default,
 * delete) and a new one added.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressesTest extends PatientScreens {

    /**
     * Runs before every test, so each one starts with LoaderDB's data loaded and the addresses
     * folder served.
     */
    @Before
    public void serveAddresses() throws Exception {
        new LoaderDB().loading(RuntimeEnvironment.getApplication());
        serve("addresses");
    }

    /**
     * The folder holds two addresses, so an adapter with exactly two rows means the list answer
     * has been shown. The wait's result is not checked: a list that never fills is returned anyway
     * and fails at the caller's assertions.
     */
    private static ListView loaded(Activity activity, int id) throws Exception {
        ListView list = (ListView) activity.findViewById(id);
        CoreBackend.idleUntil(10, () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        return list;
    }

    @Test
    public void anAddressIsPickedForAConsultation() throws Exception {
        // As the consultation form opens it the first time.
        Intent intent = new Intent().putExtra("choose", 0).putExtra("first", "true");
        UserSelectAddressActivity activity = Robolectric.buildActivity(UserSelectAddressActivity.class, intent).setup().get();
        ListView list = loaded(activity, R.id.lv_address_select);
        View row = list.getAdapter().getView(0, null, new FrameLayout(activity));
        assertEquals("张三", text(row, R.id.tv_name));

        // Going back hands on the default address, chosen on the first visit.
        activity.onBackPressed();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // Worked example: choose 0 was passed in, but with first true the default address at index
        // 1 is returned on back-press, along with its address; row 0 belongs to 张三.
        assertEquals(1, shadow.getResultIntent().getIntExtra("choose", -1));
        assertEquals("广东省深圳市福田区深南大道2号", shadow.getResultIntent().getStringExtra("address"));
    }

    @Test
    public void withoutTheDefaultFlagTheAddressesAreShownAndTheFirstHandedOn() throws Exception {
        // With no extras there is no default flag, so back-press hands on index 0.
        UserSelectAddressActivity activity = Robolectric.buildActivity(UserSelectAddressActivity.class).setup().get();
        assertEquals(2, loaded(activity, R.id.lv_address_select).getCount());

        activity.onBackPressed();
        assertEquals(0, shadowOf(activity).getResultIntent().getIntExtra("choose", -1));
    }

    @Test
    public void aPickPastTheListFallsBackToTheFirstAddress() throws Exception {
        // As the consultation form reopens it after a third address, since deleted, was picked.
        Intent intent = new Intent().putExtra("choose", 2).putExtra("first", "false");
        // choose 2 points past the two loaded addresses (indices 0 and 1), so the picker falls
        // back to index 0 and its address.
        UserSelectAddressActivity activity = Robolectric.buildActivity(UserSelectAddressActivity.class, intent).setup().get();
        loaded(activity, R.id.lv_address_select);

        activity.onBackPressed();
        assertEquals(0, shadowOf(activity).getResultIntent().getIntExtra("choose", -1));
        assertEquals("广东省深圳市福田区福华路1号", shadowOf(activity).getResultIntent().getStringExtra("address"));
    }

    @Test
    public void theAddressPickedForAConsultationIsKeptForTheNextPick() throws Exception {
        // As PaymentActivity opens the form for a consultation with one doctor.
        Intent intent = new Intent().putExtra("treatment", "1").putExtra("single", true).putExtra("doctor", "3001")
                .putExtra("price", "50.00").putExtra("type", "consult");
        UserTreatmentListActivity form = Robolectric.buildActivity(UserTreatmentListActivity.class, intent).setup().get();
        form.findViewById(R.id.rl_address).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        UserSelectAddressActivity activity = Robolectric.buildActivity(UserSelectAddressActivity.class, pick).setup().get();
        // Clicking row 0 picks it; the picker's result is then fed back to the form by hand, as
        // the framework would do on return.
        loaded(activity, R.id.lv_address_select).performItemClick(null, 0, 0);
        shadowOf(form).receiveResult(pick, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());

        // The next opening highlights the address picked, not the default one.
        form.findViewById(R.id.rl_address).performClick();
        Intent next = shadowOf(form).getNextStartedActivity();
        // The second opening carries first false and the index picked, so the picker starts from
        // the earlier choice.
        assertEquals("false", next.getStringExtra("first"));
        assertEquals(0, next.getIntExtra("choose", -1));
    }

    @Test
    public void anAddressIsMadeDefaultAndOneDeleted() throws Exception {
        UserAddAddressActivity activity = Robolectric.buildActivity(UserAddAddressActivity.class).setup().get();
        ListView list = loaded(activity, R.id.lv_address_add);
        View row = list.getAdapter().getView(0, null, new FrameLayout(activity));

        // iv_choose makes row 0 the default; showedToast matches any toast shown so far, not only
        // the latest one.
        click(row.findViewById(R.id.iv_choose));
        assertTrue(CoreBackend.idleUntil(10, () -> ShadowToast.showedToast("修改成功")));

        click(row.findViewById(R.id.lly_delete));
        // Deleting asks for confirmation in a dialog first, and the request follows its confirm
        // button.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confrim));
        assertTrue(CoreBackend.idleUntil(10, () -> ShadowToast.showedToast("删除成功")));
    }

    /**
     * Opened with isNew true, as when adding an address rather than editing one.
     */
    private static UserEditAddressActivity openNewAddress() {
        // As the address list's add button opens it.
        Intent intent = new Intent().putExtra("isNew", true);
        return Robolectric.buildActivity(UserEditAddressActivity.class, intent).setup().get();
    }

    @Test
    public void aNewAddressIsAdded() throws Exception {
        UserEditAddressActivity activity = openNewAddress();
        ((EditText) activity.findViewById(R.id.et_edit_name)).setText("张三");
        ((EditText) activity.findViewById(R.id.et_edit_phone)).setText("13800138000");
        ((EditText) activity.findViewById(R.id.et_edit_address)).setText("福华路1号");
        // The area the area dialog sets.
        ((TextView) activity.findViewById(R.id.tv_province)).setText("广东省");
        ((TextView) activity.findViewById(R.id.tv_city)).setText("深圳市");
        ((TextView) activity.findViewById(R.id.tv_country)).setText("福田区");
        // The area TextViews were set directly, bypassing the dialog; the submit must then send
        // the countyId the test expects for that district.
        click(((HeaderView) activity.findViewById(R.id.hv_address_edit)).getTextBtn());

        assertTrue(CoreBackend.idleUntil(10, activity::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.sent("dealUserAddressInfo").contains("\"countyId\":\"440304\""));
    }

    /** Turns the area dialog's picker to the entry named, as a user's scroll does. */
    private static void pick(Dialog dialog, int id, String name) {
        NumberPicker picker = (NumberPicker) dialog.findViewById(id);
        int index = Arrays.asList(picker.getDisplayedValues()).indexOf(name);
        // The listener is called directly with the current value as the old value and the index as
        // the new one; the picker's own value is not changed.
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, picker.getValue(), index);
    }

    @Test
    public void aCityPickedInTheAreaDialogComesWithItsOwnDistrict() throws Exception {
        UserEditAddressActivity activity = openNewAddress();
        click(activity.findViewById(R.id.et_edit_area));
        Dialog dialog = ShadowDialog.getLatestDialog();
        pick(dialog, R.id.np_province, "广东省");
        pick(dialog, R.id.np_city, "深圳市");
        click(dialog.findViewById(R.id.btn_confrim));

        // Confirming writes the city picked and a district that comes with it, not one left over
        // from the earlier city.
        assertEquals("深圳市", ((TextView) activity.findViewById(R.id.tv_city)).getText().toString());
        assertEquals("罗湖区", ((TextView) activity.findViewById(R.id.tv_country)).getText().toString());
    }

    @Test
    public void anAddressWithoutNameIsRefused() throws Exception {
        UserEditAddressActivity activity = openNewAddress();
        ((EditText) activity.findViewById(R.id.et_edit_phone)).setText("13800138000");
        click(((HeaderView) activity.findViewById(R.id.hv_address_edit)).getTextBtn());

        // The missing name is reported by toast and the screen stays open.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}

package com.lanlanix.addressbook.lable;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.dhome.R;
import com.lanlanix.duser.addressbook.lable.NewUserSelectContactsActivity;
import com.lanlanix.duser.addressbook.lable.UAddressBookLableActivity;
import com.lanlanix.duser.addressbook.lable.UEditLableActivity;
import com.lanlanix.duser.addressbook.lable.USelectContactsActivity;
import com.lanlanix.widget.HeaderView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The doctor's tags (queryTagList); a tag opens its editor with its members (queryTagGroupInfo), and
 * saving it (dealTagGroupInfo) hands "update" back to the list. The patient's tag screens, whose
 * list the doctor's extends, answer from the same folders.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressBookLableActivityTest {
    /**
     * Several tests reassign this before building screens, and stopBackend stops whichever one is
     * current.
     */
    private CoreBackend backend;

    @Before
    public void signIn() throws Exception {
        CoreBackend.signIn(true);
        backend = CoreBackend.serve("/addressbook/lable");
        backend.use();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Opens the tag list, taps its one tag, and builds EditLableActivity from the Intent that tap
     * started, as a user's tap would open the editor.
     */
    private EditLableActivity openTheTag() throws Exception {
        AddressBookLableActivity tags = Robolectric.buildActivity(AddressBookLableActivity.class).setup().get();
        final ListView list = (ListView) tags.findViewById(R.id.lv_lablelist);
        CoreBackend.idleUntil(10, () -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        // performItemClick with a null view at position 0 fires the list's item listener for the
        // first tag.
        list.performItemClick(null, 0, 0);
        Intent edit = shadowOf(tags).getNextStartedActivity();

        EditLableActivity activity = Robolectric.buildActivity(EditLableActivity.class, edit).setup().get();
        final GridView members = (GridView) activity.findViewById(R.id.gv_label_users);
        // Waits for both a set adapter and exactly four cells, for up to 10 seconds; a timeout is
        // not treated as a failure here.
        CoreBackend.idleUntil(10, () -> members.getAdapter() != null && members.getAdapter().getCount() == 4);
        return activity;
    }

    @Test
    public void savesTheEditedTag() throws Exception {
        EditLableActivity activity = openTheTag();
        assertEquals("高血压", ((EditText) activity.findViewById(R.id.et_lable_name)).getText().toString());

        ((HeaderView) activity.findViewById(R.id.hv_edit_lable)).getTextBtn().performClick();
        CoreBackend.idleUntil(10, activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The tag list reads this "update" extra from the result.
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("update", false));
    }

    @Test
    public void aNameOverTenCharactersIsRefused() throws Exception {
        // The name set here is twelve characters, two over the limit.
        EditLableActivity activity = openTheTag();
        ((EditText) activity.findViewById(R.id.et_lable_name)).setText("高血压和糖尿病的复诊病人");

        ((HeaderView) activity.findViewById(R.id.hv_edit_lable)).getTextBtn().performClick();

        // The toast is read right after the click with no wait, so the refusal comes before any
        // request.
        assertEquals("最多10个字符", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewTagListsTheFriendsWhenTheSpecialFocusFails() throws Exception {
        // The nofocus folder makes the special-focus request fail, while the friends still answer.
        backend.stop();
        backend = CoreBackend.serve("/addressbook/nofocus");
        backend.use();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectContactsActivity.class)
                .putExtra("newtag", true); // as the tag list's "新建" opens it
        SelectContactsActivity activity = Robolectric.buildActivity(SelectContactsActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_search)).setText("张"); // typed before the contacts arrive

        final ListView contacts = (ListView) activity.findViewById(R.id.lv_user);
        // Waits up to 10 seconds for the list; the search text was set before this point, while
        // the contacts were still loading.
        CoreBackend.idleUntil(10, () -> contacts.getAdapter() != null);

        // The adapter is checked again because idleUntil's result is not asserted. A non-empty
        // list shows that the friends arrived despite the earlier search text.
        assertTrue(contacts.getAdapter() != null && contacts.getAdapter().getCount() > 0);
    }

    @Test
    public void aPatientsNewTagListsTheContactsWhenTheSpecialFocusFails() throws Exception {
        backend.stop();
        backend = CoreBackend.serve("/addressbook/nofocus");
        backend.use();
        // signIn(false) runs after setup's doctor sign-in and turns Constant.userInfo into the
        // patient (userType 10, accountType 12) before the patient's picker is built.
        CoreBackend.signIn(false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewUserSelectContactsActivity.class)
                .putExtra("newtag", true); // as the patient's tag list opens it
        NewUserSelectContactsActivity activity = Robolectric.buildActivity(NewUserSelectContactsActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_search)).setText("王"); // typed before the contacts arrive

        final ListView contacts = (ListView) activity.findViewById(R.id.lv_user);
        CoreBackend.idleUntil(10, () -> contacts.getAdapter() != null);

        // The same check as the doctor's picker above, here with the patient signed in.
        assertTrue(contacts.getAdapter() != null && contacts.getAdapter().getCount() > 0);
    }

    @Test
    public void aPatientsNewTagTakesTheFriendPicked() throws Exception {
        backend.stop();
        // The friendlist folder supplies the friends this picker lists.
        backend = CoreBackend.serve("/addressbook/friendlist");
        backend.use();
        CoreBackend.signIn(false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), USelectContactsActivity.class).putExtra("newtag", true);
        USelectContactsActivity activity = Robolectric.buildActivity(USelectContactsActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.edDesName)).setText("复诊");
        final ListView friends = (ListView) activity.findViewById(R.id.lv_user);
        CoreBackend.idleUntil(10, () -> friends.getAdapter() != null);

        // The tick is made through the row's rl_select view, for the row built at position 1.
        friends.getAdapter().getView(1, null, friends).findViewById(R.id.rl_select).performClick();
        ((HeaderView) activity.findViewById(R.id.hv_select)).getTextBtn().performClick();
        CoreBackend.idleUntil(10, activity::isFinishing);

        assertTrue(backend.sent("dealTagGroupInfo").contains("\"objUserSeqIds\":[\"1000010\"]"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aPatientsTagCanStillBeSavedAfterItsDeleteFailed() throws Exception {
        // The backend is not switched here, because the lable folder also answers the patient's
        // list and editor.
        CoreBackend.signIn(false);
        UAddressBookLableActivity tags = Robolectric.buildActivity(UAddressBookLableActivity.class).setup().get();
        final ListView list = (ListView) tags.findViewById(R.id.lv_lablelist);
        CoreBackend.idleUntil(10, () -> list.getAdapter() != null);
        list.performItemClick(null, 0, 0);
        UEditLableActivity activity = Robolectric.buildActivity(UEditLableActivity.class, shadowOf(tags).getNextStartedActivity()).setup().get();
        final GridView members = (GridView) activity.findViewById(R.id.gv_label_users);
        CoreBackend.idleUntil(10, () -> members.getAdapter() != null && members.getAdapter().getCount() == 4);

        // With the process gone, the delete request below meets a network error.
        backend.stop(); // the delete meets a network error
        activity.findViewById(R.id.bt_delete_label).performClick();
        // The delete asks for confirmation in a dialog, and clicking its confirm button sends the
        // request.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confrim).performClick();

        final TextView save = ((HeaderView) activity.findViewById(R.id.hv_edit_lable)).getTextBtn();
        // After the failed delete, the save button must turn clickable within 10 seconds, and the
        // editor must still be open.
        assertTrue(CoreBackend.idleUntil(10, save::isClickable));
        assertFalse(activity.isFinishing());
    }
}

/*
 * Signs a user in before each test, serves the "/addressbook/search" answers, and stops the
 * backend afterwards. The test opens AddFriendActivity the way the menu does, with a "title"
 * extra, types a word and sends the keyboard's search action. Once the result list has an adapter,
 * its single user is checked by name.
 */
package com.lanlanix.duser.addressbook;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.UserCard;
import com.lanlanix.widget.HeaderView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** "添加好友" from the address book's menu searches users by a word (searchUserInfs) and lists them. */
@RunWith(RobolectricTestRunner.class)
public class AddFriendActivityTest {
    private CoreBackend backend;

    @Before
    public void signIn() throws Exception {
        CoreBackend.signIn(true);
        backend = CoreBackend.serve("/addressbook/search");
        backend.use();
    }

    /**
     * The backend is stopped after every test, because each test starts a fresh one in signIn.
     */
    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void listsTheUsersFound() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddFriendActivity.class).putExtra("title", "添加好友");
        AddFriendActivity activity = Robolectric.buildActivity(AddFriendActivity.class, intent).setup().get();
        assertEquals("添加好友", ((HeaderView) activity.findViewById(R.id.hv_addfriend)).getHtext().getText().toString());

        EditText word = (EditText) activity.findViewById(R.id.et_lable_name);
        word.setText("王");
        // Sends IME_ACTION_SEARCH, as pressing search on the soft keyboard would, and this starts
        // the search for the typed word.
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final ListView found = (ListView) activity.findViewById(R.id.lv_user);
        // Waits for the list to get its adapter. The wait's result is ignored, so a timeout shows
        // up as a failure on the count below.
        CoreBackend.idleUntil(10, () -> found.getAdapter() != null);

        assertEquals(1, found.getAdapter().getCount());
        assertEquals("王医生", ((UserCard) found.getAdapter().getItem(0)).getUserName());
    }
}

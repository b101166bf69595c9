/*
 * Opens a befriended patient's details page as the doctor and checks that its menus send the focus
 * and friendship requests and update the page. One backend serves the whole class. Before each
 * test it is made current, its recorded requests are forgotten and the user signs in, so the
 * request counts and sent bodies checked belong to that test alone. page() opens the page and
 * waits until both home-page loads are done before any menu is used.
 */
package com.lanlanix.self.more;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.lanlanix.config.Constant;
import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.dhome.R;
import com.lanlanix.studio.Views;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A doctor on a befriended patient's page (as a contact's card opens it, USER_SEQ_ID): the more
 * menu marks him as a special focus (dealSpecFocus) and deletes the friend (dealUserFriendRel), and
 * the follow icon's menu unfollows him (dealUserFocus).
 */
@RunWith(RobolectricTestRunner.class)
public class PatientDetailsMenusTest {
    private static CoreBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = CoreBackend.serve("/self/patientfriend");
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void signedIn() throws Exception {
        backend.use();
        // The count of exactly two queryUserHomePage requests in page() holds only because this
        // runs before every test.
        backend.forget();
        CoreBackend.signIn(true);
    }

    private static PatientDetailsActivity page() throws Exception {
        final PatientDetailsActivity page = Robolectric.buildActivity(PatientDetailsActivity.class,
                new Intent().putExtra(Constant.USER_SEQ_ID, "3000001")).setup().get();
        // the page loads twice, on opening and again when the relation comes back; both show 发消息
        CoreBackend.idleUntil(10, () -> backend.count("queryUserHomePage") == 2);
        // The condition never holds, so this wait runs its full limit and lets whatever the second
        // load queued settle before the button is read.
        CoreBackend.idleUntil(1, () -> false);
        assertEquals("发消息", PersonalDataTest.text(page, R.id.btn_send_message));
        return page;
    }

    @Test
    public void aFriendIsMarkedAsASpecialFocusAndDeletedFromTheMoreMenu() throws Exception {
        final PatientDetailsActivity page = page();

        // Item 1 of the more menu is the one that sends dealSpecFocus with operateType A and shows
        // the special-focus mark.
        PublicPagesTest.menuItem(page, 1);
        CoreBackend.idleUntil(10, () -> "添加特别关注成功".equals(PublicPagesTest.toast()));
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_special_attention).getVisibility());
        assertTrue(backend.sent("dealSpecFocus").contains("\"operateType\":\"A\""));
        // Item 4 sends dealUserFriendRel with operateType D. Deleting the friend also hides the
        // special-focus mark set just before.
        PublicPagesTest.menuItem(page, 4);
        CoreBackend.idleUntil(10, () -> "删除好友成功".equals(PublicPagesTest.toast()));

        assertTrue(backend.sent("dealUserFriendRel").contains("\"operateType\":\"D\""));
        assertEquals("加好友", PersonalDataTest.text(page, R.id.btn_send_message));
        assertEquals(View.GONE, page.findViewById(R.id.iv_special_attention).getVisibility());
    }

    @Test
    public void aFriendIsUnfollowedFromTheFollowIconsMenu() throws Exception {
        final PatientDetailsActivity page = page();

        page.findViewById(R.id.iv_attention).performClick();
        // Tapping the follow icon opens a popup, and the latest popup the application recorded is
        // that menu.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(Views.clickText(menu.getContentView(), "取消关注"));
        // Unfollowing turns the button back to 加好友, which is the change this wait watches for.
        CoreBackend.idleUntil(10, () -> "加好友".equals(PersonalDataTest.text(page, R.id.btn_send_message)));

        assertEquals("加好友", PersonalDataTest.text(page, R.id.btn_send_message));
        assertTrue(backend.sent("dealUserFocus").contains("\"operateType\":\"D\""));
    }
}

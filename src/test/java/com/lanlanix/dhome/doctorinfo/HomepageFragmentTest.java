/*
 * Opens doctor 2000002's page against the /doctorinfo/member backend and tests the home tab's
 * actions: the follow icon's menu, removal from the studio and the chat row. Each test builds a
 * fresh page through home(), which returns the home fragment's view once the services list has an
 * adapter. The test then polls with CoreBackend.idleUntil for the drawable or visibility that the
 * answer changes, and checks the request bodies through backend.sent.
 */
package com.lanlanix.dhome.doctorinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lanlanix.RongIM.ChatSession;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.doctorinfo.fragment.HomepageFragment;
import com.lanlanix.studio.Views;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab of a followed doctor who is a member of the signed-in doctor's studio: unfollowing
 * him through the follow icon's menu (dealUserFocus), and removing him from the studio once he has
 * no open orders (queryOrderMembersByOfficeId, then optOfficeMember after the confirm dialog).
 */
@RunWith(RobolectricTestRunner.class)
public class HomepageFragmentTest {
    private static CoreBackend backend;

    /**
     * One backend serves all tests, but each test builds its own page, so views changed by one
     * test are not seen by the next.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        backend = CoreBackend.serve("/doctorinfo/member");
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** The home tab of doctor 2000002's page, opened as the address book opens it, once his studio's services are shown. */
    private static View home() throws Exception {
        backend.use();
        CoreBackend.signIn(true);
        DoctorInfoActivity page = Robolectric.buildActivity(DoctorInfoActivity.class,
                new Intent().putExtra("docID", "2000002")).setup().get();
        // Reuses DoctorInfoActivityTest.shown, which is package-visible and is null-safe only in
        // the sense that it returns null when no home fragment is attached.
        final View home = DoctorInfoActivityTest.shown(page, HomepageFragment.class).getView();
        CoreBackend.idleUntil(10, () -> ((ListView) home.findViewById(R.id.lv_order)).getAdapter() != null);
        return home;
    }

    @Test
    public void aFollowedDoctorIsUnfollowedFromTheIconsMenu() throws Exception {
        View home = home();
        final ImageView attention = (ImageView) home.findViewById(R.id.iv_attention);
        // The shadow's getCreatedFromResId tells which drawable resource the icon was set from;
        // the cancel-focus drawable shows the doctor starts out followed.
        assertEquals(R.drawable.ic_txl_canclefocus, shadowOf(attention.getDrawable()).getCreatedFromResId());

        attention.performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(Views.clickText(menu.getContentView(), "取消关注"));
        // The icon turns to the add-focus drawable only after dealUserFocus answers, so the test
        // polls for the change rather than checking right after the click.
        CoreBackend.idleUntil(10, () -> shadowOf(attention.getDrawable()).getCreatedFromResId() == R.drawable.ic_txl_addfocus);

        assertEquals(R.drawable.ic_txl_addfocus, shadowOf(attention.getDrawable()).getCreatedFromResId());
        // The unfollow request must carry operateType D and the page's doctor as objUserSeqId.
        assertTrue(backend.sent("dealUserFocus").contains("\"operateType\":\"D\""));
        assertTrue(backend.sent("dealUserFocus").contains("\"objUserSeqId\":\"2000002\""));
    }

    @Test
    public void aMemberWithoutOpenOrdersIsRemovedFromTheStudioAfterTheConfirmation() throws Exception {
        final View home = home();
        // For this member the delete button is shown and the rl_desc row is hidden.
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_deletemember).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.rl_desc).getVisibility());

        home.findViewById(R.id.tv_deletemember).performClick();
        // The confirm button is awaited together with the order query, since the dialog holding
        // btn_confrim shows only after that query.
        CoreBackend.idleUntil(10, () -> backend.sent("queryOrderMembersByOfficeId") != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_confrim) != null);
        assertTrue(backend.sent("queryOrderMembersByOfficeId").contains("\"officeId\":\"501\""));
        ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.btn_confrim)).performClick();
        // A finished removal hides the studio block and shows the rl_desc row instead.
        CoreBackend.idleUntil(10, () -> home.findViewById(R.id.ll_studio_content).getVisibility() == View.GONE);

        assertEquals(View.GONE, home.findViewById(R.id.ll_studio_content).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_desc).getVisibility());
        String sent = backend.sent("optOfficeMember");
        // The removal must name the doctor as memberId with officeUserStatus 4.
        assertTrue(sent.contains("\"memberId\":\"2000002\"") && sent.contains("\"officeUserStatus\":\"4\""));
    }

    @Test
    public void aDoctorWithoutAPortraitOpensTheChat() throws Exception {
        View home = home();
        // A chat session is opened for user 2000001 and the user's face URL is cleared, then the
        // looper idles, so the tap runs with no portrait set.
        ChatSession.open("2000001");
        Constant.userInfo.setUserFaceUrl(null);
        shadowOf(Looper.getMainLooper()).idle();

        home.findViewById(R.id.rl_chat).performClick();

        Intent chat = shadowOf((Activity) home.getContext()).getNextStartedActivity();
        // The chat screen is started with a URI whose targetId query parameter is the page's
        // doctor.
        assertEquals("2000002", chat.getData().getQueryParameter("targetId"));
    }
}

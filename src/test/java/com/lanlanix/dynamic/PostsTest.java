/*
 * Robolectric tests cover the post screens and the pickers in this package. openPost serves a
 * /dynamic answer folder, signs a user in and builds the given screen with a post id and a poster
 * id, after which tests wait for the screen to report its post id or to finish. The pickers are
 * checked by the result code and Intent they set: the city picker reads from the local database
 * LoaderDB fills, and the title picker also saves the choice through the backend. After each test
 * the backend, if one was started, is stopped and Constant.userInfo is cleared so a signed-in user
 * does not carry into the next test.
 */
package com.lanlanix.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlanix.config.Constant;
import com.lanlanix.db.LoaderDB;
import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.dhome.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A post's detail as the post lists open it ("post_id" and the poster's Constant.USER_SEQ_ID),
 * the "more" screens on their tab, and the pickers that hand their choice back to their callers.
 */
@RunWith(RobolectricTestRunner.class)
public class PostsTest {
    /**
     * Null in tests that start no backend, which stop() checks for.
     */
    private CoreBackend backend;

    @After
    public void stop() {
        if (backend != null) {
            backend.stop();
        }
        // Clears the static user that signIn set up, so the next test starts signed out.
        Constant.userInfo = null;
    }

    private <T extends Activity> T openPost(Class<T> screen, String folder) throws Exception {
        // Each call replaces backend, so a caller opening several screens stops the previous one
        // first.
        backend = CoreBackend.serve("/dynamic/" + folder);
        backend.use();
        CoreBackend.signIn(true);
        Intent intent = new Intent().putExtra("post_id", "P2").putExtra(Constant.USER_SEQ_ID, "3001");
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void postDetailShowsTheForwardTheOriginalAndTheComments() throws Exception {
        PostDetailActivity activity = openPost(PostDetailActivity.class, "post");
        // getPostId stays null until the post's answer has been handled.
        CoreBackend.idleUntil(20, () -> activity.getPostId() != null);

        assertEquals("P2", activity.getPostId());
        assertEquals("值得一读", text(activity, R.id.tv_forward_words));
        assertEquals("@赵医生", text(activity, R.id.tv_forward_author));
        assertEquals("偏头痛的治疗", text(activity, R.id.tv_forward_title));
        assertEquals("2", text(activity, R.id.tv_transmitCount));
        assertEquals("1", text(activity, R.id.tv_commentCoumt));
        LinearLayout comments = (LinearLayout) activity.findViewById(R.id.ll_post_detail_list);
        // Each comment is a TextView child of ll_post_detail_list, written as name, full-width
        // colon, then text.
        assertEquals("王患者：好文", ((TextView) comments.getChildAt(0)).getText().toString());
    }

    @Test
    public void moreScreensOpenThePostOnTheirTab() throws Exception {
        MoreLikeActivity likes = openPost(MoreLikeActivity.class, "post");
        CoreBackend.idleUntil(20, () -> likes.getPostId() != null);
        // Each more screen selects the count tab of its own kind.
        assertTrue(likes.findViewById(R.id.tv_laudCount).isSelected());
        // Stopped before openPost replaces the field, since stop() only reaches the last backend.
        backend.stop();

        MoreForwardActivity forwards = openPost(MoreForwardActivity.class, "post");
        CoreBackend.idleUntil(20, () -> forwards.getPostId() != null);
        assertTrue(forwards.findViewById(R.id.tv_transmitCount).isSelected());
        backend.stop();

        MoreCommentActivity comments = openPost(MoreCommentActivity.class, "post");
        CoreBackend.idleUntil(20, () -> comments.getPostId() != null);
        assertTrue(comments.findViewById(R.id.tv_commentCoumt).isSelected());
    }

    @Test
    public void postTheServerRefusesShowsItsMessageAndCloses() throws Exception {
        // The "title" answers refuse the post query, and the toast names the refused method.
        CaseDetailActivity activity = openPost(CaseDetailActivity.class, "title");
        CoreBackend.idleUntil(20, activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("queryPostDetailById"));
    }

    @Test
    public void cityPickerHandsBackTheProvinceAndCity() throws Exception {
        // No backend is started: the city picker reads only the database LoaderDB fills.
        CoreBackend.signIn(true);
        new LoaderDB().loading(RuntimeEnvironment.getApplication());
        VSelectActivity activity = Robolectric.buildActivity(VSelectActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_vselect);

        // Positions are looked up by name because the order comes from the database; picking a
        // province refills the same ListView with its cities.
        list.performItemClick(null, positionOf(list, "广东省"), 0);
        list.performItemClick(null, positionOf(list, "深圳市"), 0);

        ShadowActivity shadow = shadowOf(activity);
        // The picker finishes with result code 11 and the province name, city name and city code
        // as extras.
        assertEquals(11, shadow.getResultCode());
        Intent picked = shadow.getResultIntent();
        assertEquals("广东省", picked.getStringExtra("pname"));
        assertEquals("深圳市", picked.getStringExtra("cname"));
        assertEquals("440300", picked.getStringExtra("ccode"));
    }

    /** A doctor's title picker opened for a home-visit profile, answered from a /dynamic folder, once its titles are in. */
    private VSelectProfessionalTitleActivity outCallTitlePicker(String folder) throws Exception {
        backend = CoreBackend.serve("/dynamic/" + folder);
        backend.use();
        // signIn returns the signed-in user, whose level is set to 2 before the Intent reads it
        // back.
        CoreBackend.signIn(true).setUserLevel("2");
        new LoaderDB().loading(RuntimeEnvironment.getApplication());
        // With OutCall true the picker saves the choice on the server before handing it back, as
        // the two tests below show.
        Intent intent = new Intent().putExtra("USERTYPE", Constant.userInfo.getUserLevel()).putExtra("OutCall", true);
        VSelectProfessionalTitleActivity activity = Robolectric.buildActivity(VSelectProfessionalTitleActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.dh_scroll_list);
        // Waits only for the adapter; callers render row 0 themselves.
        CoreBackend.idleUntil(10, () -> list.getAdapter() != null);
        return activity;
    }

    @Test
    public void outCallTitlePickerSavesTheTitleAndHandsItBack() throws Exception {
        VSelectProfessionalTitleActivity activity = outCallTitlePicker("title");
        ListView list = (ListView) activity.findViewById(R.id.dh_scroll_list);

        // The row is rendered to read its title, then passed as the clicked view.
        android.view.View row = list.getAdapter().getView(0, null, list);
        String title = ((TextView) row.findViewById(R.id.itemTitle)).getText().toString();
        list.performItemClick(row, 0, 0);
        CoreBackend.idleUntil(20, activity::isFinishing);

        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Result code 3 with the chosen title under titleName.
        assertEquals(3, shadowOf(activity).getResultCode());
        assertEquals(title, shadowOf(activity).getResultIntent().getStringExtra("titleName"));
    }

    @Test
    public void outCallTitlePickerHandsNothingBackWhenTheServerRefuses() throws Exception {
        VSelectProfessionalTitleActivity activity = outCallTitlePicker("post"); // holds no dealCmUserBaseInfo: the stand-in refuses it
        ListView list = (ListView) activity.findViewById(R.id.dh_scroll_list);

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        CoreBackend.idleUntil(20, () -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("修改失败", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // A refused save sets no result, so the shadow still reports RESULT_CANCELED, the default.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    /**
     * Compares name to each adapter item with equals, so the items must be the names themselves; a
     * miss fails the test with the name instead of returning -1.
     */
    private static int positionOf(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i))) {
                return i;
            }
        }
        throw new AssertionError(name + " is not listed");
    }
}

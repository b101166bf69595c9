/*
 * Exercises the doctor's quick-reply list and its add and edit screen against one fixture server
 * shared by the whole class. The list tests wait for the adapter before reading rows, and deleting
 * needs edit mode and a laid-out list. Add and edit save from the header button and finish with
 * result code 201. A request to a port nobody listens on covers the failure toast.
 */
package com.lanlanix.studio;

import android.content.Intent;
import android.widget.ListView;

import com.lanlanix.config.Constant;
import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.QuickReplayEntity;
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
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The doctor's quick replies (src/test/resources/studio/quickreply): listed from the server, added,
 * edited and deleted through dealQuickReply.
 */
@RunWith(RobolectricTestRunner.class)
public class QucikReplyActivityTest {
    /**
     * Static because it is started once for the class; each test points requests back at it in
     * signIn.
     */
    private static CoreBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = CoreBackend.serve("/studio/quickreply");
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

    private static QucikReplyActivity openList() throws Exception {
        QucikReplyActivity activity = Robolectric.buildActivity(QucikReplyActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_quickreply);
        // The adapter is only set when the list reply arrives, so its presence marks loading done.
        CoreBackend.idleUntil(20, () -> list.getAdapter() != null);
        return activity;
    }

    @Test
    public void opensWithTheUsersRepliesListed() throws Exception {
        QucikReplyActivity activity = openList();
        ListView list = (ListView) activity.findViewById(R.id.lv_quickreply);

        // The fixture holds two replies, and the second is checked by its text.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("请上传最近的检查报告", ((QuickReplayEntity) list.getAdapter().getItem(1)).getQuickReplyDesc());
        HeaderView header = (HeaderView) activity.findViewById(R.id.hv_quickreply);
        assertEquals("快捷回复", header.getHtext().getText().toString());
        // The header's text button starts out as the edit toggle.
        assertEquals("编辑", header.getTextBtn().getText().toString());
    }

    @Test
    public void deletingInEditModeRemovesTheReply() throws Exception {
        QucikReplyActivity activity = openList();
        ListView list = (ListView) activity.findViewById(R.id.lv_quickreply);
        // Switches the list into edit mode so each row shows its delete icon.
        Views.tapFast(((HeaderView) activity.findViewById(R.id.hv_quickreply)).getTextBtn());
        // Without a measure and layout pass the ListView creates no child views and getChildAt(0)
        // would be null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        Views.tapFast(list.getChildAt(0).findViewById(R.id.iv_deleteReply));
        // Deleting the first of two replies leaves one, and the former second reply moves to
        // position 0.
        CoreBackend.idleUntil(20, () -> list.getAdapter().getCount() == 1);

        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("请上传最近的检查报告", ((QuickReplayEntity) list.getAdapter().getItem(0)).getQuickReplyDesc());
    }

    @Test
    public void addingAReplyTellsTheListToReload() throws Exception {
        // Type "A" opens the screen for adding; "U" together with an Item, below, opens it for
        // editing.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddQucikReplyActivity.class).putExtra("Type", "A");
        AddQucikReplyActivity activity = Robolectric.buildActivity(AddQucikReplyActivity.class, intent).setup().get();
        ((android.widget.EditText) activity.findViewById(R.id.et_add_reply)).setText("明天上午复诊");
        Views.tapFast(((HeaderView) activity.findViewById(R.id.hv_add_reply)).getTextBtn());
        CoreBackend.idleUntil(20, activity::isFinishing);

        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // Success finishes with result code 201, the same code asserted for editing.
        assertEquals(201, shadowOf(activity).getResultCode());
    }

    @Test
    public void editingShowsTheReplyAndSavesIt() throws Exception {
        QuickReplayEntity reply = new QuickReplayEntity();
        reply.setPkId("12");
        reply.setQuickReplyDesc("请上传最近的检查报告");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddQucikReplyActivity.class)
                .putExtra("Type", "U").putExtra("Item", reply);
        AddQucikReplyActivity activity = Robolectric.buildActivity(AddQucikReplyActivity.class, intent).setup().get();
        // Editing prefills the field with the passed reply's text.
        assertEquals("请上传最近的检查报告", ((android.widget.EditText) activity.findViewById(R.id.et_add_reply)).getText().toString());
        Views.tapFast(((HeaderView) activity.findViewById(R.id.hv_add_reply)).getTextBtn());
        CoreBackend.idleUntil(20, activity::isFinishing);

        assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
        assertEquals(201, shadowOf(activity).getResultCode());
    }

    @Test
    public void failedLoadLeavesTheListEmptyAndSaysSo() throws Exception {
        // Nothing listens on this port, so the request fails as a network error.
        try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
            // Binding port 0 picks a free port, and the socket closes when the try ends, leaving
            // that port unused when the request goes out.
            Constant.RQEUEST_URL = "http://127.0.0.1:" + free.getLocalPort() + "/qry";
        }
        QucikReplyActivity activity = Robolectric.buildActivity(QucikReplyActivity.class).setup().get();
        CoreBackend.idleUntil(20, () -> ShadowToast.getLatestToast() != null);

        assertEquals("获取失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        // No adapter is ever set when loading fails, so the list stays empty.
        assertNull(((ListView) activity.findViewById(R.id.lv_quickreply)).getAdapter());
    }
}

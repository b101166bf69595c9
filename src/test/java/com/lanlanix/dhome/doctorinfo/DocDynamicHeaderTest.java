package com.lanlanix.dhome.doctorinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlanix.config.Constant;
import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.doctorinfo.fragment.DocDynamicFragment;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.self.UserAvatarImageChangerActivity;
import com.lanlanix.self.more.MyAttentionActivity;
import com.lanlanix.self.PlainScreensTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The head of a doctor's posts tab opens the doctor's follows (tv_follow) and his portrait
 * (iv_face), each a screen with its title that closes from its back control.
 */
@RunWith(RobolectricTestRunner.class)
public class DocDynamicHeaderTest {
    private static CoreBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = CoreBackend.serve("/doctorinfo/page");
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** Opens what the tap on the view with this id in the head starts, checks its title and back, and hands back its intent. */
    private static Intent openAndClose(DoctorInfoActivity page, View head, int id, Class<? extends Activity> kind, int header, String title) {
        head.findViewById(id).performClick();
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(kind.getName(), started.getComponent().getClassName());
        PlainScreensTest.opensWithTitleAndCloses(kind, started, header, title);
        return started;
    }

    @Test
    public void theHeadOpensTheDoctorsFollowsAndHisPortrait() throws Exception {
        backend.use();
        CoreBackend.signIn(true);
        DoctorInfoActivity page = Robolectric.buildActivity(DoctorInfoActivity.class,
                new Intent().putExtra("docID", "2000002")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.tv_dynamic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View posts = DoctorInfoActivityTest.shown(page, DocDynamicFragment.class).getView();
        final ListView list = ((PullToRefreshListView) posts.findViewById(R.id.lv_postlist)).getRefreshableView();
        CoreBackend.idleUntil(10, () -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        final View head = list.getAdapter().getView(list.getHeaderViewsCount() - 1, null, list);
        CoreBackend.idleUntil(10, () -> "王医生".contentEquals(((TextView) head.findViewById(R.id.tv_name)).getText()));

        Intent follows = openAndClose(page, head, R.id.tv_follow, MyAttentionActivity.class, R.id.hv_my_attention, "我的关注");
        assertEquals("2000002", follows.getStringExtra(Constant.USER_SEQ_ID));
        Intent portrait = openAndClose(page, head, R.id.iv_face, UserAvatarImageChangerActivity.class, R.id.hv_user_avatar_image_changer, "头像");
        assertEquals("201", portrait.getStringExtra("code"));
    }
}

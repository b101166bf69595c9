/*
 * Opens the patient's main activity against the "tabs" answers before each test and checks each
 * tab's content once its network answers have been applied. The tab helper switches tabs by
 * clicking their buttons, waiting past the click guard first, and returns the shared content
 * frame. The shown helper picks the visible fragment of a class, since the fragment manager can
 * hold several tab fragments at once. Server-filled lists are awaited with CoreBackend.idleUntil
 * before rows are inflated and read. Two tests end an activity early and idle on, showing that
 * delayed work does not fail after destroy.
 */
package com.lanlanix.duser;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.UserMainActivity;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.util.SharePerferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The patient's main screen: the home tab's studios and services, the doctor tab's recommended
 * doctors, the message tab's pushed messages and the self tab's relations and wallet balance, each
 * from the server (src/test/resources/duser/tabs).
 */
@RunWith(RobolectricTestRunner.class)
public class UserMainTabsTest extends PatientScreens {
    /**
     * Built fresh by openMainScreen for each test.
     */
    private UserMainActivity activity;

    @Before
    public void openMainScreen() throws Exception {
        serve("tabs");
        activity = Robolectric.buildActivity(UserMainActivity.class).setup().get();
    }

    /**
     * Returns the first fragment of that class that is not hidden, or null when there is none, and
     * the home test's assertion relies on that null to fail.
     */
    private static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && !fragment.isHidden()) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private View tab(int tabId) throws Exception {
        // Tab clicks within 500 ms of the last click are ignored.
        Thread.sleep(600);
        activity.findViewById(tabId).performClick();
        // Waiting on a condition that never holds lets the click's fragment switch and first
        // requests run for the full limit before the caller looks.
        CoreBackend.idleUntil(1, () -> false);
        // Every tab is shown in fl_content, so the same frame comes back whichever tab was chosen.
        return activity.findViewById(R.id.fl_content);
    }

    @Test
    public void homeTabListsStudiosAndServices() throws Exception {
        View home = activity.findViewById(R.id.fl_content);
        ListView services = (ListView) home.findViewById(R.id.lv_service);
        CoreBackend.idleUntil(10, () -> services.getAdapter() != null);
        assertTrue(shown(activity, UserIndexReviseFragment.class) != null);

        // Two services come back, and the second one's row is read for its name and a sold count
        // of zero.
        assertEquals(2, services.getAdapter().getCount());
        View row = services.getAdapter().getView(1, null, new FrameLayout(activity));
        assertEquals("心理疏导", text(row, R.id.tv_service_name));
        assertEquals("0人购买", text(row, R.id.tv_service_sold_num));
        // The studio list is reached through AdapterView, since only its adapter is needed to
        // inflate a row.
        android.widget.Adapter studios = ((android.widget.AdapterView<?>) home.findViewById(R.id.lv_studio)).getAdapter();
        assertEquals("李医生工作室", text(studios.getView(0, null, new FrameLayout(activity)), R.id.tv_studio_name));
        // No news came, so the news block is hidden.
        assertEquals(View.GONE, home.findViewById(R.id.rly_news).getVisibility());
    }

    @Test
    public void leavingRightAfterTheHomeTabLoadedIsQuiet() throws Exception {
        // A second main screen, separate from the one built before the test, so its lifecycle can
        // be ended without touching the shared field.
        ActivityController<UserMainActivity> main = Robolectric.buildActivity(UserMainActivity.class).setup();
        ListView services = (ListView) main.get().findViewById(R.id.lv_service);
        CoreBackend.idleUntil(10, () -> services.getAdapter() != null);
        main.pause().stop().destroy();
        // The home tab scrolls back to its top a second after its lists came.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
    }

    @Test
    public void theHeadersCityOpensThePickerAndShowsTheCityPicked() throws Exception {
        TextView city = (TextView) activity.findViewById(R.id.tv_city);
        click(city);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChooseCityActivity.class.getName(), picker.getComponent().getClassName());
        ChooseCityActivity choose = Robolectric.buildActivity(ChooseCityActivity.class, picker).setup().get();
        // The picker opens showing the same city that the header shows.
        assertEquals(((TextView) choose.findViewById(R.id.tv_current_city)).getText().toString(), city.getText().toString());

        ((GridView) choose.findViewById(R.id.gv_hot_city)).performItemClick(null, 0, 0);
        String shown = city.getText().toString();
        // The pick is kept for the app's next start; the next test starts without it.
        SharePerferenceUtil.getInstance(activity, "").setStringValue("choose_city", "");
        // The text is read and the stored pick is reset before asserting, so the reset still runs
        // when the assertion fails.
        assertEquals("上海", shown);
    }

    @Test
    public void doctorTabListsRecommendedDoctors() throws Exception {
        tab(R.id.fl_doctor);
        DoctorFragment doctors = shown(activity, DoctorFragment.class);
        ListView list = (ListView) doctors.getView().findViewById(R.id.ll_doctor_list);
        // Waits for exactly two doctors, so an adapter set before the answer arrives does not end
        // the wait.
        CoreBackend.idleUntil(10, () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, new FrameLayout(activity));
        assertEquals("赵医生", text(row, R.id.tv_name));
        assertEquals("主治医师", text(row, R.id.tv_jobTitle));
    }

    @Test
    public void messageTabListsPushedMessages() throws Exception {
        tab(R.id.fl_message);
        UserMessageFragment messages = shown(activity, UserMessageFragment.class);
        ListView list = ((PullToRefreshListView) messages.getView().findViewById(R.id.lv_message_list)).getRefreshableView();
        // Waits until the list holds more rows than its header and footer views, meaning a message
        // has arrived.
        CoreBackend.idleUntil(10, () -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());

        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, new FrameLayout(activity));
        assertEquals("新闻频道", text(row, R.id.tv_username));
        assertEquals("流感季来了", text(row, R.id.tv_message_content));
    }

    @Test
    public void selfTabShowsFansAndWalletBalance() throws Exception {
        tab(R.id.fl_self);
        View self = shown(activity, UserSelfFragment.class).getView();
        TextView wallet = (TextView) self.findViewById(R.id.tv_wallet);
        // The balance arrives after the tab opens, and the text ending in the unit is the sign
        // that it has been set.
        CoreBackend.idleUntil(10, () -> wallet.getText().toString().endsWith("元"));

        // The balance is shown with two decimals, a space, then the unit.
        assertEquals("123.45 元", wallet.getText().toString());
        assertEquals("7", text(self, R.id.tv_fans_count));
        assertEquals("张医生", text(self, R.id.tv_name));
    }

    @Test
    public void theSelfTabSharesTheProfile() throws Exception {
        tab(R.id.fl_self);
        View self = shown(activity, UserSelfFragment.class).getView();
        click(self.findViewById(R.id.ll_share));
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        // The share panel is an AlertDialog list, and its first item is the friend chat target.
        assertEquals("微信好友", panel.getListView().getAdapter().getItem(0).toString());

        // No platform can be reached here, so sharing to WeChat reports its error.
        shadowOf(panel).clickOnItem(0);
        // The error comes back asynchronously, so the toast is awaited rather than checked at
        // once.
        assertTrue(CoreBackend.idleUntil(5, () -> ShadowToast.showedToast("分享错误")));
    }

    @Test
    public void aHomePageTheServerRefusesIsReported() throws Exception {
        // This server answers none of the home tab's requests.
        serve("profile");
        // A second main screen, built after the server was switched, so its home requests go
        // unanswered.
        Robolectric.buildActivity(UserMainActivity.class).setup();
        assertTrue(CoreBackend.idleUntil(10, () -> ShadowToast.showedToast("首页加载失败，请检查网络！")));
    }
}

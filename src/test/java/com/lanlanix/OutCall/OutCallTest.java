/*
 * Drives the home-visit screens end to end under Robolectric against two canned backends, one for
 * the hall and one for the settings, which are started once for the class and switched between
 * with use(). Before each test a doctor is signed in with a phone, a visit status of "1" and a
 * title; single tests then change the status or the phone to steer the flow. Most flows start at
 * MainActivity, wait in openHall for the hall list, and follow each started Intent by building the
 * next activity from it, since Robolectric records started activities rather than launching them.
 * Results are carried back to the caller by hand with receiveResult.
 */
package com.lanlanix.OutCall;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lanlanix.config.Constant;
import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.dhome.MainActivity;
import com.lanlanix.dhome.OutCallFragment;
import com.lanlanix.dhome.R;
import com.lanlanix.dynamic.VSelectProfessionalTitleActivity;
import com.lanlanix.self.more.OutcallAgreementActivity;
import com.lanlanix.studio.HelpInfoActivity;
import com.lanlanix.studio.Views;
import com.lanlanix.widget.HeaderView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The doctor's home visits (src/test/resources/outcall): the hall of consultations and applying
 * for one, the agreement and the home-visit settings with their price editor.
 */
@RunWith(RobolectricTestRunner.class)
public class OutCallTest {
    /**
     * Shared by all tests in the class; both backends are started in startBackend and stopped in
     * stopBackend, so no test may stop either one itself.
     */
    private static CoreBackend hall;
    private static CoreBackend setting;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Each backend answers from its own folder; hall is made current in signIn, and setting
        // only where a test calls setting.use().
        hall = CoreBackend.serve("/outcall/hall");
        setting = CoreBackend.serve("/outcall/setting");
    }

    @AfterClass
    public static void stopBackend() {
        hall.stop();
        setting.stop();
    }

    @Before
    public void signIn() throws Exception {
        // The phone must be non-empty for the settings to be sent;
        // aDoctorWithoutAPhoneIsAskedToBindOne clears it to reach the bind-phone toast.
        CoreBackend.signIn(true).setPhone("13800000000");
        // With "1" a tap on a consultation goes straight to its detail screen; tests set "0" or
        // "2" to get the dialog instead.
        Constant.userInfo.setOutCallIsOpen("1");
        Constant.userInfo.setProfessionalTitle("主治医师");
        // Reset to the hall backend before every test, since an earlier test may have left the
        // settings backend current.
        hall.use();
    }

    /**
     * Taps the home-visit tab, then checks the fragments on each poll until an OutCallFragment has
     * a view whose list adapter holds exactly one row, the single consultation the hall backend
     * serves. The search is redone on each poll because the fragment and its view appear only
     * after the tab switch.
     */
    private static ListView openHall(MainActivity main) throws Exception {
        main.findViewById(R.id.fl_outcall).performClick();
        // A one-element array lets the lambda hand the list out, as a lambda cannot assign a local
        // variable.
        ListView[] list = new ListView[1];
        CoreBackend.idleUntil(20, () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof OutCallFragment && f.getView() != null) {
                    list[0] = (ListView) f.getView().findViewById(R.id.lv_outcall);
                }
            }
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getCount() == 1;
        });
        return list[0];
    }

    /** The home-visit tab lists the paid consultations; a doctor open for visits reads one and applies for it. */
    @Test
    public void aConsultationInTheHallIsReadAndAppliedFor() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = openHall(main);
        // Clicks the first row with a freshly built view; position and id are both 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        // The row click only records an Intent; its helpInfo extra carries the consultation id
        // that the detail screen loads.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("H1", intent.getStringExtra("helpInfo"));
        HelpInfoActivity help = Robolectric.buildActivity(HelpInfoActivity.class, intent).setup().get();
        TextView name = (TextView) help.findViewById(R.id.tv_helpinfo_name);
        // The name is filled in only after the detail request answers, so non-empty text marks the
        // detail as loaded.
        CoreBackend.idleUntil(20, () -> name.getText().length() > 0);
        assertEquals("王芳", name.getText().toString());
        assertEquals("术后第五天，需要换药", ((TextView) help.findViewById(R.id.tv_helpinfo_text)).getText().toString());

        // Recommending sends another request, so the toast is polled for rather than read at once.
        help.findViewById(R.id.btn_recommendation).performClick();
        CoreBackend.idleUntil(20, () -> "推荐成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("推荐成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aConsultationThatCannotBeFetchedClosesItsScreen() throws Exception {
        // With the setting backend current, the H1 detail cannot be fetched, so the screen shows
        // its failure toast and finishes itself; isFinishing is what the wait polls.
        setting.use();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpInfoActivity.class).putExtra("helpInfo", "H1");
        HelpInfoActivity help = Robolectric.buildActivity(HelpInfoActivity.class, intent).setup().get();
        CoreBackend.idleUntil(20, help::isFinishing);
        assertEquals("获取求助单详情失败，请稍候再试", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A doctor not yet open for visits is offered the agreement; accepting it opens the settings,
     * where a home-visit price is set and the application sent.
     */
    @Test
    public void aDoctorAcceptsTheAgreementSetsAPriceAndApplies() throws Exception {
        // "0" makes the hall tap open the certification dialog instead of the detail screen.
        Constant.userInfo.setOutCallIsOpen("0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = openHall(main);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("需要认证通过后才能进行出诊", ((TextView) dialog.findViewById(R.id.tv_dialogText)).getText().toString());
        // Confirming the dialog records the start of the agreement screen, which is read back from
        // main below.
        dialog.findViewById(R.id.btn_confrim).performClick();

        // The agreement and settings screens read from the setting backend, so it is made current
        // before they are built.
        setting.use();
        OutcallAgreementActivity agreement = Robolectric.buildActivity(OutcallAgreementActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Pressing the agreement header's text button accepts it; the next Intent must be the
        // studio settings screen.
        Views.tapFast(((HeaderView) agreement.findViewById(R.id.hv)).getTextBtn());
        Intent toSettings = shadowOf(agreement).getNextStartedActivity();
        assertEquals(com.lanlanix.studio.OutCallSettingActivity.class.getName(), toSettings.getComponent().getClassName());

        com.lanlanix.studio.OutCallSettingActivity settings =
                Robolectric.buildActivity(com.lanlanix.studio.OutCallSettingActivity.class, toSettings).setup().get();
        // The work-card image turning visible marks that the settings have loaded, so the price
        // grid is ready to use.
        CoreBackend.idleUntil(20, () -> settings.findViewById(R.id.iv_perdata_workcard).getVisibility() == View.VISIBLE);
        GridView prices = (GridView) settings.findViewById(R.id.gv_outcallsetting_price);
        // Slot 2 is the price edited here; the same slot is read again after the edit.
        prices.performItemClick(prices.getAdapter().getView(2, null, prices), 2, 2);
        Intent toPrice = shadowOf(settings).getNextStartedActivity();
        com.lanlanix.studio.OutcallPriceChangeActivity price =
                Robolectric.buildActivity(com.lanlanix.studio.OutcallPriceChangeActivity.class, toPrice).setup().get();
        ((ToggleButton) price.findViewById(R.id.btn_outcallprice)).setChecked(true);
        ((EditText) price.findViewById(R.id.et_outcall_pricesetting)).setText("80");
        // With the toggle on and 80 entered, the header button sets a result and finishes the
        // editor, as the next assertion checks.
        Views.tapFast(((HeaderView) price.findViewById(R.id.hv_outcall_price_change)).getTextBtn());
        assertTrue(price.isFinishing());
        // The separately built settings activity is not linked to the editor, so the editor's
        // result code and Intent are handed over here; after that slot 2 shows 80 formatted with
        // two decimals as "80.00元/次".
        shadowOf(settings).receiveResult(toPrice, shadowOf(price).getResultCode(), shadowOf(price).getResultIntent());
        assertTrue(Views.texts(prices.getAdapter().getView(2, null, prices)).contains("80.00元/次"));

        // Sending the settings: the screen finishes once the server accepts, and the stored status
        // moves from "0" to "3".
        Views.tapFast(((HeaderView) settings.findViewById(R.id.hv_outcall_setting)).getTextBtn());
        CoreBackend.idleUntil(20, settings::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("3", Constant.userInfo.getOutCallIsOpen());
    }

    /** Turned down, the doctor reopens the settings from the hall with the stored prices and sends them again. */
    @Test
    public void aTurnedDownDoctorUpdatesTheStoredSettings() throws Exception {
        // With "2" the hall tap leads, after its dialog, straight to the settings and skips the
        // agreement.
        Constant.userInfo.setOutCallIsOpen("2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = openHall(main);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confrim).performClick();
        Intent toSettings = shadowOf(main).getNextStartedActivity();
        // The unqualified OutCallSettingActivity and OutcallPriceChangeActivity name classes in
        // this file's package, com.lanlanix.OutCall, since neither is imported; the test above
        // names the com.lanlanix.studio ones in full.
        assertEquals(OutCallSettingActivity.class.getName(), toSettings.getComponent().getClassName());

        setting.use();
        OutCallSettingActivity settings = Robolectric.buildActivity(OutCallSettingActivity.class, toSettings).setup().get();
        GridView prices = (GridView) settings.findViewById(R.id.gv_outcallsetting_price);
        // Waits for both the grid adapter and the work card, so the stored prices are in place
        // before they are read.
        CoreBackend.idleUntil(20, () -> prices.getAdapter() != null && settings.findViewById(R.id.iv_perdata_workcard).getVisibility() == View.VISIBLE);
        // Slot 2 shows the stored 200 as "200.00元/次", while slot 1's editor opens with its stored
        // 30 as plain text.
        assertTrue(Views.texts(prices.getAdapter().getView(2, null, prices)).contains("200.00元/次"));
        prices.performItemClick(prices.getAdapter().getView(1, null, prices), 1, 1);
        Intent toPrice = shadowOf(settings).getNextStartedActivity();
        OutcallPriceChangeActivity price = Robolectric.buildActivity(OutcallPriceChangeActivity.class, toPrice).setup().get();
        assertEquals("30", ((EditText) price.findViewById(R.id.et_outcall_pricesetting)).getText().toString());

        // The stored settings are sent again unchanged.
        Views.tapFast(((HeaderView) settings.findViewById(R.id.hv_outcall_setting)).getTextBtn());
        CoreBackend.idleUntil(20, settings::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    /** A doctor with no phone bound sees it in the settings and is asked to bind one before applying. */
    @Test
    public void aDoctorWithoutAPhoneIsAskedToBindOne() throws Exception {
        // An empty phone is shown as unbound in the settings and stops the send.
        Constant.userInfo.setPhone("");
        setting.use();
        OutCallSettingActivity settings = Robolectric.buildActivity(OutCallSettingActivity.class).setup().get();
        CoreBackend.idleUntil(20, () -> settings.findViewById(R.id.iv_perdata_workcard).getVisibility() == View.VISIBLE);
        assertEquals("未绑定", ((TextView) settings.findViewById(R.id.tv_perdata_phone)).getText().toString());

        Views.tapFast(((HeaderView) settings.findViewById(R.id.hv_outcall_setting)).getTextBtn());
        // Read right after the tap with no wait, so the phone check happens before any request is
        // made.
        assertEquals("请绑定手机号", ShadowToast.getTextOfLatestToast());
    }

    /** The professional title is picked from the dictionary's titles, stored by the server and shown in the settings. */
    @Test
    public void theTitleIsPickedFromTheTitleList() throws Exception {
        Constant.userInfo.setUserLevel("000");
        // The titles of this application's dictionary: the helper keeps the session of the first application started.
        com.lanlanix.db.ProfessionalTitleHelper.session = com.lanlanix.dhome.DHomeApplication.userDhomeDaoSession;
        setting.use();
        // Built directly with a protocolDate extra rather than being reached through the agreement
        // screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.lanlanix.studio.OutCallSettingActivity.class)
                .putExtra("protocolDate", "2016-05-03 10:20:00");
        com.lanlanix.studio.OutCallSettingActivity settings =
                Robolectric.buildActivity(com.lanlanix.studio.OutCallSettingActivity.class, intent).setup().get();
        settings.findViewById(R.id.rl_perdata_ptitle).performClick();
        Intent toTitles = shadowOf(settings).getNextStartedActivity();
        // The title row starts the picker with OutCall set to true.
        assertTrue(toTitles.getBooleanExtra("OutCall", false));
        VSelectProfessionalTitleActivity titles = Robolectric.buildActivity(VSelectProfessionalTitleActivity.class, toTitles).setup().get();
        ListView list = (ListView) titles.findViewById(R.id.dh_scroll_list);
        CoreBackend.idleUntil(20, () -> list.getAdapter() != null);
        // Position 1 of the dictionary's titles is picked; the last assertion expects it to be
        // "副主任医师", which differs from the "主治医师" set in signIn.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        CoreBackend.idleUntil(20, titles::isFinishing);

        // The picker's result is passed back by hand, as with the price editor above.
        shadowOf(settings).receiveResult(toTitles, shadowOf(titles).getResultCode(), shadowOf(titles).getResultIntent());
        assertEquals("副主任医师", ((TextView) settings.findViewById(R.id.tv_perdata_ptitle)).getText().toString());
    }

    /** Report, tapped while the consultation is still on its way (its server slow to answer), only closes the menu. */
    @Test
    public void aReportTappedBeforeTheConsultationHasComeOpensNothing() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpInfoActivity.class).putExtra("helpInfo", "H1");
        HelpInfoActivity help;
        // Port 0 lets the system choose a free port; nothing ever reads from this socket, so a
        // request to it gets no answer while the socket is open.
        try (java.net.ServerSocket slow = new java.net.ServerSocket(0)) {
            // Every request the screen makes now goes to the silent socket, so the consultation is
            // still pending when the menu is used.
            Constant.RQEUEST_URL = "http://127.0.0.1:" + slow.getLocalPort() + "/qry";
            help = Robolectric.buildActivity(HelpInfoActivity.class, intent).setup().get();
            Views.tapFast(help.findViewById(R.id.ll_header_image));
            // Presses the first ItemAddPopupLayout in the header's popup, which is the report
            // entry.
            Views.first(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
                    com.lanlanix.widget.ItemAddPopupLayout.class).performClick();
            // Checked inside the try, while the request is still pending.
            assertNull(shadowOf(help).getNextStartedActivity());
        }
        // the request fails once its server has gone
        assertTrue(CoreBackend.idleUntil(20, help::isFinishing));
    }
}

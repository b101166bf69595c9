/*
 * Drives the doctor's consultation settings screens under Robolectric: the visiting-days screen
 * and the price screen for a single service. Two backends, each served from a test resource
 * folder, are started once for the class and stopped after it. Before each test, @Before signs in
 * and makes the main backend current, so a test that switches to unanswered affects only itself.
 * Each test builds an activity, acts on its views, waits for the activity to finish or for a
 * toast, and then checks the result code and extras it hands back.
 */
package com.lanlanix.self.more;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.lanlanix.config.Constant;
import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.dhome.R;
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
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The doctor's own consultation settings changed from the doctor's page
 * (src/test/resources/self/consultsetup: visits on Monday and Wednesday, picture consultations at
 * 30 元).
 */
@RunWith(RobolectricTestRunner.class)
public class ConsultSetupTest {
    private static CoreBackend backend;
    /**
     * Served from /self/visit. The last test sends its updateConsultSetup here, and the resulting
     * toast must name that request.
     */
    private static CoreBackend unanswered;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = CoreBackend.serve("/self/consultsetup");
        unanswered = CoreBackend.serve("/self/visit");
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        unanswered.stop();
    }

    @Before
    public void signIn() throws Exception {
        CoreBackend.signIn(true);
        // use() runs after signIn and before every test, so the main backend is current again even
        // after a test switched to unanswered.
        backend.use();
    }

    @Test
    public void visitingDaysAreShownChangedAndHandedBack() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConsultDatesActivity.class)
                .putExtra(Constant.USER_SEQ_ID, "2000001");
        ConsultDatesActivity activity = Robolectric.buildActivity(ConsultDatesActivity.class, intent).setup().get();
        CheckBox wednesday = (CheckBox) activity.findViewById(R.id.cb_Wednesday);
        // Monday and Wednesday come from the loaded settings. Once Wednesday's box is checked the
        // load has landed, so Monday can then be checked without waiting.
        CoreBackend.idleUntil(20, wednesday::isChecked);
        assertTrue(((CheckBox) activity.findViewById(R.id.cb_Monday)).isChecked());

        // Friday was not loaded as checked and is tapped here. The summary handed back below still
        // reads Monday, Wednesday and an ellipsis.
        activity.findViewById(R.id.rl_Friday).performClick();
        Views.tapFast(((HeaderView) activity.findViewById(R.id.hv_consult_dates)).getTextBtn());
        CoreBackend.idleUntil(20, activity::isFinishing);
        assertEquals(11, shadowOf(activity).getResultCode());
        assertEquals("周一、周三...", shadowOf(activity).getResultIntent().getStringExtra("consultDates"));
    }

    /**
     * Builds the intent the price screen expects: six service names, their prices as display
     * strings, the index of the service in result, and share set. Only index 1 has a price,
     * 30.00元/次, and the screen shows it as 30.
     */
    private static Intent priceOf(int type) {
        return new Intent(RuntimeEnvironment.getApplication(), TreatmentPriceSingleChangeActivity.class)
                .putExtra("Type", new String[]{"免费咨询", "图文咨询", "上门问诊", "包周", "包月", "包年"})
                .putExtra("price", new String[]{"未开通", "30.00元/次", "未开通", "未开通", "未开通", "未开通"})
                .putExtra("result", type).putExtra("share", true);
    }

    /** One service's price opened from the doctor's page is changed on the server and handed back. */
    @Test
    public void aServicesPriceIsChanged() throws Exception {
        TreatmentPriceSingleChangeActivity activity = Robolectric.buildActivity(TreatmentPriceSingleChangeActivity.class, priceOf(1)).setup().get();
        EditText price = (EditText) activity.findViewById(R.id.et_outcall_pricesetting);
        assertEquals("30", price.getText().toString());
        // 45 entered here comes back below as 4500, the price multiplied by 100.
        price.setText("45");
        Views.tapFast(((HeaderView) activity.findViewById(R.id.hv_outcall_price_change)).getTextBtn());
        CoreBackend.idleUntil(20, activity::isFinishing);

        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(101, shadowOf(activity).getResultCode());
        assertEquals("4500", shadowOf(activity).getResultIntent().getStringExtra("price"));
    }

    @Test
    public void aRefusedChangeShowsTheServersMessage() throws Exception {
        // Switched before the activity is built, so its update goes to the backend that does not
        // answer it.
        unanswered.use();
        TreatmentPriceSingleChangeActivity activity = Robolectric.buildActivity(TreatmentPriceSingleChangeActivity.class, priceOf(2)).setup().get();
        ((ToggleButton) activity.findViewById(R.id.btn_outcallprice)).setChecked(true);
        ((EditText) activity.findViewById(R.id.et_outcall_pricesetting)).setText("200");
        Views.tapFast(((HeaderView) activity.findViewById(R.id.hv_outcall_price_change)).getTextBtn());
        // No finish is expected here, so the wait is for any toast to appear.
        CoreBackend.idleUntil(20, () -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("updateConsultSetup"));
    }
}

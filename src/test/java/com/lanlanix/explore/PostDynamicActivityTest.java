/*
 * Robolectric tests that sign in, point the app at a CoreBackend answering from the
 * /explore/posttrends data, and drive PostDynamicActivity. One test waits until the
 * pull-to-refresh list holds a row beyond its header and footer views, then checks that trend's
 * fields. The other test clicks through the header to the settings screen and checks that the
 * stick toggle records the pin in DMessageSettingDBHelper.
 */
package com.lanlanix.explore;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.DynamicItemEntity;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.widget.HeaderView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The post trends (opened from the message list) fetch what others did with the doctor's posts (queryPostTrends), keep and list it;
 * a tap on the pin toggle of their settings (the header's icon) keeps the trends pinned.
 */
@RunWith(RobolectricTestRunner.class)
public class PostDynamicActivityTest {
    /**
     * Created and stopped around every test, so no backend outlives the test that started it.
     */
    private CoreBackend backend;

    @Before
    public void signIn() throws Exception {
        CoreBackend.signIn(true);
        // serve is given the data path, and use is called before any activity is built in the
        // tests.
        backend = CoreBackend.serve("/explore/posttrends");
        backend.use();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void listsTheNewTrends() throws Exception {
        PostDynamicActivity activity = Robolectric.buildActivity(PostDynamicActivity.class).setup().get();
        final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lv_dynamic)).getRefreshableView();
        // The list's count includes its header and footer views, so the wait ends only once at
        // least one data row is present; 10 is the limit passed to idleUntil.
        CoreBackend.idleUntil(10, () -> list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());

        // The first data row sits just past the header views; with one header view it is at
        // position 1.
        DynamicItemEntity trend = (DynamicItemEntity) list.getItemAtPosition(list.getHeaderViewsCount());
        assertEquals("糖尿病足的换药", trend.getTitletext());
        assertEquals("王医生", trend.getFirstUser());
        assertEquals("这个病例值得一看", trend.getCommentContent());
    }

    @Test
    public void aTapOnTheSettingsPinTogglePinsTheTrends() throws Exception {
        PostDynamicActivity activity = Robolectric.buildActivity(PostDynamicActivity.class).setup().get();
        ((View) ((HeaderView) activity.findViewById(R.id.hv_postdynamic)).getImageBtn().getParent()).performClick();
        // The click is performed on the parent of the header's image button; the intent that click
        // started is then used to build the settings screen, so it gets the same extras.
        Intent started = shadowOf(activity).getNextStartedActivity();
        PostDynamicSettingsActivity settings = Robolectric.buildActivity(PostDynamicSettingsActivity.class, started).setup().get();

        settings.findViewById(R.id.tb_stick).performClick();

        // The pin is read back straight from the helper's stored flag for key 6, not from any
        // view.
        assertTrue(DMessageSettingDBHelper.getInstance().getMessageIsTop(6));
    }
}

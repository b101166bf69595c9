package com.lanlanix.duser;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.dhome.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The patient's tabs that nothing in the app shows, hosted here as a tab would be: the news tab
 * lays its channels out from the server's list (queryInfCol), news first, one page a channel; the
 * older home tab lists the services the server finds.
 */
@RunWith(RobolectricTestRunner.class)
public class UserTabFragmentsTest extends PatientScreens {

    @Test
    public void channelsComeFromTheServerWithNewsFirst() throws Exception {
        serve("news");
        UserNewsFragment fragment = host(new UserNewsFragment());
        ViewPager pages = (ViewPager) fragment.getView().findViewById(R.id.vp_new);
        CoreBackend.idleUntil(10, () -> pages.getAdapter() != null);

        assertEquals(2, pages.getAdapter().getCount());
        ViewGroup tabs = (ViewGroup) fragment.getView().findViewById(R.id.mRadioGroup_content);
        assertEquals("新闻", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("药讯", ((TextView) tabs.getChildAt(1)).getText().toString());
    }

    @Test
    public void aNewsChannelNamedOtherwiseKeepsItsPlace() throws Exception {
        // This server names its news channel (XW) "要闻".
        serve("news-renamed");
        UserNewsFragment fragment = host(new UserNewsFragment());
        ViewPager pages = (ViewPager) fragment.getView().findViewById(R.id.vp_new);
        assertTrue(CoreBackend.idleUntil(10, () -> pages.getAdapter() != null));

        assertEquals(2, pages.getAdapter().getCount());
        ViewGroup tabs = (ViewGroup) fragment.getView().findViewById(R.id.mRadioGroup_content);
        assertEquals("要闻", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("药讯", ((TextView) tabs.getChildAt(1)).getText().toString());
    }

    @Test
    public void theOlderHomeTabListsServices() throws Exception {
        serve("service-filter");
        UserIndexFragment fragment = host(new UserIndexFragment());
        ListView services = (ListView) fragment.getView().findViewById(R.id.lv_useroutcall);
        CoreBackend.idleUntil(10, () -> services.getAdapter() != null && services.getAdapter().getCount() > 0);

        assertEquals(1, services.getAdapter().getCount());
        View row = services.getAdapter().getView(0, null, new FrameLayout(fragment.getActivity()));
        assertEquals("上门护理", ((TextView) row.findViewById(R.id.tv_service_name)).getText().toString());
    }
}

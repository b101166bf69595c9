package com.lanlanix.widget.verticalBannerView;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.lanlanix.adapter.VerticalNotificationAdapter;
import com.lanlanix.dhome.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The studio notices roll upward one after the other, and new notices replace the old ones. */
@RunWith(RobolectricTestRunner.class)
public class VerticalBannerViewTest {

    private static String shown(VerticalBannerView banner) {
        return ((TextView) banner.getCurrentView().findViewById(R.id.tv_notification)).getText().toString();
    }

    @Test
    public void noticesRollAndNewNoticesReplaceThem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VerticalBannerView banner = new VerticalBannerView(activity);
        activity.setContentView(banner);
        VerticalNotificationAdapter adapter = new VerticalNotificationAdapter(Arrays.asList("欢迎您!"));
        banner.setAdapter(adapter);
        banner.start();
        assertEquals("欢迎您!", shown(banner));

        adapter.setData(Arrays.asList("通知一", "通知二"));
        banner.start();
        assertEquals("通知一", shown(banner));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("通知二", shown(banner));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("通知一", shown(banner));

        banner.stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("通知一", shown(banner));
    }
}

/*
 * Builds a location message with coordinates, a place name and a static-map URI, and starts the
 * received-location map screen with it under the "location" extra. After setup it reads the header
 * title and the place line under the map.
 */
package com.lanlanix.RongIM;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.rong.message.LocationMessage;

import static org.junit.Assert.assertEquals;

/** A location received in a chat opens on the map screen with its place written under the map. */
@RunWith(RobolectricTestRunner.class)
public class ReceiveLocationMapActivityTest {

    @Test
    public void showsTheReceivedPlace() {
        // The arguments are latitude then longitude, the reverse of the order in the map URI's
        // location query.
        LocationMessage location = LocationMessage.obtain(22.5405, 113.9534, "深圳湾科技生态园",
                Uri.parse("http://restapi.example/staticmap?location=113.9534,22.5405"));
        // as RongCloudEvent.onMessageClick hands a location message over
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReceiveLocationMapActivity.class)
                .putExtra("location", location);

        // setup() runs the lifecycle through resume, so both text views are filled before they are
        // read.
        ReceiveLocationMapActivity activity = Robolectric.buildActivity(ReceiveLocationMapActivity.class, intent).setup().get();

        // The expected header text appears nowhere in the message, whereas the next check expects
        // the message's place name verbatim.
        assertEquals("位置信息", ((HeaderView) activity.findViewById(R.id.hv_title)).getHtext().getText().toString());
        assertEquals("深圳湾科技生态园", ((TextView) activity.findViewById(R.id.tv_poi_detail)).getText().toString());
    }
}

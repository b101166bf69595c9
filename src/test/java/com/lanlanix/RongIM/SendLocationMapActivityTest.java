/*
 * Tests the location-sending map screen with the phone's position injected through the
 * amap.location system property, written as "lat,lng" followed by semicolon-separated key=value
 * address fields. A helper opens a private chat with 2000002, taps the chat's "+" and "位置"
 * buttons, builds the map screen from the intent recorded on the application, and waits until the
 * POI list has rows. Tests then press the header's text button to send, or pick list rows first,
 * and read the conversation's last message. The remaining tests leave the property unset and check
 * the no-fix toast, and what a map dragged before any fix lists.
 */
package com.lanlanix.RongIM;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.PoiItemEntity;
import com.lanlanix.self.ConversationActivity;
import com.lanlanix.widget.HeaderView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.LocationMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat's "位置" button opens the map on the phone's own place (RongCloudEvent.onStartLocation);
 * "发送" sends it into the chat. Without a fix the map refuses to send.
 */
@RunWith(RobolectricTestRunner.class)
public class SendLocationMapActivityTest {

    /**
     * Every test needs a signed-in doctor with an open chat session as 2000001 before any screen
     * is built.
     */
    @Before
    public void signIn() throws Exception {
        CoreBackend.signIn(true);
        ChatSession.open("2000001");
    }

    /**
     * System properties live for the whole JVM, so clearing this one keeps a fix set by one test
     * out of the no-fix tests.
     */
    @After
    public void noPlace() {
        System.clearProperty("amap.location");
    }

    @Test
    public void sendsThePhonesPlaceIntoTheChat() throws Exception {
        // Latitude 23.129163 and longitude 113.264435 come first, and the assertions below expect
        // them back unchanged in the sent message.
        SendLocationMapActivity activity = openMapFromChat("23.129163,113.264435;province=广东省;city=广州市;district=越秀区;address=中山一路");

        ((HeaderView) activity.findViewById(R.id.hv_title)).getTextBtn().performClick();
        // Idling lets the send complete and the screen finish before the checks run.
        CoreBackend.idleUntil(2, () -> false);

        assertTrue(activity.isFinishing());
        List<Message> messages = RongIMClient.getInstance().getMessages(Conversation.ConversationType.PRIVATE, "2000002");
        // getMessages is read from its end, where the test expects the message just sent; a
        // ClassCastException would mean the last message is not a location.
        LocationMessage sent = (LocationMessage) messages.get(messages.size() - 1).getContent();
        // A tolerance of 1e-6 matches the six decimal places of the injected coordinates.
        assertEquals(23.129163, sent.getLat(), 1e-6);
        assertEquals(113.264435, sent.getLng(), 1e-6);
    }

    /** Opens the map as the chat's "位置" button does, with the phone at place, once it lists places. */
    private static SendLocationMapActivity openMapFromChat(String place) throws Exception {
        // The property is set before any screen is built, so the map finds the position already in
        // place.
        System.setProperty("amap.location", place);
        // A bare Activity only serves as the context startPrivateChat starts from; the intent it
        // records is then used to build ConversationActivity.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        RongIM.getInstance().startPrivateChat(caller, "2000002", "张三");
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // Idles a fixed 2 so the conversation screen finishes its setup before its buttons are
        // searched.
        CoreBackend.idleUntil(2, () -> false);

        // "+" must be pressed first; the "位置" button is then looked up by its text in the chat's
        // decor view.
        ChatSession.find(chat.getWindow().getDecorView(), Button.class, "+").performClick();
        ChatSession.find(chat.getWindow().getDecorView(), Button.class, "位置").performClick();
        // The map intent is read from the application's shadow, not the chat activity's, because
        // that is where the test expects the location handler's start to be recorded.
        Intent map = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SendLocationMapActivity activity = Robolectric.buildActivity(SendLocationMapActivity.class, map).setup().get();
        final ListView places = (ListView) activity.findViewById(R.id.lv_poi);
        // Waits up to 10 for the POI list to get an adapter with at least one row, that is, for
        // places around the fix to be listed.
        CoreBackend.idleUntil(10, () -> places.getAdapter() != null && places.getAdapter().getCount() > 0);
        return activity;
    }

    @Test
    public void withoutAFixNothingIsSent() throws Exception {
        // as RongCloudEvent.onStartLocation opens it
        Intent map = new Intent(RuntimeEnvironment.getApplication(), SendLocationMapActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // No amap.location is set here, so the screen starts without a position.
        SendLocationMapActivity activity = Robolectric.buildActivity(SendLocationMapActivity.class, map).setup().get();
        // Idling lets any location attempt run and end without a fix before send is pressed.
        CoreBackend.idleUntil(2, () -> false);

        ((HeaderView) activity.findViewById(R.id.hv_title)).getTextBtn().performClick();

        // The toast is the visible result of pressing send with no coordinates.
        assertEquals("无法获取到坐标，无法发送位置", ShadowToast.getTextOfLatestToast());
    }

    /** The own place picked again from the top of the list is sent with its address. */
    @Test
    public void theOwnPlacePickedFromTheListIsSentWithItsAddress() throws Exception {
        // There is no address field this time, so the own place's POI is expected to be province +
        // city + district joined directly: 广东省 + 广州市 + 越秀区 gives 广东省广州市越秀区.
        SendLocationMapActivity activity = openMapFromChat("23.129163,113.264435;province=广东省;city=广州市;district=越秀区");
        ListView places = (ListView) activity.findViewById(R.id.lv_poi);

        // Row 0 is the phone's own place at the top of the list; getView builds a row view for
        // performItemClick, with position and id both 0.
        places.performItemClick(places.getAdapter().getView(0, null, places), 0, 0);
        ((HeaderView) activity.findViewById(R.id.hv_title)).getTextBtn().performClick();
        // Idling lets the send finish before the conversation is read.
        CoreBackend.idleUntil(2, () -> false);

        List<Message> messages = RongIMClient.getInstance().getMessages(Conversation.ConversationType.PRIVATE, "2000002");
        assertEquals("广东省广州市越秀区", ((LocationMessage) messages.get(messages.size() - 1).getContent()).getPoi());
    }

    /** Dragged before any fix, the map lists its centre; the GPS icon has nothing to go back to. */
    @Test
    public void aMapDraggedBeforeAFixListsItsCentre() throws Exception {
        // Built as onStartLocation opens it, with no fix set.
        Intent map = new Intent(RuntimeEnvironment.getApplication(), SendLocationMapActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SendLocationMapActivity activity = Robolectric.buildActivity(SendLocationMapActivity.class, map).setup().get();
        CoreBackend.idleUntil(2, () -> false);

        View mapView = activity.findViewById(R.id.map);
        // A down at (100,100), a move to (160,160) and an up, at event times 0, 10 and 20, make
        // one drag of the map view.
        mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 160, 160, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 160, 160, 0));
        final ListView places = (ListView) activity.findViewById(R.id.lv_poi);
        // Waits up to 5 for at least one place to be listed around the dragged centre.
        CoreBackend.idleUntil(5, () -> places.getAdapter().getCount() > 0);
        // The GPS icon is pressed while there is still no fix.
        activity.findViewById(R.id.iv_gps).performClick();
        CoreBackend.idleUntil(1, () -> false);

        // Exactly one row remains and it is selected, so pressing GPS without a fix left the list
        // on the centre's entry.
        assertEquals(1, places.getAdapter().getCount());
        assertTrue(((PoiItemEntity) places.getAdapter().getItem(0)).isSelected());
    }
}

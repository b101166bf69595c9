/*
 * Covers editing studio 501 against the /studio/edit backend. Each test stores the studio, then
 * opens the edit screen as the workroom does through StudioScreens.editFromWorkroom. A row's
 * screen is built from the intent the edit screen started for a result, and StudioScreens.handBack
 * passes that screen's result back to it. Saves are checked through the updateOfficeByOfficeId
 * body the backend received. A separate test opens the map screen alone, with a device location
 * set through a system property.
 */
package com.lanlanix.studio;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.LatLng;
import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Editing a studio: the workroom's home page opens the edit screen with the studio, each row's
 * screen hands its pick back, and the whole studio is saved through updateOfficeByOfficeId.
 */
@RunWith(RobolectricTestRunner.class)
public class EditStudioActivityTest {
    private CoreBackend backend;

    @Before
    public void signIn() throws Exception {
        backend = CoreBackend.serve("/studio/edit");
        backend.use();
        CoreBackend.signIn(true);
        // The stored studio has the old description, good-at flag 1, and the point 23.13, 113.26
        // that the map test also opens at.
        StudioScreens.stored("[{\"office_id\":\"501\",\"office_name\":\"心内科工作室\",\"office_status\":\"3\",\"office_create_user_id\":\"2000001\","
                + "\"office_type\":\"3\",\"office_scope\":\"2\",\"office_master_phone\":\"13800000000\",\"office_background_urls\":\"http://127.0.0.1:1/bg.jpg\",\"office_desc\":\"旧简介\",\"office_is_set_goodat\":\"1\",\"office_gaode_address\":\"广州市越秀区\",\"office_gaode_addr_gps_lat\":\"23.13\",\"office_gaode_addr_gps_lng\":\"113.26\"}]");
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void theIntroductionWrittenOnItsScreenIsSavedWithTheStudio() throws Exception {
        EditStudioActivity edit = StudioScreens.editFromWorkroom("501");
        // The returned body is ignored; the call only ties the test to the edit screen having sent
        // the good-at query.
        StudioScreens.sent(backend, "queryOfficeGoodAtByOfficeId");

        edit.findViewById(R.id.rl_studioIntroduce).performClick();
        // peekNextStartedActivityForResult reads the started intent without removing it, and the
        // intro screen is built from that intent.
        StudioIntroActivity intro = Robolectric.buildActivity(StudioIntroActivity.class, shadowOf(edit).peekNextStartedActivityForResult().intent).setup().get();
        // The intro screen must open showing the stored description.
        assertEquals("旧简介", ((EditText) intro.findViewById(R.id.et_studio_intro)).getText().toString());
        ((EditText) intro.findViewById(R.id.et_studio_intro)).setText("擅长冠心病的长期管理");
        ((HeaderView) intro.findViewById(R.id.hv_studio_intro)).getTextBtn().performClick();
        // Passes the intro screen's result to the edit screen, so the new text reaches the save.
        StudioScreens.handBack(edit, intro);

        Views.tapFast(((HeaderView) edit.findViewById(R.id.hv_edit_studio)).getTextBtn());
        JSONObject saved = StudioScreens.sent(backend, "updateOfficeByOfficeId");
        assertEquals("501", saved.getString("officeId"));
        assertEquals("擅长冠心病的长期管理", saved.getString("officeDesc"));
        // The saved body also carries the good-at list, which the test never touched.
        assertEquals("心内科", saved.getJSONArray("goodAt").getJSONObject(0).getString("setupValue"));
        assertTrue(CoreBackend.idleUntil(5, edit::isFinishing));
    }

    @Test
    public void theHoursAndTheAddressPickedOnTheirScreensComeBackToTheirRows() throws Exception {
        EditStudioActivity edit = StudioScreens.editFromWorkroom("501");

        edit.findViewById(R.id.rl_studioTime).performClick();
        EditStudioTimeActivity time = Robolectric.buildActivity(EditStudioTimeActivity.class, shadowOf(edit).peekNextStartedActivityForResult().intent).setup().get();
        // The default begin and end times, joined with a dash, are the text the row is expected to
        // show afterwards.
        String hours = ((TextView) time.findViewById(R.id.tv_beginTime)).getText() + "-" + ((TextView) time.findViewById(R.id.tv_endTime)).getText();
        ((HeaderView) time.findViewById(R.id.hv_edit_time)).getTextBtn().performClick();
        // The time screen sends its own updateOfficeByOfficeId, and its outpatient start time must
        // equal this fixed value.
        assertEquals("1700024400000", StudioScreens.sent(backend, "updateOfficeByOfficeId").getJSONObject("outpatient").getString("startTime"));
        // The screen must finish before its result is handed back.
        CoreBackend.idleUntil(5, time::isFinishing);
        StudioScreens.handBack(edit, time);
        assertEquals(hours, ((TextView) edit.findViewById(R.id.tv_studioTime)).getText().toString());

        edit.findViewById(R.id.rl_studioAddress).performClick();
        EditAddressMapActivity map = Robolectric.buildActivity(EditAddressMapActivity.class, shadowOf(edit).peekNextStartedActivityForResult().intent).setup().get();
        TextView detail = (TextView) map.findViewById(R.id.tv_address_detail);
        // Waits until the map screen has filled in the address detail.
        assertTrue(CoreBackend.idleUntil(5, () -> detail.getText().length() > 0));
        Views.tapFast(((HeaderView) map.findViewById(R.id.hv_title)).getTextBtn());
        StudioScreens.handBack(edit, map);
        // The address row must show the detail text the map screen had.
        assertEquals(detail.getText().toString(), ((TextView) edit.findViewById(R.id.tv_studioAddress)).getText().toString());
    }

    /** Opened at the studio's point, the map's locate button still goes to the device once the point's address and the location have come. */
    @Test
    public void theLocateButtonLeavesTheStudiosPointForTheDevice() throws Exception {
        // Sets the device location the map screen receives: a point and an address that differ
        // from the studio's point.
        System.setProperty("amap.location", "23.10,113.30;address=广州市海珠区阅江西路");
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditAddressMapActivity.class).putExtra("point", new LatLng(23.13, 113.26));
            EditAddressMapActivity map = Robolectric.buildActivity(EditAddressMapActivity.class, intent).setup().get();
            TextView detail = (TextView) map.findViewById(R.id.tv_address_detail);
            // Waits for both the point's address and the location icon before tapping locate.
            assertTrue(CoreBackend.idleUntil(5, () -> detail.getText().length() > 0 && map.findViewById(R.id.iv_location).getVisibility() == View.VISIBLE));
            map.findViewById(R.id.iv_gps).performClick();
            // The detail now shows the property's address, replacing the one for the studio's
            // point.
            assertEquals("广州市海珠区阅江西路", detail.getText().toString());
        } finally {
            // Cleared in finally so no later test sees this location, even when an assertion
            // fails.
            System.clearProperty("amap.location");
        }
    }
}

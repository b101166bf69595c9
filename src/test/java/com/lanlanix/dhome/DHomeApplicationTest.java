/*
 * Checks, under Robolectric, the state the running application has already built before any test
 * body runs: a static DaoSession with an open database, the nearby search, filled dictionary
 * tables in both the DAO session and the userdb store, a location fix driven by a system property,
 * and the sex dictionary lookups. Constant.userInfo and the location property are static and
 * shared by every test in the process, so the @After method clears them after each test. The
 * location tests call createAmapLocation before startLocation, then drain the main looper so the
 * callback and its broadcast land before the assertions.
 */
package com.lanlanix.dhome;

import android.content.Intent;
import android.os.Looper;

import com.amap.api.location.AMapLocationClient;
import com.lanlanix.config.Constant;
import com.lanlanix.dbDao.DaoSession;
import com.lanlanix.entity.AbstractUserEntity;
import com.lanlanix.entity.BusiException;
import com.lanlanix.entity.TDepartment;
import com.lanlanix.entity.TDisease;
import com.lanlanix.entity.TDistrict;
import com.lanlanix.entity.TSymptom;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the application sets up at start and shares with the screens: the database session and the
 * dictionaries filled on the first start, the
 * location fix (announced by the FIND_LOCATION / NOT_FIND_LOCATION broadcasts) and the
 * dictionaries of the registration screens.
 */
@RunWith(RobolectricTestRunner.class)
public class DHomeApplicationTest {

    /**
     * Runs after every test so that a fix set by one test and a user set by another cannot leak
     * into the next; noLocationIsAnnouncedAsNotFound depends on the property being absent.
     */
    @After
    public void noLocation() {
        System.clearProperty(AMapLocationClient.LOCATION_PROPERTY);
        Constant.userInfo = null;
    }

    private static DHomeApplication application() {
        return (DHomeApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * Gives the action of the most recent broadcast the shadow application recorded, or null when
     * none was sent, so a test sees only the final outcome of a location attempt.
     */
    private static String lastBroadcast() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        return sent.isEmpty() ? null : sent.get(sent.size() - 1).getAction();
    }

    @Test
    public void startOpensTheDatabaseSessionAndTheNearbySearch() {
        assertNotNull(DHomeApplication.userDhomeDaoSession);
        assertNotNull(DHomeApplication.userDhomeDaoSession.getDatabase());
        assertTrue(DHomeApplication.userDhomeDaoSession.getDatabase().isOpen());
        assertNotNull(application().nearbySearch);
    }

    @Test
    public void theFirstStartFillsEveryDictionaryTableAndTheUserDatabase() throws Exception {
        DaoSession s = DHomeApplication.userDhomeDaoSession;
        // The six DAO counts go into one array so that a failure message prints all of them and
        // shows which table stayed empty.
        long[] counts = {s.getTDISTRICTDao().count(), s.getTHOSPITALDao().count(), s.getTDEPARTMENTDao().count(),
                s.getTSYMPTOMDEPTDao().count(), s.getTDEPTDISEASEDao().count(), s.getTTITLEDao().count()};
        for (long count : counts) {
            assertTrue(Arrays.toString(counts), count > 0);
        }
        // The userdb store is checked by entity class, and the class's simple name labels any
        // failure.
        for (Class<?> table : new Class<?>[]{TDistrict.class, TDepartment.class, TDisease.class, TSymptom.class}) {
            assertFalse(table.getSimpleName(), AbstractUserEntity.userdb.findAll(table).isEmpty());
        }
    }

    @Test
    public void aLocationFixIsKeptForTheScreensAndAnnounced() {
        // The property value carries latitude, longitude and, after a semicolon, the city; the
        // assertions below expect those three pieces back to within 1e-6.
        System.setProperty(AMapLocationClient.LOCATION_PROPERTY, "23.129110,113.264385;city=广州市");
        DHomeApplication application = application();
        // A user must exist first, because the last assertion reads the fix back from this user's
        // pt.
        Constant.userInfo = new com.lanlanix.entity.UserInfo();

        application.createAmapLocation();
        application.mLocationClient.startLocation();
        // Draining the main looper lets the location callback and its broadcast run before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("FIND_LOCATION", lastBroadcast());
        assertEquals(23.129110, application.pt.latitude, 1e-6);
        assertEquals(113.264385, application.pt.longitude, 1e-6);
        assertEquals("广州市", application.aMapLocation.getCity());
        assertEquals(application.pt, Constant.userInfo.getPt());
    }

    @Test
    public void noLocationIsAnnouncedAsNotFound() {
        DHomeApplication application = application();

        application.createAmapLocation();
        application.mLocationClient.startLocation();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("NOT_FIND_LOCATION", lastBroadcast());
        assertNull(application.pt);
    }

    @Test
    public void theSexDictionaryGivesTheChoicesAndTheirValues() throws Exception {
        DHomeApplication application = application();

        // The lookup goes both ways: getAdapterArr gives the labels in display order, and getVal
        // maps a label back to its stored value.
        assertArrayEquals(new String[]{"男", "女", "保密"}, application.getAdapterArr("constant_sex_val"));
        assertEquals("2", application.getVal("constant_sex_val", "女"));
        // An unknown key must throw BusiException naming the key, not return an empty array.
        try {
            application.getAdapterArr("constant_unknown");
            fail("an unknown dictionary is an error");
        } catch (BusiException expected) {
            assertTrue(expected.getMessage().contains("constant_unknown"));
        }
    }
}

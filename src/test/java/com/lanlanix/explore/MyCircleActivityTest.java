/*
 * Runs MyCircleActivity against a separate backend process that all tests of the class share, and
 * waits for the circle list to load. startBackend launches stubs/backend/Backend.java with the
 * running JVM's java launcher and reads the port from the process's first output line. It then
 * echoes the rest of the output to System.out. The test points Constant.RQEUEST_URL at that
 * process and signs in a doctor before building the activity.
 */
package com.lanlanix.explore;

import android.os.Looper;
import android.widget.ListView;

import com.lanlanix.config.Constant;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.CircleInfo;
import com.lanlanix.entity.UserInfo;
import com.lanlanix.widget.HeaderView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * "My circles" lists the circles the server (the backend stand-in, answering from
 * src/test/resources/explore/backend) returns for the signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCircleActivityTest {

    private static Process backend;
    private static String backendUrl;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Finds the data folder through a file known to be in it, so the path holds wherever the
        // test resources are placed.
        File dataDir = new File(MyCircleActivityTest.class.getResource("/explore/backend/getCoterieInfosByUser.json").toURI()).getParentFile();
        backend = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "stubs/backend/Backend.java", "0", dataDir.getPath()).redirectErrorStream(true).start();
        final BufferedReader out = new BufferedReader(new InputStreamReader(backend.getInputStream(), StandardCharsets.UTF_8));
        // String.valueOf turns a null first line, for example when the process has already exited,
        // into "null". The match then fails and the exception below is thrown instead of a
        // NullPointerException.
        Matcher port = Pattern.compile("127\\.0\\.0\\.1:(\\d+)/").matcher(String.valueOf(out.readLine()));
        if (!port.find()) {
            throw new IllegalStateException("backend stand-in did not start");
        }
        backendUrl = "http://127.0.0.1:" + port.group(1) + "/qry";
        // Keeps reading the process output after the first line; as a daemon thread it does not
        // hold the JVM open.
        Thread echo = new Thread(() -> out.lines().forEach(line -> System.out.println("backend: " + line)));
        echo.setDaemon(true);
        echo.start();
    }

    @AfterClass
    public static void stopBackend() {
        // Null when startBackend failed before the process started.
        if (backend != null) {
            backend.destroy();
        }
    }

    @Test
    public void listsTheUsersCircles() throws Exception {
        // A static read by the activity's requests, so it must be set before buildActivity.
        Constant.RQEUEST_URL = backendUrl;
        UserInfo user = new UserInfo();
        user.setUserSeqId("2001");
        user.setUserType("2");
        Constant.userInfo = user;

        MyCircleActivity activity = Robolectric.buildActivity(MyCircleActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_my_circle);
        // Up to 400 rounds of running main-looper tasks with a 50 ms pause, about 20 seconds in
        // all, until the response sets the adapter.
        for (int i = 0; i < 400 && list.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertEquals("我的圈子", ((HeaderView) activity.findViewById(R.id.hv_my_circle)).getHtext().getText().toString());
        // Two circles come back; item 1 is checked by its name.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("市一院医生圈", ((CircleInfo) list.getAdapter().getItem(1)).getCoterieName());
    }
}

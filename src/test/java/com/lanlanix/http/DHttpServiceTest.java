/*
 * Starts the Backend.java program as a separate Java process serving JSON from the test resources'
 * backend directory, and points Constant.RQEUEST_URL at it before each test. The post helper sends
 * a request through DHttpService.httpPost with an AbstractDhomeRequestCallBack that records start,
 * success and failure into a Result, idling the main looper until one of them arrives. The cases
 * are a service with a data file, one without, a port nothing listens on, and unreadable replies
 * fed straight to onSuccess.
 */
package com.lanlanix.http;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanlanix.config.Constant;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Requests go through DHttpService and xUtils' HttpUtils to the backend stand-in
 * (stubs/backend/Backend.java, started on a free loopback port, answering from
 * src/test/resources/backend).
 */
@RunWith(RobolectricTestRunner.class)
public class DHttpServiceTest {

    /**
     * Shared by all tests in the class: started once in startBackend and destroyed in stopBackend.
     */
    private static Process backend;
    /**
     * Set once the port is known; each test copies it into Constant.RQEUEST_URL.
     */
    private static String backendUrl;

    @BeforeClass
    public static void startBackend() throws Exception {
        // The data directory is found from one known file on the classpath, so it works wherever
        // the resources are copied.
        File dataDir = new File(DHttpServiceTest.class.getResource("/backend/getUserFriends.json").toURI()).getParentFile();
        // Port 0 is passed and the bound port is read from the first output line; stderr is merged
        // into stdout so one reader sees both.
        backend = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "stubs/backend/Backend.java", "0", dataDir.getPath()).redirectErrorStream(true).start();
        final BufferedReader out = new BufferedReader(new InputStreamReader(backend.getInputStream(), StandardCharsets.UTF_8));
        String first = out.readLine();
        Matcher port = Pattern.compile("127\\.0\\.0\\.1:(\\d+)/").matcher(String.valueOf(first));
        if (!port.find()) {
            throw new IllegalStateException("backend stand-in did not start: " + first);
        }
        backendUrl = "http://127.0.0.1:" + port.group(1) + "/qry";
        // The remaining output is echoed on a daemon thread, which keeps the pipe drained so the
        // process does not block on a full buffer, and never keeps the JVM alive.
        Thread echo = new Thread(() -> out.lines().forEach(line -> System.out.println("backend: " + line)));
        echo.setDaemon(true);
        echo.start();
    }

    @AfterClass
    public static void stopBackend() {
        if (backend != null) {
            // Checked because backend stays null if starting the process threw.
            backend.destroy();
        }
    }

    @Before
    public void pointAtBackend() {
        // Reset before every test, because the unreachable-server test overwrites the shared
        // static URL.
        Constant.RQEUEST_URL = backendUrl;
    }

    @Test
    public void postAnsweredFromDataFileReachesSuccess() throws Exception {
        Result result = post("getUserFriends");

        assertNull(result.failure);
        // The ReturnInfo is compared with the data file parsed into JSON the same way, so
        // formatting differences in the file do not matter.
        assertEquals("0000", result.success.getJSONObject("ErrorInfo").getString("ReturnCode"));
        String file = new String(Files.readAllBytes(new File(DHttpServiceTest.class
                .getResource("/backend/getUserFriends.json").toURI()).toPath()), StandardCharsets.UTF_8);
        assertEquals(JSON.parseObject(file), result.success.getJSONObject("ReturnInfo"));
        assertTrue(result.started);
    }

    @Test
    public void serviceWithoutDataFileReachesFailureWithServerMessage() throws Exception {
        Result result = post("queryUserHomePage");

        // With no data file, the reply carries ReturnCode 9999 and a message naming the service;
        // the callback gets a non-null HttpException, and the message appears under both
        // ErrorMessage and ErrorInfo.
        assertNull(result.success);
        assertNotNull(result.error);
        assertEquals("9999", result.failure.getString("ReturnCode"));
        assertTrue(result.failure.getString("ErrorMessage").contains("queryUserHomePage"));
        assertEquals(result.failure.getString("ErrorMessage"), result.failure.getString("ErrorInfo"));
    }

    @Test
    public void unreachableServerReachesFailureAsNetworkError() throws Exception {
        // Binding port 0 and closing the socket again leaves a free port with nothing listening,
        // so the post cannot connect.
        try (ServerSocket free = new ServerSocket(0)) {
            Constant.RQEUEST_URL = "http://127.0.0.1:" + free.getLocalPort() + "/qry";
        }
        Result result = post("getUserFriends");

        assertNull(result.success);
        // A failed connection is expected to surface as ReturnCode 0006.
        assertEquals("0006", result.failure.getString("ReturnCode"));
    }

    /** A reply that cannot be read (not JSON, or without ErrorInfo) reaches failure, so the screen waiting for it is told. */
    @Test
    public void unreadableReplyReachesFailure() {
        // onSuccess is called directly with status 200, so no server is involved; each reply is
        // used as the assertion message, so a failure names the case that broke.
        for (String reply : new String[]{"<html>502 Bad Gateway</html>", "{\"ReturnInfo\":{}}"}) {
            final Result result = new Result();
            new AbstractDhomeRequestCallBack() {
                @Override
                public void success(JSONObject jsonObject) {
                    result.success = jsonObject;
                }

                @Override
                public void failure(HttpException error, JSONObject jsonObject) {
                    result.failure = jsonObject;
                }
            }.onSuccess(new ResponseInfo<String>(reply, 200, "OK", false));

            assertNull(reply, result.success);
            assertNotNull(reply, result.failure);
            assertEquals(result.failure.getString("ErrorMessage"), result.failure.getString("ErrorInfo"));
        }
    }

    /**
     * Filled in by the callbacks; a field left null or false means that callback never ran.
     */
    private static class Result {
        boolean started;
        JSONObject success;
        HttpException error;
        JSONObject failure;
    }

    /** Posts serviceName as the app's screens do and runs the main looper until it is answered. */
    private static Result post(String serviceName) throws InterruptedException {
        final Result result = new Result();
        HashMap<String, Object> request = new HashMap<>();
        request.put("ServiceName", serviceName);
        Map<String, Object> busiParams = new HashMap<>();
        busiParams.put("userSeqId", "1001");
        request.put("BusiParams", busiParams);
        DHttpService.httpPost(request, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                result.started = true;
            }

            @Override
            public void success(JSONObject jsonObject) {
                result.success = jsonObject;
            }

            @Override
            public void failure(HttpException error, JSONObject jsonObject) {
                result.error = error;
                result.failure = jsonObject;
            }
        });
        // Up to 400 rounds of idling the main looper plus a 50 ms sleep, about 20 seconds, ending
        // as soon as either callback has set its JSON; on timeout both stay null.
        for (int i = 0; i < 400 && result.success == null && result.failure == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return result;
    }
}

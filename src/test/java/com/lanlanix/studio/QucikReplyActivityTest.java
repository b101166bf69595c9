package com.lanlanix.studio;

import android.os.Looper;
import android.widget.ListView;

import com.lanlanix.config.Constant;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.QuickReplayEntity;
import com.lanlanix.entity.UserInfo;
import com.lanlanix.widget.HeaderView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The quick-reply screen loads the user's replies from the server (the backend stand-in,
 * answering from src/test/resources/studio/backend) and lists them.
 */
@RunWith(RobolectricTestRunner.class)
public class QucikReplyActivityTest {

    private static Process backend;
    private static String backendUrl;

    @BeforeClass
    public static void startBackend() throws Exception {
        File dataDir = new File(QucikReplyActivityTest.class.getResource("/studio/backend/queryQuickReplyList.json").toURI()).getParentFile();
        backend = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "stubs/backend/Backend.java", "0", dataDir.getPath()).redirectErrorStream(true).start();
        final BufferedReader out = new BufferedReader(new InputStreamReader(backend.getInputStream(), StandardCharsets.UTF_8));
        Matcher port = Pattern.compile("127\\.0\\.0\\.1:(\\d+)/").matcher(String.valueOf(out.readLine()));
        if (!port.find()) {
            throw new IllegalStateException("backend stand-in did not start");
        }
        backendUrl = "http://127.0.0.1:" + port.group(1) + "/qry";
        Thread echo = new Thread(() -> out.lines().forEach(line -> System.out.println("backend: " + line)));
        echo.setDaemon(true);
        echo.start();
    }

    @AfterClass
    public static void stopBackend() {
        if (backend != null) {
            backend.destroy();
        }
    }

    @Before
    public void signIn() {
        Constant.RQEUEST_URL = backendUrl;
        UserInfo user = new UserInfo();
        user.setUserSeqId("1001");
        Constant.userInfo = user;
    }

    @Test
    public void opensWithTheUsersRepliesListed() throws Exception {
        QucikReplyActivity activity = Robolectric.buildActivity(QucikReplyActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_quickreply);
        waitFor(() -> list.getAdapter() != null);

        assertEquals(2, list.getAdapter().getCount());
        assertEquals("请上传最近的检查报告", ((QuickReplayEntity) list.getAdapter().getItem(1)).getQuickReplyDesc());
        HeaderView header = (HeaderView) activity.findViewById(R.id.hv_quickreply);
        assertEquals("快捷回复", header.getHtext().getText().toString());
        assertEquals("编辑", header.getTextBtn().getText().toString());
    }

    @Test
    public void failedLoadLeavesTheListEmptyAndSaysSo() throws Exception {
        // Nothing listens on this port, so the request fails as a network error.
        try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
            Constant.RQEUEST_URL = "http://127.0.0.1:" + free.getLocalPort() + "/qry";
        }
        QucikReplyActivity activity = Robolectric.buildActivity(QucikReplyActivity.class).setup().get();
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("获取失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ((ListView) activity.findViewById(R.id.lv_quickreply)).getAdapter());
    }

    private interface Condition {
        boolean met();
    }

    private static void waitFor(Condition condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.met(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}

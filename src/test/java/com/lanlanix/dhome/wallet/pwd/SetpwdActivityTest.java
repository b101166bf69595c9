package com.lanlanix.dhome.wallet.pwd;

import android.app.Activity;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.UserInfo;

import org.junit.AfterClass;
import org.junit.Before;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Setting the payment password: six digits on the screen's keyboard, the same six again, then
 * "ensure" sends dealUserPayPwd to the server (backend stand-in answering from
 * src/test/resources/wallet) and the screen closes with success.
 */
@RunWith(RobolectricTestRunner.class)
public class SetpwdActivityTest {
    private static Process backend;
    private static String backendUrl;

    @BeforeClass
    public static void startBackend() throws Exception {
        File dataDir = new File(SetpwdActivityTest.class.getResource("/wallet/README").toURI()).getParentFile();
        backend = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "stubs/backend/Backend.java", "0", dataDir.getPath()).redirectErrorStream(true).start();
        final BufferedReader out = new BufferedReader(new InputStreamReader(backend.getInputStream(), StandardCharsets.UTF_8));
        String first = out.readLine();
        Matcher port = Pattern.compile("127\\.0\\.0\\.1:(\\d+)/").matcher(String.valueOf(first));
        if (!port.find()) {
            throw new IllegalStateException("backend stand-in did not start: " + first);
        }
        backendUrl = "http://127.0.0.1:" + port.group(1) + "/qry";
        Thread echo = new Thread(() -> out.lines().forEach(line -> System.out.println("backend: " + line)));
        echo.setDaemon(true);
        echo.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.destroy();
    }

    @Before
    public void signedIn() {
        Constant.RQEUEST_URL = backendUrl;
        Constant.userInfo = JSON.parseObject("{\"userSeqId\":\"1000001\",\"userName\":\"张医生\",\"userType\":\"2\"}", UserInfo.class);
    }

    private static void idle(int millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static void type(GridView keyboard, String digits) throws Exception {
        for (char c : digits.toCharArray()) {
            int position = c == '0' ? 10 : c - '1';
            keyboard.performItemClick(keyboard.getChildAt(position), position, position);
        }
        // the password view reports the six digits a little after the last one
        idle(500);
    }

    private static boolean idleUntilFinishing(Activity activity, int seconds) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end && !activity.isFinishing()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return activity.isFinishing();
    }

    @Test
    public void theSamePasswordTwiceIsSentAndTheScreenClosesWithSuccess() throws Exception {
        SetpwdActivity activity = Robolectric.buildActivity(SetpwdActivity.class).setup().get();
        GridView keyboard = (GridView) activity.findViewById(R.id.gv_number);

        type(keyboard, "135790");
        assertEquals("请再次输入", ((TextView) activity.findViewById(R.id.tv_text)).getText().toString());
        type(keyboard, "135790");
        activity.findViewById(R.id.btn_ensure).performClick();

        assertTrue(idleUntilFinishing(activity, 15));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("success", false));
        assertEquals("true", Constant.userInfo.getIsExist());
    }

    @Test
    public void aDifferentSecondPasswordStartsOverWithoutSending() throws Exception {
        SetpwdActivity activity = Robolectric.buildActivity(SetpwdActivity.class).setup().get();
        GridView keyboard = (GridView) activity.findViewById(R.id.gv_number);

        type(keyboard, "135790");
        type(keyboard, "246801");
        activity.findViewById(R.id.btn_ensure).performClick();
        idle(300);

        assertFalse(activity.isFinishing());
        assertEquals("请设置支付密码", ((TextView) activity.findViewById(R.id.tv_text)).getText().toString());
    }
}

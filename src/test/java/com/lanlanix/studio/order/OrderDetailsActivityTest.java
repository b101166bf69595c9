package com.lanlanix.studio.order;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lanlanix.config.Constant;
import com.lanlanix.dhome.R;
import com.lanlanix.studio.order.entity.OrderEntity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An order opened from the studio's order lists shows the details the server (the backend
 * stand-in, answering from src/test/resources/studio/backend) returns for its ids.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailsActivityTest {

    private static Process backend;
    private static String backendUrl;

    @BeforeClass
    public static void startBackend() throws Exception {
        File dataDir = new File(OrderDetailsActivityTest.class.getResource("/studio/backend/queryOrderDtlByOrderId.json").toURI()).getParentFile();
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

    @Test
    public void showsTheServersDetailsOfTheGivenOrder() throws Exception {
        Constant.RQEUEST_URL = backendUrl;
        OrderEntity order = new OrderEntity();
        order.setMainOrderId("M100");
        order.setSubOrderId("S200");
        order.setOfficeServiceName("护理");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class);
        intent.putExtra("entity", order);
        intent.putExtra("index", 3);

        OrderDetailsActivity activity = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
        TextView serviceName = (TextView) activity.findViewById(R.id.tv_order_service_name);
        TextView desc = (TextView) activity.findViewById(R.id.tv_order_desc);
        for (int i = 0; i < 400 && desc.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("术后换药", desc.getText().toString());
        assertEquals("上门护理", serviceName.getText().toString());
        assertEquals("王芳", ((TextView) activity.findViewById(R.id.tv_order_user_name)).getText().toString());
    }

    @Test
    public void withoutAnOrderTheScreenCloses() {
        OrderDetailsActivity activity = Robolectric.buildActivity(OrderDetailsActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }
}

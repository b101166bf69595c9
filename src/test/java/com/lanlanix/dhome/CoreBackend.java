package com.lanlanix.dhome;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.lanlanix.config.Constant;
import com.lanlanix.entity.UserInfo;
import com.lanlanix.util.SharePerferenceUtil;

import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support for every screen's tests: runs the backend stand-in (stubs/backend/Backend.java) on a
 * free loopback port, answering from a folder under src/test/resources, and points
 * Constant.RQEUEST_URL at it; signs a doctor or a patient in; waits for the app's asynchronous work
 * on the main looper.
 */
public final class CoreBackend {
    private final Process process;
    final String url;
    private final List<String> printed;

    private CoreBackend(Process process, String url, List<String> printed) {
        this.process = process;
        this.url = url;
        this.printed = printed;
    }

    /** Starts the stand-in answering from src/test/resources/core/{folder}. */
    static CoreBackend start(String folder) throws Exception {
        return serve("/core/" + folder);
    }

    /** Starts the stand-in answering from the test resource folder at path, such as "/studio/create". */
    public static CoreBackend serve(String path) throws Exception {
        File folder = new File(CoreBackend.class.getResource(path).toURI());
        Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "stubs/backend/Backend.java", "0", folder.getPath()).redirectErrorStream(true).start();
        final BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        String first = out.readLine();
        Matcher port = Pattern.compile("127\\.0\\.0\\.1:(\\d+)/").matcher(String.valueOf(first));
        if (!port.find()) {
            process.destroy();
            throw new IllegalStateException("backend stand-in did not start: " + first);
        }
        final List<String> printed = new CopyOnWriteArrayList<>();
        Thread echo = new Thread(() -> out.lines().forEach(line -> {
            System.out.println("backend: " + line);
            printed.add(line);
        }));
        echo.setDaemon(true);
        echo.start();
        return new CoreBackend(process, "http://127.0.0.1:" + port.group(1) + "/qry", printed);
    }

    /** Signs in the test user of core/start/userAcctLogin.json as a doctor (userType 2, accountType 11) or as a patient (userType 10, accountType 12). */
    public static UserInfo signIn(boolean doctor) throws Exception {
        String json = new String(Files.readAllBytes(Paths.get("src/test/resources/core/start/userAcctLogin.json")), StandardCharsets.UTF_8);
        Constant.userInfo = JSON.parseObject(JSON.parseObject(json).getString("ListOut"), UserInfo.class);
        if (!doctor) {
            Constant.userInfo.setUserType("10");
            Constant.userInfo.setAccountType(12);
        }
        SharePerferenceUtil.getInstance(RuntimeEnvironment.getApplication(), Constant.USER_INFO).setBooleanValue("LoginState", true);
        return Constant.userInfo;
    }

    /** The BusiParams (JSON text) of the last request for serviceName that reached the stand-in, or null. */
    public String sent(String serviceName) {
        String prefix = "ServiceName=" + serviceName + " BusiParams=";
        String last = null;
        for (String line : printed) {
            if (line.startsWith(prefix)) {
                last = line.substring(prefix.length());
            }
        }
        return last;
    }

    /** How many requests for serviceName reached the stand-in. */
    public int count(String serviceName) {
        String prefix = "ServiceName=" + serviceName + " ";
        int count = 0;
        for (String line : printed) {
            if (line.startsWith(prefix)) {
                count++;
            }
        }
        return count;
    }

    /** Forgets the requests seen so far. */
    public void forget() {
        printed.clear();
    }

    public void use() {
        Constant.RQEUEST_URL = url;
    }

    public void stop() {
        process.destroy();
    }

    /** Runs the main looper until done is true, for at most seconds; returns whether it became true. */
    public static boolean idleUntil(int seconds, Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return true;
            }
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return done.call();
    }
}

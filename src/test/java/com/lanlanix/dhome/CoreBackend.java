package com.lanlanix.dhome;

import android.os.Looper;

import com.lanlanix.config.Constant;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support for the core screens: runs the backend stand-in (stubs/backend/Backend.java) on a
 * free loopback port, answering from a folder under src/test/resources/core, and points
 * Constant.RQEUEST_URL at it; waits for the app's asynchronous work on the main looper.
 */
final class CoreBackend {
    private final Process process;
    final String url;

    private CoreBackend(Process process, String url) {
        this.process = process;
        this.url = url;
    }

    /** Starts the stand-in answering from src/test/resources/core/{folder}. */
    static CoreBackend start(String folder) throws Exception {
        File marker = new File(CoreBackend.class.getResource("/core/" + folder + "/README").toURI());
        Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "stubs/backend/Backend.java", "0", marker.getParentFile().getPath()).redirectErrorStream(true).start();
        final BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        String first = out.readLine();
        Matcher port = Pattern.compile("127\\.0\\.0\\.1:(\\d+)/").matcher(String.valueOf(first));
        if (!port.find()) {
            process.destroy();
            throw new IllegalStateException("backend stand-in did not start: " + first);
        }
        Thread echo = new Thread(() -> out.lines().forEach(line -> System.out.println("backend: " + line)));
        echo.setDaemon(true);
        echo.start();
        return new CoreBackend(process, "http://127.0.0.1:" + port.group(1) + "/qry");
    }

    void use() {
        Constant.RQEUEST_URL = url;
    }

    void stop() {
        process.destroy();
    }

    /** Runs the main looper until done is true, for at most seconds; returns whether it became true. */
    static boolean idleUntil(int seconds, Callable<Boolean> done) throws Exception {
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

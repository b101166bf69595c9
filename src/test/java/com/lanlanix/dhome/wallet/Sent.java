package com.lanlanix.dhome.wallet;

import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What the app sent to the backend stand-in: CoreBackend echoes each request as
 * "backend: ServiceName=S BusiParams={...}" on the test's output; this keeps those lines.
 */
public final class Sent {
    private static final List<String> lines = new CopyOnWriteArrayList<>();
    private static boolean recording;

    private Sent() {
    }

    /** Starts keeping the requests from now on (and forgets those kept before). */
    public static synchronized void record() {
        lines.clear();
        if (recording) {
            return;
        }
        recording = true;
        final PrintStream out = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            private final StringBuilder line = new StringBuilder();

            @Override
            public synchronized void write(int b) {
                out.write(b);
                if (b != '\n') {
                    line.append((char) (b & 0xff));
                    return;
                }
                String text = new String(line.toString().getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                line.setLength(0);
                if (text.startsWith("backend: ServiceName=")) {
                    lines.add(text.substring("backend: ServiceName=".length()));
                }
            }
        }, true));
    }

    /** The BusiParams of the last request for serviceName, waiting up to five seconds for it; null if none. */
    public static String params(String serviceName) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (int j = lines.size() - 1; j >= 0; j--) {
                if (lines.get(j).startsWith(serviceName + " BusiParams=")) {
                    return lines.get(j).substring(serviceName.length() + " BusiParams=".length());
                }
            }
            Thread.sleep(50);
        }
        return null;
    }
}

package com.lanlanix.dhome.wallet;

import com.lanlanix.dhome.CoreBackend;

/** What the app sent to the backend stand-in, given a moment for the stand-in's report of it to come. */
public final class Sent {
    private Sent() {
    }

    /** The BusiParams of the last request for serviceName, waiting up to five seconds for it; null if none came. */
    public static String params(final CoreBackend backend, final String serviceName) throws Exception {
        CoreBackend.idleUntil(5, () -> backend.sent(serviceName) != null);
        return backend.sent(serviceName);
    }
}

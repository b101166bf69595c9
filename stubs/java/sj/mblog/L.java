/*
 * Replaces the logging helper sj.mblog.L (no registry serves it).
 * Working replacement: hands each message on to android.util.Log.
 * Only the members that the app calls: e(...) and i(...).
 */
package sj.mblog;

import android.util.Log;

public final class L {

    /** Tag used where the caller names none. */
    public static final String DEFAULT_TAG = "L";

    private L() {
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tagOf(tag), msg, tr);
    }

    /** Logs the messages joined one after another (a Throwable last is logged with its stack). */
    public static void e(String tag, Object... msgs) {
        Throwable tr = lastThrowable(msgs);
        if (tr != null) {
            Log.e(tagOf(tag), join(msgs, msgs.length - 1), tr);
        } else {
            Log.e(tagOf(tag), join(msgs, msgs.length));
        }
    }

    public static void i(Object msg) {
        Log.i(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg, Throwable tr) {
        Log.i(tagOf(tag), msg, tr);
    }

    public static void i(String tag, Object... msgs) {
        Throwable tr = lastThrowable(msgs);
        if (tr != null) {
            Log.i(tagOf(tag), join(msgs, msgs.length - 1), tr);
        } else {
            Log.i(tagOf(tag), join(msgs, msgs.length));
        }
    }

    private static String tagOf(String tag) {
        return tag == null || tag.length() == 0 ? DEFAULT_TAG : tag;
    }

    private static Throwable lastThrowable(Object[] msgs) {
        if (msgs != null && msgs.length > 1 && msgs[msgs.length - 1] instanceof Throwable) {
            return (Throwable) msgs[msgs.length - 1];
        }
        return null;
    }

    private static String join(Object[] msgs, int count) {
        if (msgs == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(msgs[i]);
        }
        return sb.toString();
    }
}

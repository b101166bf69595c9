/*
 * Static logger that writes each message to logcat and, at or above a configurable level, appends
 * it to a daily file in a configured directory. Every level method goes through o, which captures
 * the time and thread id on the caller's thread and then hands the work to one background thread.
 * This keeps output in call order and keeps file I/O off the caller. File output stays off until
 * init sets a non-empty directory.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 通用日志类。
 */
public final class Logger {
    /**
     * Null until init runs; a null or empty value turns off file writing, while logcat output
     * still happens.
     */
    private static String logDir;
    /**
     * Used only to filter file writes; logcat gets every message whatever this level is.
     */
    private static int level = Log.DEBUG;
    /**
     * Used only on the executor thread, so its calls are never concurrent.
     */
    private static final DateFormat timeFormat = new SimpleDateFormat(
            "MM-dd HH:mm:ss.SSS", Locale.getDefault());
    private static final DateFormat dateFormat = new SimpleDateFormat(
            "yyyyMMdd", Locale.getDefault());
    /**
     * A single worker thread, so entries are written one at a time in the order they were
     * submitted.
     */
    private static final Executor executor = Executors
            .newSingleThreadExecutor();


    /**
     * 初始化
     *
     * @param logDir    日志目录，需要写日志权限
     * @param logLevel: {@link android.util.Log}
     */
    public static void init(String logDir, int logLevel) {
        Logger.logDir = logDir;
        level = logLevel;
    }

    public static void i(String tag, String msg) {
        i(tag, msg, null);
    }

    public static void i(String tag, String msg, Throwable throwable) {
        o(Log.INFO, tag, msg, throwable);
    }

    public static void v(String tag, String msg) {
        v(tag, msg, null);
    }

    public static void v(String tag, String msg, Throwable throwable) {
        o(Log.VERBOSE, tag, msg, throwable);
    }

    public static void e(String tag, String msg) {
        e(tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        o(Log.ERROR, tag, msg, throwable);
    }

    public static void d(String tag, String msg) {
        d(tag, msg, null);
    }

    public static void d(String tag, String msg, Throwable throwable) {
        o(Log.DEBUG, tag, msg, throwable);
    }

    public static void w(String tag, String msg) {
        w(tag, msg, null);
    }

    public static void w(String tag, String msg, Throwable throwable) {
        o(Log.WARN, tag, msg, throwable);
    }
    
    public static void o(int level, String tag, String msg) {
        o(level, tag, msg, null);
    }
    
    // 即使是多线程，也应当按打印的先后顺序写日志文件，而不能真正多线程执行。
    public static void o(final int level, final String tag, final String msg, final Throwable tr) {
    	// Captured before the handoff so the entry reflects when it was logged, not when the
    	// worker ran it. The thread id is prefixed to the logcat message.
    	final long timestamp = System.currentTimeMillis();
        final long threadId = Thread.currentThread().getId();
    	executor.execute(new Runnable() {
			public void run() {
				String time = timeFormat.format(new Date(timestamp));
				Log.println(level, tag,
						threadId + "/" + msg + "\n" + Log.getStackTraceString(tr));
		        // Android levels grow with severity, so with the level set to WARN only WARN,
		        // ERROR and higher reach the file.
		        if (Logger.level <= level) {
		        	logEntry(tag, time, msg, tr);
		        }
			}
    	});
    }
    
    public static void setLevel(int level) {
    	Logger.level = level;
    }

    private static void logEntry(String tag, String time, String msg, Throwable tr) {
        writeEntry("", tag, time, msg, tr);
    }

    private static void writeEntry(String logTag, String tag, String time, String msg, Throwable tr) {
        // With an empty log tag the entry goes to the plain daily file.
        if (!TextUtils.isEmpty(logDir)) {
            String entry = formatEntry(tag, time, msg, tr);
            appendToFile(entry, getLogFilePath(logTag));
        }
    }

    private static String formatEntry(String tag, String time, String msg, Throwable tr) {
        StringBuilder sb = new StringBuilder();
        sb.append(time).append(": ").append(tag).append(": ").append(msg)
                .append('\n');
        if (tr != null) {
            sb.append(Log.getStackTraceString(tr)).append('\n');
        }
        return sb.toString();
    }

    private static boolean appendToFile(String content, String filename) {
        // An empty entry or path writes nothing and returns false. An I/O error is printed and
        // also returns false.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(filename)) {
            return false;
        }
        boolean ret = true;
        BufferedWriter writer = null;
        try {
            // Opened in append mode, so each entry is added to the end of the existing day's file.
            writer = new BufferedWriter(new FileWriter(filename,
                true));
            writer.write(content);
            writer.flush();
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
            ret = false;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }
    
    /**
     * 创建一个日志文件名。
     * @param logTag 日志后缀名。<p>
     * 日志后缀名用于区分同一天里的不同日志文件，
     * 若为空，则以“yyyyMMdd.log”命名日志文件，否则以“yyyyMMdd.logTag.log”命名。
     * @return 日志文件名
     */
    public static String buildLogFileName(String logTag) {
    	StringBuilder sb = new StringBuilder();
    	// Uses the current date at build time, so entries roll into a new file each day. For
    	// example, logTag "net" gives the date followed by ".net.log".
    	sb.append(dateFormat.format(new Date()));
    	if (!TextUtils.isEmpty(logTag)) {
    		sb.append(".").append(logTag);
    	}
    	sb.append(".log");
    	return sb.toString();
    }

    private static String getLogFilePath(String logTag) {
        File dir = new File(logDir);
        // The directory is created on demand, including missing parent directories, before the
        // path is returned.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return logDir + "/" + buildLogFileName(logTag);
    }

}

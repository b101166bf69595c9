/*
 * Appends the given text as UTF-8 bytes to the recorder's shared stream and flushes at once so
 * each entry reaches the file; write errors are only logged.
 */
package unnamed;

import com.mob.commons.eventrecoder.EventRecorder;
import com.mob.tools.MobLog;

public final class EventWriteTask implements Runnable {
	final String content;

	public EventWriteTask(String content) {
		this.content = content;
	}

	public void run() {
		try {
			EventRecorder.c().write(content.getBytes("utf-8"));
			EventRecorder.c().flush();
		} catch (Throwable th) {
			MobLog.getInstance().w(th);
		}
	}
}

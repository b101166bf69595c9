/*
 * Empties the record: closes the current output stream, deletes the file, recreates ".mrecord" in
 * the app's files directory and opens a new appending stream on it. Any failure is logged, and
 * steps after it are skipped.
 */
package unnamed;

import com.mob.commons.eventrecoder.EventRecorder;
import com.mob.tools.MobLog;

import java.io.File;
import java.io.FileOutputStream;

public final class EventRecordResetTask implements Runnable {
	public void run() {
		try {
			EventRecorder.c().close();
			EventRecorder.b().delete();

			EventRecorder.a(new File(EventRecorder.a().getFilesDir(), ".mrecord"));
			EventRecorder.b().createNewFile();

			EventRecorder.a(new FileOutputStream(EventRecorder.b(), true));
		} catch (Throwable t) {
			MobLog.getInstance().w(t);
		}
	}
}

/*
 * Points the recorder at ".mrecord" in the app's files directory, creates the file only if it is
 * absent and opens an appending stream, so existing entries are kept, unlike the reset task;
 * failures are only logged.
 */
package unnamed;

import com.mob.commons.eventrecoder.EventRecorder;
import com.mob.tools.MobLog;

import java.io.File;
import java.io.FileOutputStream;

public final class RecordFileInitTask implements Runnable {
	public void run() {
		try {
			// 先在此处判断文件是否存在
			EventRecorder.a(new File(EventRecorder.a().getFilesDir(), ".mrecord"));
			if (!EventRecorder.b().exists()) {
				EventRecorder.b().createNewFile();
			}
			EventRecorder.a(new FileOutputStream(EventRecorder.b(), true));
		} catch (Throwable t) {
			MobLog.getInstance().w(t);
		}
	}
}

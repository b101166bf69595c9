/*
 * Replays the record file to rebuild, in the given list, the ids still active for one key. A line
 * whose first field matches the key adds its id on type "0" and removes one equal id on type "1",
 * so the list ends up holding the adds not yet cancelled, in file order. Errors are logged at
 * debug level and never thrown.
 */
package unnamed;

import android.text.TextUtils;

import com.mob.commons.eventrecoder.EventRecorder;
import com.mob.tools.MobLog;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.LinkedList;

public final class EventLoadTask implements Runnable {
	final String key;
	final LinkedList list;

	public EventLoadTask(String key, LinkedList list) {
		this.key = key;
		this.list = list;
	}

	public void run() {
		FileInputStream fis = null;
		try {
			int index;
			fis = new FileInputStream(EventRecorder.b());
			InputStreamReader fisr = new InputStreamReader(fis, "utf-8");
			BufferedReader br = new BufferedReader(fisr);
			String temp = br.readLine();
			// Reading stops at end of file or at the first empty line, because TextUtils.isEmpty
			// treats null and "" alike; later lines are never read.
			while (!TextUtils.isEmpty(temp)) {
				// key id eventType ("0" adds the id, "1" removes it)
				String[] line = temp.split(" ");
				// A line with fewer than three space-separated fields throws here or below, which
				// ends the whole load and keeps whatever was added so far.
				if (key.equals(line[0])) {
					if ("0".equals(line[2])) {
						list.add(line[1]);
					} else if ("1".equals(line[2])) {
						// Only the first equal id is removed: lines "k a 0", "k a 0", "k a 1"
						// leave one "a" in the list.
						index = list.indexOf(line[1]);
						if (index != -1) {
							list.remove(index);
						}
					}
				}
				temp = br.readLine();
			}
			br.close();
		} catch (Throwable t) {
			MobLog.getInstance().d(t);
		} finally {
			// Closing here as well releases the stream even when reading throws before br.close()
			// is reached.
			if (fis != null) {
				try {
					fis.close();
				} catch (Throwable t) {
					MobLog.getInstance().d(t);
				}
			}
		}
	}
}

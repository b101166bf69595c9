/*
 * Runnable that builds one database row from a time value and a serialised map and inserts it
 * through SQLiteHelper; any failure is logged as a warning instead of being thrown to the
 * executing thread.
 */
package unnamed;

import android.content.ContentValues;

import com.mob.tools.MobLog;
import com.mob.tools.utils.SQLiteHelper;

import java.util.HashMap;

public class DataInsertTask implements Runnable {
	public DataInsertTask(com.mob.commons.g owner, HashMap hashMap) {
		this.owner = owner;
		this.data = hashMap;
	}

	final com.mob.commons.g owner;
	final HashMap data;

	public void run() {
		try {
			ContentValues values = new ContentValues();
			// The time is stored through String.valueOf, so the column receives text rather than a
			// numeric value.
			values.put("time", String.valueOf(com.mob.commons.a.b(com.mob.commons.g.a(owner))));
			values.put("data", com.mob.commons.g.b(owner).fromHashMap(data));
			SQLiteHelper.insert(com.mob.commons.g.c(owner), values);
		} catch (Throwable t) {
			MobLog.getInstance().w(t);
		}
	}
}

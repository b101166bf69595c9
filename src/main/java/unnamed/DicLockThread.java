package unnamed;

import com.mob.commons.deviceinfo.DeviceInfoCollector;
import com.mob.tools.MobHandlerThread;
import com.mob.tools.utils.R;

import java.io.File;

public class DicLockThread extends MobHandlerThread {
	final DeviceInfoCollector collector;

	public DicLockThread(DeviceInfoCollector collector) {
		super();
		this.collector = collector;
	}

	/**
	 * Runs the handler loop with no lock of its own; DicLockTask calls it from inside the
	 * .dic_lock helper.
	 */
	final void runDirect() {
		super.run();
	}

	/**
	 * The loop starts only through com.mob.commons.j.a, which is handed the lock file and the
	 * task.
	 */
	public void run() {
		// The handler loop itself is started through the lock helper, keyed on the .dic_lock file
		File lockFile = new File(R.getCacheRoot(DeviceInfoCollector.a(collector)), "comm/locks/.dic_lock");
		com.mob.commons.j.a(lockFile, new DicLockTask(this));
	}
}

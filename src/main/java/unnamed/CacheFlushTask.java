/*
 * Runnable that fetches a string through com.mob.commons.a.p using the scheduler's context and,
 * only when the result is neither null nor empty, passes it to a.a and then calls a.q with the
 * same context.
 */
package unnamed;

import android.text.TextUtils;

class CacheFlushTask implements Runnable {
	final CacheFlushScheduler owner;

	CacheFlushTask(final CacheFlushScheduler owner) {
		this.owner = owner;
	}

	public void run() {
		String pnFiles = com.mob.commons.a.p(owner.context);
		if (!TextUtils.isEmpty(pnFiles)) {
			com.mob.commons.a.a(pnFiles);
			com.mob.commons.a.q(owner.context);
		}
	}
}

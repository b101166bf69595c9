/*
 * Runnable that takes a list from its owner and, only if the list is non-empty and the first check
 * on it returns true, makes the second call with that same list.
 */
package unnamed;

import java.util.ArrayList;

public class DataFlushTask implements Runnable {
	public DataFlushTask(com.mob.commons.g owner) {
		this.owner = owner;
	}

	final com.mob.commons.g owner;

	public void run() {
		ArrayList list = com.mob.commons.g.d(owner);
		if (list.size() > 0) {
			if (com.mob.commons.g.a(owner, list)) {
				com.mob.commons.g.b(owner, list);
			}
		}
	}
}

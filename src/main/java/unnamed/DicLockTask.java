/*
 * Runnable handed to the lock helper so that the owning thread's handler loop starts through
 * runDirect only inside that call.
 */
package unnamed;

class DicLockTask implements Runnable {
	final DicLockThread owner;

	DicLockTask(final DicLockThread owner) {
		this.owner = owner;
	}

	public void run() {
		owner.runDirect();
	}
}

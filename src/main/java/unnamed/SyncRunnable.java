/*
 * Runs a task on the handler's thread for runOnUiThreadAndWait and stores anything it throws in
 * the shared array. It counts down the latch afterwards, so the waiting caller is released whether
 * the task succeeds or fails.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

final class SyncRunnable implements Runnable
{
	final Runnable task;
	final Throwable[] errors;
	final CountDownLatch doneLatch;

	SyncRunnable(Runnable t,Throwable[] es,CountDownLatch latch) {
		this.task = t;
		this.errors = es;
		this.doneLatch = latch;
	}

	@Override
	public void run() {
		try {
			this.task.run();
		}catch(Throwable e) {
			this.errors[0] = e;
		}
		this.doneLatch.countDown();
	}
}

/*
 * Loops on its own thread until the HeartbeatService reports that it has stopped. Each pass calls
 * ApiClient.refreshTicket and then sleeps six minutes; failures are printed and the loop carries
 * on.
 */
package unnamed;

import cn.brivalio.middleware.service.HeartbeatService;

public class HeartbeatTask implements Runnable {
	final HeartbeatService service;

	public HeartbeatTask(HeartbeatService service) {
		this.service = service;
	}

	@Override
	public void run() {
		while (!HeartbeatService.isStopped(HeartbeatTask.this.service)) {
			try {
				ApiClient.refreshTicket();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// wait between heartbeats even when the refresh failed
			try {
				// 6 * 60 * 1000 = 360000 ms. The stop flag is checked only after this sleep, so a
				// stop can take up to six minutes to be noticed.
				Thread.sleep(6 * 60 * 1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}

package unnamed;

import com.mellario.pay.sdk.SkyPayCheckService;

/** The check worker: runs the pay package check, then ends the service (which releases the check lock). */
public class PluginCleanupTask implements Runnable {
	final SkyPayCheckService service;

	public PluginCleanupTask(SkyPayCheckService service) {
		this.service = service;
	}

	@Override
	public void run() {
		try {
			SkyPayCheckService.triggerCheck(service);
		} finally {
			SkyPayCheckService.setCheckState(service, 0);
			service.stopSelf();
		}
	}
}

package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mellario.pay.sdk.SkyPayCheckService;

/** Stops the pay package check when "exit_skypay_check_service" is sent (network gone). */
public class ExitBroadcastReceiver extends BroadcastReceiver {
	final SkyPayCheckService service;

	public ExitBroadcastReceiver(SkyPayCheckService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		service.stopSelf();
	}
}

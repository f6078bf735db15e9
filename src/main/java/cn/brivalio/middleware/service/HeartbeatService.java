package cn.brivalio.middleware.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.HeartbeatTask;

/** Keeps the middleware's ticket alive: runs HeartbeatTask on its own thread until destroyed. */
public class HeartbeatService extends Service {
	private volatile boolean stopped = true;

	public static boolean isStopped(HeartbeatService service) {
		return service.stopped;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (stopped) {
			stopped = false;
			new Thread(new HeartbeatTask(this)).start();
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		stopped = true;
		super.onDestroy();
	}
}

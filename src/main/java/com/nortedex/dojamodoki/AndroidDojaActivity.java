/*
 * Bridges an Android activity to the game engine. Key events go to the current Screen's input, and
 * lifecycle callbacks pause and resume sound, ads and the GameClient. Destruction closes billing
 * and ends the process. notifyInBackground controls a notification that is posted on stop and
 * cleared on restart or destroy. exitRequested decides whether the back key and indicator keys
 * start ActivityFinisher on a new thread.
 */
package com.nortedex.dojamodoki;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.view.KeyEvent;

import unnamed.ActivityFinisher;
import unnamed.AdManager;
import unnamed.DojaSystem;
import unnamed.GameInput;
import unnamed.GameClient;
import unnamed.LocalizedStrings2;
import unnamed.ProgressIndicator;
import unnamed.Screen;
import unnamed.SoundPlayer;

public class AndroidDojaActivity extends Activity {
	private boolean notifyInBackground = false;
	private boolean exitRequested = false;

	/**
	 * キーイベントのディスパッチ。
	 * 
	 * 【全体解説】
	 * エンジンのキーイベント記録へと橋渡しするのが目的。
	 * また、インジケータ表示中に特定のキーが押されていれば終了処理を開始する。
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Every key event is forwarded to the engine first, whatever the indicator state.
		if (Screen.current() != null) {
			((GameInput)Screen.current().input).keyTarget.dispatchKeyEvent(event);
		}
		if (ProgressIndicator.indicator != null) {
			ProgressIndicator.indicator.handleKey(event);
			// Exit is attempted while the indicator reports key 4096 held, but startExitTask still
			// does nothing unless exitRequested is set.
			if (ProgressIndicator.indicator.isKeyHeld(4096)) {
				startExitTask();
			}
		}
		// Returning super's result keeps the platform's default key handling, which is how the
		// back key reaches onBackPressed.
		return super.dispatchKeyEvent(event);
	}

	/**
	 * 戻るボタン押下処理。エンジンのキー記録へと橋渡し。
	 * 
	 * 【全体解説】
	 * エンジンのキーイベント記録へと橋渡しするのが目的。
	 * 終了要求中は終了処理を開始する。
	 */
	@Override
	public void onBackPressed() {
		// super.onBackPressed is never called, so back never closes the activity on its own.
		if (!exitRequested) {
			// Key 23 goes to the engine only when a screen exists and no indicator is showing.
			if (Screen.current() != null
					&& ProgressIndicator.indicator == null) {
				((GameInput)Screen.current().input)
						.pressKey(23);
			}
		} else if (ProgressIndicator.indicator == null) {
			startExitTask();
		}
	}

	/**
	 * ステータス変化イベントの実行。
	 * 
	 * 【全体解説】
	 * ステータス変化時に適切なクリーンナップ処理を行う。
	 * 
	 * [void onDestroy] destroyされた時にSystem.exit(0)を行う。
	 * [void onPause] pause時にサウンドを一時停止する。
	 * [void onRestart] restart時にNotificationを消す。
	 * [void onResume] 停止した音をresumeし、GameClientの復帰処理を行う。
	 * [void onStop] notifyInBackground時にNotificationを出す。
	 */
	@Override
	public void onDestroy() {
		System.out.println("GlTestAndroid.onDestroy()");

		// Billing is closed before super.onDestroy and before the process exit below.
		DojaSystem.billingService.close();
		
		super.onDestroy();

		// Removes any notification posted by onStop before the process ends.
		if (notifyInBackground) {
			final NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			manager.cancelAll();
		}
		
		// プロセスごと強制終了する
		System.exit(0);
	}

	@Override
	protected void onPause() {
		SoundPlayer.pauseAll();
		if (AdManager.instance != null) AdManager.instance.suspend();
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		if (notifyInBackground) {
			final NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			manager.cancelAll();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sound and GameClient resume only after super.onResume, the reverse of onPause, which
		// stops them before super.onPause.
		SoundPlayer.resumeAll();
		GameClient.getInstance().resume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		
		// アプリがバックグラウンドに送られたときのブロック
		if (notifyInBackground) {
			final NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			final Notification notification = new Notification(
					android.R.drawable.btn_default, LocalizedStrings2.getString(17),
					System.currentTimeMillis());
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.setClassName(getPackageName(), getClass().getName());
			PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
					intent, 0);
			notification.setLatestEventInfo(getApplicationContext(), LocalizedStrings2.getString(18), LocalizedStrings2.getString(19),
					pendingIntent);
			// The fixed id 100 means each onStop replaces the earlier notification instead of
			// adding another.
			manager.notify(100, notification);
		}
	}

	/**
	 * 終了要求中であれば、別スレッドで終了処理を開始する。
	 */
	public void startExitTask() {
		if(exitRequested) {
			Thread exitTask = new Thread(new ActivityFinisher(this));
			exitTask.start();
		}
	}

}

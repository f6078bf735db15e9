/*
 * Hosts the SDK's framed content screen and passes input to whatever content the Navigator
 * currently shows. onCreate refuses to run when LoginState's count is zero or less: it registers
 * this activity, shows a not-initialized toast and finishes. Otherwise it builds the SdkFrame,
 * publishes a Navigator through the static EventDispatcher, binds categories 0 to 4, and opens the
 * category and view named in the intent extras. When the activity is finishing, onPause tears the
 * frame down, unpublishes the navigator, flushes stored statistics and calls the exit listener.
 */
package com.nd.commplatform.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.nd.commplatform.widget.NdFrameInnerContent;

import unnamed.AccountManager2;
import unnamed.SdkFrame;
import unnamed.ContentState;
import unnamed.ContextParams;
import unnamed.ErrorToaster;
import unnamed.EventDispatcher;
import unnamed.IntentRouter;
import unnamed.LoginState;
import unnamed.Navigator;
import unnamed.ResultReporter;
import unnamed.StatisticsReporter;
import unnamed.StringRes;
import unnamed.UrlConfig;

public class SNSControlCenterActivity extends Activity {

	protected Navigator navigator;
	protected SdkFrame panel;

	/**
	 * Reports each pending stored value once. Key 1 is removed together with key 3 and passed to
	 * reportResult. Key 2 is removed and passed to reportSecondary. Absent keys report nothing.
	 */
	private void clearPersistedState() {
		StatisticsReporter.load();

		if (StatisticsReporter.contains(1)) {
			int lastState = StatisticsReporter.getValue(1);
			StatisticsReporter.remove(1);
			StatisticsReporter.remove(3);
			ResultReporter.reportResult(lastState);
		}

		if (StatisticsReporter.contains(2)) {
			int lastState = StatisticsReporter.getValue(2);
			StatisticsReporter.remove(2);
			ResultReporter.reportSecondary(lastState);
		}
	}

	/**
	 * The bundle argument is not read; every call registers a fresh ContextParams for this
	 * activity under slot 0.
	 */
	private void launchSessionTask(Bundle savedInstanceState) {

		ContextParams cp = new ContextParams();
		cp.setContext(this);

		LoginState.getInstance().register(0, cp);
	}

	/**
	 * 0 requests portrait, 1 requests landscape, and any other value lets the sensor decide.
	 */
	private void applyScreenOrientation() {
		switch (UrlConfig.screenOrientation) {
		case 0:

			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;

		case 1:

			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;

		default:

			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that arrive before the navigator exists, or after a finishing onPause has
		// cleared it, are dropped.
		if (null == navigator) {
			return;
		}

		NdFrameInnerContent content = navigator.getCurrentContent();

		if (null == content) {
			return;
		}

		content.handleActivityResult(requestCode, resultCode, data);
		return;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (null != navigator) {
			navigator.onConfigurationChanged(newConfig);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		applyScreenOrientation();
		super.onCreate(savedInstanceState);

		// A count of zero or less closes the screen at once and leaves navigator null, which
		// onActivityResult, onConfigurationChanged and onKeyDown check for.
		if (LoginState.getInstance().count() <= 0) {
			launchSessionTask(null);
			ErrorToaster.show(this, StringRes.notInitialized);
			finish();
		} else {
			panel = new SdkFrame();
			panel.attach(this);

			setContentView(panel.getView());
			navigator = new Navigator(this, panel);
			EventDispatcher.setNavigator(navigator);

			navigator.bindCategory(0, 1);
			navigator.bindCategory(1, 2);
			navigator.bindCategory(2, 3);
			navigator.bindCategory(3, 4);
			navigator.bindCategory(4, 5);
			// Missing extras give -1, which is passed unchanged to both selectCategory and open.
			int category = getIntent().getIntExtra("intent_category", -1);
			int view = getIntent().getIntExtra("intent_view", -1);
			panel.selectCategory(category);
			EventDispatcher.open(category, view, null);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (null == navigator) {
			return super.onKeyDown(keyCode, event);
		}

		// The current content gets the key first. Only keys it does not consume fall through, and
		// back is then always consumed as a navigation step.
		NdFrameInnerContent content = navigator.getCurrentContent();
		if (null != content) {
			if (content.onKeyDown(keyCode, event)) {
				return true;
			}
		}

		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:

			EventDispatcher.goBack((ContentState) null);
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		IntentRouter.route(this, intent);
	}

	@Override
	protected void onPause() {
		super.onPause();

		// A plain pause keeps the frame and navigator for the next resume; teardown happens only
		// when the activity is finishing.
		if (this.isFinishing()) {

			if (null != panel) {
				panel.destroy();
				panel = null;
			}

			navigator = null;
			EventDispatcher.setNavigator((Navigator) null);
			clearPersistedState();

			if (UrlConfig.exitListener != null) {
				UrlConfig.exitListener.onExit();
			}
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {

		// Account state is restored before the session registration and before the superclass
		// restore. If no session exists afterwards, the screen closes.
		AccountManager2.getInstance().restoreState(savedInstanceState);

		launchSessionTask(savedInstanceState);

		super.onRestoreInstanceState(savedInstanceState);

		if (AccountManager2.getInstance().getSession() == null) {
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// EventDispatcher holds a single navigator, and SNSLoginActivity installs its own in
		// onCreate, so this one is put back on every resume; it may be null here if onCreate
		// bailed out.
		EventDispatcher.setNavigator(navigator);

		boolean cancelled = AccountManager2.getInstance().isCancelled();
		if (cancelled) {
			EventDispatcher.notifyCancelled(cancelled);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

		AccountManager2.getInstance().saveState(outState);

		super.onSaveInstanceState(outState);
	}

}

/*
 * A login screen built like the control center, with the same orientation handling, the same
 * LoginState guard, the same frame and Navigator published through EventDispatcher, and the same
 * forwarding of keys and activity results to the current content. It differs in two ways. It reads
 * a boolean extra that marks a launch from the control center. It also does its teardown in
 * onDestroy rather than on a finishing pause, and leaves the shared navigator published when that
 * flag is set.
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
import unnamed.LoginState;
import unnamed.Navigator;
import unnamed.ResultReporter;
import unnamed.StatisticsReporter;
import unnamed.StringRes;
import unnamed.UrlConfig;

public class SNSLoginActivity extends Activity {

	protected Navigator navigator;
	protected SdkFrame panel;

	/**
	 * Set once in onCreate from the intent. It stays false when the extra is missing or when the
	 * screen finished early because the SDK was not set up.
	 */
	private boolean openedFromControlCenter;

	/**
	 * Each stored key is reported once and then removed: key 1, with key 3 dropped alongside it,
	 * through reportResult, and key 2 through reportSecondary.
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
	 * Registers this activity as a fresh ContextParams under slot 0; the bundle is ignored.
	 */
	private void launchSessionTask(Bundle savedInstanceState) {

		ContextParams cp = new ContextParams();
		cp.setContext(this);

		LoginState.getInstance().register(0, cp);
	}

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
		if (navigator != null) {
			NdFrameInnerContent content = navigator.getCurrentContent();
			if (content != null) {
				content.handleActivityResult(requestCode, resultCode, data);
			}
		}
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

		// In the early-finish case navigator stays null, yet onDestroy still clears the
		// dispatcher's navigator, flushes statistics and calls the exit listener.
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

			// A missing extra means false, so onDestroy will clear the dispatcher's navigator.
			openedFromControlCenter = getIntent().getBooleanExtra(INTENT_FROM_CONTROL_CENTER, false);

			int category = getIntent().getIntExtra("intent_category", -1);
			int view = getIntent().getIntExtra("intent_view", -1);
			panel.selectCategory(category);
			EventDispatcher.open(category, view, null);
		}
	}

	@Override
	protected void onDestroy() {

		// Cleanup runs on every destroy, not only on a finishing pause, so stored values are
		// flushed and the exit listener is called each time this activity is destroyed.
		super.onDestroy();

		if (panel != null) {
			panel.destroy();
			panel = null;
		}

		navigator = null;
		// the control center still owns the navigator when it opened this screen
		if (!openedFromControlCenter) {
			EventDispatcher.setNavigator((Navigator) null);
		}
		clearPersistedState();

		if (UrlConfig.exitListener != null) {
			UrlConfig.exitListener.onExit();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (null == navigator) {
			return super.onKeyDown(keyCode, event);
		}

		// The content consumes keys first. Unconsumed back presses become a navigation step and
		// are always reported as handled.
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
		// Nothing is routed from a new intent here; the extras read in onCreate stay in effect.
		super.onNewIntent(intent);
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {

		AccountManager2.getInstance().restoreState(savedInstanceState);

		launchSessionTask(savedInstanceState);

		super.onRestoreInstanceState(savedInstanceState);

		// Without a restored session the screen cannot continue, so it finishes.
		if (AccountManager2.getInstance().getSession() == null) {
			finish();
			return;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

		AccountManager2.getInstance().saveState(outState);

		super.onSaveInstanceState(outState);
	}

	private static final String INTENT_FROM_CONTROL_CENTER = "intent_control_center";
}

/*
 * Forwards Activity lifecycle, key, menu and dialog callbacks to a delegate object through
 * reflection. Subclass constructors set shellClass and shellObject. Each callback then looks up
 * the public method of the same name on shellClass and invokes it on shellObject. For the key and
 * menu callbacks, an Integer result picks the return value: 1 means true, 0 means false, and any
 * other value falls back to the framework. Reflection failures are only logged, except in onCreate
 * and onNewIntent, where a failed delegate call finishes the activity.
 */
package com.mellario.opensky.androidho.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import java.lang.reflect.Method;

public class ShellActivity extends Activity {

	/**
	 * Delegate type and instance. They stay null until a subclass constructor sets them, and
	 * onCreate finishes the activity if either is still null.
	 */
	protected Class shellClass = null;
	protected Object shellObject = null;

	/**
	 * If the lookup or the call fails, retVal stays 0, so the event is reported as unhandled and
	 * super is not called. A result of 2, for example, goes to the framework dispatch.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		Integer retVal = 0;
		try {
			Method method = shellClass.getMethod("dispatchKeyEvent", KeyEvent.class);
			retVal = (Integer) method.invoke(shellObject, event);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (retVal.intValue() == 1) return true;
		if (retVal.intValue() == 0) return false;
		return super.dispatchKeyEvent(event);
	}

	/**
	 * beforeOnCreate runs ahead of super.onCreate, and a failure there is only logged. A failure
	 * of the delegate's onCreate, or a missing delegate, finishes the activity.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (shellClass != null && shellObject != null) {
			try {
				Method mBefore = shellClass.getMethod("beforeOnCreate", Bundle.class);
				mBefore.invoke(shellObject, savedInstanceState);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		super.onCreate(savedInstanceState);
		if (shellClass != null && shellObject != null) {
			try {
				Method method = shellClass.getMethod("onCreate", Bundle.class);
				method.invoke(shellObject, savedInstanceState);
			} catch (Exception e) {
				e.printStackTrace();
				this.finish();
			}
		} else {
			this.finish();
		}
	}
	
	/**
	 * The framework handles the intent first. The activity is then finished if there is no
	 * delegate or the delegate's onNewIntent fails.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (shellClass != null && shellObject != null) {
			try {
				Method mNewIntent = shellClass.getMethod("onNewIntent", Intent.class);
				mNewIntent.invoke(shellObject, intent);
			} catch (Exception e) {
				e.printStackTrace();
				this.finish();
			}
		} else {
			this.finish();
		}
	}

	/**
	 * The delegate builds the dialog. A null result or a failed call falls back to the framework's
	 * onCreateDialog.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		try {
			Method method = shellClass.getMethod("onCreateDialog", int.class);
			dialog = (Dialog) method.invoke(shellObject, id);
		} catch (Exception e) {
			Log.e("ShellActivity", "onCreateDialog error", e);
		}
		if (dialog == null)
			return super.onCreateDialog(id);
		else
			return dialog;
		
	}

	/**
	 * status starts at 1, so a failed lookup or call reports the menu as created. A delegate
	 * result other than 0 or 1 defers to super.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		int status = 1;
		try {
			Method method = shellClass.getMethod("onCreateOptionsMenu", Menu.class);
			status = (Integer) method.invoke(shellObject, menu);
		} catch (Exception e) {
			Log.e("ShellActivity", "onCreateOptionsMenu error", e);
		}
		if (status == 1)
			return true;
		else if (status == 0)
			return false;
		else
			return super.onCreateOptionsMenu(menu);
	}

	/**
	 * The delegate is torn down before super.onDestroy. This is the reverse of onPause, onResume
	 * and the other lifecycle calls below, which call super first.
	 */
	@Override
	protected void onDestroy() {
		try {
			Method method = shellClass.getMethod("onDestroy");
			method.invoke(shellObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	/**
	 * A failed call leaves status at 1, so the key counts as consumed. For example, a result of 0
	 * returns false, and 2 passes the key to super.onKeyDown.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		int status = 1;
		try {
			Method method = shellClass.getMethod("onKeyDown", int.class,
					KeyEvent.class);
			status = (Integer) method.invoke(shellObject, keyCode, event);
		} catch (Exception e) {
			Log.e("ShellActivity", "onKeyDown error", e);
		}
		if (status == 1)
			return true;
		else if (status == 0)
			return false;
		else
			return super.onKeyDown(keyCode, event);
	}

	/**
	 * The same 1/0/other mapping as onKeyDown. A failure reports the item as handled.
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		int status = 1;
		try {
			Method method = shellClass.getMethod("onMenuItemSelected", int.class, MenuItem.class);
			status = (Integer) method.invoke(shellObject, featureId, item);
		} catch (Exception e) {
			Log.e("ShellActivity", "onMenuItemSelected error", e);
		}
		if (status == 1)
			return true;
		else if (status == 0)
			return false;
		else
			return super.onMenuItemSelected(featureId, item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			Method method = shellClass.getMethod("onPause");
			method.invoke(shellObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		try {
			Method method = shellClass.getMethod("onRestart");
			method.invoke(shellObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			Method method = shellClass.getMethod("onResume");
			method.invoke(shellObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		try {
			Method method = shellClass.getMethod("onStart");
			method.invoke(shellObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		try {
			Method method = shellClass.getMethod("onStop");
			method.invoke(shellObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

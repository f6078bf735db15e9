/*
 * Links this ShellActivity to the online game info delegate from OpenskyLoader and passes this
 * activity to its setShell(Activity), as the other shell activities do.
 */
package com.mellario.opensky.androidho.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;

import java.lang.reflect.Method;

import unnamed.OpenskyLoader;

public class OpenSkyOnLineGameInfoActivity extends ShellActivity {

	public OpenSkyOnLineGameInfoActivity() {
		Log.d("OpenSkyOnLineGameInfoActivity", "OpenSkyOnLineGameInfoActivity->init");
		shellClass = OpenskyLoader.getOnlineGameInfoClass();
		shellObject = OpenskyLoader.newOnlineGameInfoInstance();
		try {
			Method method = shellClass.getMethod("setShell", Activity.class);
			method.invoke(shellObject, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Asks the delegate for the dialog. If the call fails or returns null, the framework's own
	 * onCreateDialog is used. Failures go to printStackTrace instead of the log.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		try {
			Method method = shellClass.getMethod("onCreateDialog", int.class);
			dialog = (Dialog) method.invoke(shellObject, id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (dialog == null)
			return super.onCreateDialog(id);
		else
			return dialog;
	}
}

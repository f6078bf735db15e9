/*
 * Links this ShellActivity to the first retrieve-step delegate: the constructor gets the class and
 * a new instance from OpenskyLoader, then passes this activity to setShell(Activity).
 */
package com.mellario.opensky.androidho.sdk;

import android.app.Activity;
import android.util.Log;

import java.lang.reflect.Method;

import unnamed.OpenskyLoader;

public class RetrieveStepOne extends ShellActivity{
	public RetrieveStepOne() {
		Log.d("retrieve", "RetrieveSetpOne->init");
		shellClass = OpenskyLoader.getRetrieveOneActivityClass();
		shellObject = OpenskyLoader.newRetrieveOneInstance();
		try {
			Method method = shellClass.getMethod("setShell", Activity.class);
			method.invoke(shellObject, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

/*
 * Links this ShellActivity to the pay delegate: the constructor gets the class and a new instance
 * from OpenskyLoader, then hands this activity to setShell(Activity).
 */
package com.mellario.opensky.androidho.sdk;

import android.app.Activity;

import java.lang.reflect.Method;

import unnamed.OpenskyLoader;

public class OpenskyPayActivity extends ShellActivity {

	public OpenskyPayActivity() {
		shellClass = OpenskyLoader.getPayActivityClass();
		shellObject = OpenskyLoader.newPayActivityInstance();
		try {
			Method method = shellClass.getMethod("setShell", Activity.class);
			method.invoke(shellObject, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

/*
 * Links this ShellActivity to the register delegate: the constructor gets the class and a new
 * instance from OpenskyLoader, then passes this activity to the delegate's setShell(Activity).
 */
package com.mellario.opensky.androidho.sdk;

import android.app.Activity;
import android.util.Log;

import java.lang.reflect.Method;

import unnamed.OpenskyLoader;

public class RegisterActivity extends ShellActivity{
	public RegisterActivity() {
		Log.d("register", "RegisterActivity->init");
		shellClass = OpenskyLoader.getRegisterActivityClass();
		shellObject = OpenskyLoader.newRegisterActivityInstance();
		try {
			Method method = shellClass.getMethod("setShell", Activity.class);
			method.invoke(shellObject, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

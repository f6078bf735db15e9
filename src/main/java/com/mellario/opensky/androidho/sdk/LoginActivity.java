/*
 * Links this ShellActivity to the login delegate: the constructor gets the class and a new
 * instance from OpenskyLoader, then passes this activity to the delegate's setShell(Activity).
 */
package com.mellario.opensky.androidho.sdk;

import android.app.Activity;
import android.util.Log;

import java.lang.reflect.Method;

import unnamed.OpenskyLoader;

public class LoginActivity extends ShellActivity {

	public LoginActivity() {
		Log.d("login", "LoginActivity->init");
		shellClass = OpenskyLoader.getLoginActivityClass();
		shellObject = OpenskyLoader.newLoginActivityInstance();
		try {
			Method method = shellClass.getMethod("setShell", Activity.class);
			method.invoke(shellObject, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

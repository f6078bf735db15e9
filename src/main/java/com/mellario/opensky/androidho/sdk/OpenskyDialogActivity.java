/*
 * Links this ShellActivity to the dialog delegate: the constructor gets the class and a new
 * instance from OpenskyLoader, then passes this activity to the delegate's setShell(Activity).
 */
package com.mellario.opensky.androidho.sdk;

import android.app.Activity;

import java.lang.reflect.Method;

import unnamed.OpenskyLoader;

public class OpenskyDialogActivity extends ShellActivity{
public OpenskyDialogActivity() {
		
		System.out.println("OpenskyDialogActivity->init");
		shellClass = OpenskyLoader.getDialogActivityClass();
		shellObject = OpenskyLoader.newDialogActivityInstance();
		try {
			Method method = shellClass.getMethod("setShell", Activity.class);
			method.invoke(shellObject, this);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

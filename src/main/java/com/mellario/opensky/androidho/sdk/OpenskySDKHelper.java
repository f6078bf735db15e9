/*
 * Native entry points from the openskysdkhelper library, which the static block loads when the
 * class initializes.
 */
package com.mellario.opensky.androidho.sdk;

public class OpenskySDKHelper {
	public static native boolean init(int key);

	public static native int getCPUInfo();

	public static native int getVer();

	public static native boolean install();

	static {
		System.loadLibrary("openskysdkhelper");
	}
}

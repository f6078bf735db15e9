/*
 * Declares native string encryption and decryption, backed by the "encryption" library that the
 * private constructor loads.
 */
package cn.brivalio.middleware.util;

public class YunLibraryHelper {
	private YunLibraryHelper() {
		System.loadLibrary("encryption");
	}
	
	public native String encryption(String encryptString);
	
	public native String decryption(String decryptString);
}

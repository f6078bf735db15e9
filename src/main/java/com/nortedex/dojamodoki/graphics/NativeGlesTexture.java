/*
 * Wraps a native texture handle. release deletes it once, with engine onPause and onResume around
 * the delete when getGl() returns null.
 */
package com.nortedex.dojamodoki.graphics;

import unnamed.GameEngine;
import unnamed.TextureBase;

public class NativeGlesTexture extends TextureBase {
	public int nativeHandle;

	@Override
	public void release() {
		if (nativeHandle != 0) {
			if (GameEngine.instance.getGl() != null) {
				native_delete(nativeHandle);
			} else {
				GameEngine.instance.onPause();
				native_delete(nativeHandle);
				GameEngine.instance.onResume();
			}
			nativeHandle = 0;
		}
	}

	native void native_delete(int texture);
}

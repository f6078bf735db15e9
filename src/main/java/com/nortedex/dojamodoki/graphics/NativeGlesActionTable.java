/*
 * Wraps a native action table whose handle and frames NativeGlesLoader.loadActionTable fills in.
 * release deletes it once, with engine onPause and onResume around the delete when getGl() returns
 * null.
 */
package com.nortedex.dojamodoki.graphics;

import unnamed.ActionTableBase;
import unnamed.GameEngine;

public class NativeGlesActionTable extends ActionTableBase {
	int frameCount;
	int[] frames;

	public int nativeHandle;

	@Override
	public int getFrameCount() {
		return frameCount;
	}

	@Override
	public int getFrame(int index) {
		return frames[index];
	}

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
			// Zeroing the handle makes later release calls do nothing.
			nativeHandle = 0;
		}
	}

	native void native_delete(int action);
}

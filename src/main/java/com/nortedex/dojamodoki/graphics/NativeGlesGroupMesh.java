/*
 * Holds the native handle and draw settings of a group mesh that NativeGlesGraphics renders with
 * RenderD4d; release frees the handle once.
 */
package com.nortedex.dojamodoki.graphics;

import unnamed.GameEngine;
import unnamed.NativeFigureSource;

public class NativeGlesGroupMesh extends NativeFigureSource {
	public int frameIndex;
	public int blendMode = 0;
	public float scale = 1f;

	public int nativeHandle;

	public NativeGlesGroupMesh(int handle) {
		nativeHandle = handle;
	}

	@Override
	public void setScale(float scale) {
		// Percent to factor: 50 becomes 0.5f.
		this.scale = scale / 100f;
	}

	@Override
	public void setLayer(int layer) {
		// The layer value is stored as frameIndex without clamping, and rendering passes it as z.
		this.frameIndex = layer;
	}

	@Override
	public void setBlendMode(int blendMode) {
		this.blendMode = blendMode;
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
			nativeHandle = 0;
		}
	}

	native void native_delete(int figure);
}

/*
 * Holds the draw settings for one native figure: textures, action table and index, blend mode,
 * scale and layer. NativeGlesGraphics reads these when rendering it, and release frees the native
 * handle once.
 */
package com.nortedex.dojamodoki.graphics;

import unnamed.ActionTableBase;
import unnamed.GameEngine;
import unnamed.NativeFigureSource;
import unnamed.TextureBase;

public class NativeGlesFigure extends NativeFigureSource {
	public NativeGlesActionTable actionTable;
	public int actionIndex;
	public int blendMode = 0;
	public float scale = 1f;
	public NativeGlesTexture[] textures = new NativeGlesTexture[0];
	public int layer;

	public int nativeHandle;

	public NativeGlesFigure(int handle) {
		nativeHandle = handle;
	}

	@Override
	public void setVisible(boolean visible) {

	}

	@Override
	public void setTexture(TextureBase texture) {
		setTextures(new TextureBase[] { texture });
	}

	@Override
	public void setTextures(TextureBase[] textures_) {
		// Copies into a NativeGlesTexture array, so any element of another TextureBase type makes
		// arraycopy throw ArrayStoreException.
		textures = new NativeGlesTexture[textures_.length];
		System.arraycopy(textures_, 0, textures, 0, textures_.length);
	}

	@Override
	public void setActionTable(ActionTableBase actionTable, int index) {
		// The cast throws ClassCastException for any table that is not a NativeGlesActionTable.
		this.actionTable = (NativeGlesActionTable) actionTable;
		this.actionIndex = index;
	}

	@Override
	public void setScale(float scale) {
		// Scale arrives as a percentage: 150 becomes 1.5f.
		this.scale = scale / 100f;
	}

	@Override
	public void setLayer(int layer) {
		// Negative layers clamp to 0; NativeGlesGraphics later divides the layer by 65536 to get
		// z.
		this.layer = Math.max(layer, 0);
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

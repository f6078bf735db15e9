/*
 * Turns asset bytes into engine objects by handing them to native loaders and wrapping the
 * returned handles. A model comes back either as one native mesh handle or as parts that are
 * parsed and linked in Java.
 */
package com.nortedex.dojamodoki.graphics;

import unnamed.ActionTableBase;
import unnamed.BoneData;
import unnamed.Model;
import unnamed.NativeFigureSource;
import unnamed.Sprite2;
import unnamed.SpriteBase;
import unnamed.TextureBase;
import unnamed.TextureData;

public class NativeGlesLoader {
	public static native int LoadNativeTex(int destLevel, int destPixFormat, byte[] image);

	public static native int LoadNativeFigure(byte[] d4n);

	public static native Object LoadD4dData(byte[] d4d);
	
	public static native int LoadNativeAct(byte[] act);

	static native int[] GetNativeActFrames(int handle);

	static native int[] GetNativeFigureAllBoneParentIndexs(int handle);

	static native float[] GetNativeFigureAllBoneLocalMatrixDumps(int handle);

	public static NativeGlesTexture loadTexture(byte[] image) {
		TextureData data = new TextureData(null, image, false);
		NativeGlesTexture texture = new NativeGlesTexture();
		texture.nativeHandle = LoadNativeTex(data.width, data.height, data.buffer.array());
		return texture;
	}

	public static NativeGlesActionTable loadActionTable(byte[] act) {
		NativeGlesActionTable table = new NativeGlesActionTable();
		table.nativeHandle = LoadNativeAct(act);
		// Frames are read once at load time, and frameCount is cached from the array length.
		table.frames = GetNativeActFrames(table.nativeHandle);
		table.frameCount = table.frames.length;
		return table;
	}

	public static SpriteBase loadModel(byte[] model) {
		Sprite2 sprite = new Sprite2();
		Object object = LoadD4dData(model);
		// An Integer result is a native mesh handle; anything else is cast to an array of part
		// byte arrays and fails if it is some other type.
		if(object instanceof Integer) {
			int d4d = (Integer) object;
			sprite.add(new NativeGlesGroupMesh(d4d));
		} else {
			TextureBase texture = null;
			ActionTableBase actionTable = null;
			byte[][] d4n = (byte[][]) object;
			NativeFigureSource figure = null;
			// Every part joins the sprite; if several parts are of the same kind, the last one is
			// the one linked.
			for (byte[] model2 : d4n) {
				Model m = Model.parse(model2);
				if (m instanceof NativeFigureSource) {
					figure = (NativeFigureSource) m;
				}
				if (m instanceof ActionTableBase) {
					actionTable = (ActionTableBase) m;
				}
				if (m instanceof TextureBase) {
					texture = (TextureBase) m;
				}
				sprite.add(m);
			}
			// Texture and action table are bound only when both the figure and that piece were
			// found; the action table starts at index 0.
			if(figure != null && texture != null) {
				figure.setTexture(texture);
			}
			if(figure != null && actionTable != null) {
				figure.setActionTable(actionTable, 0);
			}
		}
		return sprite;
	}
	
	public static BoneData buildBoneData(NativeGlesFigure figure) {
		float[] matrixs = GetNativeFigureAllBoneLocalMatrixDumps(figure.nativeHandle);
		int[] parents = GetNativeFigureAllBoneParentIndexs(figure.nativeHandle);
		// The bone count is the length of the parent index array.
		return new BoneData(parents.length, matrixs, parents);
	}

}

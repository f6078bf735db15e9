/*
 * Draws textures and native models through JNI calls, using one native context created at
 * construction for both figure and mesh rendering. renderObject chooses the call by type. Group
 * meshes go to RenderD4d. Figures go to RenderFigure after their action table and textures are
 * turned into native handles. Objects of any other type draw nothing.
 */
package com.nortedex.dojamodoki.graphics;

import unnamed.DojaCanvasView;
import unnamed.GraphicsBase;
import unnamed.Matrix;
import unnamed.NativeFigureSource;

public class NativeGlesGraphics extends GraphicsBase {
	int nativeContext;

	public NativeGlesGraphics(DojaCanvasView canvas) {
		super(canvas);
		nativeContext = NativeInit();
	}

	public static native int NativeInit();

	public static native void RenderTexture(int texture, int layer, float[] matrix,
			int sx, int sy, int sw, int sh, int x, float z, int y, int w, int h);

	public static native void RenderFigure(int context, int figure, float[] matrix,
			int[] textures, int action, int frame, float z, int blendMode,
			float scale, float[] viewMatrix);

	public static native void CalcAllBoneMatrix(int d4d, float[] boneLocalMatrixs,
			int[] boneParentIndexs, float[] prevBoneLocalMatrixs,
			int prevFrameIndex, int frameIndex, float interpolation,
			float[] boneMatrixs);
	
	public static native void RenderD4d(int context, float[] projMatrix, int d4d, float[] matrix, float z, int blendMode, float scale);

	@Override
	protected void renderTexture(int texture, int layer, float[] matrix,
			int sx, int sy, int sw, int sh, int x, float z, int y, int w, int h) {
		RenderTexture(texture, layer, matrix, sx, sy, sw, sh, x, z, y, w, h);
	}

	@Override
	protected void renderObject(NativeFigureSource object, Matrix matrix) {
		if (object instanceof NativeGlesGroupMesh) {
			NativeGlesGroupMesh mesh = (NativeGlesGroupMesh) object;
			// Meshes receive the projection matrix, and their frameIndex, which setLayer sets,
			// goes in the z argument.
			RenderD4d(nativeContext, state.projection.values, mesh.nativeHandle, matrix.values, mesh.frameIndex, mesh.blendMode, mesh.scale);
		}else if (object instanceof NativeGlesFigure) {
			NativeGlesFigure figure = (NativeGlesFigure) object;
			// 0 is passed as the action handle when the figure has no action table.
			int actionTable = 0;
			if (figure.actionTable != null) {
				actionTable = figure.actionTable.nativeHandle;
			}
			// Each texture is replaced by its native handle; a null entry throws
			// NullPointerException here.
			int[] textures = new int[figure.textures.length];
			for (int i = 0; i < textures.length; i++) {
				textures[i] = figure.textures[i].nativeHandle;
			}
			// z is layer/65536, so layer 32768 gives 0.5f and layer 0 gives 0f.
			RenderFigure(nativeContext, figure.nativeHandle, matrix.values,
					textures, actionTable, figure.actionIndex, (float) figure.layer
							/ (float) 65536, figure.blendMode, figure.scale,
					state.modelView.values);
		}
	}

}

package unnamed;

import android.graphics.Canvas;

/**
 * The screen's Graphics with blending: mode 0 draws over as usual, mode 1 mixes what is drawn at
 * the source alpha (the second value). The engine hands this out as the frame's canvas; the
 * widgets cast to it where they blend.
 */
public class AlphaCanvas extends Canvas2 {

	public AlphaCanvas(Canvas canvas) {
		super(canvas);
	}

	/** Mixes c1 into c2 by t (0 gives c1, 255 gives c2), per channel. */
	public static int blend(int c1, int c2, int t) {
		int out = 0;
		for (int shift = 0; shift < 32; shift += 8) {
			int a = (c1 >>> shift) & 0xFF;
			int b = (c2 >>> shift) & 0xFF;
			out |= ((a + (b - a) * t / 255) & 0xFF) << shift;
		}
		return out;
	}

	/** Mode 0 resets; mode 1 draws at srcAlpha (0..255); dstAlpha is what stays of the screen. */
	public void setBlend(int mode, int srcAlpha, int dstAlpha) {
		setBlendMode(mode);
		setAlpha(mode == 0 ? 255 : srcAlpha);
	}

	public void setPixel(int x, int y, int color) {
		setColor(color);
		fillRect(x, y, 1, 1);
	}
}

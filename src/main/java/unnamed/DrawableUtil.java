package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

/**
 * Greys out images: what is not reached yet (an achievement) or not usable (a button) shows in
 * grey.
 */
public final class DrawableUtil {
	private DrawableUtil() {
	}

	private static ColorMatrixColorFilter grayFilter() {
		ColorMatrix matrix = new ColorMatrix();
		matrix.setSaturation(0);
		return new ColorMatrixColorFilter(matrix);
	}

	/** A grey copy of the bitmap; null stays null. */
	public static Bitmap toGray(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		Bitmap gray = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
				Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		paint.setColorFilter(grayFilter());
		new Canvas(gray).drawBitmap(bitmap, 0, 0, paint);
		return gray;
	}

	/** A grey copy of the drawable; null stays null. */
	public static Drawable toGray(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		Drawable.ConstantState state = drawable.getConstantState();
		Drawable gray = (state != null ? state.newDrawable() : drawable).mutate();
		gray.setColorFilter(grayFilter());
		gray.setBounds(0, 0, gray.getIntrinsicWidth(), gray.getIntrinsicHeight());
		return gray;
	}
}

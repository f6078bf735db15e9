/*
 * Runs on the UI thread from DisplaySize.setContent to size the canvas view to the key pad's
 * bounds, placing its top-left corner at the bounds' left and top through FrameLayout margins.
 */
package unnamed;

import android.graphics.Rect;
import android.view.Gravity;
import android.widget.FrameLayout;

class ViewLayoutUpdater implements Runnable {

	final DisplaySize display;
	final Rect bounds;
	final DojaCanvasView canvasView;

	ViewLayoutUpdater(DisplaySize display, Rect bounds, DojaCanvasView canvasView) {
		this.display = display;
		this.bounds = bounds;
		this.canvasView = canvasView;
	}

	@Override
	public void run() {
		FrameLayout.LayoutParams newLayoutParams = new FrameLayout.LayoutParams(bounds.width(), bounds.height(), Gravity.TOP|Gravity.LEFT);
		newLayoutParams.topMargin = bounds.top;
		newLayoutParams.leftMargin = bounds.left;
		canvasView.setLayoutParams(newLayoutParams);
	}
}

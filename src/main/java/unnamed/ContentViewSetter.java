package unnamed;

import android.widget.LinearLayout;

/**
 * Must run on the UI thread. The canvas becomes the content view and takes focus, and the key pad
 * is added over it at its wrapped size.
 */
class ContentViewSetter implements Runnable {

	final DisplaySize display;
	final DojaCanvasView canvasView;
	final GameInput game;

	ContentViewSetter(DisplaySize display, DojaCanvasView canvasView, GameInput game) {
		this.display = display;
		this.canvasView = canvasView;
		this.game = game;
	}

	@Override
	public void run() {
		DojaSystem.activity.setContentView(canvasView);
		// a page open until now (the boot's) is gone with the views the canvas replaced
		((DojaSystem) GameEngine.instance).setPendingTask(null);
		canvasView.requestFocus();

		 	DojaSystem.activity.addContentView(game.keyPad,
			 		new LinearLayout.LayoutParams(
			 			android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
			 			android.view.ViewGroup.LayoutParams.WRAP_CONTENT )
			 	);
	}
}

/*
 * Works out the device screen size and the game's logical width and height, and installs the game
 * canvas and key pad. updateSize sorts the display's sides into a long and a short one, trims the
 * status bar, and takes width and height from the engine viewport or the screen. setContent later
 * swaps in the canvas and key pad on the UI thread, fits the canvas to the key pad's bounds and
 * recomputes width and height, overwriting updateSize's values.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.Display;
import android.view.WindowManager;

public class DisplaySize extends ContentHolder {
	DisplaySize() {
		this.updateSize();
	}
	public void updateSize() {
		WindowManager wm = (WindowManager)DojaSystem.activity.getSystemService(Context.WINDOW_SERVICE);
		Display d = wm.getDefaultDisplay();
		Rect statusBarRect = new Rect();
		DojaSystem.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(statusBarRect);
		int statusBarHeight = statusBarRect.top;
		int width = d.getWidth();
		int height = d.getHeight();
		int maxSize;
			// In dual mode maxSize is the shorter side and height the longer, with no status bar;
			// otherwise maxSize is the longer side and height the shorter. Example: 800x480, not
			// dual, gives maxSize 800 and height 480.
			if (((DojaSystem) GameEngine.instance).isDualMode()) {
					if (width < height) {
						maxSize = width;
					} else {
						maxSize = height;
						height = width;
					}

				statusBarHeight = 0;

			} else {
				if (width > height) {
					maxSize = width;
				} else {
					maxSize = height;
					height = width;
				}

			}
		{
			// One device model, matched by name, gets a fixed status bar height of 48; this runs
			// after either branch, so dual mode too.
			if (DojaSystem.getDeviceModel().equals("L-06C")) {
				statusBarHeight = 48;
			}
			this.screenHeight = height;
			this.screenWidth =maxSize - statusBarHeight;


			if (GameEngine.instance.viewport == null) {
				// Example: maxSize 800, height 480 and a 25-pixel status bar give screenWidth 775,
				// width 480 and height 750.
				this.width = screenHeight;
				this.height = maxSize - statusBarHeight*2;
			} else {
				this.width = GameEngine.instance.viewport[0];
				this.height = GameEngine.instance.viewport[1];
				//片方が0なら画面の縦横比から求める
				if (this.width == 0) this.width = this.height * height / maxSize;
				if (this.height == 0) this.height = maxSize * this.width / height;
			}

		}


	}


	private int screenHeight = 0;
	private int screenWidth = 0;
	int width;
	int height;

	@Override
	public void setContent(ComponentHost host) {
		 this.content = host;
		 GameInput game = (GameInput)host.input;
		DojaCanvasView canvas = game.canvas;

		 DojaSystem.runOnUiThreadAndWait(new ContentViewSetter(this, canvas, game));

		 final VirtualKeyPadView keypad = (VirtualKeyPadView)game.keyPad;
		 final Rect bounds = keypad.getBounds();
		 // The key pad's bounds are applied to the canvas layout before the canvas size is read
		 // below.
		 DojaSystem.runOnUiThreadAndWait(new ViewLayoutUpdater(this, bounds, canvas));

		 ((Canvas2)canvas.getCanvas()).setSize(canvas.getWidth(),canvas.getHeight());
			System.out.println("AndroidDojaSystem.Display_setCurrent()"+canvas.getWidth()+","+canvas.getHeight());
		 if (GameEngine.instance.viewport == null) {
			 width = canvas.getWidth();
			 height = canvas.getHeight();
		 } else {
			 width = GameEngine.instance.viewport[0];
			 height = GameEngine.instance.viewport[1];
			 // Example: bounds 480x640 and viewport {0, 320} give width 480*320/640 = 240.
			 if (width == 0) width = (bounds.width() * height) / bounds.height();
			 if (height == 0) height = (bounds.height() * width) / bounds.width();
		 }

	 }

	 @Override
	 public int getWidth() {
		 return width;
	 }

	 @Override
	 public int getHeight() {
		 return height;
	 }

	 public int getScreenHeight() {
		 return screenHeight;
	 }

	 public int getScreenWidth() {
		 return screenWidth;
	 }

}

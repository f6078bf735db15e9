package unnamed;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import cn.brivalio.middleware.platform.selrovan.SelroVanActivity;

public class TouchBackgroundListener implements View.OnTouchListener {
	private final ImageView imageView;
	private final Drawable pressedDrawable;
	private final Drawable normalDrawable;
	
	final SelroVanActivity activity;
	
	public TouchBackgroundListener(SelroVanActivity _this, ImageView imageView, Drawable pressedDrawable, Drawable normalDrawable) {
		this.activity = _this;
		this.imageView = imageView;
		this.pressedDrawable = pressedDrawable;
		this.normalDrawable = normalDrawable;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			imageView.setBackgroundDrawable(pressedDrawable);

		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			imageView.setBackgroundDrawable(normalDrawable);
		}

		return false;
	}

}

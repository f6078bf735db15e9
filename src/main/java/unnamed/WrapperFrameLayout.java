/*
 * wrapInFrame moves a view's layout params onto a new frame and makes the view fill that frame.
 * The frame saves and restores only its own state, not its children's.
 */
package unnamed;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

class WrapperFrameLayout extends FrameLayout {

	public WrapperFrameLayout(Context context) {
		super(context);
	}

	/**
	 * 新创建一个FrameLayout ,然后将传入的view加入,并且设置和替换这个ｖｉｅｗ的layoutparams.
	 */
	static ViewGroup wrapInFrame(View view) {
		FrameLayout wrapper = new WrapperFrameLayout(view.getContext());
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params != null) {
			wrapper.setLayoutParams(params);
		}
		view.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT));
		wrapper.addView(view);
		return wrapper;
	}

	@Override
	protected void dispatchRestoreInstanceState(SparseArray array) {
		dispatchThawSelfOnly(array);
	}

	@Override
	protected void dispatchSaveInstanceState(SparseArray array) {
		dispatchFreezeSelfOnly(array);
	}
}

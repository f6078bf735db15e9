/*
 * Shows a page with two buttons. It inflates the actionButtons layout and wires both buttons to
 * one shared ActionButtonsClickListener, which dispatches a different event for each button.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 提供两个操作按钮的页面
 */
public class ActionButtonsContent extends NdFrameInnerContent {
	/**
	 * Set in a(View) and compared by identity in the click listener, so they must hold the exact
	 * views that listener is attached to.
	 */
	protected View primaryButton;
	protected View secondaryButton;

	public ActionButtonsContent(Context context) {
		super(context);
	}
	@Override
	protected View createContentView(LayoutInflater inflater) {
		return inflater.inflate(LayoutRes.actionButtons, null);
	}

	@Override
	protected void a() {
		this.o = true;
		this.p = true;
		this.q = this.getContext().getString(StringRes.actionButtonsTitle);
		this.r = false;
		this.s = null;

		this.t = null;
		this.u = false;
		this.v = true;
	}
	@Override
	protected void a(View view) {
		ActionButtonsClickListener clickListener = new ActionButtonsClickListener(
				this);
		primaryButton = view.findViewById(IdRes.primaryButton);
		primaryButton.setOnClickListener(clickListener);
		secondaryButton = view.findViewById(IdRes.secondaryButton);
		secondaryButton.setOnClickListener(clickListener);
	}
	@Override
	protected void a(boolean bloadViewSuccessful, int preStackState) {
	}
}

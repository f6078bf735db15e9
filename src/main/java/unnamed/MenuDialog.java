/*
 * An AlertDialog whose view is a vertical column: a spacer 20 pixels tall, then an inflated menu
 * layout. Four buttons in that layout all route to this dialog's onClick, including the cancel
 * button, which is made visible here. onClick forwards the clicked view to the listener set by
 * setClickListener and then cancels the dialog. Callers tell the buttons apart by the view they
 * receive.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

class MenuDialog extends AlertDialog implements View.OnClickListener {
	private View.OnClickListener clickListener;
	private Context context;
	private LayoutInflater inflater;
	private LinearLayout content;

	public MenuDialog(Context context) {
		super(context);
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		// The spacer's height of 20 is in pixels and its width fills the column.
		View space = new LinearLayout(this.context);
		LinearLayout.LayoutParams ls = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 20);
		content.addView(space, ls);
		LinearLayout layout = (LinearLayout) inflater.inflate(
				LayoutRes.aA, null);

		View btn01 = layout.findViewById(IdRes.cZ);
		btn01.setOnClickListener(this);
		View btn03 = layout.findViewById(IdRes.fD);
		btn03.setOnClickListener(this);
		View btn = layout.findViewById(IdRes.fX);
		btn.setOnClickListener(this);
		View cancleBtn= layout.findViewById(IdRes.by);
		cancleBtn.setVisibility(View.VISIBLE);
		cancleBtn.setOnClickListener(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		content.addView(layout, lp);

		setView(content);
	}

	/**
	 * 设置回调接口
	 */
	public void setClickListener(View.OnClickListener listener) {
		this.clickListener = listener;
	}

	@Override
	public void onClick(View v) {
		// With no listener set, any of the four buttons just cancels the dialog.
		if (clickListener != null) {
			clickListener.onClick(v);
		}
		this.cancel();
	}
}

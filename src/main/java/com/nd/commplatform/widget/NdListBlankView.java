package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The row a list shows when it has no items: a line of text on an optional background. */
public class NdListBlankView extends LinearLayout {
	public TextView textView;

	public NdListBlankView(Context context) {
		super(context);
		build(context);
	}

	public NdListBlankView(Context context, AttributeSet attrs) {
		super(context, attrs);
		build(context);
	}

	private void build(Context context) {
		textView = new TextView(context);
		addView(textView);
	}

	/** Shows the string resource as the message. */
	public void setMessage(int resId) {
		textView.setText(resId);
	}

	/** A resource of 0 removes the background. */
	public void setBlankBackground(int resId) {
		setBackgroundResource(resId);
	}
}

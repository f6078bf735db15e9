package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.CheckBox;

/** One property of the user shown on the profile: whether it is set. */
public class NdAppPropertyItem extends LinearLayout {
	public CheckBox valueView;

	public NdAppPropertyItem(Context context) {
		super(context);
		build(context);
	}

	public NdAppPropertyItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		build(context);
	}

	private void build(Context context) {
		valueView = new CheckBox(context);
		valueView.setClickable(false);
		addView(valueView);
	}
}

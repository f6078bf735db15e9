package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/** One property of the user shown on the profile: its value. */
public class NdAppPropertyItem extends LinearLayout {
	public TextView valueView;

	public NdAppPropertyItem(Context context) {
		super(context);
		build(context);
	}

	public NdAppPropertyItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		build(context);
	}

	private void build(Context context) {
		valueView = new TextView(context);
		addView(valueView);
	}
}

package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/** One entry of the category menu: its title. */
public class NdCategoryItem extends LinearLayout {
	public TextView titleView;

	public NdCategoryItem(Context context) {
		super(context);
		build(context);
	}

	public NdCategoryItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		build(context);
	}

	private void build(Context context) {
		titleView = new TextView(context);
		addView(titleView);
	}
}

package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

/** One app row: icon, name, star rating and detail line. */
public class NdAppListItem extends LinearLayout {
	public ImageView a;
	public TextView b;
	public RatingBar c;
	public TextView d;

	public NdAppListItem(Context context) {
		super(context);
		build(context);
	}

	public NdAppListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		build(context);
	}

	private void build(Context context) {
		a = new ImageView(context);
		addView(a);
		b = new TextView(context);
		addView(b);
		c = new RatingBar(context, null, android.R.attr.ratingBarStyleSmall);
		addView(c);
		d = new TextView(context);
		addView(d);
	}
}

package com.nd.commplatform.message.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The app header of a system message: icon, name and the arrow to the app. */
public class NdSysMessageAppView extends LinearLayout {
	public ImageView a;
	public TextView b;
	public ImageView c;

	public NdSysMessageAppView(Context context) {
		super(context);
		build(context);
	}

	public NdSysMessageAppView(Context context, AttributeSet attrs) {
		super(context, attrs);
		build(context);
	}

	private void build(Context context) {
		a = new ImageView(context);
		addView(a);
		b = new TextView(context);
		addView(b);
		c = new ImageView(context);
		addView(c);
	}
}

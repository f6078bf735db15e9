package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** One message row: the unread mark, title, summary, icon and time. */
public class NdMessageListItem extends LinearLayout {
	public View a;
	public TextView b;
	public TextView c;
	public ImageView d;
	public TextView e;

	public NdMessageListItem(Context context) {
		super(context);
		build(context);
	}

	public NdMessageListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		build(context);
	}

	private void build(Context context) {
		a = new View(context);
		addView(a);
		b = new TextView(context);
		addView(b);
		c = new TextView(context);
		addView(c);
		d = new ImageView(context);
		addView(d);
		e = new TextView(context);
		addView(e);
	}
}

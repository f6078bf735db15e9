package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/** One recharge record row: title, amount, detail and time. */
public class NdRechargeListItem extends LinearLayout {
	public TextView a;
	public TextView b;
	public TextView c;
	public TextView d;

	public NdRechargeListItem(Context context) {
		super(context);
		build(context);
	}

	public NdRechargeListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		build(context);
	}

	private void build(Context context) {
		a = new TextView(context);
		addView(a);
		b = new TextView(context);
		addView(b);
		c = new TextView(context);
		addView(c);
		d = new TextView(context);
		addView(d);
	}
}

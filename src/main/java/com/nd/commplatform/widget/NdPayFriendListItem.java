package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** One friend row of the pay-for-a-friend list: avatar, name and detail. */
public class NdPayFriendListItem extends LinearLayout {
	public ImageView a;
	public TextView b;
	public TextView c;

	public NdPayFriendListItem(Context context) {
		super(context);
		build(context);
	}

	public NdPayFriendListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		build(context);
	}

	private void build(Context context) {
		a = new ImageView(context);
		addView(a);
		b = new TextView(context);
		addView(b);
		c = new TextView(context);
		addView(c);
	}
}

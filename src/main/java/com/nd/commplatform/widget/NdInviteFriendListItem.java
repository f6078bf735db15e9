package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** One invite row: name, avatar, detail and the invite button. */
public class NdInviteFriendListItem extends LinearLayout {
	public TextView a;
	public ImageView b;
	public TextView c;
	public Button d;

	public NdInviteFriendListItem(Context context) {
		super(context);
		build(context);
	}

	public NdInviteFriendListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		build(context);
	}

	private void build(Context context) {
		a = new TextView(context);
		addView(a);
		b = new ImageView(context);
		addView(b);
		c = new TextView(context);
		addView(c);
		d = new Button(context);
		addView(d);
	}
}

package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** One stranger row with his extras: name, title, avatar, detail and the gallery of his items. */
public class NdUserFangleExtItem extends LinearLayout {
	/** The detail line. */
	public static class DetailLine extends TextView {
		public DetailLine(Context context) {
			super(context);
		}

		public void setDetail(CharSequence text) {
			setText(text);
		}
	}

	public TextView a;
	public TextView b;
	public ImageView c;
	public DetailLine d;
	public Gallery e;

	public NdUserFangleExtItem(Context context) {
		super(context);
		build(context);
	}

	public NdUserFangleExtItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		build(context);
	}

	private void build(Context context) {
		setOrientation(VERTICAL);
		a = new TextView(context);
		addView(a);
		b = new TextView(context);
		addView(b);
		c = new ImageView(context);
		addView(c);
		d = new DetailLine(context);
		addView(d);
		e = new Gallery(context);
		addView(e);
	}
}

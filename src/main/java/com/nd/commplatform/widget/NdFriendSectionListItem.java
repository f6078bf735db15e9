package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.LayoutRes;

/** One friend row with its section header above it. */
public class NdFriendSectionListItem extends LinearLayout {
	/** The section header: its title. */
	public static class Header extends LinearLayout {
		public TextView a;

		public Header(Context context) {
			super(context);
			a = new TextView(context);
			addView(a);
		}
	}

	public Header a;
	public NdUserListItem b;

	public NdFriendSectionListItem(Context context) {
		super(context);
		build(context);
	}

	public NdFriendSectionListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		build(context);
	}

	private void build(Context context) {
		setOrientation(VERTICAL);
		a = new Header(context);
		addView(a);
		b = (NdUserListItem) LayoutInflater.from(context).inflate(LayoutRes.user_list_item, this, false);
		addView(b);
	}
}

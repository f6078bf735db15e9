/*
 * A list row that, after XML inflation, finds four child views by IdRes id and keeps them in
 * public fields so callers can fill them in.
 */
package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.IdRes;

public class NdUserListItem extends RelativeLayout {
	public TextView a;
	public ImageView b;
	public TextView c;
	public ImageView d;
	
	public NdUserListItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NdUserListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NdUserListItem(Context context) {
		super(context);
	}
	
	private void initViews() {
		a = (TextView) findViewById(IdRes.userNameText);
		b = (ImageView) findViewById(IdRes.userAvatarImage);
		c = (TextView) findViewById(IdRes.userInfoText);
		d = (ImageView) findViewById(IdRes.userIconImage);
	}

	/**
	 * The lookups wait until the children have been inflated. If a row is built without inflation,
	 * or an id is not found, the fields stay null.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}
	
	
}

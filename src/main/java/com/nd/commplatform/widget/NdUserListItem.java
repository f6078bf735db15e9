package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.IdRes;

public class NdUserListItem extends RelativeLayout {
	public TextView nameView;
	public ImageView avatarView;
	public TextView infoView;
	public ImageView iconView;
	
	public NdUserListItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NdUserListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NdUserListItem(Context context) {
		super(context);
	}
	
	/**
	 * Binds the four child views by id. A field stays null if the layout lacks that id.
	 */
	private void initViews() {
		nameView = (TextView) findViewById(IdRes.userNameText);
		avatarView = (ImageView) findViewById(IdRes.userAvatarImage);
		infoView = (TextView) findViewById(IdRes.userInfoText);
		iconView = (ImageView) findViewById(IdRes.userIconImage);
	}

	/**
	 * Runs only after XML inflation adds the children. An item built in code never calls
	 * initViews.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}
	
	
}

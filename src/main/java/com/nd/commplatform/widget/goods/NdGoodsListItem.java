/*
 * A goods list row that, after XML inflation, finds three text views and two image views by IdRes
 * id and keeps them in public fields a through e so callers can fill them in.
 */
package com.nd.commplatform.widget.goods;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.IdRes;

public class NdGoodsListItem extends RelativeLayout {
	public TextView a;
	public TextView b;
	public TextView c;
	public ImageView d;
	public ImageView e;
	
	public NdGoodsListItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NdGoodsListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NdGoodsListItem(Context context) {
		super(context);
	}
	
	private void initViews() {
		a = (TextView) findViewById(IdRes.goodsTitleText);
		b = (TextView) findViewById(IdRes.goodsPriceText);
		c = (TextView) findViewById(IdRes.goodsCountText);
		d = (ImageView) findViewById(IdRes.goodsImage);
		e = (ImageView) findViewById(IdRes.goodsBadgeImage);
	}

	/**
	 * The lookups wait until the children have been inflated. If a row is built with the
	 * Context-only constructor and never inflated, or an id is not found, the fields stay null.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}
}

package com.nd.commplatform.widget.goods;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.IdRes;

public class NdGoodsListItem extends RelativeLayout {
	public TextView titleView;
	public TextView priceView;
	public TextView countView;
	public ImageView imageView;
	public ImageView badgeView;
	
	public NdGoodsListItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NdGoodsListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NdGoodsListItem(Context context) {
		super(context);
	}
	
	/**
	 * Binds the five child views by id. Any field is null when the inflated layout has no view
	 * with that id.
	 */
	private void initViews() {
		titleView = (TextView) findViewById(IdRes.goodsTitleText);
		priceView = (TextView) findViewById(IdRes.goodsPriceText);
		countView = (TextView) findViewById(IdRes.goodsCountText);
		imageView = (ImageView) findViewById(IdRes.goodsImage);
		badgeView = (ImageView) findViewById(IdRes.goodsBadgeImage);
	}

	/**
	 * Called only after XML inflation has added the children. An item made with the one-argument
	 * constructor in code keeps all fields null.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}
}

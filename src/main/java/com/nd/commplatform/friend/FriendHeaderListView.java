package com.nd.commplatform.friend;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import unnamed.LayoutCallback;

/**
 * A list whose section header stays pinned on top while its section scrolls. The adapter, a
 * LayoutCallback, says per first visible row whether the header is hidden (0), shown (1) or pushed
 * up by the next section (2), and fills the header view.
 */
public class FriendHeaderListView extends ListView {
	private View header;
	private boolean headerShown;

	public FriendHeaderListView(Context context) {
		super(context);
	}

	public FriendHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHeaderView(View view) {
		header = view;
		requestLayout();
	}

	/** Off the window the list is not told of its adapter's changes: it takes them in when put back. */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		((BaseAdapter) getAdapter()).notifyDataSetChanged();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (header != null) {
			measureChild(header, widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (header != null) {
			header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
			updateHeader(getFirstVisiblePosition());
		}
	}

	public void updateHeader(int position) {
		ListAdapter adapter = getAdapter();
		if (header == null || !(adapter instanceof LayoutCallback)) {
			return;
		}
		LayoutCallback callback = (LayoutCallback) adapter;
		int top = 0;
		int alpha = 255;
		switch (callback.getItemSize(position)) {
		case 0:
			headerShown = false;
			return;
		case 2:
			View first = getChildAt(0);
			int height = header.getHeight();
			if (first != null && height > 0 && first.getBottom() < height) {
				top = first.getBottom() - height;
				alpha = 255 * (height + top) / height;
			}
			break;
		default:
			break;
		}
		callback.onItemLaidOut(header, position, alpha);
		if (header.getTop() != top) {
			header.layout(0, top, header.getMeasuredWidth(), header.getMeasuredHeight() + top);
		}
		headerShown = true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerShown) {
			drawChild(canvas, header, getDrawingTime());
		}
	}
}

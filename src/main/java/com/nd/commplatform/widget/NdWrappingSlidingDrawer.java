/*
 * A SlidingDrawer that sizes itself to wrap its handle and content instead of taking all the space
 * it is offered. Both constructors read orientation and topOffset from android-namespace
 * attributes. onMeasure then measures the handle, gives the content the space left along the
 * sliding axis, and reports their sum along that axis and the larger of the two extents across it.
 */
package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SlidingDrawer;

public class NdWrappingSlidingDrawer extends SlidingDrawer {
	/**
	 * true when the orientation attribute is 1, which is also the value used when the attribute is
	 * absent.
	 */
	private boolean vertical;
	/**
	 * Space kept between the handle and the content along the sliding axis. It defaults to 0.
	 */
	private int      topOffset;
	public NdWrappingSlidingDrawer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		int orientation = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "orientation", 1);
		topOffset = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "topOffset", 0);
        vertical = (orientation == 1);
	}

	public NdWrappingSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
		int orientation = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "orientation", 1);
		topOffset = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "topOffset", 0);
        vertical = (orientation == 1);
	}

	/**
	 * Example for a vertical drawer: heightSpecSize is 800, the handle is 60 tall and topOffset is
	 * 20. The content is measured against 720 with the parent's height mode. If the content is 500
	 * tall, the height is 60+20+500=580. The width is the larger of the handle and content widths.
	 * UNSPECIFIED specs in either dimension throw.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        if (widthSpecMode == MeasureSpec.UNSPECIFIED || heightSpecMode == MeasureSpec.UNSPECIFIED) {
            throw new RuntimeException("SlidingDrawer cannot have UNSPECIFIED dimensions");
        }
        int width = 0;
        int height = 0;
        int measureWidth;
        int measureHeight;
        final View handle = getHandle();
        final View content = getContent();
        
		// The handle is measured first because its size sets how much space is left for the
		// content.
		measureChild(handle, widthMeasureSpec, heightMeasureSpec);
        if (vertical) {
        	int handleHeight = heightSpecSize - handle.getMeasuredHeight() - topOffset;
            content.measure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(handleHeight, heightSpecMode));
            height = handle.getMeasuredHeight() + topOffset + content.getMeasuredHeight();
            measureWidth = content.getMeasuredWidth();
            width = (handle.getMeasuredWidth()>measureWidth) ? handle.getMeasuredWidth() : measureWidth;
        } else {
        	// The horizontal case mirrors the vertical one: the handle width and topOffset are
        	// subtracted from widthSpecSize, and the height is the larger of the handle and
        	// content heights.
        	int handleWidth = widthSpecSize - handle.getMeasuredWidth() - topOffset;
            content.measure(MeasureSpec.makeMeasureSpec(handleWidth, widthSpecMode),
                    heightMeasureSpec);
            width = handle.getMeasuredWidth() + topOffset + content.getMeasuredWidth();
            measureHeight = content.getMeasuredHeight();
            height = (handle.getMeasuredHeight()>measureHeight) ? handle.getMeasuredHeight() : measureHeight;
        }
        
        setMeasuredDimension(width, height);
	}

}

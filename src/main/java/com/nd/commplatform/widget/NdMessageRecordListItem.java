package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/** One message of a conversation: its title and the content shown on the left or the right. */
public class NdMessageRecordListItem extends LinearLayout {
	public TextView a;
	public TextView b;
	public TextView c;

	public NdMessageRecordListItem(Context context) {
		super(context);
		build(context);
	}

	public NdMessageRecordListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		build(context);
	}

	private void build(Context context) {
		a = new TextView(context);
		addView(a);
		b = new TextView(context);
		addView(b);
		c = new TextView(context);
		addView(c);
	}

	public void setTitle(String title) {
		a.setText(title);
	}

	/** The content of a message received. */
	public void setReceivedContent(String content) {
		b.setText(content);
	}

	/** The content of a message sent. */
	public void setSentContent(String content) {
		c.setText(content);
	}
}

package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The last row of a paged list: a busy line while more pages load, an end line once the list is full. */
public class NdListViewFooter extends LinearLayout {
	public ProgressBar progressBar;
	public TextView textView;

	public NdListViewFooter(Context context) {
		super(context);
		build(context);
	}

	public NdListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		build(context);
	}

	private void build(Context context) {
		progressBar = new ProgressBar(context);
		addView(progressBar);
		textView = new TextView(context);
		textView.setText(unnamed.R.string.nd_list_loading);
		addView(textView);
	}

	/** Full: every page is loaded, so the footer says so instead of showing the busy line. */
	public void setFull(boolean full) {
		progressBar.setVisibility(full ? GONE : VISIBLE);
		textView.setText(full ? unnamed.R.string.nd_list_end : unnamed.R.string.nd_list_loading);
	}
}

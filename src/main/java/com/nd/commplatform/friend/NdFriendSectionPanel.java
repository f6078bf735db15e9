package com.nd.commplatform.friend;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.commplatform.userlist.RemarkUserInfo;
import com.nd.commplatform.widget.NdListBlankView;

import unnamed.FriendListAdapter;
import unnamed.FriendNameResolver;
import unnamed.FriendSectionRefresher;
import unnamed.FriendSectionViewFactory;
import unnamed.FriendSelectListener2;
import unnamed.IdRes;
import unnamed.SectionScrollHandler;
import unnamed.SectionSelectListener;
import unnamed.StringRes;
import unnamed.VisibilityListener;

/**
 * The friends of the user, sorted and cut into lettered sections, with a pinned section header,
 * a letter bar on the right to jump to a section, and a search query that filters them.
 */
public class NdFriendSectionPanel extends FrameLayout {
	/** The letter bar: one letter per section; touching one selects its section. */
	public static class SectionBar extends LinearLayout {
		SectionSelectListener listener;

		public SectionBar(Context context) {
			super(context);
			setOrientation(VERTICAL);
		}

		public void setSections(String[] sections) {
			removeAllViews();
			for (int i = 0; sections != null && i < sections.length; i++) {
				final int section = i;
				TextView letter = new TextView(getContext());
				letter.setText(sections[i]);
				letter.setGravity(Gravity.CENTER);
				letter.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						if (listener != null) {
							listener.onSectionSelected(section);
						}
					}
				});
				addView(letter);
			}
		}
	}

	private FriendHeaderListView listView;
	private NdListBlankView blankView;
	private SectionBar sectionBar;
	private FriendSelectListener2 selectListener;
	private FriendListAdapter adapter;
	private VisibilityListener stateListener;

	public NdFriendSectionPanel(Context context) {
		super(context);
		build(context);
	}

	public NdFriendSectionPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		build(context);
	}

	private void build(Context context) {
		listView = new FriendHeaderListView(context);
		blankView = new NdListBlankView(context);
		blankView.setMessage(StringRes.loadingText);
		listView.setEmptyView(blankView);
		addView(listView);
		addView(blankView);
		sectionBar = new SectionBar(context);
		sectionBar.listener = new SectionScrollHandler(this);
		addView(sectionBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
				Gravity.RIGHT));
		adapter = new FriendListAdapter(context);
		FriendSectionViewFactory factory = new FriendSectionViewFactory(this);
		adapter.setViewBinder(factory);
		listView.setHeaderView(createHeader(context));
		listView.setAdapter(adapter);
		listView.setOnScrollListener(adapter);
	}

	/** The pinned header: the section title on a solid background. */
	private static View createHeader(Context context) {
		LinearLayout header = new LinearLayout(context);
		header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		header.setBackgroundColor(Color.LTGRAY);
		TextView title = new TextView(context);
		title.setId(IdRes.sectionTitle);
		title.setTextColor(Color.BLACK);
		header.addView(title);
		return header;
	}

	/** Shows the loading line until the first sections arrive. */
	public void load() {
		blankView.setMessage(StringRes.loadingText);
		sectionBar.setSections(null);
	}

	/** Runs the query again over the current friends. */
	public void refresh() {
		if (!adapter.applyQuery()) {
			adapter.notifyDataSetChanged();
		}
	}

	/** Filters the friends by the text; an empty text shows them all. */
	public void setQuery(String query) {
		adapter.setQuery(query);
	}

	public void setSections(RemarkUserInfo[] friends) {
		adapter.startIndexing(friends, new FriendNameResolver(this), new FriendSectionRefresher(this));
	}

	public void setOnItemSelectListener(FriendSelectListener2 listener) {
		selectListener = listener;
	}

	public void setStateListener(VisibilityListener listener) {
		stateListener = listener;
	}

	public static FriendHeaderListView getListView(NdFriendSectionPanel panel) {
		return panel.listView;
	}

	public static NdListBlankView getBlankView(NdFriendSectionPanel panel) {
		return panel.blankView;
	}

	public static SectionBar getSectionBar(NdFriendSectionPanel panel) {
		return panel.sectionBar;
	}

	public static FriendSelectListener2 getOnItemSelectListener(NdFriendSectionPanel panel) {
		return panel.selectListener;
	}

	public static FriendListAdapter getAdapter(NdFriendSectionPanel panel) {
		return panel.adapter;
	}

	public static VisibilityListener getStateListener(NdFriendSectionPanel panel) {
		return panel.stateListener;
	}
}

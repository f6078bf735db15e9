/*
 * A friend search screen: a text field with a SearchTextWatcher above an NdFriendSectionPanel. Its
 * title bar is set from two flags that postFilterState stores in a ContentState under id 3014 and
 * that initTitleBar consumes. On first open it loads the panel, registers an ItemsUpdater with
 * AccountManager2 and makes itself the panel's state listener. onStateChanged later refreshes the
 * panel and drops that registration on state 1. onShow and onHide toggle whether the field accepts
 * input.
 */
package com.nd.commplatform.userlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.nd.commplatform.friend.NdFriendSectionPanel;
import com.nd.commplatform.widget.NdFrameInnerContent;

import unnamed.AccountManager2;
import unnamed.ContentListener;
import unnamed.ContentState;
import unnamed.DrawableRes;
import unnamed.EventDispatcher;
import unnamed.IdRes;
import unnamed.ItemSelectionListener;
import unnamed.ItemsUpdater;
import unnamed.LayoutRes;
import unnamed.ListCallback;
import unnamed.OpenPageClickListener;
import unnamed.SearchTextWatcher;
import unnamed.StringRes;
import unnamed.VisibilityListener;

public class FriendSearchContent extends NdFrameInnerContent implements
		VisibilityListener, ContentListener {
	private EditText inputField;

	private NdFriendSectionPanel sectionPanel;

	private ListCallback updateListener;

	public FriendSearchContent(Context context) {
		super(context);
	}

	public FriendSearchContent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		return inflater.inflate(LayoutRes.friendSearchContent, null, false);
	}

	/**
	 * Returns key-1 of state 3014, or true when the state or key is missing. clear removes the
	 * whole state, both keys included.
	 */
	private boolean consumeFlagOne(boolean clear) {
		ContentState state = EventDispatcher
				.getState(3014);
		boolean enabled = true;
		if (state != null) {
			Boolean flag = (Boolean) state.getExtra("key-1");
			if (flag != null) {
				enabled = flag.booleanValue();
			}

			if (clear) {
				EventDispatcher.removeState(3014);
			}
		}

		return enabled;
	}

	/**
	 * Returns key-2 of state 3014, or false when missing; clear removes the whole state.
	 */
	private boolean consumeFlagTwo(boolean clear) {
		ContentState state = EventDispatcher
				.getState(3014);
		boolean visible = false;
		if (state != null) {
			Boolean flag = (Boolean) state.getExtra("key-2");
			if (flag != null) {
				visible = flag.booleanValue();
			}

			if (clear) {
				EventDispatcher.removeState(3014);
			}
		}

		return visible;
	}

	@Override
	protected void initTitleBar() {
		// Order matters here: the second call removes state 3014, so reading flag one afterwards
		// would always give its default true. Example: postFilterState(true, false) stores key-1
		// false and key-2 true, giving no action button and a visible back button.
		boolean opButton = consumeFlagOne(false);
		boolean clearCache = consumeFlagTwo(true);

		Context context = super.getContext();

		titleVisible = true;
		backVisible = clearCache;
		titleText = context.getString(StringRes.friendSearchTitle);

		if (opButton) {
			actionVisible = true;
			actionText = context.getString(StringRes.friendSearchAction);
			actionListener = new OpenPageClickListener(this);
		} else {
			actionVisible = false;
		}

		keepAlive = true;
		fullScreen = false;
	}

	@Override
	protected void onShowContent(boolean isOpened, int state) {
		// Only the opening show loads the panel and registers listeners; later shows just clear
		// focus and report readiness.
		if (isOpened) {
			inputField.setEnabled(false);
			sectionPanel.load();
			updateListener = new ItemsUpdater(this);
			sectionPanel.setStateListener(this);
			AccountManager2.getInstance().addListener(updateListener);
			setContentListener((ContentListener) this);
		}

		inputField.clearFocus();
		EventDispatcher.notifyContentReady();

		return;
	}

	@Override
	protected void initViews(View view) {

		inputField = (EditText) view.findViewById(IdRes.searchInput);
		inputField.addTextChangedListener(new SearchTextWatcher(this));

		sectionPanel = ((NdFriendSectionPanel) findViewById(IdRes.friendSectionPanel));
		sectionPanel.setOnItemSelectListener(new ItemSelectionListener(this));

		setBackgroundResource(DrawableRes.contentBackground);
	}

	@Override
	public void onStateChanged(int state) {
		// updateListener exists only after the first open. Every state change refreshes the panel,
		// whether or not it unregisters.
		if (updateListener != null) {
			if (1 == state) {
				AccountManager2.getInstance().removeListener(
						updateListener);
			}
		}

		if (sectionPanel != null) {
			sectionPanel.refresh();
		}
	}

	private void applySections(RemarkUserInfo[] sections) {
		sectionPanel.setSections(sections);
	}

	@Override
	public void onHide() {
		inputField.setEnabled(false);
	}

	@Override
	public void onShow() {
		inputField.setEnabled(true);
	}

	/**
	 * clearCache is stored under key-1, which drives the action button, and filterButton under
	 * key-2, which drives the back button. The state is dispatched with type 2.
	 */
	public static void postFilterState(boolean filterButton, boolean clearCache) {
		ContentState state = new ContentState(
				3014);
		state.putExtra("key-1", Boolean.valueOf(clearCache));
		state.putExtra("key-2", Boolean.valueOf(filterButton));
		EventDispatcher.dispatch(2, state);
	}

	/**
	 * These static accessors give code holding an instance access to its private field, panel and
	 * section update.
	 */
	public static EditText getInputField(FriendSearchContent instance) {
		return instance.inputField;
	}

	public static NdFriendSectionPanel getSectionPanel(FriendSearchContent instance) {
		return instance.sectionPanel;
	}

	public static void updateSections(FriendSearchContent instance, RemarkUserInfo[] sections) {
		instance.applySections(sections);
	}
}

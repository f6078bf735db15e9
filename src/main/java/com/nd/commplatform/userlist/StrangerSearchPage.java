/*
 * Shows paged search results for users who match a UserProfile2 condition. openSearchPage stores
 * the condition under "Condition_Key" in a ContentState numbered 3012 and dispatches event 3006.
 * When the page comes forward, restoreCondition consumes that state and the ListController is
 * attached; a refresh runs only when a condition exists. Each page is fetched with
 * AccountManager2.searchUsers and a StrangerListCallback. Rows are UserListHolder objects with a
 * StrangerUserItem, and a selected row opens that user's page.
 */
package com.nd.commplatform.userlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdStrangerUserInfo;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdListBlankView;
import com.nd.commplatform.widget.NdListViewFooter;
import com.nd.commplatform.widget.NdUserListItem;

import java.util.List;

import unnamed.AccountManager2;
import unnamed.ContentState;
import unnamed.EventDispatcher;
import unnamed.StrangerUserItem;
import unnamed.StrangerListCallback;
import unnamed.FriendNavigator;
import unnamed.ListController;
import unnamed.ViewHolder;
import unnamed.PagedListAdapter;
import unnamed.ListItemBinder;
import unnamed.UserListHolder;
import unnamed.ColorRes;
import unnamed.DrawableRes;
import unnamed.LayoutRes;
import unnamed.StringRes;
import unnamed.DeviceUtil2;
import unnamed.UserProfile2;
import unnamed.Page;

public class StrangerSearchPage extends NdFrameInnerContent implements ListItemBinder {

	private ListView listView;
	private ListController adapter = new ListController();
	private PagedListAdapter pageState = new PagedListAdapter();
	/**
	 * Null until dispatched state supplies a condition, then kept across later front changes until
	 * it is replaced.
	 */
	private UserProfile2 condition = null;

	public StrangerSearchPage(Context context) {
		super(context);
	}
	public StrangerSearchPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Static accessor for the private controller, for use outside this class.
	 */
	public static ListController getAdapter(StrangerSearchPage instance) {
		return instance.adapter;
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		// Inflated without a parent and kept for the attach in onFrontChanged.
		this.listView = (ListView) inflater.inflate(
				LayoutRes.list_view, null,	false);
		return listView;
	}
	@Override
	protected void initFrame() {
	     final Context context = super.getContext();
		showTitleBar = true;
		showBackButton = true;
		title = context.getString(StringRes.search_user);
		showRightButton = false;
		rightButtonText = null;
		rightButtonListener = null;
		showBottomBar = true;
		showHomeButton = false;
	}
	@Override
	protected void initContentView(View statusBar) {
		this.setBackgroundResource(ColorRes.list_background);
	}

	@Override
	public void bindPosition(View view, int position) {
		NdListBlankView listFlag = (NdListBlankView) view;
		// The empty message shown when a search has no matches.
		listFlag.setMessage(StringRes.search_user_empty);
	}
	@Override
	public void setItemLayout(View view, int position , int status, boolean isfull) {
		NdListViewFooter listFlag = (NdListViewFooter) view;
		listFlag.setFull(isfull);
	}
	@Override
	public void bindHolder(ViewHolder holder) {
		((UserListHolder) holder).clear();
	}
	public void bindItem(ViewHolder holder, NdStrangerUserInfo data) {
		((UserListHolder) holder).bind(data);
	}
	@Override
	public void bindHolderData(ViewHolder holder, Object data) {
    	bindItem(holder, (NdStrangerUserInfo) data);
	}
	public void openProfile(NdStrangerUserInfo data, ViewHolder holder) {
		// 打开用户主页
		FriendNavigator.openFriendPage(data.getUserInfo().getUin());
	}
	@Override
	public void bindDataToHolder(Object data, ViewHolder holder) {
	     openProfile((NdStrangerUserInfo) data, holder);
	}

	@Override
	protected void onFrontChanged(boolean willfront, int animid) {
		if (willfront) {
			// The condition must be restored before attach and refresh, because onSelectionChanged
			// sends it with every request.
			restoreCondition();
			adapter.attach(super.getContext(), listView, this, pageState);
			// Without a condition no search is issued, and the list stays unloaded.
			if (null != condition) {
				adapter.refresh();
			}
		}
	}

	/**
	 * Puts the condition under "Condition_Key" in state 3012, the number restoreCondition reads,
	 * and dispatches it as event 3006.
	 */
	public static void openSearchPage(UserProfile2 condition) {
		 ContentState state = new ContentState(3012);
		 state.putExtra("Condition_Key", condition);
		 EventDispatcher.dispatch(3006,  state);
	}

	@Override
	public View createItemView(LayoutInflater inflater) {
		NdListBlankView res = (NdListBlankView) inflater.inflate(
                LayoutRes.list_blank_view, null);
		return res;
	}

	@Override
	public ViewHolder getHolder(View itemView) {
                // Each row holder gets a new StrangerUserItem tied to this page.
                return new UserListHolder((NdUserListItem) itemView, new StrangerUserItem(
                                this));
	}

	@Override
	public void onSelectionChanged(int pageIndex) {
		AccountManager2 manager = AccountManager2.getInstance();
		StrangerListCallback callback = new StrangerListCallback(this);
		this.addCallback(callback);
		NdPagination pagination = new NdPagination();
		// Index 0 requests page 1, with the page size taken from pageState.
		pagination.setPageNumber(pageIndex + 1);
		pagination.setPageSize(pageState.getPageSize());
		// The current condition goes with each page request, so all pages belong to one search.
		manager.searchUsers(condition, pagination, super.getContext(), callback);
	}
	@Override
	public View createEmptyView(LayoutInflater inflater) {
		NdListViewFooter res = (NdListViewFooter) inflater.inflate(LayoutRes.list_view_footer, null);
		return res;
	}
	@Override
	public void recycleView(View emptyView) {
		NdListBlankView view = (NdListBlankView) emptyView;
		// Passes 0 to setBlankBackground, as StrangerListPage does.
		view.setBlankBackground(0);
	}
	@Override
	public View createLoadingView(LayoutInflater inflater) {
		final NdUserListItem internalView =  (NdUserListItem)
				inflater.inflate(LayoutRes.user_list_item, null);
		// Rows receive the list item background drawable when inflated.
		internalView.setBackgroundResource(DrawableRes.user_list_item_background);
		return internalView;
	}
	private void restoreCondition() {
        // Consumes state 3012 by reading it and then removing it, so it is applied once. If no
        // state is pending, the old condition stays.
        ContentState value = EventDispatcher.getState(3012);
		if (value != null) {
			condition = (UserProfile2) value.getExtra("Condition_Key");
		}
		EventDispatcher.removeState(3012);
	}
	// formats the nick names of the listed users on the client
	private Page formatUserNames(Page result2) {
		// Works in place and returns the same Page; null input or a null item list is returned as
		// is. Each item's nickname becomes DeviceUtil2.getDisplayName(uin, nickname).
		if (result2 != null) {
			List list = result2.getItems();
			if (list != null) {
				for (int i = 0, len = list.size(); i < len; ++i) {
					NdStrangerUserInfo strangerInfo = (NdStrangerUserInfo) list.get(i);
					strangerInfo.getUserInfo().setNickName(DeviceUtil2.getDisplayName(
							strangerInfo.getUserInfo().getUin(), strangerInfo.getUserInfo().getNickName()));
				}
			}
		}
		return result2;
	}

	/**
	 * Static entry point to the private formatter for code outside this class.
	 */
	public static Page formatUserNames(StrangerSearchPage self, Page result2) {
		return self.formatUserNames(result2);
	}
}

/*
 * Shows a paged list of strangers without any target user. Every time the page comes to the front,
 * it attaches the ListController with this object as binder and refreshes, so the list reloads on
 * each visit. Pages come from AccountManager2.getStrangerList through a StrangerPageCallback. Rows
 * are UserListHolder objects with a UserInfoItem, and a selected stranger opens that user's page
 * through FriendNavigator. refreshPage dispatches event 3002 with no state, and formatUserNames
 * rewrites nicknames through DeviceUtil2 for callers outside the class.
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
import unnamed.EventDispatcher;
import unnamed.UserInfoItem;
import unnamed.StrangerPageCallback;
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
import unnamed.Page;

public class StrangerListPage extends NdFrameInnerContent implements ListItemBinder {

    private ListView				listView;
    /**
     * Attached on each front change and exposed by getAdapter.
     */
    private ListController 	adapter = new ListController();
    /**
     * Paging state whose page size sets each request.
     */
    private PagedListAdapter		pageState = new PagedListAdapter();

    public StrangerListPage(Context context) {
        super(context);
    }

    public StrangerListPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        this.listView = (ListView) inflater.inflate(LayoutRes.list_view, null,
                        false);
        return listView;
    }
    @Override
    protected void initFrame() {
        showTitleBar = true;
        showBackButton = true;
        title = super.getContext().getString(StringRes.stranger_list);
        showRightButton = false;
        rightButtonText = null;
        rightButtonListener = null;
        showBottomBar = true;
        showHomeButton = false;
    }
    @Override
    protected void initContentView(View statusbar) {
        // Gives the whole page the list background color.
        this.setBackgroundResource(ColorRes.list_background);
    }

    @Override
    public void bindPosition(View view, int position) {
        NdListBlankView listFlag = (NdListBlankView) view;
        // The empty message specific to the stranger list.
        listFlag.setMessage(StringRes.stranger_list_empty);
    }
    @Override
    public void setItemLayout(View view, int position, int status, boolean isfull) {
        // Forwards the isfull flag to the footer view from createEmptyView.
        NdListViewFooter listFlag = (NdListViewFooter) view;
        listFlag.setFull(isfull);
    }
    @Override
    public void bindHolder(ViewHolder holder) {
        ((UserListHolder) holder).clear();
    }
    /**
     * Binds one stranger row; holders come from getHolder, so the cast holds.
     */
    public void bindItem(ViewHolder holder, NdStrangerUserInfo data) {
        ((UserListHolder) holder).bind(data);
    }
    @Override
    public void bindHolderData(ViewHolder holder, Object data) {
        bindItem(holder, (NdStrangerUserInfo) data);
    }

    /**
     * Opens the page of the stranger's uin.
     */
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
            // No target is needed here, so attach is always followed by refresh, unlike the friend
            // and app pages.
            adapter.attach(super.getContext(), listView, this, pageState);
            adapter.refresh();
        }
    }

    /**
     * Dispatches event 3002 with a null state; CategoryMenuPage calls this for its first row.
     */
    public static void refreshPage() {
        EventDispatcher.dispatch(3002,  null);
    }

    @Override
    public View createItemView(LayoutInflater inflater) {
        return (NdListBlankView) inflater.inflate(LayoutRes.list_blank_view, null);
    }

    @Override
    public ViewHolder getHolder(View itemView) {
        // Pairs the row view with a new UserInfoItem tied to this page.
        return new UserListHolder((NdUserListItem) itemView, new UserInfoItem(
                        this));
    }

    @Override
    public void onSelectionChanged(int pageIndex) {
        AccountManager2 manager = AccountManager2.getInstance();
        StrangerPageCallback callback = new StrangerPageCallback(this);
        this.addCallback(callback);
        NdPagination pagination = new NdPagination();
        // The zero-based index becomes a one-based page number: index 1 requests page 2.
        pagination.setPageNumber(pageIndex + 1);
        pagination.setPageSize(pageState.getPageSize());
        // No user id is passed; the request carries only the pagination, the context and the
        // callback.
        manager.getStrangerList(pagination, super.getContext(), callback);
    }

    @Override
    public View createEmptyView(LayoutInflater inflater) {
        NdListViewFooter res = (NdListViewFooter) inflater.inflate(
                        LayoutRes.list_view_footer, null);
        return res;
    }
    @Override
    public void recycleView(View itemView) {
        NdListBlankView view = (NdListBlankView) itemView;
        // Passes 0 to setBlankBackground, where FriendListPage passes a color resource.
        view.setBlankBackground(0);
    }
    @Override
    public View createLoadingView(LayoutInflater inflater) {
        final NdUserListItem internalView = (NdUserListItem) inflater
                        .inflate(LayoutRes.user_list_item, null);
        // Rows receive the list item background drawable when inflated.
        internalView.setBackgroundResource(DrawableRes.user_list_item_background);
        return internalView;
    }

    public static ListController getAdapter(StrangerListPage instance) {
        return instance.adapter;
    }
    // formats the nick names of the listed users on the client
    private Page formatUserNames(Page result2) {
    	// Works in place and returns the same Page; null input or a null item list passes through
    	// unchanged. Each item must be an NdStrangerUserInfo, and its nickname is replaced by
    	// DeviceUtil2.getDisplayName(uin, nickname).
    	if (result2 != null) {
    		List list = result2.getItems();
    		if (list != null) {
    			// The size is captured once, so the list must not change while the loop runs.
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
    public static Page formatUserNames(StrangerListPage self, Page result2) {
    	return self.formatUserNames(result2);
    }
}

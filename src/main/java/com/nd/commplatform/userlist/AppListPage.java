/*
 * Shows one user's app categories as a paged list inside a framed page. When brought to the front,
 * it consumes the target user id and name left under state 3005, which is the number openChat
 * builds its state with. It then retitles the frame, attaches the ListController to the list view
 * with this object as item binder, and refreshes only if a user id is known. The controller calls
 * back into the ListItemBinder methods to create and fill views, and into onSelectionChanged to
 * request pages from AccountManager2 through an ActionCallback. bindDataToHolder passes an entry's
 * category id to RechargeLauncher.openRechargeByKey.
 */
package com.nd.commplatform.userlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.widget.NdAppListItem;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdListBlankView;
import com.nd.commplatform.widget.NdListViewFooter;

import unnamed.AccountManager2;
import unnamed.ContentState;
import unnamed.EventDispatcher;
import unnamed.ActionCallback;
import unnamed.RechargeLauncher;
import unnamed.AppListItemBinder;
import unnamed.ListController;
import unnamed.ViewHolder;
import unnamed.PagedListAdapter;
import unnamed.ListItemBinder;
import unnamed.ColorRes;
import unnamed.LayoutRes;
import unnamed.StringRes;
import unnamed.CategoryEntry;

public class AppListPage extends NdFrameInnerContent implements ListItemBinder {
    /**
     * Target user id and display name. Only applyTarget sets them, and only when new state is
     * pending, so a page brought forward again reuses the last target.
     */
    private String					uin;
    private String					name;
    private ListView				listView;
    /**
     * Attached to listView with this binder and pageState on each front change; getAdapter exposes
     * it to other classes.
     */
    private ListController 	adapter = new ListController();
    /**
     * Paging state; its page size sets how many entries each request asks for.
     */
    private PagedListAdapter		pageState = new PagedListAdapter();

    public AppListPage(Context context) {
        super(context);
    }
    public AppListPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        // Kept so onFrontChanged can attach the controller to this list; it is inflated without a
        // parent.
        this.listView = (ListView) inflater.inflate(
               LayoutRes.list_view, null);
        return listView;
    }
    @Override
    protected void initFrame() {
           // Default title; applyTarget replaces it with a name-formatted title once a target name
           // is known.
           final Context context = super.getContext();
        showTitleBar = true;
        showBackButton = true;
        title = context.getString(StringRes.user_apps);
        showRightButton = false;
        rightButtonText = null;
        rightButtonListener = null;
        showBottomBar = true;
        showHomeButton = false;
    }
    @Override
    protected void initContentView(View statusbar) {
    }

    @Override
    public void bindPosition(View view, int position) {
        // The blank view shows the app-empty message; any other view type passed here fails the
        // cast with ClassCastException.
        NdListBlankView listFlag = (NdListBlankView) view;
        listFlag.setMessage(StringRes.app_list_empty);
    }
    @Override
    public void setItemLayout(View view, int position, int status, boolean isfull) {
        // Forwards the isfull flag to the footer view from createEmptyView.
        NdListViewFooter listFlag = (NdListViewFooter) view;
        listFlag.setFull(isfull);
    }
    @Override
    public void bindHolder(ViewHolder holder) {
        ((AppListItemBinder) holder).clear();
    }
	/**
	 * Fills an AppListItemBinder holder from one category entry; holders come from getHolder, so
	 * the cast holds.
	 */
	public void bindItem(ViewHolder holder, CategoryEntry data) {
        ((AppListItemBinder) holder).bind(data);
    }
    @Override
    public void bindHolderData(ViewHolder holder, Object data) {
        bindItem(holder, (CategoryEntry) data);
    }
    public void openProfile(CategoryEntry data, ViewHolder holder) {
        // The id of the entry's category is the key passed to the recharge launcher.
        RechargeLauncher.openRechargeByKey(data.getCategory().getId());
    }
    @Override
    public void bindDataToHolder(Object data, ViewHolder holder) {
        openProfile((CategoryEntry) data, holder);
    }

    @Override
    protected void onFrontChanged(boolean willfront, int animid) {
        if (willfront) {
            applyTarget();			// 载入目标定位信息
            // Attach runs on every front change and before any refresh, so the controller always
            // works with the current view, binder and pageState.
            adapter.attach(super.getContext(), listView, this, pageState);
            // Without a target user there is nothing to request, so the list is attached but not
            // loaded.
            if (null != uin) {
                adapter.refresh();
            }
        }
    }

    /**
     * Stores id and name under "Uin" and "Name" in a ContentState numbered 3005, the number
     * applyTarget reads back, and dispatches it as event 111.
     */
    public static void openChat(String uin, String name) {
    	 ContentState state = new ContentState(3005);
    	 state.putExtra("Uin", uin);
    	 state.putExtra("Name", name);
    	 EventDispatcher.dispatch(111, state);
    }

    @Override
    public View createItemView(LayoutInflater inflater) {
        // Inflates the blank view type that bindPosition and recycleView cast to.
        NdListBlankView res = (NdListBlankView) inflater.inflate(
                   LayoutRes.list_blank_view, null);
        return res;
    }
    @Override
    public ViewHolder getHolder(View itemView) {
         // Wraps the app row view inflated by createLoadingView; getHolder requires that view
         // type.
         return new AppListItemBinder((NdAppListItem) itemView);
    }
    @Override
    public void onSelectionChanged(int pageIndex) {
        AccountManager2 manager = AccountManager2.getInstance();
        // A new callback is created and registered with the frame for every page request.
        ActionCallback callback = new ActionCallback(this);
        this.addCallback(callback);
        NdPagination pagination = new NdPagination();
        // pageIndex is zero-based while the request is one-based: index 0 asks for page 1, and
        // index 2 asks for page 3.
        pagination.setPageNumber(pageIndex + 1);
        pagination.setPageSize(pageState.getPageSize());
        // Requests the app list of uin; the result arrives through the callback.
        manager.getUserAppList(uin, pagination, super.getContext(), callback);
    }
    @Override
    public View createEmptyView(LayoutInflater inflater) {
        // Inflates the footer view type that setItemLayout casts to.
        NdListViewFooter res = (NdListViewFooter) inflater.inflate(LayoutRes.list_view_footer, null);
        return res;
    }
    @Override
    public void recycleView(View emptyView) {
        NdListBlankView view = (NdListBlankView) emptyView;
        view.setBlankBackground(ColorRes.blank_background);
    }
    @Override
    public View createLoadingView(LayoutInflater inflater) {
        // Inflates the app row view that getHolder wraps.
        NdAppListItem res = (NdAppListItem) inflater.inflate(
                LayoutRes.app_list_item, null);
        return res;
    }
    private void applyTarget() {
        // Reads and then removes the pending state, so each dispatched target is applied once. If
        // no state is pending, uin and name keep their old values.
        ContentState value = EventDispatcher.getState(3005);
        if (value != null) {
            uin = (String) value.getExtra("Uin");
            name = (String) value.getExtra("Name");
        }
        EventDispatcher.removeState(3005);
        // When a name is known, it becomes the single format argument of the formatted title
        // string. Otherwise the plain title string is restored.
        if (name != null) {
            title = super.getContext().getString(StringRes.user_apps_format);
            title = String.format(title, name);
        } else {
            title = super.getContext().getString(StringRes.user_apps);
        }
        // Signals the frame that its title fields changed.
        notifyFrameChanged();
    }

    /**
     * Static accessor for the private controller, for use outside this class.
     */
    public static ListController getAdapter(AppListPage AppListPage) {
        return AppListPage.adapter;
    }

}

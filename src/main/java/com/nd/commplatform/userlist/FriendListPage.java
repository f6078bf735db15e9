/*
 * Shows one user's friends as a paged list in a framed page. On coming to the front, it consumes
 * the target id and name left under state 3004, retitles the frame, and attaches the
 * ListController with this object as binder and pageState for paging. It refreshes only when an id
 * is known. Each page request goes to AccountManager2.getUserFriendList with a FriendListCallback.
 * Rows are UserListHolder objects, and a selected friend opens that user's page through
 * FriendNavigator. formatUserNames rewrites the nicknames of friends through DeviceUtil2 and is
 * reached from outside through its static overload.
 */
package com.nd.commplatform.userlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.nd.commplatform.entry.NdFriendUserInfo;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdListBlankView;
import com.nd.commplatform.widget.NdListViewFooter;
import com.nd.commplatform.widget.NdUserListItem;

import java.util.List;

import unnamed.AccountManager2;
import unnamed.ContentState;
import unnamed.EventDispatcher;
import unnamed.FriendListItem;
import unnamed.FriendListCallback;
import unnamed.FriendNavigator;
import unnamed.ListController;
import unnamed.ViewHolder;
import unnamed.PagedListAdapter;
import unnamed.ListItemBinder;
import unnamed.UserListHolder;
import unnamed.ColorRes;
import unnamed.LayoutRes;
import unnamed.StringRes;
import unnamed.DeviceUtil2;
import unnamed.Page;

public class FriendListPage extends NdFrameInnerContent implements ListItemBinder {
    /**
     * Target user; applyTarget overwrites these only when new state is pending, so they persist
     * across front changes.
     */
    private String					uin;
    private String					name;
    private		ListView				listView;
    /**
     * Attached to listView each time the page comes forward, and exposed by getAdapter.
     */
    private ListController 	adapter = new ListController();
    private PagedListAdapter		pageState = new PagedListAdapter();

    public FriendListPage(Context context) {
        super(context);
    }
    public FriendListPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        // Inflated without attaching to a parent, and kept for the attach in onFrontChanged.
        this.listView = (ListView) inflater
                         .inflate(LayoutRes.list_view, null, false);
        return listView;
    }
    @Override
    protected void initFrame() {
    	final Context context = super.getContext();
        showTitleBar = true;
        showBackButton = true;
        title = context.getString(StringRes.user_friends);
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
        // The blank view receives the empty-friends message.
        NdListBlankView listFlag = (NdListBlankView) view;
        listFlag.setMessage(StringRes.friend_list_empty);
    }
    @Override
    public void setItemLayout(View view, int position, int status, boolean isfull) {
        NdListViewFooter listFlag = (NdListViewFooter) view;
        listFlag.setFull(isfull);
    }
    @Override
    public void bindHolder(ViewHolder holder) {
    	// The background is updated before clearing, so an emptied row gets the same background
    	// step as a filled one.
    	final UserListHolder userHolder = (UserListHolder) holder;
    	userHolder.updateBackground();
        userHolder.clear();
    }
    public void bindItem(ViewHolder holder, NdFriendUserInfo data) {
    	final UserListHolder userHolder = (UserListHolder) holder;
    	// Same background step as bindHolder, then the friend's data is bound.
    	userHolder.updateBackground();
        userHolder.bind(data);
    }
    @Override
    public void bindHolderData(ViewHolder holder, Object data) {
        bindItem(holder, (NdFriendUserInfo) data);
    }

    /**
     * Navigates by the uin in the entry's user info.
     */
    public void openProfile(NdFriendUserInfo data, ViewHolder holder) {
        // 打开用户主页
        FriendNavigator.openFriendPage(data.getUserInfo().getUin());
    }
    @Override
    public void bindDataToHolder(Object data, ViewHolder holder) {
        openProfile((NdFriendUserInfo) data, holder);
    }

    @Override
    protected void onFrontChanged(boolean willfront, int animid) {
        if (willfront) {
            applyTarget();			// 载入目标定位信息
            // Attach precedes refresh, so each refresh runs against the current view and
            // pageState.
            adapter.attach(super.getContext(), listView, this, pageState);
            // Without a target uin no refresh runs, and the list stays unloaded.
            if (null != uin) {
                adapter.refresh();
            }
        }
    }

    /**
     * Packs id and name under "Uin" and "Name" into a ContentState numbered 3004, the number
     * applyTarget reads, and dispatches it as event 112.
     */
    public static void openChat(String uin, String name) {
    	ContentState state = new ContentState(3004);
    	state.putExtra("Uin", uin);
    	state.putExtra("Name", name);
    	EventDispatcher.dispatch(112, state);
    }

    @Override
    public View createItemView(LayoutInflater inflater) {
        final NdListBlankView internalView =  (NdListBlankView)
        		inflater.inflate(LayoutRes.list_blank_view, null);
        return internalView;
    }

    @Override
    public ViewHolder getHolder(View itemView) {
    // Each holder pairs the user row view from createLoadingView with its own FriendListItem tied
    // to this page.
    return new UserListHolder((NdUserListItem) itemView, new FriendListItem(this));
    }
 
    @Override
    public void onSelectionChanged(int pageIndex) {
        AccountManager2 manager = AccountManager2.getInstance();
        // A fresh callback is created for each request and registered with the frame before the
        // request is sent.
        FriendListCallback callback = new FriendListCallback(this);
        this.addCallback(callback);
        NdPagination pagination = new NdPagination();
        // Converts the zero-based page index to a one-based page number: index 0 requests page 1.
        pagination.setPageNumber(pageIndex + 1);
        pagination.setPageSize(pageState.getPageSize());
        // Asks for the friends of uin, with the page size taken from pageState.
        manager.getUserFriendList(uin, pagination, super.getContext(), callback);
    }

    @Override
    public View createEmptyView(LayoutInflater inflater) {
        NdListViewFooter res = (NdListViewFooter) inflater.inflate(LayoutRes.list_view_footer, null);
        return res;
    }
    @Override
    public void recycleView(View emptyView) {
        NdListBlankView view = (NdListBlankView) emptyView;
        // Resets the blank view's background to the blank color.
        view.setBlankBackground(ColorRes.blank_background);
    }
    @Override
    public View createLoadingView(LayoutInflater inflater) {
        final NdUserListItem internalView =  (NdUserListItem)
                        inflater.inflate(LayoutRes.user_list_item, null);
        return internalView;
    }
    private void applyTarget() {
        // Reads then removes pending state 3004, so a target is applied once. If nothing is
        // pending, the fields keep their old values.
        ContentState value = EventDispatcher.getState(3004);
        if (value != null) {
            uin = (String) value.getExtra("Uin");
            name = (String) value.getExtra("Name");
        }
        EventDispatcher.removeState(3004);
        // A known name becomes the format argument of the formatted title. Otherwise the plain
        // title string is used.
        if (name != null) {
            title = super.getContext().getString(StringRes.user_friends_format);
            title = String.format(title, name);
        } else {
            title = super.getContext().getString(StringRes.user_friends);
        }
        // Signals the frame that the title changed.
        notifyFrameChanged();
    }

    public static ListController getAdapter(FriendListPage friendPage) {
        return friendPage.adapter;
    }
    // formats the nick names of the listed users on the client
    private Page formatUserNames(Page result2) {
    	// Works in place and returns the same Page; a null page or null item list is returned
    	// untouched. Each item must be an NdFriendUserInfo, and its nickname is replaced by
    	// DeviceUtil2.getDisplayName(uin, current nickname).
    	if (result2 != null) {
    		List list = result2.getItems();
    		if (list != null) {
    			// The length is read once before the loop, so the list must not change size while
    			// it runs.
    			for (int i = 0, len = list.size(); i < len; ++i) {
    				NdFriendUserInfo strangerInfo = (NdFriendUserInfo) list.get(i);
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
    public static Page formatUserNames(FriendListPage self, Page result2) {
    	return self.formatUserNames(result2);
    }
}

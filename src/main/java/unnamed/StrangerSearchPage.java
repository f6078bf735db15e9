/*
 * Screen that searches for users and shows the results as a paged list. Another screen stores a
 * search mode with saveSearchType. On first setup, loadSearchType reads and removes that mode and
 * picks the search type and title string, and the page attaches its ListController with itself as
 * the binder. The binder methods below supply the row views and load pages through
 * onSelectionChanged. Each reply comes back through StrangerSearchCallback, which rewrites
 * nicknames before the controller shows them.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdStrangerUserInfo;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdListBlankView;
import com.nd.commplatform.widget.NdListViewFooter;
import com.nd.commplatform.widget.NdUserListItem;

import java.util.List;

public class StrangerSearchPage extends NdFrameInnerContent implements ListItemBinder{

	private ListView listView;
	EditText searchInput;
	ListController helper;
	private int searchType;
	private PagedListAdapter adapter;
	/**
	 * Last accepted search text. SearchClickListener compares against it to decide whether to
	 * reset the list.
	 */
	String keyword;
	
	public StrangerSearchPage(Context context) {
		super(context);
		this.helper = new ListController();
		this.adapter = new PagedListAdapter();
		this.keyword = "";
	}
	/**
	 * Rewrites each nickname in place with DeviceUtil2.getDisplayName of the uin and nickname, and
	 * returns the same page. A null page or a null item list passes through unchanged. Items must
	 * be NdStrangerUserInfo.
	 */
	Page decorateResults(Page p) {
		if (p != null) {
			List v = p.getItems();
			if (v != null) {
				for(int i = 0, count = v.size(); i < count; i++){
					NdStrangerUserInfo user = (NdStrangerUserInfo)v.get(i);
					user.getUserInfo().setNickName(DeviceUtil2.getDisplayName(user.getUserInfo().getUin(), user.getUserInfo().getNickName()));
				}
			}
		}
		return p;
	}
	/**
	 * A stored mode of 0 maps to search type 1. A mode of 1, any other value, or no stored state
	 * maps to type 2, since resultType defaults to 1. The state is removed after reading, so a
	 * later visit without a new saveSearchType uses type 2.
	 */
	private void loadSearchType() {
		int resultType = 1;
		ContentState cs = EventDispatcher.getState(3001);
		if (cs != null) {
			Integer typeObj = (Integer)cs.getExtra("NormalSearchType");
			if (typeObj != null) {
				resultType = typeObj.intValue();
			}
			EventDispatcher.removeState(3001);
		}
		
		if (0 == resultType) {
			searchType = 1;
		} else if (1 == resultType) {
			searchType = 2;
		} else {
			searchType = 2;
		}
		
		// Type 2 loads search_title_default and type 1 loads search_title_other, and
		// notifyFrameChanged is then called.
		if (2 == searchType) {
			q = super.getContext().getString(StringRes.search_title_default);
		} else if (1 == searchType) {
			q = super.getContext().getString(StringRes.search_title_other);
		}
		
		notifyFrameChanged();
	}
	/**
	 * Only modes 0 and 1 are stored, under state 3001 and dispatched with 3003. Other values are
	 * ignored.
	 */
	public static void saveSearchType(final int type) {
		if (type == 0
				|| type == 1) {
			ContentState cs = new ContentState(3001);
			cs.putExtra("NormalSearchType", (Integer)type);
			EventDispatcher.dispatch(3003, cs);
		}
	}
	@Override
	protected View createContentView(LayoutInflater inflater) {
		View root = inflater.inflate(RR.layout.nd2_search_user_layout, null, false);
		return root;
	}

	@Override
	protected void a() {
		Context context = super.getContext();
		o = true;
		p = true;
		
		r = true;
		s = context.getString(StringRes.search_button);
		t = (new SearchClickListener(this));
		u = true;
		v = false;
	}

	@Override
	protected void a(View root) {
		searchInput = (EditText) root.findViewById(RR.id.nd2_search_user_input);
		// The keyword starts as whatever the input holds when the view is built.
		keyword = searchInput.getText().toString();
		listView = (ListView) root.findViewById(RR.id.nd2_search_user_list);
		root.setBackgroundResource(RR.color.global_bg);
	}

	@Override
	protected void a(boolean isInit, int unused) {
		// The search type and list wiring are set up only on the first call. Every call clears
		// focus and flushes the dispatcher.
		if (isInit) {
			loadSearchType();
			helper.attach(super.getContext(), listView, this, adapter);
		}
		searchInput.clearFocus();
		EventDispatcher.flush();
	}

	//list binder:
	@Override
	public View createLoadingView(LayoutInflater inflater) {
		NdUserListItem item = (NdUserListItem)inflater.inflate(RR.layout.nd2_userlist_item, null);
		item.setBackgroundResource(RR.drawable.nd2_bg_list_item);
		return item;
	}

	@Override
	public ViewHolder getHolder(View itemView) {
		return new UserListHolder((NdUserListItem)itemView, new StrangerItem(this));
	}

	@Override
	public void onSelectionChanged(int newSelection) {
		AccountManager2 manager = AccountManager2.getInstance();
		StrangerSearchCallback callback = new StrangerSearchCallback(this);
		addCallback(callback);
		NdPagination pagination = new NdPagination();
		pagination.setPageNumber(newSelection+1);
		pagination.setPageSize(adapter.getPageSize());
		manager.searchStrangers(searchInput.getText().toString(),searchType,pagination, super.getContext(), callback);
	}

	/**
	 * Inflates the blank no-data view. bindPosition gives it the search_empty message, and
	 * recycleView clears its background.
	 */
	@Override
	public View createItemView(LayoutInflater inflater) {
		return (NdListBlankView)inflater.inflate(RR.layout.nd2_userlist_nodata, null);
	}

	/**
	 * Inflates the busy footer view. setItemLayout sets its full flag from the flag argument.
	 */
	@Override
	public View createEmptyView(LayoutInflater inflater) {
		return (NdListViewFooter)inflater.inflate(RR.layout.nd2_userlist_busy, null);
	}

	@Override
	public void recycleView(View view) {
		NdListBlankView item = (NdListBlankView)view;
		item.setBlankBackground(0);
	}

	@Override
	public void bindPosition(View view, int position) {
		NdListBlankView item = (NdListBlankView) view;
		item.setMessage(StringRes.search_empty);
	}

	@Override
	public void setItemLayout(View view, int position, int count, boolean flag) {
		NdListViewFooter item = (NdListViewFooter) view;
		item.setFull(flag);
	}

	/**
	 * Clears a holder before reuse. bindHolderData then fills it with a stranger's data.
	 */
	@Override
	public void bindHolder(ViewHolder holder) {
		UserListHolder item = (UserListHolder)holder;
		item.clear();
	}

	@Override
	public void bindHolderData(ViewHolder holder, Object data) {
		bindItem(holder, (NdStrangerUserInfo)data);
	}

	public void bindItem(ViewHolder objHolder, NdStrangerUserInfo item) {
		final UserListHolder holder = (UserListHolder)objHolder;
		holder.bind(item);
	}

	/**
	 * Tapping a result row opens that user through FriendNavigator, which chooses chat, detail or
	 * settings.
	 */
	@Override
	public void bindDataToHolder(Object data, ViewHolder holder) {
		openProfile((NdStrangerUserInfo)data, holder);
	}

	public void openProfile(NdStrangerUserInfo item, ViewHolder holder) {
		FriendNavigator.openFriendPage(item.getUserInfo().getUin());
	}

}

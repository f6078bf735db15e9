/*
 * Shows a paged list for one user identity that openAddFriend passes in. openAddFriend stores uin,
 * name and check in a ContentState under key 3015 and dispatches event 121. When the screen
 * reports req true, loadArguments reads and removes that state, then loader.attach wires the
 * ListView, this binder and requestParams, and a refresh follows only if a uin was found.
 * onSelectionChanged requests one page through AccountManager2 with an AddFriendLoadCallback. That
 * callback stamps the stored identity on the items, translates the page and hands it back to
 * loader.deliverPage.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdListBlankView;
import com.nd.commplatform.widget.NdListViewFooter;
import com.nd.commplatform.widget.NdUserFangleExtItem;

import java.util.List;

public class AddFriendListContent extends NdFrameInnerContent implements ListItemBinder {
	/**
	 * AddFriendLoadCallback reaches this through owner.loader to deliver each finished page, so it
	 * must stay visible within the package.
	 */
	protected ListController loader;
	/**
	 * Supplies the page size for every request built in onSelectionChanged.
	 */
	private PagedListAdapter requestParams;
	/**
	 * Stays null until createContentView runs; AddFriendLoadCallback reads its context when
	 * translating a page.
	 */
	ListView listView;
	/**
	 * Stays null until loadArguments finds the 3015 state; a null uin stops the automatic refresh
	 * in a(boolean, int).
	 */
	private String uin;
	private String name;
	private String check;
	
	public AddFriendListContent(Context context) {
		super(context);
		loader = new ListController();
		requestParams = new PagedListAdapter();
	}

	/**
	 * Overwrites every loaded entry with the stored uin, name and check, so all rows carry that
	 * one identity. Null values are written as they are, and each item must be an ActivityMessage.
	 */
	void fillUserNames(Page data) {
		if (data == null) {
			return;
		}

		List list = data.getItems();
		if (list == null) {
			return;
		}

		int len = list.size();
		for (int i = 0; i < len; i++) {
			ActivityMessage info = (ActivityMessage) list.get(i);
			if (info == null) continue;
			info.setCheck(check);
			info.setName(name);
			info.setUin(uin);
		}
	}

	/**
	 * The three values travel only inside the state stored under 3015, which loadArguments reads
	 * back when this screen is shown.
	 */
	public static void openAddFriend(String uin, String name, String check) {
		ContentState cs = new ContentState(3015);
		cs.putExtra("Uin", uin);
		cs.putExtra("Name", name);
		cs.putExtra("check", check);
		EventDispatcher.dispatch(121, cs);
	}

	private void loadArguments() {
		ContentState cs = EventDispatcher.getState(3015);
		if (cs != null) {
			uin = (String)cs.getExtra("Uin");
			name = (String)cs.getExtra("Name");
			check = (String)cs.getExtra("check");
		}
		// Runs even when no state was found, so each stored state is read once. If cs is null,
		// uin, name and check keep their earlier values.
		EventDispatcher.removeState(3015);
	}
	
	@Override
	protected View createContentView(LayoutInflater com_Inflater) {
		listView = (ListView)com_Inflater.inflate(LayoutRes.userList,
				null, false);
		return listView;
	}

	@Override
	protected void a() {
		Context l_Context = getContext();
		o = true;
		p = true;
		q = l_Context.getString(StringRes.userListTitle);
		r = false;
		s = null;
		t = null;
		u = true;
		v = false;
	}

	@Override
	protected void a(View view) {
	}

	/**
	 * lv must be the NdListBlankView that createItemView inflates, or the cast throws
	 * ClassCastException.
	 */
	@Override
	public void bindPosition(View lv, final int emptyType) {
		((NdListBlankView) lv).setMessage(StringRes.emptyListHint);	
	}
	
	/**
	 * lv must be the NdListViewFooter from createEmptyView; only reverse is used, and it is passed
	 * to setFull.
	 */
	@Override
	public void setItemLayout(View lv, final int orientation,
			int selectorResId, boolean reverse) {
		
		((NdListViewFooter) lv).setFull(reverse);
	}

	@Override
	public void bindHolder(ViewHolder holder) {
		((ExtItemBinder) holder).clear();
	}
	
	public void bindItem(ViewHolder holder, ActivityMessage item) {
		((ExtItemBinder) holder).bind(item);
	}
	
	/**
	 * Items reach bindItem only as ActivityMessage; any other type throws ClassCastException here.
	 */
	@Override
	public void bindHolderData(ViewHolder holder, Object item) {
		bindItem(holder, (ActivityMessage) item);
	}
	
	public void handleItem(ActivityMessage item, ViewHolder holder) {
		MessageTranslator.dispatchMessage(item);
	}
	
	/**
	 * Handing an item on sends it to MessageTranslator.dispatchMessage; the holder is not used.
	 */
	@Override
	public void bindDataToHolder(Object item, ViewHolder holder) {
		handleItem((ActivityMessage) item, holder);
	}

	/**
	 * Forwards id, paging and callback unchanged to the AccountManager2 singleton, which answers
	 * through callback.
	 */
	protected void requestPage(String id, NdPagination pagination,
			Context context, ResultCallback callback) {
		AccountManager2 libAccount = AccountManager2.getInstance();
		libAccount.requestListFor(id, pagination, context, callback);
	}

	@Override
	protected void a(final boolean req, int state) {
		if (req) {
			// loadArguments must run before attach and the uin check, because it is what fills
			// uin.
			loadArguments();
			loader.attach(getContext(),
					listView, this, requestParams);
			// Without a uin the list is attached but nothing loads until a page is requested some
			// other way.
			if (uin != null) {
				loader.refresh();
			}
		}
	}
	
	@Override
	public View createItemView(LayoutInflater com_Inflater) {
		return (NdListBlankView) com_Inflater.inflate(
				LayoutRes.listBlank, null);
	}
	
	@Override
	public ViewHolder getHolder(View lv) {
		return new ExtItemBinder((NdUserFangleExtItem) lv,
				MessageTranslator.createTranslator());
	}
	
	@Override
	public void onSelectionChanged(final int idx) {
		AddFriendLoadCallback callback = 
				new AddFriendLoadCallback(this);
		// The callback is registered before the request goes out.
		addCallback(callback);
		NdPagination pagination = new NdPagination();
		// idx counts from zero and the server pages from one: idx 0 asks for page 1, idx 2 for
		// page 3.
		pagination.setPageNumber(idx + 1);
		pagination.setPageSize(requestParams.getPageSize());
		
		requestPage(uin, pagination, getContext(), callback);
	}
	
	@Override
	public View createEmptyView(LayoutInflater inflater) {
		return (NdListViewFooter) inflater.inflate(
				LayoutRes.listFooter, null);
	}

	@Override
	public void recycleView(View recyclingView) {
		((NdListBlankView) recyclingView).setBlankBackground(
				DrawableRes.emptyListImage);		
	}
	
	@Override
	public View createLoadingView(LayoutInflater inflater) {
		return (NdUserFangleExtItem) inflater.inflate(
				LayoutRes.userItem, null);
	}
}

/*
 * Shows a paged list requested from AccountManager2.requestList, with no user id involved.
 * refreshPage dispatches event 120. When the screen reports req true, loader.attach wires the
 * ListView, this binder and requestParams, and refresh always follows. onSelectionChanged sends
 * one page request with a StrangerListLoadCallback. That callback runs fillUserNames, translates
 * the page through MessageTranslator and delivers it to loader.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.nd.commplatform.userlist.RemarkUserInfo;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdListBlankView;
import com.nd.commplatform.widget.NdListViewFooter;
import com.nd.commplatform.widget.NdUserFangleExtItem;

import java.util.List;

public class StrangerListContent extends NdFrameInnerContent implements ListItemBinder {
	/**
	 * StrangerListLoadCallback reaches this through owner.loader to deliver finished pages.
	 */
	protected ListController loader;
	/**
	 * Supplies the page size for each request built in onSelectionChanged.
	 */
	private PagedListAdapter requestParams;
	/**
	 * Stays null until createContentView runs; the load callback reads its context when
	 * translating.
	 */
	ListView listView;
	
	public StrangerListContent(Context context) {
		super(context);
		loader = new ListController();
		requestParams = new PagedListAdapter();
	}

	public static void refreshPage() {
		EventDispatcher.dispatch(120, null);
	}
	
	// Copies check value and remark name from known friends onto the loaded entries.
	static void fillUserNames(Page data) {
		// A null page or a null item list is a no-op. Each item must be an ActivityMessage, or the cast
		// below throws.
		if (data == null) {
			return;
		}
		
		List list = data.getItems();
		if(list == null) {
			return;
		}
		
		int len = list.size();
		// Friend lookups go through this one AccountManager2 instance for the whole page.
		AccountManager2 libAccount = AccountManager2.getInstance();
		
		for (int i = 0; i < len; i++) {
			ActivityMessage info = (ActivityMessage) list.get(i);
			if (info == null) continue;
			// Entries whose uin matches no friend keep their loaded check and name.
			RemarkUserInfo friendInfo = libAccount.getFriend(info.getUin());
			if (friendInfo != null) {
				// The friend's checksum replaces the entry's check even when it is null.
				info.setCheck(friendInfo.getCheckSum());
				String remarkName = friendInfo.getRemark();
				// A blank remark keeps the loaded name. A remark of "  " trims to "" and is
				// skipped, while " Bob " is stored untrimmed.
				if (remarkName != null && 
						!remarkName.trim().equals("")) {
					info.setName(remarkName);
				}
			}
		}	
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
	 * lv must be the NdListBlankView from createItemView, or the cast throws ClassCastException.
	 */
	@Override
	public void bindPosition(View lv, final int emptyType) {
		((NdListBlankView) lv).setMessage(StringRes.emptyListHint);	
	}
	
	/**
	 * lv must be the NdListViewFooter from createEmptyView; reverse goes to setFull.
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
	 * Items must be ActivityMessage instances, or the cast throws ClassCastException.
	 */
	@Override
	public void bindHolderData(ViewHolder holder, Object item) {
		bindItem(holder, (ActivityMessage) item);
	}
	
	public void handleItem(ActivityMessage item, ViewHolder holder) {
		MessageTranslator.dispatchMessage(item);
	}
	
	/**
	 * Passes paging and callback to AccountManager2.requestList, which answers through callback.
	 */
	protected void requestPage(NdPagination pagination, 
			Context context, ResultCallback callback) {
		AccountManager2 libAccount = AccountManager2.getInstance();
		libAccount.requestList(pagination, context, callback);
	}

	@Override
	public void bindDataToHolder(Object item, ViewHolder holder) {
		handleItem((ActivityMessage) item, holder);
	}

	@Override
	protected void a(final boolean req, int state) {
		// Unlike the add-friend list, no arguments are needed, so every req true both attaches and
		// refreshes.
		if (req) {
			loader.attach(getContext(),
					listView, this, requestParams);
			loader.refresh();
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
		StrangerListLoadCallback callback = 
				new StrangerListLoadCallback(this);
		// The callback is handed to addCallback before the request is sent.
		addCallback(callback);
		NdPagination pagination = new NdPagination();
		// idx counts from zero: idx 0 asks for page 1.
		pagination.setPageNumber(idx + 1);
		pagination.setPageSize(requestParams.getPageSize());
		
		requestPage(pagination, getContext(), callback);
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

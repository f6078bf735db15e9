/*
 * Second-tab list of notice messages, built on BaseListView and serving as its own ListItemBinder.
 * onSelectionChanged requests one page from AccountManager2. convertPage wraps each NoticeMessage
 * of a page in an ItemBlock and marks as unread those whose absolute position falls below
 * visibleCount. Clicking an entry marks it read and opens it through MessageOpener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.widget.NdListBlankView;
import com.nd.commplatform.widget.NdListViewFooter;
import com.nd.commplatform.widget.NdMessageListItem;

import java.util.ArrayList;
import java.util.List;

public class ItemListView extends BaseListView implements ListItemBinder {
	public ItemListView(Context paramContext) {
		super(paramContext);
	}

	/**
	 * Page numbers are one-based, so the page index is the number minus one, clamped to zero. With
	 * page size 10 and page number 2, entry 3 sits at position 13 and is marked unread when
	 * visibleCount is 14 or more. The returned page keeps the source pagination and total count.
	 */
	Page convertPage(Page page) {
		Page result = null;
		if (page == null)
			return result;
		int i = page.getPagination().getPageNumber() - 1;
		if (i < 0)
			i = 0;
		result = new Page();
		result.setPagination(page.getPagination());
		result.setTotalCount(page.getTotalCount());
		List<NoticeMessage> items = page.getItems();
		if (items != null) {
			List<ItemBlock> blocks = new ArrayList<ItemBlock>();
			int len = items.size();
			for (int j = 0; j < len; j++) {
				NoticeMessage setting = items.get(j);
				ItemBlock block = new ItemBlock(setting, super.getContext());
				// Absolute position of the entry across pages
				int index = dataHelper.getPageSize() * i + j;
				if (index < visibleCount) {
					setting.setRead(false);
				}
				blocks.add(block);
			}
			result.setItems(blocks);
		}
		return result;
	}

	public void bindPosition(View paramView, int paramInt) {
		((NdListBlankView) paramView).setMessage(StringRes.emptyItemList);
	}

	public void setItemLayout(View paramView, int paramInt1, int paramInt2, boolean full) {
		NdListViewFooter view = (NdListViewFooter) paramView;
		view.setFull(full);
	}

	/**
	 * The message is marked read before it opens, and the block then reports this through
	 * isEnabled.
	 */
	public void onItemClick(ItemBlock paramItemBlock, ViewHolder paramViewHolder) {
		paramItemBlock.enable();
		MessageOpener.openMessage(paramItemBlock);
	}

	public void bindHolder(ViewHolder paramViewHolder) {
		((MessageItemHolder) paramViewHolder).clear();
	}

	public void bindItem(ViewHolder paramViewHolder, ItemBlock paramItemBlock) {
		((MessageItemHolder) paramViewHolder).bind(paramItemBlock);
	}

	public void bindHolderData(ViewHolder paramViewHolder, Object item) {
		bindItem(paramViewHolder, (ItemBlock) item);
	}

	/**
	 * Routes to onItemClick, treating the object as an ItemBlock.
	 */
	public void bindDataToHolder(Object item, ViewHolder paramViewHolder) {
		onItemClick((ItemBlock) item, paramViewHolder);
	}

	public View createItemView(LayoutInflater paramLayoutInflater) {
		return (NdListBlankView) paramLayoutInflater.inflate(LayoutRes.listBlank, null);
	}

	public ViewHolder getHolder(View paramView) {
		return new AppIconLoadingItem(this, (NdMessageListItem) paramView, new MessageItemWrapper(this));
	}

	public void setVisibleCount(int visibleCount) {
		this.visibleCount = visibleCount;
	}

	/**
	 * pageIndex is zero-based and becomes the one-based page number sent with the adapter's page
	 * size. The callback is registered with the frame, when one is set, before the fetch starts.
	 */
	public void onSelectionChanged(int pageIndex) {
		AccountManager2 accountManager = AccountManager2.getInstance();
		ResultCallback listener = new ResultCallback2(this);
		NdPagination pagination = new NdPagination();
		pagination.setPageNumber(pageIndex + 1);
		pagination.setPageSize(this.dataHelper.getPageSize());
		if (this.frame != null) {
			this.frame.addCallback(listener);
		}
		accountManager.fetchItemPage(pagination, super.getContext(), listener);
	}

	public View createEmptyView(LayoutInflater paramLayoutInflater) {
		return (NdListViewFooter) paramLayoutInflater.inflate(LayoutRes.listFooter, null);
	}

	public void recycleView(View paramView) {
		NdListBlankView view = (NdListBlankView) paramView;
		view.setBlankBackground(ColorRes.blankText);
	}

	public View createLoadingView(LayoutInflater paramLayoutInflater) {
		return (NdMessageListItem) paramLayoutInflater.inflate(LayoutRes.messageListItem, null);
	}

	/**
	 * Count of leading entries shown unread; zero marks none.
	 */
	private int visibleCount = 0;
}

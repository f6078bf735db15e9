/*
 * Backs a sectioned, searchable list with an IndexedData set that IndexBuilder computes on a
 * background thread and installs later; until then the list is empty. Rows are inflated and bound
 * through the ItemBinder, with a holder kept in each view's tag, and section positions come from
 * the data set's SectionInfo array. A non-empty query hands work to AdapterFilter, which narrows
 * the data set and calls back here. While a query is active, section headers and section-start
 * flags are suppressed.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SectionIndexer;

import com.nd.commplatform.friend.FriendHeaderListView;

import java.util.ArrayList;
import java.util.List;

/**
 * <strong>FriendListAdapter</strong>
 * <ul>
 * <li>功能：好友列表适配器</li>
 * <p>
 * 
 */
public class FriendListAdapter extends BaseAdapter implements View.OnClickListener,
		AbsListView.OnScrollListener, Filterable, SectionIndexer, LayoutCallback {

	/**
	 * Replaced wholesale by IndexHandler when indexing finishes and narrowed or reset in place by
	 * AdapterFilter.
	 */
	IndexedData dataSet;
	ItemBinder viewBinder;
	private String query = "";
	Context context;
	private AdapterFilter filter;
	private IndexBuilder indexer;

	public FriendListAdapter(Context ctx) {
		context = ctx;
	}

	public static boolean isNotEmpty(CharSequence text) {
		return !(text == null || "".equals(text));
	}

	public void onClick(View v) {
		Object holder = v.getTag();
		if (holder != null) {
			viewBinder.onItemClick((FriendSectionBinder) holder);
		}
	}

	@Override
	public int getItemSize(int position) {
		int itemSize;
		// No header space during a search or with no rows; otherwise 1, plus 1 for a section's
		// last row. With sections starting at 0 and 3, position 2 gets 2, while the last section's
		// final row gets 1 since the next start is -1.
		if (getCount() == 0 || hasQuery()) {
			itemSize = 0;
		} else {
			itemSize = 1;
			int sectionNo = getSectionForPosition(position);
			int sectionStart = getPositionForSection(sectionNo + 1);
			if (sectionStart != -1 && position == sectionStart - 1) {
				itemSize += 1;
			}
		}
		return itemSize;
	}

	@Override
	public void onItemLaidOut(View view, int position, int itemIndex) {
		Object holder = view.getTag();
		if (holder == null && viewBinder != null) {
			holder = viewBinder.findHolder(view);
			if (holder != null) {
				view.setTag(holder);
			}
		}

		int sectionNo = getSectionForPosition(position);
		String sectionName = getSections()[sectionNo].toString();

		if (holder != null) {
			viewBinder.bindSectionHeader(holder, sectionName, itemIndex);
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		FriendHeaderListView listView = (FriendHeaderListView) view;
		listView.updateHeader(firstVisibleItem);
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	public void setViewBinder(ItemBinder binder) {
		viewBinder = binder;
	}

	public void setQuery(String text) {
		if (text == null) {
			text = "";
		} else {
			text = text.trim();
		}

		// Filters only when the trimmed text changes, so repeated identical input costs nothing.
		if (!query.equals(text)) {
			query = text;
			getFilter().filter(query);
		}
	}

	public void startIndexing(Object[] items, LabelProvider labeler,
			IndexListener handler) {
		// Stops any earlier run and starts a new builder; the result reaches dataSet on the
		// handler's thread.
		cancelIndexing();
		indexer = new IndexBuilder(this, handler);
		indexer.start(items, labeler);
	}

	public boolean applyQuery() {
		if (hasQuery()) {
			getFilter().filter(query);
			return true;
		} else {
			return false;
		}
	}

	String getSectionLabel(int position) {
		return dataSet.getLabel(position);
	}

	public boolean hasQuery() {
		return isNotEmpty(query);
	}

	public void cancelIndexing() {
		if (indexer != null) {
			indexer.cancel();
			indexer = null;
		}
	}

	public int getCount() {
		return dataSet == null ? 0 : dataSet.getCount();
	}

	public Filter getFilter() {
		if (filter == null) {
			filter = new AdapterFilter(this);
		}

		return filter;
	}

	public Object getItem(int id) {
		return dataSet == null ? null : dataSet.getItem(id);
	}

	public long getItemId(int id) {
		return id;
	}

	
	public int getPositionForSection(int section) {
		if (dataSet != null) {
			SectionInfo[] sections = dataSet.getSections();
			if (sections != null && sections.length > section)
				return sections[section].start;
		}
		return -1;
	}

	
	public int getSectionForPosition(int section) {
		if (dataSet != null) {
			SectionInfo[] sections = dataSet.getSections();
			if (sections != null) {
				int result = -1;
				// Scans every section and keeps the last one whose range [start, start + count)
				// contains the position; -1 if none does.
				for (int i = 0; i < sections.length; i++) {
					SectionInfo info = sections[i];
					if (section >= info.start
							&& section < (info.start + info.count)) {
						result = i;
					}
				}
				return result;
			}
		}
		return -1;
	}

	
	public Object[] getSections() {
		if (dataSet != null) {
			SectionInfo[] indices = dataSet.getSections();
			if (indices != null) {
				List list = new ArrayList();
				for (int i = 0; i < indices.length; i++) {
					list.add(String.valueOf(indices[i].label));
				}

				String[] sections = new String[list.size()];
				list.toArray(sections);
				return sections;
			}
		}
		return null;
	}

	
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;
		if (view == null && viewBinder != null) {
			view = viewBinder.inflateItem(LayoutInflater.from(context));
			// Each new view gets its holder as a tag; later calls expect that tag to be a
			// FriendSectionBinder.
			view.setTag(viewBinder.createHolder(view));
		}

		if (view != null) {
			FriendSectionBinder binder = (FriendSectionBinder) view.getTag();
			binder.setPosition(position);

			Object item = getItem(position);
			// A row starts a section when it is the first position of its section, and only while
			// no query is active.
			boolean isSectionStart = !hasQuery()
					&& getPositionForSection(getSectionForPosition(position)) == position;
			// Rows without an item or binder get no click listener, so recycled views don't keep a
			// stale one.
			if (viewBinder == null || item == null) {
				view.setOnClickListener(null);
			} else {
				viewBinder.bindItem(binder, item, getSectionLabel(position),
						isSectionStart);
				view.setOnClickListener(this);
			}

		}

		return view;
	}
}

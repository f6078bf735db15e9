/*
 * Caches pages of a list by page index in a SparseArray. The loaded item count is derived from how
 * many pages are stored as valid and from the total item count reported by the latest page.
 * Subclasses say how to read a page's index, total size, emptiness and items. bindItem stores a
 * fetched page, resets the cache when the reported total changes, and notifies the PageListener.
 * getItem maps a list position to a page and an offset, and returns an item only from a valid
 * page.
 */
package unnamed;

import android.util.SparseArray;
import android.widget.ListView;

public abstract class LazyPager {
    private SparseArray<PageEntry> pages = new SparseArray();
    private int pageSize = 10;
    /**
     * -1 means no page has reported a total yet; bindItem then does a full reset on the first
     * page.
     */
    private int totalCount = -1;
    /**
     * Number of pages stored as VALID. getLoadedItemCount multiplies it by pageSize and caps the
     * result at totalCount.
     */
    private int validPageCount = 0;
    private PageListener listener;

    public LazyPager(int pageSize) {
        this.pageSize = pageSize;
    }

    private PageEntry putEntry(int pageIndex, PageState state, Object data) {
        PageEntry entry = new PageEntry();
        entry.state = state;
        entry.data = data;
        this.pages.put(pageIndex, entry);
        return entry;
    }

    /**
     * INVALID_PENDING keeps the entry but drops its data, INVALID removes the entry, and any other
     * state leaves it as is. A page that was VALID lowers validPageCount, which never goes below
     * zero, and only then does the method return true.
     */
    private boolean setPageState(int pageIndex, PageState state) {
        boolean wasValid = false;
        PageEntry entry = (PageEntry)this.pages.get(pageIndex);
        if(entry != null) {
            PageState oldState = entry.state;
            if(state == PageState.INVALID_PENDING) {
                entry.data = null;
                entry.state = state;
            } else if(state == PageState.INVALID) {
                this.pages.remove(pageIndex);
            }

            if(oldState == PageState.VALID && this.validPageCount > 0) {
                --this.validPageCount;
                wasValid = true;
            }
        }

        return wasValid;
    }

    // Returns true once more than 10 pages are held as valid.
    private boolean storePage(int pageIndex, PageState state, Object data) {
        boolean overflow = false;
        PageEntry entry = this.putEntry(pageIndex, state, data);
        if(PageState.VALID == entry.state) {
            ++this.validPageCount;
        }

        if(this.validPageCount > 10) {
            overflow = true;
        }

        return overflow;
    }

    public final int getTotalCount() {
        return this.totalCount;
    }

    /**
     * Returns the total item count after storing the page. It returns -1 when the page is null or
     * has a negative index. It also returns -1 when the page is empty and requestType is not 0,
     * and then removes any cached entry at that index.
     */
    public final int bindItem(int requestType, Object page) {
        int result = -1;
        if(page == null) {
            result = -1;
            return result;
        } else {
            int pageIndex = this.getLastPageIndex(page);
            if(pageIndex < 0) {
                result = -1;
                return result;
            } else if(requestType != 0 && this.isEmpty(page)) {
                this.setPageState(pageIndex, PageState.INVALID);
                result = -1;
                return result;
            } else {
                int size = this.getSize(page);
                // A negative reported size counts as zero.
                size = size < 0?0:size;
                PageListener pageListener;
                // A changed total resets the cache first: the first page (total -1) or a smaller
                // total clears every page, while a larger total keeps cached pages and resets only
                // the total. Example with pageSize 10: a first page reporting 25 items stores 1
                // valid page and calls onDataChanged(10, true). A next page that also reports 25
                // calls onDataChanged(20, false).
                if(size != this.totalCount) {
                    if(this.totalCount == -1) {
                        this.reset(true);
                    } else if(size > this.totalCount) {
                        this.reset(false);
                    } else {
                        this.reset(true);
                    }

                    this.totalCount = size;
                    boolean overflow = this.storePage(pageIndex, PageState.VALID, page);
                    pageListener = this.listener;
                    if(pageListener != null) {
                        // onPageLoaded fires only past ten valid pages. onDataChanged fires for
                        // every stored page, with true only when the total changed.
                        if(overflow) {
                            pageListener.onPageLoaded(pageIndex);
                        }

                        pageListener.onDataChanged(this.getLoadedItemCount(), true);
                    }
                } else {
                    boolean overflow = this.storePage(pageIndex, PageState.VALID, page);
                    pageListener = this.listener;
                    if(pageListener != null) {
                        if(overflow) {
                            pageListener.onPageLoaded(pageIndex);
                        }

                        pageListener.onDataChanged(this.getLoadedItemCount(), false);
                    }
                }

                result = this.totalCount;
                return result;
            }
        }
    }

    public abstract Object getItemAt(Object page, int index);

    /**
     * Marks the index as pending with no data, so getItem returns null for it until bindItem
     * stores the page.
     */
    public final void setPagePending(int pageIndex) {
        this.putEntry(pageIndex, PageState.PENDING, (Object)null);
    }

    public final void attachListView(int position, ListView listView) {
    }

    public final void setListener(PageListener listener) {
        this.listener = listener;
    }

    /**
     * With clear false, the cached pages and validPageCount are kept and only the total goes back
     * to -1.
     */
    public final void reset(boolean clear) {
        if(clear) {
            this.pages.clear();
            this.validPageCount = 0;
        }

        this.totalCount = -1;
    }

    protected abstract boolean isEmpty(Object page);

    /**
     * Example with pageSize 10: 3 valid pages and a total of 25 give 30, capped to 25. With no
     * total yet (-1), the cap gives -1, which is clamped to 0.
     */
    public final int getLoadedItemCount() {
        int count = this.validPageCount * this.pageSize;
        count = count > this.totalCount?this.totalCount:count;
        return count < 0?0:count;
    }

    protected abstract int getLastPageIndex(Object page);

    /**
     * Position 23 with pageSize 10 reads index 3 of page 2. Negative positions, missing pages and
     * pages that are not VALID all give null.
     */
    public final Object getItem(int position) {
        int pageIndex = this.getPageOf(position);
        int indexInPage = this.getIndexInPage(position);
        Object item = null;
        if(pageIndex >= 0 && indexInPage >= 0) {
            PageEntry entry = (PageEntry)this.pages.get(pageIndex);
            if(entry != null && entry.state == PageState.VALID) {
                item = this.getItemAt(entry.data, indexInPage);
            }
        }

        return item;
    }

    protected abstract int getSize(Object page);

    public final PageEntry getEntry(int pageIndex) {
        return (PageEntry)this.pages.get(pageIndex);
    }

    /**
     * With a total of -1 this is false, since the loaded count is clamped to 0; with a total of 0
     * it is true.
     */
    public final boolean isFullyLoaded() {
        return this.getLoadedItemCount() == this.totalCount;
    }

    /**
     * Returns -1 once fully loaded, otherwise the number of whole pages loaded; for example, 20
     * loaded items at pageSize 10 give 2.
     */
    public final int getLoadedPages() {
        return this.isFullyLoaded()?-1:this.getLoadedItemCount() / this.pageSize;
    }

    public final int getPageOf(int position) {
        return position < 0?-1:position / this.pageSize;
    }

    public final int getPageSize() {
        return this.pageSize;
    }

    public final int getIndexInPage(int position) {
        return position < 0?-1:position % this.pageSize;
    }

    /**
     * Uses a page size of 10.
     */
    public LazyPager() {
        this.pageSize = 10;
        this.totalCount = -1;
        this.validPageCount = 0;
    }
}

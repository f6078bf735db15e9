/*
 * Fills LazyPager's abstract hooks for Page objects. A page's total count is the list size, its
 * entries are the items, a null item list makes it empty, and the page index is the pagination's
 * page number minus one.
 */
package unnamed;

import java.util.List;

public class PagedListAdapter extends LazyPager {
    protected int getPageTotal(Page page) {
        return page == null ? -1 : page.getTotalCount();
    }

    public PagedListAdapter(int pageSize) {
        super(pageSize);
    }

    public Object getEntryAt(Page page, int index) {
        Object entry = null;
        if(page != null) {
            List items = page.getItems();
            // A null page, a null list or an index at or past the end of the list gives null.
            if(items != null && items.size() > index) {
                entry = items.get(index);
            }
        }

        return entry;
    }

    @Override
    public Object getItemAt(Object page, int index) {
        return getEntryAt((Page) page, index);
    }

    @Override
    protected boolean isEmpty(Object page) {
        return isListNull((Page) page);
    }

    protected boolean isListNull(Page page) {
        return page.getItems() == null;
    }

    protected int computeLastIndex(Page page) {
        // Converts a one-based page number to a zero-based index: page number 3 becomes index 2,
        // and page number 0 gives -1, which bindItem rejects.
        return page.getPagination().getPageNumber() - 1;
    }

    @Override
    protected int getLastPageIndex(Object page) {
        return computeLastIndex((Page) page);
    }

    @Override
    protected int getSize(Object page) {
        return getPageTotal((Page) page);
    }

    public PagedListAdapter() {
    }
}

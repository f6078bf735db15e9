package unnamed;

import com.nd.commplatform.entry.NdPagination;

import java.util.List;

/** One page of a list that the server hands out: its items, which page it is and how many there are in all. */
public class Page {
    private List items;
    private int totalCount;
    private NdPagination pagination = new NdPagination();

    public List getItems() {
        return items;
    }

    public void setItems(List items) {
        this.items = items;
    }

    /** The number of items in all pages. */
    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public NdPagination getPagination() {
        return pagination;
    }

    public void setPagination(NdPagination pagination) {
        this.pagination = pagination;
    }

    public int getPageIndex() {
        return pagination == null ? 0 : pagination.getPageNumber();
    }

    public void setPageIndex(int index) {
        if (pagination == null) {
            pagination = new NdPagination();
        }
        pagination.setPageNumber(index);
    }

    public int getPageSize() {
        return pagination == null ? 0 : pagination.getPageSize();
    }

    public void setPageSize(int size) {
        if (pagination == null) {
            pagination = new NdPagination();
        }
        pagination.setPageSize(size);
    }
}

package com.nd.commplatform.entry;

/** Which page of a list to ask for: the one-based page index and the page size. */
public class NdPagination {
	private int pageIndex = 1;
	private int pageSize = 10;

	public int getPageNumber() { return pageIndex; }
	public int getPageSize() { return pageSize; }

	public void setPageNumber(int pageIndex) { this.pageIndex = pageIndex; }
	public void setPageSize(int pageSize) { this.pageSize = pageSize; }
}

package com.nd.commplatform.entry;

/** Which page of a list to ask for: the one-based page index and the page size. */
public class NdPagination {
	private int pageIndex = 1;
	private int pageSize = 10;

	public int getPageIndex() { return pageIndex; }
	public void setPageIndex(int pageIndex) { this.pageIndex = pageIndex; }
	public int getPageNumber() { return pageIndex; }
	public int getPageSize() { return pageSize; }
	public void setPageSize(int pageSize) { this.pageSize = pageSize; }

	public void a(int pageIndex) { this.pageIndex = pageIndex; }
	public void b(int pageSize) { this.pageSize = pageSize; }
	public int a() { return pageIndex; }
	public int b() { return pageSize; }
}

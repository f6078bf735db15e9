package unnamed;

/**
 * The pay result handed to the game's pay callback: the order (name), the amount paid (zoom), the
 * pay way (pageIndex, pageId) and its description (url, urlValue).
 */
public class PageState2 {
	private String name;
	private float zoom;
	private int pageIndex;
	private int pageId;
	private String url;
	private String urlValue;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setZoom(float zoom) {
		this.zoom = zoom;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public int getPageId() {
		return pageId;
	}

	public void setPageId(int pageId) {
		this.pageId = pageId;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUrlValue(String urlValue) {
		this.urlValue = urlValue;
	}
}

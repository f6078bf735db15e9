/*
 * Serializable holder for a name, a page id, a zoom factor and a URL. setPageIndex and setPageId
 * both write pageId, and setUrl and setUrlValue both write url, so whichever is called last wins.
 */
package unnamed;

import java.io.Serializable;

public class WapPayOrder implements Serializable {
    private String name;
    private int pageId;
    private float zoom;

    private String url;

    public String getUrl() {
        return url;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    public void setPageIndex(int pageId) {
        this.pageId = pageId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPageId() {
        return this.pageId;
    }

    public void setUrlValue(String url) {
        this.url = url;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

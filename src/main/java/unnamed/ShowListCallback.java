/*
 * Forwards an achievement list page, together with the status and itself, to deliverPage on the
 * AchieveListContent adapter without checking the status.
 */
package unnamed;

public final class ShowListCallback extends ResultCallback {
    final com.nd.commplatform.d.c.AchieveListContent source;

    public ShowListCallback(com.nd.commplatform.d.c.AchieveListContent content) {
        super();
        source = content;
    }

    public void onResult(int status, Page page) {
        com.nd.commplatform.d.c.AchieveListContent.adapter(source).deliverPage(this, status, page);
    }

    @Override
    public void onResult(int status, Object data) {
        onResult(status, (Page) data);
    }
}

/*
 * Forwards a leaderboard list page, together with the status and itself, to deliverPage on the
 * LeaderboardListContent adapter, whatever the status.
 */
package unnamed;

public final class PlatformListCallback extends ResultCallback {
    final com.nd.commplatform.d.c.LeaderboardListContent source;

    public PlatformListCallback(com.nd.commplatform.d.c.LeaderboardListContent content) {
        super();
        source = content;
    }

    public void onResult(int status, Page page) {
        com.nd.commplatform.d.c.LeaderboardListContent.adapter(source).deliverPage(this, status, page);
    }

    @Override
    public void onResult(int status, Object data) {
        onResult(status, (Page) data);
    }
}

package unnamed;

public final class PlatformListCallback extends ResultCallback {
    final com.nd.commplatform.d.c.LeaderboardListContent source;

    public PlatformListCallback(com.nd.commplatform.d.c.LeaderboardListContent content) {
        super();
        source = content;
    }

    /**
     * Forwards status and page unchanged to onPageLoaded, passing itself along.
     */
    public void onResult(int i, Page page) {
        com.nd.commplatform.d.c.LeaderboardListContent.a(source).deliverPage(this, i, page);
    }

    @Override
    public void onResult(int i, Object obj) {
        onResult(i, (Page) obj);
    }
}

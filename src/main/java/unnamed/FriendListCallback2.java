package unnamed;

public final class FriendListCallback2 extends ResultCallback {
    final com.nd.commplatform.d.c.ec source;

    public FriendListCallback2(com.nd.commplatform.d.c.ec content) {
        super();
        source = content;
    }

    /**
     * Passes ec.a(page) rather than page itself. ec.b runs only on success with a non-null page
     * holding at least one item.
     */
    public void onResult(int status, Page page) {
        com.nd.commplatform.d.c.ec.a(source).deliverPage(this, status, com.nd.commplatform.d.c.ec.a(page));
        if (status == 0 && page != null && page.getTotalCount() > 0) {
            com.nd.commplatform.d.c.ec.b(source);
        }
    }

    @Override
    public void onResult(int i, Object obj) {
        onResult(i, (Page) obj);
    }
}

package unnamed;

/**
 * Casts the result data to Page and hands it, through AppPlayerListContent's static helpers,
 * back to source's handler.
 */
public final class FriendResultCallback extends ResultCallback {
    final com.nd.commplatform.d.c.AppPlayerListContent source;

    public FriendResultCallback(com.nd.commplatform.d.c.AppPlayerListContent source) {
        this.source = source;
    }

    public void onResult(int result, Page page) {
        com.nd.commplatform.d.c.AppPlayerListContent.adapter(source).deliverPage(this, result,
                com.nd.commplatform.d.c.AppPlayerListContent.withDisplayNames(source, page));
    }

    @Override
    public void onResult(int result, Object data) {
        onResult(result, (Page) data);
    }

}

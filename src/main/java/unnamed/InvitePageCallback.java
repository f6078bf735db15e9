/*
 * Receives a page of friends for InvitePlatformContent and hands it, together with the result code
 * and itself, to the host's ListController.
 */
package unnamed;

final class InvitePageCallback extends ResultCallback {
    final InvitePlatformContent host;

    InvitePageCallback(InvitePlatformContent host) {
        super();
        this.host = host;
    }

    public void onResult(int i, Page page) {
        host.loader.deliverPage(this, i, page);
    }

    @Override
    public void onResult(int i, Object obj) {
        onResult(i, (Page) obj);
    }
}

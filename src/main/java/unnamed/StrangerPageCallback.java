package unnamed;

import com.nd.commplatform.userlist.StrangerListPage;

public final class StrangerPageCallback extends ResultCallback {
    final StrangerListPage owner;

    public StrangerPageCallback(final StrangerListPage owner) {
        this.owner = owner;
    }

    /**
     * The page goes through StrangerListPage.formatUserNames(owner, data), then is handed on with this callback and reqId.
     */
    public void onLoaded(final int reqId, final Page data) {
        StrangerListPage.getAdapter(owner).deliverPage(this, reqId, StrangerListPage.formatUserNames(owner, data));
    }

    @Override
    public void onResult(int reqId, Object data) {
        onLoaded(reqId, (Page) data);
    }
}

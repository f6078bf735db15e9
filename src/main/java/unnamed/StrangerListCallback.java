package unnamed;

import com.nd.commplatform.userlist.StrangerSearchPage;

public final class StrangerListCallback extends ResultCallback {
    final StrangerSearchPage owner;

    public StrangerListCallback(final StrangerSearchPage owner) {
        this.owner = owner;
    }

    /**
     * The page goes through StrangerSearchPage.formatUserNames(owner, data), then is handed on with this callback and reqId.
     */
    public void onLoaded(final int reqId, final Page data) {
        StrangerSearchPage.getAdapter(owner).deliverPage(this, reqId, StrangerSearchPage.formatUserNames(owner, data));
    }

    @Override
    public void onResult(final int reqId, final Object data) {
        onLoaded(reqId, (Page) data);
    }
}

package unnamed;

import com.nd.commplatform.userlist.cs;

public final class StrangerListCallback extends ResultCallback {
    final cs owner;

    public StrangerListCallback(final cs owner) {
        this.owner = owner;
    }

    /**
     * The page goes through cs.a(owner, data), then is handed on with this callback and reqId.
     */
    public void onLoaded(final int reqId, final Page data) {
        cs.a(owner).a(this, reqId, cs.a(owner, data));
    }

    @Override
    public void onResult(final int reqId, final Object data) {
        onLoaded(reqId, (Page) data);
    }
}

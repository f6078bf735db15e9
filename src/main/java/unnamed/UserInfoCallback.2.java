package unnamed;

import com.nd.commplatform.userlist.cu;

public final class UserInfoCallback extends ResultCallback {
    final cu owner;

    public UserInfoCallback(final cu owner) {
        this.owner = owner;
    }

    /**
     * The page goes through cu.a(owner, data), then is handed on with this callback and reqId.
     */
    public void onLoaded(final int reqId, final Page data) {
        cu.a(owner).a(this, reqId, cu.a(owner, data));
    }

    @Override
    public void onResult(int reqId, Object data) {
        onLoaded(reqId, (Page) data);
    }
}

/*
 * Forwards each loaded page of recharge records, together with its status code and itself, to the
 * owner's ListController.
 */
package unnamed;

final class RechargePageCallback extends ResultCallback {

    final RechargeListContent owner;

    RechargePageCallback(RechargeListContent instance) {
        this.owner = instance;
    }

    public void onRecordsLoaded(int code,
                                Page data) {
        owner.listLoader.deliverPage(
                this, code, data);
    }

    @Override
    public void onResult(int code, Object data) {
        onRecordsLoaded(code, (Page) data);
    }
}

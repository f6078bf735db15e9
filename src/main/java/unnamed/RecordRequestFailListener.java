/*
 * Reports -2 with an empty page when a non-zero failure status arrives for the owner's current
 * request id; other ids are ignored.
 */
package unnamed;

class RecordRequestFailListener implements OnFailListener {

    final RechargeRecordRequest owner;

    RecordRequestFailListener( RechargeRecordRequest owner ) {
        this.owner = owner;
    }

    @Override
    public void onStatus( int requestId, int error ) {
        if( error != 0 ) {
            if (requestId == owner.requestId) {
                owner.notifyResult(owner.response, -2, owner.buildPagedResult());
            }
        }
    }

}

/*
 * Reports -2 with an empty page when an error with a non-zero code arrives for the owner's current
 * request id.
 */
package unnamed;

class RecordRequestErrorListener implements ErrorListener {

    final RechargeRecordRequest owner;

    RecordRequestErrorListener( RechargeRecordRequest owner ) {
        this.owner = owner;
    }

    @Override
    public void onError( int requestId, int code, Exception e ) {
        if( requestId == owner.requestId && code != 0 ) {
            owner.notifyResult( owner.response, -2, owner.buildPagedResult() );
        }
    }
}

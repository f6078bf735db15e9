/*
 * Forwards data arrival for the owner's current request id to onResponse, which reads and parses
 * the buffered bytes.
 */
package unnamed;

class RecordRequestSuccessListener implements OnDataListener {

    final RechargeRecordRequest owner;

    RecordRequestSuccessListener( RechargeRecordRequest owner ) {
        this.owner = owner;
    }

    @Override
    public void onSuccess( int requestId, int size ) {
        if( requestId == owner.requestId ) {
            owner.onResponse( requestId );
        }
    }

}

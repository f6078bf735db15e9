/*
 * Forwards data arrival for the owner's current request id to onResponse, which decodes the
 * buffered bytes.
 */
package unnamed;

class StringRequestSuccessListener implements OnDataListener {

    final StringDataRequest owner;

    StringRequestSuccessListener( StringDataRequest owner ) {
        this.owner = owner;
    }

    @Override
    public void onSuccess( int requestId, int size ) {
        if( requestId == owner.requestId ) {
            owner.onResponse( requestId );
        }
    }

}

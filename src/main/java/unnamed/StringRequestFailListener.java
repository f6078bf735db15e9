/*
 * Reports -2 with null when a non-zero failure status arrives for the owner's current request id;
 * other ids are ignored.
 */
package unnamed;

class StringRequestFailListener implements OnFailListener {

    final StringDataRequest owner;

    StringRequestFailListener( StringDataRequest owner ) {
        this.owner = owner;
    }

    @Override
    public void onStatus( int requestId, int error ) {
        if( error != 0 ) {
            if (requestId == owner.requestId) {
                owner.notifyResult(owner.response, -2, null);
            }
        }
    }

}

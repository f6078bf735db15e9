/*
 * Reports -2 with null when an error with a non-zero code arrives for the owner's current request
 * id.
 */
package unnamed;

class StringRequestErrorListener implements ErrorListener {

    final StringDataRequest owner;

    StringRequestErrorListener( StringDataRequest owner ) {
        this.owner = owner;
    }

    @Override
    public void onError( int requestId, int code, Exception e ) {
        if( requestId == owner.requestId && code != 0 ) {
            owner.notifyResult( owner.response, -2, null );
        }
    }
}

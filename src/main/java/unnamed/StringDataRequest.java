/*
 * Sends a GET to ServerConfig.serviceUrl plus a suffix and returns the body as a UTF-8 string
 * through the inherited notifyResult. query stores the context, suffix and callback, registers
 * three listeners and sends. The success listener calls onResponse for the matching id, which
 * cancels the network request and decodes the buffered bytes. Empty replies report -3 with null,
 * and the fail and error listeners report -2 with null.
 */
package unnamed;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class StringDataRequest extends BaseRequest {

    private ListenerSet listeners;

    /**
     * Maps request ids to PendingRequest buffers; cancelRequest removes the entry.
     */
    private HashMap pendingRequests;

    private String urlSuffix;

    /**
     * Id of the latest request; the listeners compare against it.
     */
    int requestId;
    /**
     * Not assigned in this class; it is passed to notifyResult as it stands.
     */
    RequestResponse response;

    private Context context;

    public StringDataRequest() {
        super();
        pendingRequests = new HashMap();

    }

    private void registerListeners() {
        listeners = new ListenerSet();
        listeners.add( new StringRequestSuccessListener( this ) );
        listeners.add( new StringRequestFailListener( this ) );
        listeners.add( new StringRequestErrorListener( this ) );
    }

    private void cancelRequest() {
        try {
            NetworkManager.getInstance().cancel(requestId, listeners);
            pendingRequests.remove(Integer.valueOf(requestId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void onResponse( int requestId ) {
        // Must be read before cancelRequest removes the map entry.
        PendingRequest pendingRequest = (PendingRequest) pendingRequests.get(requestId);
        cancelRequest();

        byte[] data = pendingRequest.getData();

        if( data != null && data.length != 0) {
            byte[] rawData = pendingRequest.getData();

            try {

                // Every Java platform supports UTF-8, so the catch below only prints.
                String result = new String(rawData, "utf-8");

                notifyResult(response, 0, result);

            } catch( UnsupportedEncodingException e ) {
                e.printStackTrace();
            }

        } else {
            notifyResult( response, -3, null );
        }
    }

    private int sendRequest() {
        PendingRequest pendingRequest = new PendingRequest();

        // String.valueOf turns a null serviceUrl into "null" instead of throwing, and the suffix
        // is appended as given.
        requestId = NetworkManager.getInstance().sendGetRequest(
                String.valueOf( ServerConfig.serviceUrl ) + urlSuffix,
                pendingRequest,
                null,
                listeners,
                context
        );
        pendingRequests.put( requestId, pendingRequest );
        return requestId;
    }

    /**
     * Returns the network request id; the callback later gets 0 with the string, or -2 or -3 with
     * null.
     */
    public int query( Context context, String urlSuffix, ResultCallback callback ) {
        this.context = context;
        this.urlSuffix = urlSuffix;

        this.callback = callback;

        registerListeners();

        Logger.info(tag, "begin request data!", context);
        return sendRequest();
    }
}

/*
 * Requests one page of recharge records for a month and returns them as a Page through the
 * inherited notifyResult. query stores its arguments, registers success, fail and error listeners,
 * and sends an encoded command 209 request, keeping the returned id and its PendingRequest. When
 * the success listener sees the current id, onResponse cancels the network request, parses the
 * buffered bytes and either builds the record list or reports the code with an empty page. A new
 * query overwrites the id that the listeners compare against.
 */
package unnamed;

import android.content.Context;

import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdReChargingRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RechargeRecordRequest extends BaseRequest {

    /**
     * Rebuilt on each query; the same set is passed to send and to cancel.
     */
    private ListenerSet listeners;

    /**
     * Maps request ids to their PendingRequest buffers; cancelRequest removes the entry.
     */
    private HashMap pendingRequests;
    private final short commandId = 209;

    /**
     * Id of the latest request; the listeners drop callbacks that carry any other id.
     */
    int requestId;
    /**
     * Assigned only in onResponse when a non-empty reply arrives; failures before that pass
     * whatever this field holds, which is null on first use.
     */
    RequestResponse response;

    private int pageNo;
    private int pageSize;
    private String queryMonth;
    private Context requestContext;

    public RechargeRecordRequest() {
        super();

        pendingRequests = new HashMap();
    }

    private void registerListeners() {
        listeners = new ListenerSet();
        listeners.add(new RecordRequestSuccessListener(this));
        listeners.add(new RecordRequestFailListener(this));
        listeners.add(new RecordRequestErrorListener(this));
    }

    /**
     * Builds a Page that carries only the requested page number and size. It is the payload for
     * every failure code and the base for the success page.
     */
    final Page buildPagedResult() {
        Page page = new Page();
        NdPagination pagination = new NdPagination();
        pagination.setPageNumber(pageNo);
        pagination.setPageSize(pageSize);
        page.setPagination(pagination);
        return page;
    }

    final void onResponse(int requestId) {
        int code;

        // The entry must be read before cancelRequest removes it.
        PendingRequest pendingRequest = (PendingRequest) pendingRequests.get(requestId);
        cancelRequest();

        byte[] data = pendingRequest.getData();
        if( data != null && data.length != 0 ) {
            this.response = new RequestResponse(data);

            if (response.isValid()) {
                code = response.getResultCode();
                switch (code) {
                    case 0: {
                        Logger.info(tag, "success request data!", requestContext);
                        parseRecords(code);
                        break;
                    }
                    // Code 2 also clears the global logged-in flag and access token before
                    // reporting.
                    case 2:
                        Logger.error(tag, "this error code is " + code, requestContext);
                        PlatformState.loggedIn = false;
                        PlatformState.accessToken = null;
                        notifyResult(response, code, buildPagedResult());
                        break;
                    default: {
                        Logger.error(tag, "this error code is " + code, requestContext);
                        notifyResult( response, code, buildPagedResult() );
                        break;
                    }
                }

            } else {
                // An invalid reply reports -3 with an empty page, the same as an empty reply.
                Logger.error(tag, "Invalid data!", requestContext);
                notifyResult(response, -3, buildPagedResult());
            }

        } else {
            notifyResult( response, -3, buildPagedResult() );
        }
    }

    /**
     * Failures here are printed and swallowed, so onResponse goes on either way.
     */
    private void cancelRequest() {
        try {
            NetworkManager.getInstance().cancel(requestId, listeners);
            pendingRequests.remove(Integer.valueOf(requestId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseRecords( int code ) {
        Page page = buildPagedResult();

        // A missing TotalCount counts as 0; a non-numeric one throws NumberFormatException.
        String tmp = response.getString("TotalCount");
        page.setTotalCount( tmp == null ? 0 : Integer.parseInt( tmp ) );

        String data = response.getString("Data");
        List records = new ArrayList();
        // Data is a list of records separated by semicolons, each with at least four
        // comma-separated fields, and the fourth is parsed as a double. Example:
        // "a,b,c,12.5;d,e,f,3" gives two records with fourth values 12.5 and 3. A blank or missing
        // Data gives an empty list.
        if( data != null && !data.trim().equals( "".trim() ) ) {
            String[] fulls = data.split(";");
            for( String item : fulls ) {
                NdReChargingRecord record = new NdReChargingRecord();
                String[] properties = item.split(",");
                record.b( properties[0] );
                record.a( properties[1] );
                record.c( properties[2] );
                record.a( Double.parseDouble(properties[3]) );
                records.add(record);
            }
        }
        page.setItems(records);

        notifyResult(response, code, page);
    }

    private int sendRequest() {
        PendingRequest pendingRequest = new PendingRequest();

        NetworkManager networkManager = NetworkManager.getInstance();
        // CommandConfig is reset before the URL for command 209 is built.
        CommandConfig.reset();
        requestId = networkManager.send(
                CommandConfig.getUrl( commandId, ServerConfig.encodedCommandD ),
                buildRequestBody(),
                pendingRequest,
                null,
                listeners,
                requestContext
        );
        // Stored under the id that the network layer returns, so onResponse can find the buffer.
        pendingRequests.put( requestId, pendingRequest );
        return requestId;
    }

    private byte[] buildRequestBody() {
        RequestEncoder encoder = new RequestEncoder( (byte) 0, commandId, requestContext );
        // The encoder gets byte 0, command 209 and the three string parameters.
        return encoder.encode( buildParams() );
    }

    private HashMap buildParams() {
        Logger.info("TAG", "Set request parameters!", requestContext);

        ParamMap map = new ParamMap();

        map.add("PageNo", String.valueOf(pageNo));
        map.add("PageSize", String.valueOf(pageSize));
        map.add("QueryMonth", queryMonth);

        return map;
    }

    /**
     * Returns the network request id; the page arrives later through callback. It sets the id and
     * the fields that the listeners and onResponse read.
     */
    public int query( int pageNo, int pageSize, String queryMonth, Context context, ResultCallback callback ) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.queryMonth = queryMonth;

        this.requestContext = context;
        this.callback = callback;

        registerListeners();

        Logger.info(tag, "begin request data!", context);
        return sendRequest();
    }
}

package unnamed;

import android.content.Context;

import java.util.HashMap;

/**
 * A request of the platform's app service: a subclass sets its action code, type and encoded
 * address, adds its parameters and parses the answer; the parsed answer (result code 0) or the
 * failure's code reaches the callback.
 */
public abstract class ServerRequest extends BaseRequest {
    protected int code;
    protected int flag;
    protected String command;
    private int requestId;
    private final PendingRequest pending = new PendingRequest();
    private ListenerSet listeners;

    protected void addParams(HashMap params) {
    }

    protected abstract Object parseResponse(RequestResponse rsp);

    /** A failed request: the code reaches the callback with no data. */
    protected void onFailure(int errCode) {
        notifyResult(null, errCode, null);
    }

    protected void execute(Context context, ResultCallback callback) {
        this.context = context;
        this.callback = callback;
        HashMap params = new HashMap();
        addParams(params);
        byte[] body = new RequestEncoder((byte) flag, (short) code, context).encode(params);
        listeners = new ListenerSet();
        listeners.add(new OnDataListener() {
            @Override
            public void onSuccess(int id, int status) {
                if (id == requestId) {
                    done();
                }
            }
        });
        listeners.add(new OnFailListener() {
            @Override
            public void onStatus(int id, int status) {
                if (id == requestId) {
                    NetworkManager.getInstance().cancel(id, listeners);
                    onFailure(-2);
                }
            }
        });
        listeners.add(new ErrorListener() {
            @Override
            public void onError(int id, int status, Exception e) {
            if (id == requestId) {
                NetworkManager.getInstance().cancel(id, listeners);
                onFailure(-2);
            }
            }
        });
        requestId = NetworkManager.getInstance().send(CommandConfig.getUrl(code, command), body, pending, null,
                listeners, context);
    }

    private void done() {
        NetworkManager.getInstance().cancel(requestId, listeners);
        byte[] data = pending.getData();
        RequestResponse rsp = data == null || data.length == 0 ? null : new RequestResponse(data);
        if (rsp == null || !rsp.isValid()) {
            onFailure(-3);
        } else if (rsp.getResultCode() != 0) {
            onFailure(rsp.getResultCode());
        } else {
            notifyResult(rsp, 0, parseResponse(rsp));
        }
    }
}

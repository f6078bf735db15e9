package unnamed;

import android.content.Context;

import java.util.Map;

/**
 * One action of the platform server for the account manager: posts the action's parameters and
 * hands the callback the answer's result code and what the parser makes of the answer (the
 * answer itself when there is no parser). Result code 2 (session ended) logs the user out, as
 * the SDK's other requests do.
 */
final class PlatformRequest extends BaseRequest {
    /** Turns a done answer into the callback's data. */
    interface Parser {
        Object parse(RequestResponse rsp) throws Exception;
    }

    // the platform's action codes for the account manager (the SDK's own requests use 13, 31,
    // 35, 57, 58, 60 and 1001 to 1005)
    static final int LOGIN = 201;
    static final int REGISTER = 202;
    static final int LOGOUT = 203;
    static final int SESSION = 204;
    static final int USER_INFO = 205;
    static final int CHANGE_PASSWORD = 206;
    static final int RESET_PASSWORD = 207;
    static final int BIND_PHONE = 208;
    static final int MESSAGE_COUNT = 219;
    static final int CURRENCY = 210;
    static final int PRODUCT_INFO = 211;
    static final int PAY = 212;
    static final int BUY = 213;
    static final int BIND_ACCOUNT = 214;
    static final int UNBIND_ACCOUNT = 215;
    static final int SET_NICKNAME = 216;
    static final int SEND_MESSAGE = 217;
    static final int FRIEND_REQUEST = 218;
    static final int RECHARGE_RECORDS = 209;
    static final int ICON = 220;
    static final int DOWNLOAD = 221;
    static final int ORDER = 222;
    static final int FRIENDS = 230;
    static final int STRANGERS = 231;
    static final int THIRD_FRIENDS = 232;
    static final int INVITE = 233;
    static final int REBIND_ACCOUNT = 234;
    static final int USER_APPS = 235;
    static final int MESSAGE_USERS = 236;
    static final int NOTICES = 237;
    static final int CONVERSATION = 238;
    static final int ACHIEVEMENTS = 239;
    static final int RANKS = 240;
    static final int LEADERBOARDS = 241;

    private final ListenerSet listeners = new ListenerSet();
    private final PendingRequest pending = new PendingRequest();
    private final Parser parser;
    private int requestId;

    private PlatformRequest(Parser parser) {
        this.parser = parser;
    }

    static int send(int act, Map<String, String> params, Context context, ResultCallback callback, Parser parser) {
        PlatformRequest r = new PlatformRequest(parser);
        r.context = context;
        r.callback = callback;
        r.listeners.add(new OnDataListener() {
            @Override
            public void onSuccess(int id, int status) {
                r.done();
            }
        });
        r.listeners.add(new OnFailListener() {
            @Override
            public void onStatus(int id, int status) {
                r.fail(-2);
            }
        });
        r.listeners.add(new ErrorListener() {
            @Override
            public void onError(int id, int status, Exception e) {
                r.fail(-2);
            }
        });
        byte[] body = new RequestEncoder((byte) 0, (short) act, context).encode(params);
        r.requestId = NetworkManager.getInstance().send(CommandConfig.getUrl(act, ServerConfig.encodedCommandA), body,
                r.pending, null, r.listeners, context);
        return r.requestId;
    }

    private void fail(int code) {
        NetworkManager.getInstance().cancel(requestId, listeners);
        notifyResult(null, code, null);
    }

    private void done() {
        NetworkManager.getInstance().cancel(requestId, listeners);
        byte[] data = pending.getData();
        RequestResponse rsp = data == null || data.length == 0 ? null : new RequestResponse(data);
        if (rsp == null || !rsp.isValid()) {
            Logger.error(tag, "Invalid data!", context);
            notifyResult(rsp, -3, null);
            return;
        }
        int code = rsp.getResultCode();
        if (code == 2) {
            PlatformState.loggedIn = false;
            PlatformState.accessToken = null;
        }
        // as the SDK's own requests do, a refused request hands on no data (callbacks cast it)
        Object result = code == 0 ? rsp : null;
        if (code == 0 && parser != null) {
            try {
                result = parser.parse(rsp);
            } catch (Exception e) {
                notifyResult(rsp, -3, null);
                return;
            }
        }
        notifyResult(rsp, code, result);
    }
}

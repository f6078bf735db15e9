package unnamed;

/** The request sender that the login tasks name; the same sender as {@link NetworkManager}. */
public class RequestManager {
    private static final RequestManager INSTANCE = new RequestManager();

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    public int send(String url, byte[] body, ResponseData response, Object extra, CallbackGroup callbacks,
            android.content.Context context) {
        return NetworkManager.getInstance().send(url, body, response, extra, callbacks, context);
    }

    public void cancel(int requestId, CallbackGroup callbacks) {
        NetworkManager.getInstance().cancel(requestId, callbacks);
    }
}

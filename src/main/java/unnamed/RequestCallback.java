package unnamed;

/** Names the type that a server answer is read into (JsonUtil.parseJson). */
public abstract class RequestCallback {
    public Class getType() {
        return ApiResponse.class;
    }
}

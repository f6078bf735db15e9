package unnamed;

/**
 * Pay server request 769: asks for the server's public key. The body is signed with the new
 * request key (token), whose cipher text under the client's sign key goes with it.
 */
public class RefreshSessionRequest extends Order {
    public String deviceId;
    public int keySeq;
    public int rangeStart;
    public int rangeEnd;
    public String signature;
    public String sdkVersion;
    public transient String token;

    public RefreshSessionRequest(String deviceId, int keySeq, int rangeStart, int rangeEnd, String key,
            String signature, String sdkVersion) {
        super(769);
        this.deviceId = deviceId;
        this.keySeq = keySeq;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        this.token = key;
        this.signature = signature;
        this.sdkVersion = sdkVersion;
    }
}

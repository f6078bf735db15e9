package unnamed;

/**
 * A key update's pay parameters with its new request key and that key's cipher text under the
 * sign key in use.
 */
public final class KeyBundle extends PayParams {
    private final String key;
    private final String signature;

    public KeyBundle(String key, String signature) {
        this.key = key;
        this.signature = signature;
    }

    public final String getKey() {
        return key;
    }

    public final String getSignature() {
        return signature;
    }
}

package unnamed;

import com.selrovan.pay.mobile.appchinasecservice.utils.DesProxy;

/**
 * Whether the client holds a usable key: the server's public key and a sign key in range.
 */
public final class KeySequenceChecker {
    private KeySequenceChecker() {
    }

    public static boolean isLegal() {
        CardInfoStore store = CardInfoStore.getInstance();
        KeyRange range = DesProxy.getKeyRange();
        return store.getPublicKey().length() > 0 && store.getModKey().length() > 0
                && store.getKeyIndex() >= range.getStart() && store.getKeyIndex() <= range.getEnd();
    }
}

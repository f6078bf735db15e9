package stubs;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in: the platform server's own actions (accounts, sessions, codes, messages, pay) on the
 * data it keeps, registered with {@link NdServer} by action code.
 */
final class NdPlatformActions {
    /** account name -> password */
    static final Map<String, String> ACCOUNTS = new ConcurrentHashMap<>();

    private NdPlatformActions() {
    }

    static void registerAll() {
    }
}

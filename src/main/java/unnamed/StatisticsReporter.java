package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The results waiting to be told when the platform's screen closes: key 1 the login's result,
 * key 2 the payment's result (with the payment's callback).
 */
public final class StatisticsReporter {
    private static final Map<Integer, Integer> PENDING = new HashMap<>();
    private static ResultCallback payCallback;

    private StatisticsReporter() {
    }

    /** Keeps the result to tell under the key. */
    public static synchronized void report(int key, int value) {
        PENDING.put(key, value);
    }

    /** The payment's callback that the payment's result is told to. */
    public static synchronized void reportCallback(ResultCallback callback) {
        payCallback = callback;
    }

    static synchronized ResultCallback takePayCallback() {
        ResultCallback c = payCallback;
        payCallback = null;
        return c;
    }

    public static synchronized void load() {
    }

    public static synchronized boolean contains(int key) {
        return PENDING.containsKey(key);
    }

    public static synchronized int getValue(int key) {
        Integer v = PENDING.get(key);
        return v == null ? 0 : v;
    }

    public static synchronized void remove(int key) {
        PENDING.remove(key);
    }

    /** Drops every waiting result. */
    public static synchronized void flush() {
        PENDING.clear();
        payCallback = null;
    }
}

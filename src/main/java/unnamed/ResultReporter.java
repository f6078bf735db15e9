package unnamed;

/**
 * Tells the game the platform's results: the login's (and logout's) to the registered login
 * listener, the payment's to the payment's callback.
 */
public final class ResultReporter {
    private static LoginResultListener listener;

    private ResultReporter() {
    }

    public static synchronized void register(LoginResultListener l) {
        listener = l;
    }

    /** Tells the login listener the result (0 logged in, -12 cancelled, -50 logged out, -51 restart). */
    public static void reportResult(int code) {
        LoginResultListener l;
        synchronized (ResultReporter.class) {
            l = listener;
        }
        if (l != null) {
            l.onLoginResult(code);
        }
    }

    /** The payment's result kept until the screen closed. */
    public static void reportSecondary(int code) {
        ResultCallback c = StatisticsReporter.takePayCallback();
        if (c != null && !c.isCancelled()) {
            c.onResult(code, null);
        }
    }
}

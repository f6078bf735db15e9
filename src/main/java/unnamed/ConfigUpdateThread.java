package unnamed;

/**
 * Fetches the newer client config that the login announced, from the pay screen's thread.
 */
final class ConfigUpdateThread extends Thread {
    private final PaymentSession session;
    private final ConfigVersionResponse response;

    ConfigUpdateThread(PaymentSession session, ConfigVersionResponse response) {
        this.session = session;
        this.response = response;
    }

    @Override
    public final void run() {
        session.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // asks with the version held; the reply is kept under the new one
                PaymentSession.requestConfig(session);
                session.cfgVersion = response.cfgVersion;
            }
        });
    }
}

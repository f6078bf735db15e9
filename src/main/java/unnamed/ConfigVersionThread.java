/*
 * Background thread that copies the version from a config version reply into the session, then
 * asks the session to request the full configuration.
 */
package unnamed;

final class ConfigVersionThread extends Thread {
	private PaymentSession session;
	private final ConfigVersionResponse response;

	ConfigVersionThread(
			final PaymentSession session,
			final ConfigVersionResponse response ) {
		super();
		this.session = session;
		this.response = response;
	}

	@Override
	public final void run() {
		session.cfgVersion = this.response.cfgVersion;
		PaymentSession.requestConfig(session);
	}
}

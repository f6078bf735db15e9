/*
 * Applies a configuration reply. On success it saves the session's config version and then every
 * key/value pair of the returned map into the session cache; a null or failed reply finishes the
 * session's activity.
 */
package unnamed;

import java.util.Map;
import java.util.Set;

final class ConfigCallback implements ResponseCallback {
	private PaymentSession session;

	ConfigCallback( final PaymentSession session ) {
		super();
		this.session = session;
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onResponse( final BaseResponse response ) {
		if ( response != null && response.retCode == 0 ) {
			final ConfigResponse configResponse = (ConfigResponse) response;
			this.session.cacheStore.putString(
					"CfgVersion", this.session.cfgVersion );
			final Map map = configResponse.cfgMap;
			// A null or empty map still leaves the new version saved.
			if ( map != null && map.size() > 0 ) {
				for ( final Map.Entry entry : (Set<Map.Entry>) map.entrySet() ) {
					this.session.cacheStore.putString(
							(String) entry.getKey(), (String) entry.getValue() );
				}
			}
		} else {
			this.session.activity.finish();
		}
	}
}

package unnamed;

import java.util.ArrayList;

/** The domains that the server's system config names as trusted for the SDK's web pages. */
public class TrustConfig {
	public static ArrayList trustDomains = new ArrayList();
}

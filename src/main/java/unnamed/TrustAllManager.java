/*
 * An X509TrustManager that forwards every client check, server check and issuer query to the
 * platform trust manager it wraps. A chain that manager rejects still throws CertificateException.
 * It also keeps a reference to the factory that built it.
 */
package unnamed;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

class TrustAllManager implements X509TrustManager {
    final TrustAllSocketFactory factory;
    private final X509TrustManager systemTrustManager;

    TrustAllManager(TrustAllSocketFactory factory, X509TrustManager systemTrustManager) {
        this.factory = factory;
        this.systemTrustManager = systemTrustManager;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        systemTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        systemTrustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return systemTrustManager.getAcceptedIssuers();
    }
}

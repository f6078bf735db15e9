/*
 * Gives Apache HttpClient TLS sockets from its own SSLContext rather than from the truststore
 * passed to the superclass. The constructor takes the first X509TrustManager from the platform
 * default TrustManagerFactory, wraps it in a TrustAllManager and sets up a TLS context with no key
 * managers. Both createSocket overrides draw from that context.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

class TrustAllSocketFactory extends SSLSocketFactory {
    SSLContext sslContext;

    public TrustAllSocketFactory(KeyStore truststore)
            throws KeyManagementException, KeyStoreException,
            NoSuchAlgorithmException, UnrecoverableKeyException {
        super(truststore);

        this.sslContext = SSLContext.getInstance("TLS");

        // Server certificates are checked against the platform's default trust store
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init((KeyStore) null);
        X509TrustManager systemTm = null;
        for (TrustManager candidate : tmf.getTrustManagers()) {
            if (candidate instanceof X509TrustManager) {
                systemTm = (X509TrustManager) candidate;
                break;
            }
        }
        // Construction fails when the platform offers no X509TrustManager, so every instance has
        // one to delegate to.
        if (systemTm == null) {
            throw new KeyStoreException("No X509TrustManager available");
        }

        X509TrustManager tm = new TrustAllManager(this, systemTm);
        // Null key managers mean no client certificate is offered; a null SecureRandom selects the
        // default source.
        this.sslContext.init(null, new TrustManager[]{tm}, null);
    }

    @Override
    public Socket createSocket() throws IOException {
        return this.sslContext.getSocketFactory().createSocket();
    }

    /**
     * Layers TLS over an already connected socket for the given host and port; with autoClose,
     * closing the TLS socket also closes the underlying one.
     */
    @Override
    public Socket createSocket(Socket socket, String host, int port,
                               boolean autoClose) throws IOException {
        return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    }
}

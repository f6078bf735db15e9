/*
 * Hostname verifier that forwards every check to the library's browser-compatible verifier, so a
 * failed check surfaces as the delegate's exception or false result.
 */
package unnamed;

import java.io.IOException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;

// 委托给标准的主机名校验
final class SdkHostnameVerifier implements X509HostnameVerifier {
	/**
	 * Shared static delegate; each of the four overloads calls the matching overload on it.
	 */
	private static final X509HostnameVerifier delegate = SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;

	@Override
	public void verify(String host, SSLSocket socket) throws IOException {
		delegate.verify(host, socket);
	}

	@Override
	public void verify(String host, X509Certificate certificate) throws SSLException {
		delegate.verify(host, certificate);
	}

	@Override
	public void verify(String host, String[] cns, String[] subjectAlts) throws SSLException {
		delegate.verify(host, cns, subjectAlts);
	}

	@Override
	public boolean verify(String host, SSLSession session) {
		return delegate.verify(host, session);
	}

}

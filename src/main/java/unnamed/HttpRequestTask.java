/*
 * Performs one HTTP exchange with HttpURLConnection and packs the response headers and body into a
 * SignedParams. It sends a POST when a body is given and a GET otherwise. The body is kept only
 * for 200 responses, decoded with the same charset used to encode the request. Other codes and
 * exceptions leave it null and log the host's resolved address, and connect failures or timeouts
 * also clear the DNS cache through DnsCacheCleaner. As a Callable, it can be submitted to an
 * executor.
 */
package unnamed;

import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.concurrent.Callable;

public class HttpRequestTask implements Callable {

	private String url;

	private String body;

	private String charset;

	public HttpRequestTask(String url, String body, String charset) {
		this.url = url;
		this.body = body;
		this.charset = charset;
	}

	/**
	 * Resolves the host again only for the log line; an unknown host logs "null" as the address.
	 */
	private void logHostAddress(URL url) {
		if (null != url) {
			InetAddress inetAddress;
			String address = null;

			try {
				inetAddress = InetAddress.getByName(url.getHost());
				address = inetAddress.getHostAddress();
			} catch (UnknownHostException e) {
				e.printStackTrace();
			}
			Log.v("url:", this.url + ";IP" + address);
		}
	}

	public SignedParams execute() {

		URL urlClient = null;
		HttpURLConnection connection = null;
		BufferedReader reader = null;
		String result = null;
		try {
			byte[] raw = null;
			urlClient = new URL(url);
			connection = (HttpURLConnection) urlClient.openConnection();

			if (body != null) {
				// The body is encoded before connecting so Content-Length counts bytes in the
				// chosen charset, not characters. An unsupported charset throws and ends in the
				// catch below.
				raw = body.getBytes(charset);
				connection.setRequestMethod("POST");
				connection.setRequestProperty("Content-Length", String.valueOf(raw.length));
			} else {
				connection.setRequestMethod("GET");
			}
			connection.setRequestProperty("ContentType", "application/x-www-form-urlencoded");
			connection.setRequestProperty("Connection", "Keep-Alive");
			connection.setDoInput(true);
			connection.setDoOutput(raw != null); // output on a GET would turn it into a POST

			connection.connect();
			// The body is written after connect and before getResponseCode, because reading the
			// code sends the request.
			if (raw != null) {
				OutputStream out = connection.getOutputStream();
				out.write(raw);
				out.flush();
				out.close();
			}
			int responseCode = connection.getResponseCode();

			if (HttpURLConnection.HTTP_OK == responseCode) {
				// Reads in 1024-byte chunks until end of stream, then decodes all bytes at once so
				// multibyte characters split across chunks stay intact.
				byte[] tempbytes = new byte[1024];
				InputStream inputStream = connection.getInputStream();
				ByteArrayOutputStream byteArrayStream = new ByteArrayOutputStream();
				int temp;
				while ((temp = inputStream.read(tempbytes)) != -1) {
					byteArrayStream.write(tempbytes, 0, temp);
				}
				result = byteArrayStream.toString(charset);
				inputStream.close();
				byteArrayStream.close();
			} else {
				Log.v(url, " RESPONSE CODE:" + responseCode);
				logHostAddress(urlClient);
			}
		} catch (Exception e) {
			logHostAddress(urlClient);

			if (e instanceof ConnectException || e instanceof SocketTimeoutException) {
				DnsCacheCleaner.clearDnsCache();
			}
		} finally {
			if (null != reader) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (null != connection) {
				connection.disconnect();
			}
		}

		// connection is null only when the URL could not be parsed or opened, and then the headers
		// are null too; the body is null unless a 200 response was read.
		SignedParams params = new SignedParams(connection == null ? null : connection.getHeaderFields(), result);

		return params;
	}

	@Override
	public Object call() {
		return execute();
	}

}

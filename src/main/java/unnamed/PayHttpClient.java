/*
 * Posts a UTF-8 body to a payment service and wraps the reply in a SignedMessage. request lets
 * useProxy pick the transport: postJson sends JSON through the Apache HttpClient, while the direct
 * path uses openPostConnection, openResponseStream and readStream over HttpURLConnection.
 * Afterwards request reads the Body-Sign header from whichever transport ran. Because httpResponse
 * and connection carry that state between steps, one instance should serve one request at a time.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public final class PayHttpClient {

	private HttpURLConnection connection;
	private InputStream is;
	private SignedMessage response;
	private Context context;
	private HttpClient httpClient;
	private HttpPost httppost;
	private HttpResponse httpResponse;

	public PayHttpClient(Context context) {
		this.connection = null;
		this.is = null;
		this.response = null;
		this.httpClient = null;
		this.httppost = null;
		this.httpResponse = null;
		this.context = context;
	}

	/**
	 * 针对返回流结果进行检查，如果服务获取返回流失败，会抛出IOException，否则返回返回流
	 * 
	 * @return InputStream
	 * @throws IOException
	 */
	private InputStream openResponseStream(HttpURLConnection connection)
			throws IOException {
		try {
			int responseCode = connection.getResponseCode();
			// Only 200 and 302 count as success; for example, a 500 throws an IOException carrying
			// the code in its message.
			if (responseCode == 200 || responseCode == 302) {
				this.is = connection.getInputStream();
			} else {
				throw new IOException(
						"connecting to the server error occurs,response code = "
								+ responseCode);
			}
		} catch (IOException e) {
			// The stream field is closed and cleared before rethrowing, so no half-opened stream
			// is left behind.
			try {
				if (this.is != null) {
					this.is.close();
				}
				this.is = null;
			} catch (Exception e1) {
			}

			throw e;
		}

		return this.is;
	}

	/**
	 * Joins the stream's lines without their line breaks, using the platform default charset. A
	 * null stream, or an error part way through reading, returns null and drops any text already
	 * read.
	 */
	private static String readStream(InputStream inputStream) {
		String retStr = null;
		try {
			String inputLine;
			if (inputStream != null) {
				BufferedReader streamReader = new BufferedReader(
						new InputStreamReader(inputStream));
				StringBuffer buffer = new StringBuffer();
				inputLine = new String("");
				while ((inputLine = streamReader.readLine()) != null) {
					buffer.append(inputLine);
				}
				retStr = buffer.toString();
			}
		} catch (Exception e) {
		}
		return retStr;
	}

	/**
	 * 使用代理时通过HttpClient以JSON方式发送请求
	 */
	private String postJson(String serviceName, String bodyStr,
			Hashtable headerMap) {
		this.httppost = new HttpPost(serviceName);
		HttpParams httpParams = new BasicHttpParams();
		httpParams.setParameter("charset", "UTF-8");
		HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
		HttpConnectionParams.setSoTimeout(httpParams, 20000);
		this.httpClient = new DefaultHttpClient(httpParams);

		try {
			String encodingLog = "jsonString 编码是:" + EncodingHelper.getEncoding(bodyStr);
			this.httppost.addHeader("Content-Type", "application/json");
			this.httppost.addHeader("charset", "UTF-8");
			this.httppost.setEntity(new StringEntity(bodyStr.toString(),
					"UTF-8"));
			if (headerMap != null) {
				Enumeration keyList = headerMap.keys();

				while (keyList.hasMoreElements()) {
					String keyStr = (String) keyList.nextElement();
					String sign = (String) headerMap.get(keyStr);
					this.httppost.setHeader("Body-Sign", sign);
				}
			}
			this.httpResponse = this.httpClient.execute(this.httppost);
			// Only status 200 yields a body; any other status returns null, which request then
			// uses as the content.
			if (this.httpResponse.getStatusLine().getStatusCode() == 200) {
				return EntityUtils.toString(this.httpResponse.getEntity());
			}

			return null;
		} catch (Exception e) {
			String errorLog = "设置格式:" + e.getStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * The URL is the service name appended to the fixed base, unless a first extra argument gives
	 * a full URL. Because the connection is returned even when an exception occurs part way,
	 * callers get null only if it was never opened.
	 */
	private HttpURLConnection openPostConnection(String serviceName,
			Hashtable headerMap, byte[] content, String... args) {
		OutputStream is = null;
		serviceName = "http://payment.example/" + serviceName;
		if (args != null && args.length > 0) {
			serviceName = args[0];
		}
		HttpURLConnection connection = null;
		try {
			URL url = null;
			if (useProxy()) {
				String proxyHost = android.net.Proxy.getDefaultHost();
				Proxy proxy = new Proxy(Proxy.Type.HTTP,
						new InetSocketAddress(proxyHost, android.net.Proxy.getDefaultPort()));
				url = new URL(serviceName);
				connection = (HttpURLConnection) url.openConnection(proxy);
			} else {
				url = new URL(serviceName);
				connection = (HttpURLConnection) url.openConnection();
			}

			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type",
					"application/octet-stream");
			connection.setConnectTimeout(20000);
			connection.setReadTimeout(20000);
			String sign;
			if (headerMap != null) {
				Enumeration keyList = headerMap.keys();

				while (keyList.hasMoreElements()) {
					String key = (String) keyList.nextElement();
					sign = (String) headerMap.get(key);
					connection.setRequestProperty("Body-Sign", sign);
				}
			}

			// Content-Length is set before getOutputStream, since HttpURLConnection rejects
			// property changes once the stream is open.
			if (content != null) {
				connection.setRequestProperty("Content-Length",
						Integer.toString(content.length));
				is = connection.getOutputStream();
				is.write(content, 0, content.length);
			}

			return connection;
		} catch (Exception e) {
			return connection;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}

		}
	}

	/**
	 * Returns false on network type 1 whatever the proxy settings are. Otherwise it returns true
	 * only when the system reports a default proxy host; with no active network, info is null and
	 * the proxy host alone decides.
	 */
	private boolean useProxy() {
		ConnectivityManager manger = (ConnectivityManager) this.context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manger.getActiveNetworkInfo();
		return info != null && info.getType() == 1 ? false : android.net.Proxy.getDefaultHost() != null;
	}

	/**
	 * Ports 1025 and 1026 keep the raw reply with no signature. Other ports parse it as a
	 * BaseResponse: commandId 32768 returns a message in mode 32768, and any other reply is paired
	 * with the Body-Sign header. An exception disconnects and returns the response field, which
	 * may be null or left over from an earlier call.
	 */
	public final SignedMessage request(String serviceName, String bodyStr,
			Hashtable headerMap, int port) {

		String signature = null;
		String url = "http://payment.example/" + serviceName;
		if (url.indexOf("://") == -1) {
			throw new IllegalArgumentException(String.valueOf(url)
					+ " is not an right http url,no '://'");
		} else if (!url.startsWith("http")) {
			throw new IllegalArgumentException(String.valueOf(url)
					+ " is not an right http url,no \"http\"");
		} else {
			try {
				boolean useProxy = this.useProxy();
				if (useProxy) {
					signature = this.postJson("http://payment.example/"
							+ serviceName, bodyStr, headerMap);
				} else {
					final byte[] body = bodyStr.getBytes("UTF-8");

					this.connection = this.openPostConnection(serviceName,
							headerMap, body);
					InputStream responseStream = this.openResponseStream(this.connection);

					if (this.connection == null) {
						return null;
					}
					signature = readStream(responseStream);
				}

				if (1025 == port || 1026 == port) {
					this.response = new SignedMessage(signature);
				} else {
					BaseResponse orderStatusResponse = new BaseResponse();
					orderStatusResponse.parse(signature);
					if (orderStatusResponse.commandId == 32768) {
						SignedMessage expired = new SignedMessage(signature);
						expired.setMode(32768);
						return expired;
					} else {
						String sign; // 获得http头部的签名
						if (useProxy) {
							// 如果此处头信息的返回，出现异常，请详细检查服务返回信息 ！！
							sign = this.httpResponse.getHeaders("Body-Sign")[0]
									.getValue();
						} else {
							sign = this.connection
									.getHeaderField("Body-Sign");
						}
						this.response = new SignedMessage(sign, signature);
					}
				}
			} catch (Exception e) {
				try {
					if (this.connection != null) {
						this.connection.disconnect();
					}
				} catch (Exception e1) {
				} finally {
					if (this.connection != null) {
						this.connection.disconnect();
					}

					this.connection = null;
				}
			}

			return this.response;
		}
	}
}

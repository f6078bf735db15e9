/*
 * Appends query parameters to a URL, runs an HttpRequestTask on a shared background thread, blocks
 * until it ends, and returns SignedParams.getSign of its result, or null on any exception.
 */
package unnamed;

import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * http 请求工具类
 */
public class HttpClientHelper {

	/**
	 * With one worker thread, requests from all callers run one at a time in the order they were
	 * submitted.
	 */
	public static ExecutorService executor = Executors.newSingleThreadExecutor();

	public static String request(String uriString, String parameters, String charset) {
		String result = null;
		HttpURLConnection connection = null;
		try {

			// Null or empty parameters leave the URL unchanged. For "a?x=1" and "y=2" the result
			// is "a?x=1&y=2".
			if (parameters != null && parameters.length() > 0) {
				if (uriString.indexOf("?") == -1) {
					uriString += "?" + parameters;
				} else {
					uriString += "&" + parameters;
				}
			}

			Future<SignedParams> future = executor.submit(new HttpRequestTask(uriString, null, charset));
			result = future.get().getSign();
		} catch (Exception e) {
			e.printStackTrace();

			if (e instanceof ConnectException || e instanceof SocketTimeoutException) {
				DnsCacheCleaner.clearDnsCache();
			}
		} finally {
			if (null != connection) {
				connection.disconnect();
			}
		}
		return result;
	}

}

/*
 * Sends a byte array by HTTP POST and returns the response body, building a fresh Apache
 * DefaultHttpClient for each request. The client gets http and https schemes, a timeout chosen by
 * ApnUtil's WAP check, an optional user agent, a WAP proxy taken from the preferred APN, and
 * request and response interceptors. Its connection manager is shut down after each post, and the
 * status of the last call is kept in responseCode.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class HttpRequester {
	protected HttpHost proxyHost = null;
	protected Context context = null;
	protected int responseCode;
	protected String userAgent = "";
	private String lastError = null;
	/**
	 * One static instance shared by every client, so https host checks go through
	 * SdkHostnameVerifier.
	 */
	private static X509HostnameVerifier hostnameVerifier = new SdkHostnameVerifier();
	
	/**
	 * 无参构造函数：获取context和代理主机
	 */
	public HttpRequester()
	{
		this.context = AppUtil.getContext();
		this.proxyHost = ApnUtil.getProxyHttpHost(this.context);
	}
	
	/**
	 * Milliseconds, used for both the connect and the read timeout: 40000 on a WAP code, 20000
	 * otherwise.
	 */
	public static int getTimeout(Context context){
		return ApnUtil.isWapNetwork(context) ? 40000 : 20000;
	}
	
	//创建带有user agent、超时和代理设置的httpclient
	protected static DefaultHttpClient createHttpClient(Context context, String userAgent)
	  {
	    SchemeRegistry schemeRegistry = new SchemeRegistry();
	    schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
	    // If the SSL factory cannot be set up, the error is printed and the client is built with
	    // only the http scheme.
	    try
	    {
	    	SSLSocketFactory sslSocketFactory = SSLSocketFactory.getSocketFactory();
	    	sslSocketFactory.setHostnameVerifier(hostnameVerifier);
	    	schemeRegistry.register(new Scheme("https", sslSocketFactory, 443));
	    }
	    catch (Exception e)
	    {
	    	e.printStackTrace();
	    }
	    
	    BasicHttpParams basicHttpParams = new BasicHttpParams(); //其实是HttpParams
	    ThreadSafeClientConnManager clientConnManager = new ThreadSafeClientConnManager(basicHttpParams,schemeRegistry); //其实是ClientConnectionManager
	    
	    // userAgent must be non-null; an empty string keeps the library's default agent.
	    if (userAgent.length() > 0){
	    	basicHttpParams.setParameter("http.useragent", userAgent); //设置user-agent
	    }
	    HttpConnectionParams.setConnectionTimeout(basicHttpParams, getTimeout(context));
	    HttpConnectionParams.setSoTimeout(basicHttpParams, getTimeout(context));
	    DefaultHttpClient defaultHttpClient = new DefaultHttpClient(clientConnManager,basicHttpParams); //defaultHttpClient其实是httpClient
	    applyProxy(defaultHttpClient, context);
	    defaultHttpClient.addRequestInterceptor(new RequestInterceptor());
	    defaultHttpClient.addResponseInterceptor(new ResponseInterceptor());
	    return defaultHttpClient;
	 }
	
	/**
	 * Sets the default route proxy from the preferred APN's proxy column and port, only on a WAP
	 * code; other networks connect directly.
	 */
	public static void applyProxy(DefaultHttpClient httpClient, Context context)
	  {
	    if (ApnUtil.isWapNetwork(context))
	    {
	      HttpHost proxy = new HttpHost(ApnUtil.getProxyHost(context), ApnUtil.getProxyPort(context));
	      httpClient.getParams().setParameter("http.route.default-proxy", proxy);
	    }
	  }
	
	//以POST方式发送数据，返回响应内容并记录状态码
	public byte[] post(String url,byte[] post) throws IOException {
		// After the call, responseCode is 0 when offline and no request was made, the HTTP status
		// once a response arrived, and -1 when client creation or execute threw first; those
		// IOExceptions still reach the caller.
		byte[] result = null;
		if(!ApnUtil.isNetworkConnected(context)){
			this.responseCode = 0;
			return null;
		}
		
		HttpResponse response = null;
		HttpClient httpClient = null;
		try{
			httpClient = createHttpClient(context, userAgent);
			HttpPost httpPost = new HttpPost(url);
			httpPost.setHeader("Accept-Encoding", "application/x-www-form-urlencoded");
			httpPost.setEntity(new ByteArrayEntity(post));
			response = httpClient.execute(httpPost); //执行HTTPpost请求
			result = EntityUtils.toByteArray(response.getEntity()); //从HttpEntity中获得byte数组
		}
		finally{
			if(httpClient != null){
				// Releases the per-request connection manager, since each call creates its own
				// client.
				httpClient.getConnectionManager().shutdown();
			}
			if(response != null){
				this.responseCode = response.getStatusLine().getStatusCode(); //状态码
			}else{
				this.responseCode = -1;
			}
		}
		return result;
	}
}

/*
 * Fetches a key=value update descriptor and downloads a file over HTTP, going through the
 * carrier's default proxy on mobile networks. openStream opens a connection and keeps it in
 * httpCnn. fetchText and download read from that stream, then disconnect and clear the field in
 * their finally blocks, so on one instance a call must finish before the next one opens a stream.
 * fetchVersionInfo turns the text reply into a VersionInfo2. download saves the body through
 * FileUtil3.saveStream and checks its size and MD5.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketAddress;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class ApkDownloader2 {

	/**
	 * Set by openStream; fetchText and download disconnect it and set it back to null when they
	 * finish.
	 */
	private HttpURLConnection httpCnn;
	private Context context;

	public ApkDownloader2(Context context) {
		this.context = context;
	}

	/**
	 * Returns the response body stream, or null on any IOException, such as a malformed URL, a
	 * timeout or an error status raised by getInputStream.
	 */
	private InputStream openStream(String url){
		InputStream result = null;
		try {
			
			URL fileURL = new URL(url);
			Proxy proxy = getProxy();
			if (proxy != null) {
				httpCnn = (HttpURLConnection) fileURL.openConnection(proxy);
			}else{
				httpCnn = (HttpURLConnection) fileURL.openConnection();
			}
			// Allows 15 seconds to connect and up to 900 seconds (15 minutes) of silence between
			// reads.
			httpCnn.setConnectTimeout(15 * 1000);
			httpCnn.setReadTimeout(900 * 1000);
			httpCnn.setRequestProperty("Charset", "UTF-8");
            httpCnn.setRequestProperty("Content-type", "application/x-www-form-urlencoded"); 
			httpCnn.connect();
			result = httpCnn.getInputStream();
		} catch (IOException e) {
			result = null;
		}
		return result;
	}
	
	public VersionInfo2 fetchVersionInfo(Context context){
		String info = fetchText(context,"http://charge.example/android/version/check.do");
		if(info == null){
			return null;
		}
		// Splitting on both separators gives keys and values in turn, so "a=1&b=2" becomes [a, 1,
		// b, 2]; an odd count means some key has no value, and the whole reply is rejected.
		String[] elements = info.split("&|=");
		if(elements.length % 2 != 0){
			return null;
		}
		Map<String,String> target = new HashMap<String,String>();
		for(int i = 0; i < elements.length ; i = i+2){
			target.put(elements[i], elements[i+1]);
		}
		
		VersionInfo2 result = new VersionInfo2();
		result.setMd5(target.get("md5"));
		result.setPackageName(target.get("packageName"));
		result.setSignatures(target.get("signatures"));
		// A missing size or versionCode becomes 0, which the check below rejects; a non-numeric
		// value throws NumberFormatException out of this method.
		result.setSize(target.get("size") == null ? 0 : Long.parseLong(target.get("size")));
		result.setUrl(target.get("url"));
		result.setVersionCode(target.get("versionCode") == null ? 0 : Integer.parseInt(target.get("versionCode")));
		// All six fields are required: any null string or non-positive number yields null.
		if(result.getMd5() == null || 
				result.getPackageName() == null || 
				result.getSignatures() == null ||
				result.getSize() <= 0 ||
				result.getUrl() == null ||
				result.getVersionCode() <= 0 
				){
			return null;
		}
		return result ;
	}
	
	/**
	 * Joins the lines without separators. It returns an empty string when openStream gave null,
	 * and null only when reading throws.
	 */
	public String fetchText(Context context,String url){
		StringBuffer buffer = new StringBuffer();
		try {
			InputStream in = openStream(url);
			if(in != null){
				InputStreamReader stream = new InputStreamReader(in);
				BufferedReader bufferedReader = new BufferedReader(stream);
				String line = null;
				while((line = bufferedReader.readLine()) != null){
					buffer.append(line);
				}
			}
		} catch (Exception e) {
			return null;
		}finally{
			if(httpCnn != null){
				httpCnn.disconnect();
				httpCnn = null;
			}
		}
		return buffer.toString();
	}
	
	/**
	 * Returns 0 when the file was saved and verified, -1 when saveStream failed, -2 on a size or
	 * MD5 mismatch, and -3 when no stream opened or an exception escaped.
	 */
	public int download(Context context, String url, String filePath, Boolean externalFilesDir, String fileName,
			long size, String md5) {
		int result = 0;
		try {
			
			InputStream input = openStream(url);
			if(input == null){
				result = -3;
			}else{
				Boolean flag = FileUtil3.saveStream(context, filePath, externalFilesDir, fileName, input, size);
				if(!flag){
					result = -1;
				}else{
					// filePath is joined to fileName by plain concatenation, so it must end with a
					// separator.
					boolean valid = isFileValid(filePath+fileName,size,md5);
					if(!valid){
						result = -2;
					}else{
						result = 0;
					}
				}	
			}
		} 
		catch (Exception e) {
			result = -3;
		}finally{
			if(httpCnn != null){
				httpCnn.disconnect();
				httpCnn = null;
			}
		}
		return result;
	}
	
	/**
	 * A fileSize of 0 skips the length check and a null md5 skips the digest. The MD5 is computed
	 * only after the length matched, and it is compared case-sensitively with the uppercase hex
	 * from FileUtil3.
	 */
	private boolean isFileValid(String fullPathName, long fileSize, String md5){
		boolean flag = false;
		File file = new File(fullPathName);
		boolean exists = file.exists();
		if(!exists){
			flag = false;
		}else{
			boolean flag1 = true;
			boolean flag2 = true;
			if(fileSize != 0){
				flag1 = file.length() == fileSize;
			}
			if(flag1 && md5 != null){
				String localMd5 = FileUtil3.computeMd5(fullPathName);
				flag2 = localMd5.equals(md5);
			}
			if(flag1 && flag2){
				flag = true;
			}else{
				flag = false;
			}
		}
		return flag;
	}
	
	/**
	 * 获得代理
	 */
	private Proxy getProxy() {
		// Gives a proxy only on a mobile network that has a default proxy host; on Wi-Fi, or with
		// no usable network, connections go direct.
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		if(info != null && info.isAvailable()){
			if(info.getType() == ConnectivityManager.TYPE_MOBILE){
				String host = android.net.Proxy.getDefaultHost();
				int port = android.net.Proxy.getDefaultPort();
				if(host != null){
					SocketAddress proxyAddr = new InetSocketAddress(host,port);
					Proxy proxy = new Proxy(Proxy.Type.HTTP, proxyAddr);  
					return proxy;
				}else{
					return null;
				}
			}else{
				return null;
			}
		}else{
			return null;
		}
    }
}

/*
 * Resolves server URLs: fixed base addresses for si and host chosen by the debug flag, and a
 * static name-to-URL cache in which a "proxy" entry overrides every name except "update".
 */
package unnamed;

import java.util.HashMap;

public class ServerUrls {
	public static HashMap cache = new HashMap();//缓存实例
	private static String testSiUrl = null;
	private static String testHostUrl = null;
	
	public static String getSiUrl(){
		String url = null;
		if(GlobalState.debug){
			url = StringUtils2.isBlank(testSiUrl) ? "http://sdk-test.example/cs/data/si/" : testSiUrl; 
		}else{
			//若为发布版: URL - SDK
			url = "http://sdk.example/cs/data/si/";
		}
		return url;
	}
	
	/**
	 * Example: with a "proxy" entry stored, getCachedUrl("user") returns the proxy URL, while
	 * "update" always reads its own entry.
	 */
	public static String getCachedUrl(String name){
		String res; //result
		//如果name等于"update"，不使用proxy
		if("update".equals(name)){
			res = (String)cache.get(name);
		}else{
			res = (String)cache.get("proxy");
			if(res != null){
				return res;
			}else{
				res = (String)cache.get(name);
			}
		}
		return res;
	}
	
	public static synchronized void putUrl(String name,String url){
		cache.put(name,url);
	}
	
	public static String getHostUrl(){
		String url = null;
		if(GlobalState.debug){
			url = StringUtils2.isBlank(testHostUrl) ? "http://sdk-test.example/cs/data/host/" : testHostUrl;
		}else{
			url = "http://sdk.example/cs/data/host";
		} 
		return url;
	}
	
	/**
	 * Looks up the text before the first '.', so "ucid.bind.verify" resolves through the "ucid"
	 * entry; a non-empty url must contain a '.', because indexOf returns -1 otherwise and
	 * substring throws.
	 */
	public static String getUrlByPrefix(String url){
		String prefixUrl = null;
		if((url != null) && (url.length() > 0)){
			prefixUrl = getCachedUrl(url.substring(0, url.indexOf(".")));
		}
		return prefixUrl;
	}
}

/*
 * Classifies the device's active connection into one of ten integer codes and derives from it a
 * label, a WAP flag and an HTTP proxy host. getApnTypeCode is the hub: it reads the active
 * NetworkInfo from ConnectivityManager, checks for Wi-Fi by type name, then matches the lowercased
 * extra info by prefix, and for the "#777" prefix it consults the preferred-APN row through
 * getProxyHost. getApnName, isWapNetwork and getProxyHttpHost map that code onward, while
 * getDefaultApn, getProxyHost and getProxyPort each run their own query on the preferred-APN URI
 * and read one column of its first row.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.util.Log;

import org.apache.http.HttpHost;

public class ApnUtil {
	/**
	 * The codes are distinct powers of two, but the methods here only ever compare them with ==,
	 * never as bit masks.
	 */
	private final static int NET_UNKNOW = 128;
	private final static int NET_UNICOM_WAP = 16;
	private final static int NET_UNICOM_NET = 8;
	private final static int NET_UNICOM3G_WAP = 64;
	private final static int NET_UNICOM3G_NET = 32;
	private final static int NET_CMWAP = 1;
	private final static int NET_CMNET = 4;
	private final static int NET_WIFI = 2;
	private final static int NET_CTWAP = 512;
	private final static int NET_CTNET = 256;
	
	/**
	 * Content URI of the preferred APN; every query on it here reads only the first row returned.
	 */
	private static Uri preferApnUri = Uri.parse("content://telephony/carriers/preferapn");
	
	/**
	 * Maps the type code to a fixed label; an unknown code falls back to the preferred APN name,
	 * then to "none" when that is null or empty. Example: an extra info of "CMNET" gives NET_CMNET
	 * and the label "cmnet".
	 */
	public static String getApnName(Context context){
		String result = null;
		int apnType = getApnTypeCode(context);
		if (apnType == NET_WIFI)
		      result = "wifi";
		    else if (apnType == NET_CMWAP)
		      result = "cmwap";
		    else if (apnType == NET_CMNET)
		      result = "cmnet";
		    else if (apnType == NET_UNICOM_WAP)
		      result = "uniwap";
		    else if (apnType == NET_UNICOM_NET)
		      result = "uninet";
		    else if (apnType == NET_UNICOM3G_WAP)
		      result = "wap";
		    else if (apnType == NET_UNICOM3G_NET)
		      result = "net";
		    else if (apnType == NET_CTWAP)
		      result = "中国电信ctwap服务器列表";
		    else if (apnType == NET_CTNET)
		      result = "中国电信ctnet服务器列表";
		    else {
		      result = getDefaultApn(context);
		    
		      if ((result == null) || (result.length() == 0)){
		    	  result = "none";
		      }
		    }
		return result;
	}
	
	/**
	 * Returns the "apn" column of the first preferred-APN row, or null when the cursor has no
	 * rows.
	 */
	public static String getDefaultApn(Context context){
		Cursor cursor = context.getContentResolver().query(preferApnUri, null, null, null, null);
	    cursor.moveToFirst();
	    String result = null;
	    if(!cursor.isAfterLast()){
	    	result = cursor.getString(cursor.getColumnIndex("apn"));
	    }
	    cursor.close();
	    return result;	
	}
	
	public static String getProxyHost(Context context){
		Cursor cursor = context.getContentResolver().query(preferApnUri, null, null, null, null);
		cursor.moveToFirst();
		String result = null;
	    if (!cursor.isAfterLast()){
	      result = cursor.getString(cursor.getColumnIndex("proxy"));
	    }
	    cursor.close();
		return result;
	}
	
	/**
	 * Returns -1 when no preferred-APN row exists, otherwise the "port" column read as an int.
	 */
	public static int getProxyPort(Context context){
		int result = -1;
		Cursor cursor = context.getContentResolver().query(preferApnUri, null, null, null, null);
	    cursor.moveToFirst();
	    if (!cursor.isAfterLast()){
	      result = cursor.getInt(cursor.getColumnIndex("port"));
	    }
	    cursor.close();
	    return result;
	}
	
	/**
	 * True only for the four WAP codes: uniwap, the 3G wap prefix, cmwap, and "#777" with a proxy
	 * set; unknown and all other codes give false.
	 */
	public static boolean isWapNetwork(Context context){
		boolean wap = false;
		int apnTypeCode = getApnTypeCode(context);
		if(apnTypeCode == NET_UNICOM_WAP)
		{//echo "联通WAP";
			wap = true;
		}
		if(apnTypeCode == NET_UNICOM3G_WAP)
		{//echo "联通3GWAP";
	      wap = true;
	    }
	    if(apnTypeCode == NET_CMWAP)
	    {//echo "移动WAP";
	      wap = true;
	    }
	    if(apnTypeCode == NET_CTWAP)
	    {//echo "电信WAP";
	      wap = true;
	    }
	    return wap;
	}
	
	/**
	 * Any exception while reading the network state, such as a null extra info on a mobile
	 * connection, is logged and yields NET_UNKNOW.
	 */
	public static int getApnTypeCode(Context context)
	  {
	    try
	    {
	      ConnectivityManager myConn = (ConnectivityManager)context.getSystemService("connectivity");
	      NetworkInfo networkInfo = myConn.getActiveNetworkInfo();
	      if (networkInfo == null) {
	        return NET_UNKNOW;
	      }
	      if (networkInfo.getTypeName().toUpperCase().equals("WIFI")) {
	        return NET_WIFI;
	      }
	      // Matching is by prefix on the lowercased value, so "CMWAP:GPRS" becomes "cmwap:gprs"
	      // and still maps to NET_CMWAP.
	      String apn = networkInfo.getExtraInfo().toLowerCase();
	      if(apn.startsWith("cmwap")) {// echo "移动WAP";
	    	  return NET_CMWAP;
	      }
	      if ((apn.startsWith("cmnet")) || (apn.startsWith("epc.tmobile.com")))
	      {
	        return NET_CMNET;
	      }
	      if(apn.startsWith("uniwap")) {// echo "联通WAP";
	    	  return NET_UNICOM_WAP;
	      }
	      if(apn.startsWith("uninet")){//echo "联通NET";
	    	  return NET_UNICOM_NET;
	      }

	      if (apn.startsWith("wap")){//echo "联通3GWAP";
	    	  return NET_UNICOM3G_WAP;
	      }
	      if (apn.startsWith("net")) {//echo "联通3GNET";
	    	  return NET_UNICOM3G_NET;
	      }
	      // The preferred APN's proxy decides the variant: a non-empty host gives NET_CTWAP, a
	      // null or empty one NET_CTNET.
	      if(apn.startsWith("#777")){
	    	  String proxyHost = getProxyHost(context);

		      if ((proxyHost != null) && (proxyHost.length() > 0)) {
		        return NET_CTWAP;
		      }
	    	  return NET_CTNET;
	     }
	      
	    }
	    catch (Exception e)
	    {
	      Log.e("APNUtil", "", e);
	    }
	    // Reached after an exception or when the APN matches none of the prefixes.
	    return NET_UNKNOW;
	  }

	  /**
	   * Returns false when there is no active network or its state is anything other than
	   * CONNECTED, such as CONNECTING.
	   */
	  public static boolean isNetworkConnected(Context context)
	  {
		  ConnectivityManager myConn = (ConnectivityManager)context.getSystemService("connectivity");
		  NetworkInfo networkInfo = myConn.getActiveNetworkInfo();
		  boolean result = true;
		  if (networkInfo == null)
		  {
			  return false;
		  }
		  if (!networkInfo.getState().equals(NetworkInfo.State.CONNECTED))
		  {
			  result = false;
		  }
		  return result;
	  }
	  
	  /**
	   * Builds a proxy from the system default host and port only on a WAP code; returns null
	   * otherwise or when no default host is set.
	   */
	  public static HttpHost getProxyHttpHost(Context context)
	  {
		  HttpHost defaultProxy = null;
		  if (isWapNetwork(context)){
			  String proxyHost = Proxy.getDefaultHost();
			  int proxyPort = Proxy.getDefaultPort();
			  if (proxyHost != null)
			     defaultProxy = new HttpHost(proxyHost, proxyPort);
		  }
		  return defaultProxy;
	  }
	  
}

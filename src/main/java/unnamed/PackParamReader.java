/*
 * Reads key/value pairs from an asset config file once, caches them in a static map and exposes
 * the channel id with a fallback.
 */
package unnamed;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

public class PackParamReader {
	private static String configFileName = "UCGameConfig.ini";
	private static HashMap params = null;
	
	public static String getChannelId(Context context){
	    String channelId = getPackParam(context,"channelId");
	    if(channelId == null || channelId.length() <= 0)
	    {
	      // Used when the config has no channelId entry or it is empty.
	      channelId = "JY_2";
	    }
	    return channelId;
	}
	
	private static String getPackParam(Context context,String key){
		// The map is filled on the first call only; if reading fails part way, the keys already
		// read stay and the file is not read again.
		if(params == null){
			params = new HashMap();
			try{
				InputStream configFile = context.getAssets().open(configFileName);
				InputStreamReader inputReader = new InputStreamReader(configFile);
				BufferedReader buffReader = new BufferedReader(inputReader,1024);
				String line;
				while ((line = buffReader.readLine()) != null)
				{
					String lineDecoded = new String(Base64Util.decode(line));
					String lineEncoded = SecurityUtil.md5Hex(lineDecoded);
					// Splits at the first '=' only, so a value may itself contain '='; for
					// duplicate keys the first occurrence wins.
					String[] keyValStr = lineEncoded.split("=",2);
					if((2 == keyValStr.length) && (!params.containsKey(keyValStr[0]))){
						params.put(keyValStr[0], keyValStr[1]);
					}
				}
			}
			catch(IOException e){
				SdkLogger.logWarningMessage("PackParamIni", "getPackParam", "解析打包渠道参数信息错误"); //解析ini文件出错
			}
			catch (Exception e)
		    {
		        SdkLogger.logErrorMessage("PackParamIni","getPackParam","parse json or int problem","解析打包渠道参数信息错误");//解析ini文件json或int问题
		    }
		}
		
		// A missing key gives the empty string, never null.
		if(params.get(key) != null){
			return (String)params.get(key);
		}else{
			return "";
		}
	}
}

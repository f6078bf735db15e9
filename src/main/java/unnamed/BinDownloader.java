/*
 * Downloads raw bytes for a path from a fixed HTTP endpoint through the shared instance, passing
 * HttpDownloader a timeout value of 10.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;

public class BinDownloader {
	public static BinDownloader instance = new BinDownloader();
	
	public byte[] fetchBin(String path) throws IOException {
		String tempUrl = "http://files.example/YOUR_ACCESS_TOKEN/dlPath.php?path="+path;
		Log.d("DebugMessage", "getBinTry:" + path);
		return HttpDownloader.downloadBytes(timeout, tempUrl);
	}
	
	private int timeout = 10;
	
}

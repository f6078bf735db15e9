/*
 * Provides file helpers for the download flow. These write a stream to disk with progress
 * broadcasts, save through a temp file and a rename, hex-encode MD5 digests, query free space,
 * copy assets and read package info from an archive. Directory and file names are joined by plain
 * concatenation, so directory arguments must end with a separator. writeStreamToFile is the shared
 * writer that saveStream calls.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public class FileUtil3 {
	/**
	 * Uppercase digits, so every hex string built here is uppercase.
	 */
	private static final char HEX_DIGITS[] = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

	/**
	 * Deletes and recreates the target, then copies input until end of stream. It is true only if
	 * every byte was written and the output closed; a failure on close also gives false.
	 */
	public static Boolean writeStreamToFile(Context context,
			String fullPath,Boolean externalFilesDir, String fileName,
			InputStream input,long fileSize) {
		FileOutputStream output = null;
		Boolean result = false;
		Intent intent = new Intent();
		intent.setAction("update_percent_action");
		try {
			ensureDirectory(fullPath);
			String str = fullPath + fileName;
			File file = new File(str);
			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();
			// When true, the bytes go to the app's private files directory under fileName, not to
			// the File created above.
			if(externalFilesDir){
				output = context.openFileOutput(fileName,
						Context.MODE_PRIVATE);
			}else{
				output = new FileOutputStream(file);
			}
			byte buf[] = new byte[2 * 1024];
			int temp;
			long totalSize = 0L;
			int buffTemp = 0;
			// Progress is broadcast every 10240 bytes written.
			int underline = 10*1024;
			while ((temp = input.read(buf)) != -1) {
				output.write(buf, 0, temp);
				totalSize += temp;
				buffTemp += temp;
				// report progress every 10 KB and when the expected size is reached
				if(!(buffTemp>=underline||totalSize>=fileSize)){
					continue;
				}
				// Resets the counter so the next report waits for another 10 KB.
				buffTemp = 0;
				if(context == null){
					continue;
				}
				intent.putExtra("app_package_name", context.getPackageName());
				// Long arithmetic avoids int overflow. With fileSize 51200, the report after the
				// first 10240 bytes carries 20, and the one on reaching the size carries 100.
				intent.putExtra("update_percent_key", (100L * totalSize) / fileSize);
				context.sendBroadcast(intent);
			}
			output.flush();
			result = true;
		} catch (Exception e) {
			result = false;
		} finally {
			if (output != null){
				try {
					output.close();
				} catch (Exception e) {
					result = false;
				}
			}
		}
		return result;
	}

	/**
	 * Returns the File whether or not mkdirs succeeded.
	 */
	public static File ensureDirectory(String path) {
		File directory = new File(path);
		if (!directory.exists()) {
			directory.mkdirs();
		}
		return directory;
	}

	/**
	 * The storage root with a trailing "/", or null when it is not mounted.
	 */
	public static String getExternalStoragePath() {
		String extPath = null;
		if (!(Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED))) {
			extPath = null;
		} else {
			File sdcardPath = Environment.getExternalStorageDirectory();
			extPath = sdcardPath + "/";
		}
		return extPath;
	}
	
	/**
	 * Each byte gives two characters, high nibble first: 0x3C gives "3C", and -1 (0xFF) gives "FF"
	 * because the mask removes the sign bits.
	 */
	public static String toHexString(byte[] b) {
		StringBuilder sb = new StringBuilder(b.length * 2);
		for (int i = 0; i < b.length; i++) {
			sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);
			sb.append(HEX_DIGITS[b[i] & 0x0f]);
		}

		return sb.toString();
	}
    
    /**
     * 计算MD5值
     * @param filePath  文件路径
     */

    public static String computeMd5(String filePath){
    	String md5Value = null;
    	byte[] buffer = new byte[1024];
    	InputStream in = null;
    	try {
    		in = new FileInputStream(filePath);
			MessageDigest digest = MessageDigest.getInstance("MD5");
			int len = 0;
			while ((len = in.read(buffer)) > 0) {
				digest.update(buffer, 0, len);
			}
			in.close();
			byte[] md5Digest = digest.digest();
			md5Value = FileUtil3.toHexString(md5Digest);
		} catch (Exception e) {
			md5Value = null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		return md5Value;
    }
    
	/**
	 * Parses the archive with its signatures. It yields null when the context is null or parsing
	 * throws; getPackageArchiveInfo can also return null itself.
	 */
	public static PackageInfo loadRecord(Context context, String apkPath){
    	PackageInfo record = null;
    	if(context != null){
    		PackageManager parserHelper = context.getPackageManager();
        	try {
				record = parserHelper.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
			} catch (Exception e) {
				record = null;
			}
    	}
    	return record;
    }
	
	public static long getDataAvailableSize(){
		File file = Environment.getDataDirectory();
		StatFs sf = new StatFs(file.getPath());
		long blockSize = sf.getBlockSize();
		long blockCount = sf.getAvailableBlocks();
		// The int block values are assigned to longs before multiplying, so the free-byte count
		// does not overflow int.
		return blockCount * blockSize;
	}

	/**
	 * Returns 0 when external storage is not mounted.
	 */
	public static long getExternalAvailableSize(){
		String root = getExternalStoragePath();
		long size = 0L;
		if (root != null) {
			String state = Environment.getExternalStorageState();
			if (Environment.MEDIA_MOUNTED.equals(state)) {
                File sdcardDir = Environment.getExternalStorageDirectory();
                StatFs sf = new StatFs(sdcardDir.getPath());
                long blockSize = sf.getBlockSize();
                long blockCount = sf.getAvailableBlocks();
    			size = blockCount * blockSize;
            }
		}
		return size;
	}
	
	/**
	 * Deletes the target first, then renames the source onto it. It gives false when the source is
	 * missing or the rename fails; in that case the old target is already gone.
	 */
	private static boolean replaceFile(String targetPath, String sourcePath){
		boolean result = false;
		File file1 = new File(targetPath);
		File file2 = new File(sourcePath);
		if (!file2.exists()) {
			result = false;
		}else{
			if (file1.exists()) {
				file1.delete();
			}
			result = file2.renameTo(file1);
		}
		return result;
	}
	    
	/**
	 * Returns false for null input. On the temp path the final file is only replaced after the
	 * whole stream was written to fileName + ".temp".
	 */
	public static boolean saveStream(Context context,String filePath,Boolean externalFilesDir, String fileName,
			InputStream input,long fileSize){
		Boolean resultFlag = false;
		if (input != null) {
			if(externalFilesDir){
				resultFlag = writeStreamToFile(context, filePath,externalFilesDir, fileName, input, fileSize);
			}else{
				// download to a temporary file first, then move it into place
				String tempFileName = fileName + ".temp";
				resultFlag = writeStreamToFile(context, filePath,externalFilesDir ,tempFileName, input, fileSize);
				if(resultFlag){
					resultFlag = replaceFile(filePath+fileName, filePath+fileName+".temp");
				}
			}
		}
		return resultFlag;
	}
	
	/**
	 * Looks only at the top level of the assets folder and matches the exact name.
	 */
	public static boolean assetExists(Context context,String assetName){
		String[] files = null;
		try {
			files = context.getAssets().list("");
		} catch (IOException e) {
			files = null;
		}
		if(files == null || files.length == 0){
			return false;
		}else{
			int length = files.length;
			for(int i = 0 ; i< length; i++ ){
				String file = files[i];
				if(file.equals(assetName)){
					return true;
				}
			}
			return false;
		}
	}
	
	/**
	 * Returns false when the asset is missing or an IOException occurs. Output goes to the private
	 * files directory or to filePath + assetName, as in writeStreamToFile.
	 */
	public static boolean copyAssetToFile(Context context,String filePath,Boolean externalFilesDir,String assetName){
		boolean flag = false;
		InputStream in = null;
		FileOutputStream out = null;
		try{
			boolean file_exist = assetExists(context,assetName);
			if(!file_exist){
				return flag;
			}
			in = context.getAssets().open(assetName);
			if(in != null){
				ensureDirectory(filePath);
				File outFile = new File(filePath+ assetName);
				if(outFile.exists()){
					outFile.delete();
				}
				outFile.createNewFile();
				if(externalFilesDir){
					out = context.openFileOutput(assetName, Context.MODE_PRIVATE);
				}else{
					out = new FileOutputStream(outFile);
				}
				byte[] buffer = new byte[1 * 1024];
				int temp = 0;
				// Stops at the first read that returns 0 or less.
				while((temp = in.read(buffer)) > 0){
					out.write(buffer, 0, temp);
				}
				flag = true;
			}
	       
		}catch(IOException e){
			flag = false;
		}finally{
			try {
				if(in != null){
					in.close();
				}
				if(out != null){
					out.close();
				}
			} catch (IOException e) {
			}
		}
		return flag;
	}
	
}

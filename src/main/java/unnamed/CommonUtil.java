/*
 * Bitmap helpers that load images from the app's assets and resize them by display density, plus
 * small storage, stream and crash-handler utilities. Loading runs loadScaledDrawable to
 * loadScaledBitmap to loadBitmap to loadAssetDrawable, whose asset stream is closed through
 * closeQuietly; scaleBitmap then multiplies each side by density and the caller's factor.
 * copyAssetsDir walks an asset folder recursively, copying each file through FileUtil2 and
 * reporting it to an optional callback.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class CommonUtil {
	/**
	 * Returns null when the asset could not be loaded; otherwise each side is multiplied by
	 * density times scale.
	 */
	public static Bitmap loadScaledBitmap(Context context, String path, float scale){
		Bitmap bitmap = loadBitmap(context, path);
		Bitmap scaledBitmap = null;

		if (bitmap == null){
			return scaledBitmap;
		}
		
		scaledBitmap = scaleBitmap(bitmap, context, scale);

		return scaledBitmap;
	}
	
	/**
	 * Each side is multiplied by density and rounded to the nearest pixel: a 48 by 48 bitmap at
	 * density 1.5 becomes 72 by 72, and 25 px gives 37.5 + 0.5 truncated to 38.
	 */
	private static Bitmap scaleBitmapByDensity(Bitmap bitmap, Context context){
		int bitWidth = bitmap.getWidth();
		int bitHeight = bitmap.getHeight();
		
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		float density = metrics.density; //density为机器真实基本像素参数
		int newBitWidth = (int)(bitWidth * density + 0.5f);
		int newBitHeight = (int) (bitHeight * density + 0.5F);
		
		return Bitmap.createScaledBitmap(bitmap, newBitWidth, newBitHeight, true); //调整图片大小
	}
	
	/**
	 * Same rounding with an extra factor: 100 px at density 2.0 and scale 1.1 gives about 220 +
	 * 0.5, truncated to 220.
	 */
	private static Bitmap scaleBitmap(Bitmap bitmap, Context context, float scale){
		int bitWidth = bitmap.getWidth();
		int bitHeight = bitmap.getHeight();
		
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		float density = metrics.density; //density为机器真实基本像素参数
		
		int scaledBitWidth = (int)(bitWidth * density * scale + 0.5F);
		int scaledBitHeight = (int) (bitHeight * density * scale + 0.5F);
		
		return Bitmap.createScaledBitmap(bitmap, scaledBitWidth, scaledBitHeight, true); //调整图片大小
	}
	
	/**
	 * Returns a drawable for the asset at path, or null when opening or decoding throws; the
	 * stream is closed by closeQuietly on both paths.
	 */
	public static BitmapDrawable loadAssetDrawable(Context context, String path){
		java.io.InputStream inputStream = null;
		try{
			BitmapDrawable drawable;
			try{
				inputStream = context.getAssets().open(path); // 得到assets文件夹下文件的输入流
				drawable = new BitmapDrawable(inputStream);
			}
			catch (Exception e){
				e.printStackTrace();
				drawable = null;
				return drawable;
			}
			return drawable;
		}
		finally{ //finally中的语句会在遇到return后执行，无论return前有多少个。
			closeQuietly(inputStream);
		}
	}
	
	/**
	 * Draws the density-scaled icon centred on a square background whose side is the larger
	 * dimension plus 4, with a rounded border stroked around it. Example: a 72 by 60 scaled icon
	 * gets a 76 by 76 background and is drawn at offset (2, 8).
	 */
	public static Drawable toIconDrawable(Bitmap iconBitmap){
		Bitmap iconBitmapScaled = scaleBitmapByDensity(iconBitmap,AppUtil.getContext());
		int width = iconBitmapScaled.getWidth();
	    int height = iconBitmapScaled.getHeight();
	    int scale = width > height ? width : height;
	    scale += 4;
	    
	    //构造背景图
	    Bitmap background = Bitmap.createBitmap(scale, scale, Bitmap.Config.RGB_565);
	    
	    Canvas canvas = new Canvas(background);
	    Paint bitmapPaint = new Paint(1);
	    bitmapPaint.setColor(-1);
	    Paint borderPaint = new Paint(1);
	    borderPaint.setStyle(Paint.Style.STROKE);
	    borderPaint.setStrokeWidth(0.0F);
	    borderPaint.setColor(-16777216);
	    borderPaint.setPathEffect(null);
	    canvas.drawColor(-1);
	    Rect rect = new Rect(0, 0, scale, scale);
	    RectF borderRect = new RectF(rect);
	    // The stroke width is 0, so this inset is 0 and the border rectangle covers the whole
	    // background.
	    float roundLineWidth = borderPaint.getStrokeWidth() * 0.5F;
	    borderRect.set(0.0F + roundLineWidth, 0.0F + roundLineWidth, scale - roundLineWidth, scale - roundLineWidth);
	    
	    //设置图片圆角边框
	    canvas.drawRoundRect(borderRect, 0.5F, 0.5F, borderPaint);
	    canvas.drawBitmap(iconBitmapScaled, (scale - width) / 2, (scale - height) / 2, bitmapPaint);
	    
	    canvas.save();
	    BitmapDrawable drawable = new BitmapDrawable(background);
	    return drawable;
	}
	
	/**
	 * Replaces the process-wide default handler, so it receives uncaught exceptions from every
	 * thread that has no handler of its own.
	 */
	public static void installCrashHandler(Context context){
		CrashHandler crashHandler = new CrashHandler(context);
		Thread.setDefaultUncaughtExceptionHandler(crashHandler);
	}
	
	/**
	 * Null is ignored and a close failure is only printed, so callers in finally blocks never see
	 * it.
	 */
	public static void closeQuietly(InputStream inputStream){
		if(inputStream != null){
			try{
				inputStream.close();
			}
			catch (IOException e){
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * True only when external storage reports "mounted" and its directory is writable.
	 */
	public static boolean isSdCardWritable(){
		boolean writable = false;
		File externalStorage = Environment.getExternalStorageDirectory();
		String storageState = Environment.getExternalStorageState();
		boolean mounted = storageState.equals("mounted");
		boolean canWrite = externalStorage.canWrite();
		if(mounted && canWrite)
			writable = true;
		return writable;
	}
	
	/**
	 * An entry counts as a directory when listing it returns children, otherwise it is opened and
	 * copied as a file. Returns false if any nested copy fails or an IOException occurs; an
	 * IOException also ends the loop, so the remaining entries are skipped.
	 */
	public static boolean copyAssetsDir(AssetManager assetManager, String origFilePath,String destFilePath,ResultCallback5 callback){
		boolean result = true;
		try{
			FileUtil2.createDir(destFilePath);
			String[] subFiles = assetManager.list(origFilePath);
			int i = subFiles.length;
			
			for (int j = 0; j < i; j++)
		      {
		        String subName = subFiles[j];
		        String syncAssetsPath = origFilePath + File.separator + subName;
		        String syncDestPath = destFilePath + File.separator + subName;
		        
		        if (assetManager.list(syncAssetsPath).length > 0)
		        {
		        	if (!copyAssetsDir(assetManager, syncAssetsPath, syncDestPath, callback)) result = false;
		        }
		        else
		        {
		        	InputStream is = assetManager.open(syncAssetsPath);
		        	File destFile = FileUtil2.copyStreamToFile(is, syncDestPath, true);
		        	
		        	// Only files that copyStreamToFile returned non-null are reported to the
		        	// callback.
		        	if ((callback != null) && (destFile != null))
		        	{
		        		callback.onResult(destFile);
		        	}
		        }
		         
		      }
		}
		catch (IOException e)
		{
		  e.printStackTrace();
		  SdkLogger.logWarningMessage("CommonUtil", "copyAssetsFile2OtherPath", "file copy error");
		  result = false;
		}
		return result;
		
	}
	
	/**
	 * Loads the asset scaled by 1.1 times the display density.
	 */
	public static BitmapDrawable loadScaledDrawable(Context context, String path){
		Bitmap bitmap = loadScaledBitmap(context, path, 1.1F);
		BitmapDrawable drawable = new BitmapDrawable(bitmap);
		return drawable;
	}
	
	/**
	 * Returns the empty string rather than null when storage is not mounted or not writable.
	 */
	public static String getSdCardPath(){
		String result = "";
		File externalStorage = Environment.getExternalStorageDirectory();
		boolean stateFlag = externalStorage.canWrite();
		if ((Environment.getExternalStorageState().equals("mounted")) && (stateFlag)){
			result = externalStorage.getAbsolutePath();
		}
		return result;
	}
	
	public static Bitmap loadBitmap(Context context, String path){
		// A null path returns null before the assets are touched.
		if (path == null){
			return null;
		}
		BitmapDrawable bitmapDrawable = loadAssetDrawable(context, path);
		if (bitmapDrawable != null){
			return bitmapDrawable.getBitmap();
		}
		else {
			return null;
		}
	}
}

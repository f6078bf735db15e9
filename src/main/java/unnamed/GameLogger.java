/*
 * Appends timestamped text lines to per-level log files and prunes old ones. writeLog first runs a
 * one-time cleanup, which deletes files dated more than their LogConfig's maxDays back. It then
 * picks a storage through resolveLevelDir, builds the folder with buildLogPath and the name with
 * buildFileName, and appends the line. On the SD card, folders sit under ucgamesdk, a number from
 * GlobalState.config.getWidth() and logs. On internal storage, error, update and stat logs use
 * flat folders. The class also keeps long counters in GlobalState.extraParams.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import cn.uc.gamesdk.log.LogType;
import cn.uc.gamesdk.log.StorageType;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

public class GameLogger {

	private static ArrayList configs;
	/**
	 * Static, so it holds for the whole process: once the first cleanup pass ends, later writeLog
	 * calls skip pruning.
	 */
	private static boolean initialized;

	static {
		configs = new ArrayList();
		configs.add(new LogConfig(LogType.DEBUG, 7, false));
		configs.add(new LogConfig(LogType.WARN, 15, false));
		configs.add(new LogConfig(LogType.ERROR, 30, true));
		configs.add(new LogConfig(LogType.UPDATE, 30, true));
		configs.add(new LogConfig(LogType.STAT, 30, true));
		initialized = false;
	}

	/**
	 * Returns the external storage path only if it exists and is writable, and the app's files
	 * directory only for INTERNAL with a non-null context. Every other case returns null.
	 */
	private static String resolveBaseDir(Context context, StorageType target) {
		String baseDir = null;
		switch (target) {
			case SDCARD :
				File sdCardDir = Environment.getExternalStorageDirectory();
				if (sdCardDir != null && sdCardDir.canWrite()) {
					baseDir = sdCardDir.getAbsolutePath();
				}
				break;
			case INTERNAL :
				if (context != null) {
					baseDir = context.getFilesDir().getPath();
				}
				break;
			default :
				break;
		}
		return baseDir;
	}

	public static String buildFileName(LogType level) {
		// kk is the hour from 1 to 24, so most levels start a new file each hour. ERROR adds
		// minutes, and STAT below keeps one file per day. Every name starts with the level, an
		// underscore and the yyyyMMdd date, which deleteExpiredFiles depends on.
		String formatTime = StringUtils2.formatNow("yyyyMMddkk");
		if (level == LogType.ERROR) {
			formatTime = StringUtils2.formatNow("yyyyMMddkkmm");
		}
		String fileName;
		switch (level) {
			case DEBUG :
				fileName = "debug_" + formatTime + ".log";
				break;
			case WARN :
				fileName = "warn_" + formatTime + ".log";
				break;
			case ERROR :
				fileName = "error_" + formatTime + ".log";
				break;
			case UPDATE :
				fileName = "update_" + formatTime + ".log";
				break;
			case STAT :
				formatTime = StringUtils2.formatNow("yyyyMMdd");
				fileName = "stat_" + formatTime + ".log";
				break;
			default :
				fileName = (new StringBuilder("unknown_")).append(formatTime)
						.append(".log").toString();
				break;
		}
		return fileName;
	}

	public static String buildLogPath(LogType level, StorageType target) {
		String path = resolveBaseDir(GlobalState.appContext, target);
		// Stays 0 when GlobalState.config is null, so the SD layout then uses the folder
		// ucgamesdk/0.
		int appId = 0;
		if (GlobalState.config != null) {
			appId = GlobalState.config.getWidth();
		}
		if (path != null) {
			// DEBUG and WARN build the ucgamesdk layout whatever the target, so for INTERNAL it
			// lands under the files directory. An unknown level yields null.
			switch (level) {
				case DEBUG :
					path = String.format("%s/ucgamesdk/%d/logs/debuglog", new Object[]{
							path, Integer.valueOf(appId)});
					break;
				case WARN :
					path = String.format("%s/ucgamesdk/%d/logs/warnlog", new Object[]{
							path, Integer.valueOf(appId)});
					break;
				case ERROR :
					if (target == StorageType.SDCARD) {
						path = String.format("%s/ucgamesdk/%d/logs/errlog",
								new Object[]{path, Integer.valueOf(appId)});
					} else {
						path = String.format("%s/errlog", new Object[]{path});
					}
					break;
				case UPDATE :
					if (target == StorageType.SDCARD) {
						path = String.format("%s/ucgamesdk/%d/logs/updatelog",
								new Object[]{path, Integer.valueOf(appId)});
					} else {
						path = String.format("%s/updatelog", new Object[]{path});
					}
					break;
				case STAT :
					if (target == StorageType.SDCARD) {
						path = String.format("%s/ucgamesdk/%d/logs/statlog",
								new Object[]{path, Integer.valueOf(appId)});
					} else {
						path = String.format("%s/statlog", new Object[]{path});
					}
					break;
				default :
					path = null;
					break;
			}
		}
		return path;
	}

	private static void cleanupOldLogs() {
		if (initialized) {
			return;
		}
		// A null path means that storage is unavailable, and that location is skipped; internal
		// folders are pruned only for configs marked alsoInternal.
		Iterator iter = configs.iterator();
		do {
			if (!iter.hasNext()) {
				break;
			}
			LogConfig config = (LogConfig) iter.next();
			String absPath = buildLogPath(config.getLevel(), StorageType.SDCARD);
			if (absPath != null) {
				deleteExpiredFiles(absPath, config.getMaxDays());
			}
			if (config.isAlsoInternal()) {
				absPath = buildLogPath(config.getLevel(), StorageType.INTERNAL);
				if (absPath != null) {
					deleteExpiredFiles(absPath, config.getMaxDays());
				}
			}
		} while (true);
		initialized = true;
	}

	private static void deleteExpiredFiles(String path, int maxDays) {
		// expiredDate is now minus maxDays, and fileDate keeps the current time of day, so the
		// comparison works by date. With maxDays 7, a file named eight days back is deleted and
		// one named six days back stays.
		Calendar expiredDate = Calendar.getInstance();
		// 5 is Calendar.DATE
		expiredDate.add(5, -maxDays);
		Calendar fileDate = Calendar.getInstance();
		File dir = new File(path);
		if (!dir.exists() || !dir.isDirectory() || !dir.canWrite()) {
			return;
		}
		File files[] = dir.listFiles();
		File afile[] = files;
		int i = 0;
		do {
			int j = afile.length;
			if (i >= j) {
				return;
			}
			File file = afile[i];
			if (file != null) {
				// the date (yyyyMMdd) follows the first underscore of the file name
				String fileName = file.getName();
				int startPos = fileName.indexOf("_") + 1;
				int endPos = startPos + 8;
				// This default stays when the name has no underscore or fewer than eight
				// characters after it, so such files also count as expired.
				fileDate.set(1970, 1, 1);
				if (startPos > 0 && endPos <= fileName.length()) {
					String mmDateTime = fileName.substring(startPos, endPos);
					String yearStr = mmDateTime.substring(0, 4);
					String monthStr = mmDateTime.substring(4, 6);
					String dayStr = mmDateTime.substring(6, 8);
					try {
						int year = Integer.parseInt(yearStr);
						int month = Integer.parseInt(monthStr);
						if (month > 0) {
							// Turns the 1-based month in the name into Calendar's 0-based month; a
							// month of 00 stays 0.
							month--;
						}
						int day = Integer.parseInt(dayStr);
						fileDate.set(year, month, day);
					} catch (Exception e) {
						// unparsable date: the file keeps the 1970 date and is deleted
					}
				}
				if (fileDate.before(expiredDate)) {
					file.delete();
				}
			}
			i++;
		} while (true);
	}

	/**
	 * Synchronized on the class, like clearValue, while the readers below are not. Values are
	 * boxed as Long, the type isPositive and getLongValue cast back to.
	 */
	public static synchronized void putLongValue(String key, long value) {
		GlobalState.extraParams.put(key, Long.valueOf(value));
	}

	public static void writeLog(String logTxt, LogType level) {
		cleanupOldLogs();
		String logPath = resolveLevelDir(level);
		// A null folder, such as DEBUG or WARN without a writable SD card, drops the message
		// without any output.
		if (logPath != null) {
			File logDir = new File(logPath);
			if (!logDir.exists()) {
				logDir.mkdirs();
			}
			String fileName = buildFileName(level);
			StringBuffer sb = new StringBuffer();
			RandomAccessFile writer = null;
			try {
				// rw mode creates the file if absent, and seeking to its length makes each call
				// append one line: the time, a backquote, the text and CRLF, in the platform
				// default charset. Failures are printed, not thrown.
				writer = new RandomAccessFile(logPath + "/" + fileName, "rw");
				sb.append(StringUtils2.formatNow("yyyy-MM-dd kk:mm:ss.fff"))
						.append("`").append(logTxt).append("\r\n");
				writer.seek(writer.length());
				writer.write(sb.toString().getBytes());
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (writer != null) {
					try {
						writer.close();
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
			}
		}
	}

	public static boolean isPositive(String key) {
		return GlobalState.extraParams.containsKey(key)
				&& (Long) GlobalState.extraParams.get(key) > 0L;
	}

	public static long getLongValue(String key) {
		if (GlobalState.extraParams.containsKey(key)) {
			return (Long) GlobalState.extraParams.get(key);
		} else {
			return 0L;
		}
	}

	// error, update and stat logs fall back to internal storage without a writable SD card
	private static String resolveLevelDir(LogType level) {
		StorageType storageType = StorageType.SDCARD;
		if ((level == LogType.ERROR || level == LogType.UPDATE || level == LogType.STAT)
				&& !CommonUtil.isSdCardWritable()) {
			storageType = StorageType.INTERNAL;
		}
		return buildLogPath(level, storageType);
	}

	public static synchronized void clearValue(String key) {
		// Keeps the key but stores 0, so getLongValue then returns 0 and isPositive false.
		GlobalState.extraParams.put(key, 0L);
	}
}

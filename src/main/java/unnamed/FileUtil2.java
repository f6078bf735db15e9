/*
 * Static file helpers: copying a stream to a file, reading a file as text, extracting a zip stream
 * into a directory, creating and deleting directories, and reading modification times. Extraction
 * checks every entry path against the target directory and reports each written file through a
 * ResultCallback5. Extraction and createDir log failures and return false, lastModified returns
 * zero for a missing file, and the copy and read helpers throw IOException.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtil2 {
	/**
	 * Returns the written file, or null when in or dest is null, or when the file exists and
	 * createWhileExisting is false. The input stream is closed only when a copy takes place.
	 */
	public static File copyStreamToFile(InputStream in, String dest, boolean createWhileExisting) throws IOException {
		File res = null;
		if(in != null && dest != null) {
			File file = new File(dest);
			if((createWhileExisting || !file.exists()) && (file.exists() || file.createNewFile())) {
				byte[] data = new byte[8192];
				int size;
				FileOutputStream out = new FileOutputStream(file);
				try {
					while((size = in.read(data)) > 0) {
						out.write(data, 0, size);
					}
				} finally {
					in.close();
					out.close();
				}
				
				res = file;
			}
		}
		
		return res;
	}

	public static String readFileToString(File f) throws IOException {
		// Reads as many bytes as available() reports, in one read call, and decodes them with the
		// platform default charset.
		InputStream in = new FileInputStream(f);
		byte[] data = new byte[in.available()];

		in.read(data);
		in.close();

		return new String(data);
	}

	/**
	 * Returns true only after every entry is extracted. Any exception, including a rejected entry
	 * path, is logged and gives false, and entries already written stay on disk.
	 */
	public static boolean unZip(InputStream zipFile, String targetDir, ResultCallback5 callback) {
		boolean res = false;
		
		try {
			File tDir = new File(targetDir);
			if(!tDir.exists()) {
				tDir.mkdirs();
			}
			
			ZipInputStream in = new ZipInputStream(zipFile);
			ZipEntry entry = in.getNextEntry();
			while(entry != null) {
				if(!entry.isDirectory()) {
					File file = new File(targetDir + File.separator + entry.getName());
					// This check runs before the file is created, so an entry such as ../x never
					// creates anything outside targetDir.
					ensureInsideDir(tDir, file, entry.getName());
					file.createNewFile();
					FileOutputStream out = new FileOutputStream(file);
					
					byte[] data = new byte[8192];
					int size;
					try {
						// Reading from a ZipInputStream hits end of stream at the end of the
						// current entry, so this loop copies exactly one entry.
						while((size = in.read(data)) > 0) {
							out.write(data, 0, size);
						}
					} finally {
						out.close();
					}
					
					if(callback != null) {
						callback.onResult(file);
					}
				} else {
					String fileName = entry.getName();
					// Directory entry names end with a separator, so a/b/ becomes a/b before the
					// directories are made.
					fileName = fileName.substring(0, fileName.length() - 1);
					File file = new File(targetDir + File.separator + fileName);
					ensureInsideDir(tDir, file, entry.getName());
					file.mkdirs();
				}
				
				entry = in.getNextEntry();
			}
			
			in.close();
			res = true;
		} catch (Exception ex) {
			SdkLogger.logErrorWithException("FileUtil", "unZip",
					"io operation error", "UnZip2 error, uses permission WRITE_EXTERNAL_STORAGE ", ex);
		}

		return res;
	}

	/**
	 * Compares canonical paths, so .. segments are resolved first. With dir /data/out, the entry
	 * ../x resolves to /data/x and is rejected. Adding the separator to the prefix stops
	 * /data/outer from passing as inside /data/out.
	 */
	private static void ensureInsideDir(File dir, File file, String entryName) throws IOException {
		String dirPath = dir.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
		if (!filePath.equals(dirPath) && !filePath.startsWith(prefix)) {
			throw new IOException("Zip entry is outside of the target dir: " + entryName);
		}
	}

	/**
	 * Returns false when the path is already a directory. A plain file at the path is deleted and
	 * replaced by the directory tree.
	 */
	public static boolean createDir(String dirPath) {
		boolean result = false;
		File f = new File(dirPath);

		if (f.exists()) {
			if(f.isDirectory()) {
				return result;
			} else {
				f.delete();
			}
		}
		
		try {
			result = f.mkdirs();
		} catch (Exception e) {
			SdkLogger.logErrorWithException("FileUtil", "createDir",
					"io operation error", "create path error ", e);
		}
		return result;
	}

	/**
	 * Deletes children depth-first before the folder itself, because File.delete removes only
	 * empty directories. A null or missing path is ignored.
	 */
	public static void deleteRecursively(String dir) {
		if(dir == null) {
			return;
		}
		
		File folder = new File(dir);
		if(folder != null && folder.exists()) {
			if(folder.isDirectory()) {
				File[] files = folder.listFiles();
				for(int i = 0; i < files.length; i++) {
					deleteRecursively(files[i].toString());
				}
			}

			folder.delete();
		}
	}

	/**
	 * Returns 0 when the file does not exist.
	 */
	public static long lastModified(String path) {
        File file = new File(path);
        long resultTime = 0;
        if (file.exists()) {
            resultTime = file.lastModified();
        }
        return resultTime;
    }
}

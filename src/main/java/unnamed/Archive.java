package unnamed;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The game's data files (text tables, maps, models) by path, such as "ui/txt/pi_menu.txt". They
 * ship with the program under "archive/" on its class path, with "archive/index.txt" listing the
 * paths one a line. An archive made over downloaded bytes (a zip) holds the files of the zip.
 */
public class Archive {
	private static final String ROOT = "archive/";
	private static final Archive DEFAULT = new Archive();
	public static Archive defaultArchive = DEFAULT;
	public static Archive instance = DEFAULT;
	/** The archive that the field's map files come from. */
	public static Archive current = DEFAULT;
	private String[] index;
	/** The files of a downloaded archive by path; null for the shipped one. */
	private Hashtable files;

	public Archive() {
	}

	/** The archive of the zip in data[offset, offset + length). */
	public Archive(byte[] data, int offset, int length) throws IOException {
		this.files = new Hashtable();
		ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data, offset, length));
		Vector names = new Vector();
		for (ZipEntry e; (e = zip.getNextEntry()) != null;) {
			if (!e.isDirectory()) {
				this.files.put(e.getName(), readAll(zip));
				names.addElement(e.getName());
			}
		}
		this.index = new String[names.size()];
		names.copyInto(this.index);
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	public static Archive getDefault() {
		return DEFAULT;
	}

	public static Archive current() {
		return current;
	}

	/** The file's bytes as a stream; a missing file throws. */
	public InputStream open(String path) throws IOException {
		if (this.files != null) {
			byte[] bytes = (byte[]) this.files.get(path);
			if (bytes == null) {
				throw new FileNotFoundException(path);
			}
			return new ByteArrayInputStream(bytes);
		}
		InputStream in = Archive.class.getClassLoader().getResourceAsStream(ROOT + path);
		if (in == null) {
			throw new FileNotFoundException(path);
		}
		try {
			return new ByteArrayInputStream(readAll(in));
		} finally {
			in.close();
		}
	}

	public DataInputStream openStream(String path) throws IOException {
		return new DataInputStream(open(path));
	}

	public boolean exists(String path) {
		if (this.files != null) {
			return this.files.containsKey(path);
		}
		return Archive.class.getClassLoader().getResource(ROOT + path) != null;
	}

	/** The lines of a UTF-8 text file; a missing file gives none. */
	public String[] readLines(String path) {
		Vector lines = new Vector();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(open(path), "UTF-8"));
			for (String line; (line = reader.readLine()) != null;) {
				lines.addElement(line);
			}
		} catch (IOException e) {
			// no such file: no lines
		}
		String[] out = new String[lines.size()];
		lines.copyInto(out);
		return out;
	}

	/** The names of the files and folders right under the folder (ending in "/"). */
	public String[] list(String folder) {
		if (this.index == null) {
			this.index = readLines("index.txt");
		}
		Vector names = new Vector();
		for (int i = 0; i < this.index.length; i++) {
			String path = this.index[i];
			if (path.startsWith(folder) && path.length() > folder.length()) {
				String rest = path.substring(folder.length());
				int slash = rest.indexOf('/');
				String name = slash >= 0 ? rest.substring(0, slash + 1) : rest;
				if (!names.contains(name)) {
					names.addElement(name);
				}
			}
		}
		String[] out = new String[names.size()];
		names.copyInto(out);
		return out;
	}
}

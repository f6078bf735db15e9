/*
 * Keeps a static mode, revision number and version string behind getters and setters. isOnline
 * returns true only for mode 2 or 3, so the default mode 1 reports false.
 */
package unnamed;

public class VersionInfo {
	private static int mode = 1;

	private static int revision = 0;

	private static String version = "0.0.0";

	public static int getMode() {
		return mode;
	}

	public static void setMode(int newMode) {
		mode = newMode;
	}

	public static void setVersion(String ver) {
		version = ver;
	}

	public static int getRevision() {
		return revision;
	}

	public static void setRevision(int rev) {
		revision = rev;
	}

	public static boolean isOnline() {
		if (mode == 2 || mode == 3)
			return true;
		return false;
	}

	public static String getVersion() {
		return version;
	}
}

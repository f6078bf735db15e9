package unnamed;

public class ErrorLog {
    public static void alert(String a0) {
    }
    public static void clear() {
    }
    public static boolean confirm(String a0) {
        return null;
    }
    public static void debug(String a0) {
    }
    public static void error(String a0, Exception a1) {
    }
    public static void finish() {
    }
    public static void lap(Vector a0, long[] a1, String a2) {
    }
    public static void log(String a0, IllegalArgumentException a1) {
    }
    public static void log(String a0, Throwable a1) {
    }
    public static void logDebug(String a0) {
    }
    public static void logError(String a0, Exception a1) {
    }
    public static void logError(String a0) {
    }
    public static void logLines(String[] a0) {
    }
    public static void logMessage(String a0) {
    }
    public static void logVector(Vector a0) {
    }
    public static void logWarning(String a0) {
    }
    public static void report(int a0) {
    }
    public static void section(String a0) {
    }
    public static void show(Object a0) {
    }
    public static void show(Object a0) {
    }
    public static void show(String a0) {
    }
    public static void show(Object a0) {
    }
    public static void sleep(long a0) {
    }
    public static void warn(String a0, Exception a1) {
    }
}

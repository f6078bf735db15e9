package unnamed;

import java.util.Vector;

/**
 * The game's log: messages, warnings and errors with their causes, and the load timings of a
 * scene (section, lap), written to the standard output; and the engine's dialogs that tell
 * the player (alert, show, report) or ask (confirm), waiting for the answer.
 */
public class ErrorLog {
    private static String section = "";

    private static void write(String level, String msg, Throwable e) {
        System.out.println("[" + level + "]" + (section.length() > 0 ? " " + section + ":" : "") + " " + msg);
        if (e != null) e.printStackTrace(System.out);
    }

    public static void logMessage(String msg) {
        write("I", msg, null);
    }

    public static void debug(String msg) {
        write("D", msg, null);
    }

    public static void logWarning(String msg) {
        write("W", msg, null);
    }

    public static void warn(String msg, Exception e) {
        write("W", msg, e);
    }

    public static void logError(String msg) {
        write("E", msg, null);
    }

    public static void logError(String msg, Exception e) {
        write("E", msg, e);
    }

    public static void log(String msg, Throwable e) {
        write("E", msg, e);
    }

    public static void logLines(String[] lines) {
        for (String line : lines) write("I", line, null);
    }

    public static void logVector(Vector<?> v) {
        for (int i = 0; i < v.size(); i++) write("I", String.valueOf(v.elementAt(i)), null);
    }

    /** Starts a named part of the work: later lines carry its name. */
    public static void section(String name) {
        section = name;
    }

    public static void clear() {
        section = "";
    }

    /** Adds "label:ms" (the time since start[0]) to the list and restarts the clock. */
    public static void lap(Vector<String> laps, long[] start, String label) {
        long now = System.currentTimeMillis();
        laps.addElement(label + ":" + (now - start[0]));
        start[0] = now;
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static int dialog(int type, String msg) {
        DialogMessage d = new DialogMessage(type, "");
        d.setMessage(msg);
        return d.show();
    }

    /** Tells the player and waits for OK. */
    public static void alert(String msg) {
        write("I", msg, null);
        dialog(0, msg);
    }

    /** Shows the error's code (hex) and waits for OK. */
    public static void report(int code) {
        String msg = "Error " + Integer.toHexString(code).toUpperCase();
        write("E", msg, null);
        dialog(2, msg);
    }

    /** Asks yes or no; true for yes. */
    public static boolean confirm(String question) {
        return dialog(3, question) == 4;
    }

    /** Opens the page in the browser (the engine's launch of a URL, type 1). */
    public static void openPage(String url) {
        GameClient.getInstance().send(1, new String[] { url });
    }
}

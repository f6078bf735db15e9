package unnamed;

import java.util.Random;
import java.util.Vector;

import android.content.Context;

/**
 * Small helpers of the game for texts, arrays, bits and random numbers.
 */
public class StringUtil {
    public static final int[] EMPTY_INTS = new int[0];
    public static final byte[] emptyBytes = new byte[0];
    public static final Random random = new Random();

    public static String toStr(int v) {
        return String.valueOf(v);
    }

    /** Every occurrence of from in s replaced by to. */
    public static String replace(String s, String from, String to) {
        if (s == null || from == null || from.length() == 0) return s;
        StringBuilder b = new StringBuilder();
        int i = 0;
        int j;
        while ((j = s.indexOf(from, i)) >= 0) {
            b.append(s, i, j).append(to);
            i = j + from.length();
        }
        return b.append(s.substring(i)).toString();
    }

    /** Replaces each key of the pairs (key, value, key, value...) by its value. */
    public static String replaceAll(String s, String[] pairs) {
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            s = replace(s, pairs[i], pairs[i + 1]);
        }
        return s;
    }

    /** CR LF and CR become \n, then \n becomes lineEnd and \t becomes tab. */
    public static String normalizeLines(String s, String lineEnd, String tab) {
        s = replace(replace(s, "\r\n", "\n"), "\r", "\n");
        return replace(replace(s, "\n", lineEnd), "\t", tab);
    }

    public static String[] split(String s, char sep) {
        Vector<String> parts = new Vector<>();
        int i = 0;
        int j;
        while ((j = s.indexOf(sep, i)) >= 0) {
            parts.addElement(s.substring(i, j));
            i = j + 1;
        }
        parts.addElement(s.substring(i));
        return parts.toArray(new String[0]);
    }

    /** Single-width characters count 1, others 2. */
    public static int displayWidth(String s) {
        int w = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            w += c <= '~' || (c >= '｡' && c <= 'ﾟ') ? 1 : 2;
        }
        return w;
    }

    /** The pixel width of the text in the theme's font. */
    public static int textWidth(String s) {
        return UiTheme.font.stringWidth(s);
    }

    /** The text cut into lines of at most width display units (see displayWidth). */
    public static String[] wrap(String s, int width) {
        Vector<String> lines = new Vector<>();
        StringBuilder line = new StringBuilder();
        int w = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            int cw = displayWidth(String.valueOf(c));
            if (c == '\n' || w + cw > width) {
                lines.addElement(line.toString());
                line.setLength(0);
                w = 0;
                if (c == '\n') continue;
            }
            line.append(c);
            w += cw;
        }
        lines.addElement(line.toString());
        return lines.toArray(new String[0]);
    }

    /** v brought round into min..max: below min gives max, above max gives min. */
    public static int wrap(int v, int min, int max) {
        if (v < min) return max;
        if (v > max) return min;
        return v;
    }

    public static int clamp(int v, int min, int max) {
        return v < min ? min : v > max ? max : v;
    }

    public static float clamp(float v, float min, float max) {
        return v < min ? min : v > max ? max : v;
    }

    public static int maxLength(int[] values) {
        int max = 0;
        for (int v : values) max = Math.max(max, v);
        return max;
    }

    public static int randomIndex(int n) {
        return random.nextInt(n);
    }

    public static int rgb(int r, int g, int b) {
        return Graphics.rgb(r, g, b);
    }

    public static boolean hasBit(int bits, int bit) {
        return (bits & 1 << bit) != 0;
    }

    public static int setBit(int bits, int bit, boolean on) {
        return on ? bits | 1 << bit : bits & ~(1 << bit);
    }

    /** Fills the array with the value. */
    public static void fill(Object[] a, String v) {
        java.util.Arrays.fill(a, v);
    }

    /** Clears a[from..to). */
    public static void fill(Object[] a, int from, int to) {
        java.util.Arrays.fill(a, from, to, null);
    }

    /** The index of v among a[from..to), or -1. */
    public static int indexOf(int[] a, int from, int to, int v) {
        for (int i = from; i < to; i++) if (a[i] == v) return i;
        return -1;
    }

    public static int indexOf(String[] a, int from, int to, String v) {
        for (int i = from; i < to; i++) if (a[i] != null && a[i].equals(v)) return i;
        return -1;
    }

    /** Removes a[index] from a[from..count), moving the rest down. */
    public static void removeAt(Object a, int from, int count, int index) {
        if (index < from || index >= count) return;
        System.arraycopy(a, index + 1, a, index, count - index - 1);
    }

    /** dst filled with src and then the item. */
    public static Object[] appendArray(Object[] dst, Object[] src, Object item) {
        System.arraycopy(src, 0, dst, 0, src.length);
        dst[src.length] = item;
        return dst;
    }

    /** The name of the app's preference file. */
    public static String toPrefsName(Context context) {
        return context.getPackageName() + "_preferences";
    }

    /** The text cut or filled with spaces to n characters. */
    public static String pad(String s, int n) {
        StringBuilder b = new StringBuilder(s.length() > n ? s.substring(0, n) : s);
        while (b.length() < n) b.append(' ');
        return b.toString();
    }

    /** The text cut to at most n half-width units (a wide character counts two). */
    public static String fitWidth(String s, int n) {
        return CanvasUtil.truncateText(s, n);
    }

    /** lo <= v < hi. */
    public static boolean between(int v, int lo, int hi) {
        return lo <= v && v < hi;
    }

    /** The index of v in a[from..to), -1 when absent. */
    public static int indexOf(Object[] a, int from, int to, Object v) {
        for (int i = from; i < to; i++) {
            if (a[i] == null ? v == null : a[i].equals(v)) return i;
        }
        return -1;
    }
}

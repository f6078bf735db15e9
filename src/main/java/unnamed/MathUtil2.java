package unnamed;

import java.util.Random;
import java.util.Vector;

/** Array, range and text helpers of the crafting and battle rules. */
public class MathUtil2 {
    public static final int[] EMPTY_INTS = new int[0];
    public static final byte[] EMPTY_BYTES = new byte[0];
    /** Stands in a source list for an entry that has no source of its own. */
    public static final String MARKER = "-";
    public static final Random RANDOM = new Random();

    /** A random number in [0, n). */
    public static int random(int n) {
        return n <= 0 ? 0 : RANDOM.nextInt(n);
    }

    public static int clamp(int v, int min, int max) {
        return v < min ? min : (v > max ? max : v);
    }

    public static float clamp(float v, float min, float max) {
        return v < min ? min : (v > max ? max : v);
    }

    /** The bit of the given index when the flag is set, else 0. */
    public static int bitIf(int bit, boolean set) {
        return set ? 1 << bit : 0;
    }

    public static void fill(int[] a, int value, int count) {
        for (int i = 0; i < count && i < a.length; i++) a[i] = value;
    }

    /** Index of key in the sorted range [from, from + count), or -(insertion point) - 1. */
    public static int binarySearch(int[] a, int from, int count, int key) {
        int lo = from, hi = from + count - 1;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            if (a[mid] < key) lo = mid + 1;
            else if (a[mid] > key) hi = mid - 1;
            else return mid;
        }
        return -(lo + 1);
    }

    public static int indexOfInt(int[] a, int value) {
        return indexOfRange(a, 0, a.length, value);
    }

    public static int indexOfRange(int[] a, int from, int count, int value) {
        for (int i = from; i < from + count; i++) {
            if (a[i] == value) return i;
        }
        return -1;
    }

    public static int indexOfValue(Vector v, Object value) {
        return v.indexOf(value);
    }

    /** Removes the element at index from the first count elements, moving the rest down. */
    public static void removeAt(int[] a, int from, int count, int index) {
        System.arraycopy(a, index + 1, a, index, from + count - index - 1);
    }

    public static int[] appendInt(int[] a, int value) {
        int[] b = new int[a.length + 1];
        System.arraycopy(a, 0, b, 0, a.length);
        b[a.length] = value;
        return b;
    }

    public static byte[] appendByte(byte[] a, byte value) {
        byte[] b = new byte[a.length + 1];
        System.arraycopy(a, 0, b, 0, a.length);
        b[a.length] = value;
        return b;
    }

    /** Copies src into dest (one longer) and puts value last; returns dest. */
    public static Object[] appendObject(Object[] dest, Object[] src, Object value) {
        System.arraycopy(src, 0, dest, 0, src.length);
        dest[src.length] = value;
        return dest;
    }

    /** Copies src into dest (one shorter) leaving out the first occurrence of value. */
    public static int[] removeValue(int[] dest, int[] src, int value) {
        int j = 0;
        boolean removed = false;
        for (int i = 0; i < src.length; i++) {
            if (!removed && src[i] == value) {
                removed = true;
                continue;
            }
            if (j < dest.length) dest[j++] = src[i];
        }
        return dest;
    }

    /** True when both arrays hold the same values, in any order. */
    public static boolean isPermutation(int[] a, int[] b) {
        if (a.length != b.length) return false;
        int[] x = a.clone(), y = b.clone();
        java.util.Arrays.sort(x);
        java.util.Arrays.sort(y);
        return java.util.Arrays.equals(x, y);
    }

    /** True when value + amount stays within the table's range for value's row. */
    public static boolean isInRange(int value, int amount, int[] limits) {
        int total = value + amount;
        return total >= 0 && (limits.length == 0 || total <= limits[limits.length - 1]);
    }

    /** Replaces the first key in text by value. */
    public static String replace(String text, String key, String value) {
        if (key.length() == 0) return text + value;
        int i = text.indexOf(key);
        return i < 0 ? text : text.substring(0, i) + value + text.substring(i + key.length());
    }

    /** Replaces each key of the (key, value) pairs in text. */
    public static String replaceAll(String text, String[] pairs) {
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            text = replace(text, pairs[i], pairs[i + 1]);
        }
        return text;
    }
}

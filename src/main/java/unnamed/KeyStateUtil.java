package unnamed;

import java.util.Vector;

/**
 * Helpers of the engine for key bits, texture sizes and argument lists.
 */
public class KeyStateUtil {
    public static int setBit(int bits, int bit, boolean on) {
        return on ? bits | 1 << bit : bits & ~(1 << bit);
    }

    /** The smallest power of two not below v (1 for v below 1). */
    public static int nextPowerOfTwo(int v) {
        int p = 1;
        while (p < v) p <<= 1;
        return p;
    }

    /** The parts of s between the separators, empty parts dropped. */
    public static String[] split(String s, char sep) {
        Vector<String> parts = new Vector<>();
        int i = 0;
        while (i <= s.length()) {
            int j = s.indexOf(sep, i);
            if (j < 0) j = s.length();
            if (j > i) parts.addElement(s.substring(i, j));
            i = j + 1;
        }
        return parts.toArray(new String[0]);
    }
}

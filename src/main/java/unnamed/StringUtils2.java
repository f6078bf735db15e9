/*
 * Small string helpers: the current time through DateFormatter, joining a list of Long values, and
 * null-aware empty and blank checks.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Date;

public class StringUtils2 {
    public static String formatNow(String format) {
        // The cast holds because a String pattern is not Spanned, so DateFormatter returns a plain
        // String.
        return (String) DateFormatter.format(format, new Date(System.currentTimeMillis()));
    }

    public static String join(ArrayList list, String separator) {
        String result = "";
        int size = list.size();
        // Each element must be a Long or the cast throws; [1, 2] with "," gives "1,2", and an
        // empty list gives "".
        for (int i = 0; i < size; i++) {
            if (i == 0) {
                result = result + ((Long) list.get(i)).toString();
            } else {
                result = result + separator + ((Long) list.get(i)).toString();
            }
        }
        return result;
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isBlank(String str) {
        // Unlike isEmpty, whitespace-only text such as "  " also counts as blank.
        if (str == null || str.length() == 0 || str.trim().length() == 0) {
            return true;
        }
        return false;
    }
}

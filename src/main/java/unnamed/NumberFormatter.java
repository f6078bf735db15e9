package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Prices in fen shown in yuan, and the hour stamp of the local pricing cache.
 */
public final class NumberFormatter {
    private NumberFormatter() {
    }

    /** "1.50" becomes "1.5", "2.00" becomes "2". */
    public static String trimZeros(String number) {
        if (number.indexOf('.') < 0) {
            return number;
        }
        while (number.endsWith("0")) {
            number = number.substring(0, number.length() - 1);
        }
        if (number.endsWith(".")) {
            number = number.substring(0, number.length() - 1);
        }
        return number;
    }

    /** An amount in fen, in yuan with the unit behind it: 150 and "元" give "1.5元". */
    public static String format(int fen, String unit) {
        return trimZeros(String.format(Locale.US, "%1.2f", Float.valueOf(fen / 100F))) + unit;
    }

    /** The current time as yyyyMMddHH. */
    public static String getCurrentHour() {
        return new SimpleDateFormat("yyyyMMddHH").format(new Date());
    }
}

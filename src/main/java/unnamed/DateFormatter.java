/*
 * Formats a date with Android's DateFormat and then adds a millisecond field of its own. The
 * format method scans the formatted text in runs of equal characters and passes each run of 'f' to
 * padNumber. Other runs are left as they are, and the result keeps spans only when the pattern had
 * them.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.format.DateFormat;

import java.util.Date;
import java.util.GregorianCalendar;

public class DateFormatter {
    // Formats like DateFormat.format, then replaces each run of 'f' with the zero-padded milliseconds.
    public static final CharSequence format(CharSequence pattern, Date date) {

        GregorianCalendar calendar = new GregorianCalendar();

        calendar.setTime(date);

        CharSequence formatted = DateFormat.format(pattern, calendar);

        SpannableStringBuilder builder = new SpannableStringBuilder(formatted);

        int length = builder.length();

        int pos = 0;

        // The scan runs over the text DateFormat has already produced; pos and length move forward
        // as runs are replaced, and the loop stops when pos reaches the current end.
        while (true) {

            int end = length;

            if (pos >= end) {
                break;
            }

            int runLength = 1;

            char charAt = builder.charAt(pos);

            // Counts how many times the same character repeats from pos; for "12:30.fff" the run
            // at 'f' has runLength 3.
            while (pos + runLength < end && builder.charAt(pos + runLength) == charAt) {

                runLength++;
            }

            char letter = charAt;

            int count = runLength;

            String replacement = null;

            switch (letter) {
                case 'f':

                    // With 7 ms and a run of 3 this yields "007"; with 123 ms and a run of 2 it
                    // yields "123", so the text can grow.
                    replacement = padNumber(calendar.get(14), count);

                    // falls through
                default:

                    if (replacement != null) {
                        builder.replace(pos, pos + count, replacement);
                        // pos skips the inserted digits and end is read again from the builder,
                        // since the replacement can change the text's length.
                        runLength = replacement.length();
                        end = builder.length();
                    }
                    pos += runLength;
                    length = end;
            }
        }
        // A Spanned pattern gives a SpannedString; any other pattern gives a plain String, which
        // is why callers that pass a String can cast the result.
        if (pattern instanceof Spanned) {
            return new SpannedString(builder);
        }
        return builder.toString();
    }

    /**
     * Pads with leading zeros up to width, so 45 at width 4 gives "0045"; a number already width
     * digits or longer is returned unchanged, never cut.
     */
    private static final String padNumber(int value, int width) {

        String digits = String.valueOf(value);
        if (digits.length() >= width) {
            return digits;
        }

        char[] padded = new char[width];

        for (int i = 0; i < width; i++) {

            padded[i] = '0';
        }

        digits.getChars(0, digits.length(), padded, width - digits.length());

        return new String(padded);
    }
}

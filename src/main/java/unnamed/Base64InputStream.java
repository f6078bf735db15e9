/*
 * Decodes base64 text from a wrapped stream and returns the decoded bytes one per read() call.
 * read() collects four alphabet or pad characters from the source, skipping CR and LF. It decodes
 * them into one to three bytes in buffer and hands them out through position until they run out. A
 * group ending in padding ends the stream, and any character after it, a partial group at end of
 * input or a pad followed by a non-pad raises IOException.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class Base64InputStream extends InputStream {

    private InputStream source;
    /**
     * Decoded bytes of the current group, each 0 to 255, with position pointing at the next one to
     * return; an empty array marks end of input.
     */
    private int[] buffer;
    private int position = 0;
    private boolean eof = false;

    public Base64InputStream(InputStream inputStream) {
        source = inputStream;
    }

    @Override
    public final void close() throws IOException {
        source.close();
    }

    @Override
    public final int read() throws IOException {
        // A refill is needed on the first call and whenever every byte of the current group has
        // been returned.
        if (buffer == null || position == buffer.length) {
            if (eof)
                return -1;
            char[] charBuf = new char[4];
            int charPos = 0;
            while (true) {
                int next = source.read();
                if (next == -1) {
                    if (charPos != 0)
                        throw new IOException("Bad base64 stream");
                    // The empty buffer reaches the length check below, which returns -1; eof makes
                    // every later call return -1 straight away.
                    buffer = new int[0];
                    eof = true;
                    break;
                }
                char ch = (char) next;
                if (Base64Codec.ALPHABET.indexOf(ch) != -1 || ch == Base64Codec.PAD) {
                    charBuf[charPos] = ch;
                    charPos++;
                } else if (ch != '\r' && ch != '\n') { // line breaks are skipped
                    throw new IOException("Bad base64 stream");
                }
                if (charPos < 4)
                    continue;
                // once padding starts, only padding may follow in the group
                boolean hasPadding = false;
                // After the first pad only pads may follow, so "QQ==" passes while "Q=Q=" is
                // rejected.
                for (int i = 0; i < 4; i++) {
                    if (charBuf[i] != Base64Codec.PAD) {
                        if (hasPadding)
                            throw new IOException("Bad base64 stream");
                        continue;
                    }
                    if (!hasPadding)
                        hasPadding = true;
                }
                int bytesInTriplet;
                if (charBuf[3] == Base64Codec.PAD) { // last char is padding
                    // This consumes one more source character, which must be end of input: nothing
                    // may follow a padded group.
                    if (source.read() != -1)
                        throw new IOException("Bad base64 stream");
                    eof = true;
                    bytesInTriplet = charBuf[2] != Base64Codec.PAD ? 2 : 1;
                } else {
                    bytesInTriplet = 3;
                }
                // Each character adds 6 bits, the first at bit 18; indices 19, 22, 5 and 46 give
                // 0x4D616E, split below into bytes 77, 97 and 110.
                int packed = 0;
                for (int i = 0; i < 4; i++) {
                    if (charBuf[i] != Base64Codec.PAD)
                        packed |= Base64Codec.ALPHABET.indexOf(charBuf[i]) << 6 * (3 - i);
                }
                buffer = new int[bytesInTriplet];
                for (int i = 0; i < bytesInTriplet; i++)
                    buffer[i] = (packed >>> 8 * (2 - i)) & 0xff;
                break;
            }
            if (buffer.length == 0) {
                buffer = null;
                return -1;
            }
            position = 0;
        }
        return buffer[position++];
    }
}

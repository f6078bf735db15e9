package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

/** Collects a battle's log and change records as bytes for the server. */
public class ByteWriter extends DataOutputStream {
    public ByteWriter() {
        super(new ByteArrayOutputStream());
    }

    public byte[] toByteArray() {
        return ((ByteArrayOutputStream) out).toByteArray();
    }
}

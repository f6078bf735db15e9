package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The game's packed resources (the raw resource res_<language>): a ZIP archive whose entries
 * are read by name.
 */
public class ResourceArchive {
    private final Map<String, byte[]> entries = new HashMap<>();

    public ResourceArchive(InputStream in) throws IOException {
        ZipInputStream zip = new ZipInputStream(in);
        ZipEntry e;
        byte[] buf = new byte[8192];
        while ((e = zip.getNextEntry()) != null) {
            if (e.isDirectory()) continue;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int n;
            while ((n = zip.read(buf)) > 0) out.write(buf, 0, n);
            this.entries.put(e.getName(), out.toByteArray());
        }
    }

    public ResourceArchive(byte[] data) throws IOException {
        this(new ByteArrayInputStream(data));
    }

    /** The entry's data, or null when the archive has no such entry. */
    public InputStream openResource(String name) throws GameException {
        if (name == null) throw new GameException("no name");
        byte[] data = this.entries.get(name.startsWith("/") ? name.substring(1) : name);
        return data == null ? null : new ByteArrayInputStream(data);
    }

    public int size() {
        return this.entries.size();
    }
}

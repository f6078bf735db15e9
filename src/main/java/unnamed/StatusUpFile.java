package unnamed;

import java.io.IOException;
import java.util.Hashtable;

/** The stat growth rates per level ("MHP=1.2" and so on). */
public class StatusUpFile {
    private final Hashtable values;

    public StatusUpFile(Archive archive, String path) throws IOException {
        values = IniFile.readPairs(archive, path);
    }

    public float getFloat(String key, float dflt) {
        String v = (String) values.get(key);
        return v == null ? dflt : Float.parseFloat(v);
    }
}

package unnamed;

import java.io.IOException;
import java.util.Hashtable;

/** A model's config.txt: "key=value" lines read as numbers with defaults. */
public class ConfigFile {
    private final Hashtable values;

    public ConfigFile(Archive archive, String path) throws IOException {
        values = IniFile.readPairs(archive, path);
    }

    public float getFloat(String key, float dflt) {
        String v = (String) values.get(key);
        return v == null ? dflt : Float.parseFloat(v);
    }

    public int readInt(String key, int dflt) {
        String v = (String) values.get(key);
        return v == null ? dflt : (int) Float.parseFloat(v);
    }
}

package unnamed;

import java.io.IOException;
import java.util.Hashtable;

/** A system settings file of "KEY=value" lines; getValue gives null for a key it lacks. */
public class ConfigReader {
    private final Hashtable values;

    public ConfigReader(Archive archive, String path) throws IOException {
        values = IniFile.readPairs(archive, path);
    }

    public String getValue(String key) {
        return (String) values.get(key);
    }
}

package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A settings file of "[section]" headers and "key=value" lines (";" or "#" start a comment).
 * Values are looked up by section and key.
 */
public class IniFile {
    private final Hashtable values = new Hashtable();

    public IniFile(Archive archive, String path) throws IOException {
        String section = "";
        String[] lines = readLines(archive, path);
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i].trim();
            if (line.length() == 0 || line.startsWith(";") || line.startsWith("#")) continue;
            if (line.startsWith("[") && line.endsWith("]")) {
                section = line.substring(1, line.length() - 1).trim();
                continue;
            }
            String[] kv = splitPair(line);
            if (kv != null) values.put(section + "\n" + kv[0], kv[1]);
        }
    }

    /** The value of key in section; the key itself when the file does not set it. */
    public String getString(String section, String key) {
        String v = (String) values.get(section + "\n" + key);
        return v != null ? v : key;
    }

    /** The lines of a text file in the archive, read in the game's charset. */
    static String[] readLines(Archive archive, String path) throws IOException {
        BufferedReader in = new BufferedReader(FileUtil.createReader(archive.openStream(path)));
        Vector lines = new Vector();
        try {
            for (String l; (l = in.readLine()) != null;) {
                if (lines.isEmpty() && l.startsWith("\ufeff")) l = l.substring(1);
                lines.addElement(l);
            }
        } finally {
            in.close();
        }
        String[] out = new String[lines.size()];
        lines.copyInto(out);
        return out;
    }

    /** "key=value", "key,value" or "key value" split into its two parts; null for neither. */
    static String[] splitPair(String line) {
        int i = line.indexOf('=');
        if (i < 0) i = line.indexOf(',');
        if (i < 0) i = line.indexOf(' ');
        if (i < 0) i = line.indexOf('\t');
        if (i <= 0) return null;
        return new String[] {line.substring(0, i).trim(), line.substring(i + 1).trim()};
    }

    /** The key/value pairs of a flat settings file. */
    static Hashtable readPairs(Archive archive, String path) throws IOException {
        Hashtable t = new Hashtable();
        String[] lines = readLines(archive, path);
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i].trim();
            if (line.length() == 0 || line.startsWith(";") || line.startsWith("#") || line.startsWith("//")) continue;
            String[] kv = splitPair(line);
            if (kv != null) t.put(kv[0], kv[1]);
        }
        return t;
    }
}

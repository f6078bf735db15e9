package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

/**
 * An area's control script: the event handlers it has (on_area, on_trap, on_bat_end, ...), each
 * with the calls it makes. A script file holds an int count of handlers; each handler is its name
 * (UTF) and an int count of calls; each call an int count of strings (UTF): the name of what it
 * calls, then its arguments.
 */
public class Script {
    public final String path;
    /** Handler name to its calls, each String[]{name, arguments...}. */
    public final Hashtable handlers = new Hashtable();

    public Script(String path) {
        this.path = path;
    }

    /** The script at path, or null when the archive has none. */
    public static Script load(Archive archive, String path) {
        if (!archive.exists(path)) return null;
        try {
            DataInputStream in = archive.openStream(path);
            try {
                return read(path, in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            ErrorLog.logError("script_read_err", e);
            return null;
        }
    }

    /** The script the stream holds (a skill's script is held in its record). */
    public static Script read(String path, DataInputStream in) throws IOException {
        Script script = new Script(path);
        for (int h = in.readInt(); h > 0; h--) {
            String name = in.readUTF();
            String[][] calls = new String[in.readInt()][];
            for (int c = 0; c < calls.length; c++) {
                calls[c] = new String[in.readInt()];
                for (int a = 0; a < calls[c].length; a++) calls[c][a] = in.readUTF();
            }
            script.handlers.put(name, calls);
        }
        return script;
    }

    public boolean hasHandler(String name) {
        return handlers.containsKey(name);
    }

    /** The calls of the handler, in order. */
    public String[][] calls(String handler) {
        return (String[][]) handlers.get(handler);
    }
}

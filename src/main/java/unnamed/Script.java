package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * An area's control script: the event handlers it has (on_area, on_trap, on_bat_end, ...).
 * ctrl.bin holds an int count and the handler names as UTF strings.
 */
public class Script {
    public final String path;
    private final Vector handlers = new Vector();

    public Script(String path, String[] handlerNames) {
        this.path = path;
        for (String h : handlerNames) handlers.addElement(h);
    }

    /** The script at path, or null when the archive has none. */
    public static Script load(Archive archive, String path) {
        if (!archive.exists(path)) return null;
        try {
            DataInputStream in = archive.openStream(path);
            try {
                String[] names = new String[in.readInt()];
                for (int i = 0; i < names.length; i++) names[i] = in.readUTF();
                return new Script(path, names);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            ErrorLog.logError("script_read_err", e);
            return null;
        }
    }

    public boolean hasHandler(String name) {
        return handlers.contains(name);
    }
}

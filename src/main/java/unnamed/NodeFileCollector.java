/*
 * Unzip callback for one node: a file whose name ends in "json" goes into the shared map under the
 * node number, replacing any earlier entry; any other file, null included, is appended to the
 * shared list.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

final class NodeFileCollector implements ResultCallback5 {
    final HashMap jsonFiles;
    final String nodeNbr;
    final ArrayList collected;

    NodeFileCollector(HashMap map, String s, ArrayList list) {
        jsonFiles = map;
        nodeNbr = s;
        collected = list;
    }

    public void addFile(File file) {
        if (file != null && file.getName().endsWith("json")) {
            jsonFiles.put(nodeNbr, file);
        } else {
            collected.add(file);
        }
    }

    @Override
    public void onResult(Object o) {
        addFile((File) o);
    }
}

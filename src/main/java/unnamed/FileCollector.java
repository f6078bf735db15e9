/*
 * Passed to CommonUtil.copyAssetsDir; each result is cast to File and appended to the caller-owned
 * list given at construction.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;

final class FileCollector implements ResultCallback5 {
    final ArrayList<File> files;
    FileCollector(ArrayList<File> files) {
        this.files = files;
    }
    public void addFile(File file) {
        files.add(file);
    }
    @Override
    public void onResult(Object object) {
        addFile((File)object);
    }
}

/*
 * Accepts directory entries whose names end in ".apk", case-sensitively;
 * DownloadService.restoreTasks uses it to list downloaded packages.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

/**
 * <ul>
 * <li>功能：过滤APK file</li>
 * <p>
 * 
 */
final class ApkFileFilter implements FilenameFilter {

    final DownloadService owner;

    ApkFileFilter(DownloadService service) {
        owner = service;
    }

    @Override
    public boolean accept(File file, String filename) {
        return filename.endsWith(".apk");
    }
}

/*
 * Keeps a disk cache of resources listed in a remote manifest. bundledEntries holds the remote
 * (path, revision) list, and localEntries lists the copies on disk, persisted as a manifest file
 * at manifestPath. A local copy counts as current only when its entry matches the remote revision;
 * otherwise loadResource downloads from bundledRoot plus the path, writes the file and records the
 * remote entry locally. The three public operations each lock the instance, so lookups, file
 * writes and manifest rewrites do not interleave.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ResourceDatabase {

  /**
   * Entries from the remote manifest; a path absent here is never written, loaded or read locally.
   */
  List bundledEntries = new ArrayList(); 

  /**
   * Entries for the copies under localRoot; each change is followed by a rewrite of the manifest
   * file.
   */
  List localEntries = new ArrayList();

  String bundledRoot;

  String localRoot;
  /**
   * Passed to every HttpDownloader call and shared by all instances because it is static.
   */
  static int version = 5;

  String manifestPath;

  public ResourceDatabase() {
  }

  /**
   * Loads the local list through the four-argument constructor, then downloads rootUrl +
   * manifestName as the remote list; names are appended with no separator added.
   */
  public ResourceDatabase(String rootUrl, String rootPath, String manifestName)
      throws IOException {
    this(rootUrl, null, rootPath, manifestName);
    byte[] result = HttpDownloader
        .downloadBytes(version, rootUrl + manifestName);
    ResourceEntry.loadManifestBytes(bundledEntries, result);
  }

  /**
   * A missing local manifest leaves localEntries empty, and a null bundled array leaves
   * bundledEntries empty.
   */
  public ResourceDatabase(String rootUrl, byte[] bundled, String rootPath,
      String manifestName) throws IOException {
    bundledRoot = rootUrl;
    localRoot = rootPath;
    manifestPath = rootPath + File.separatorChar + manifestName;
    ResourceEntry.loadManifest(localEntries, manifestPath);
    if (bundled != null) {
      ResourceEntry.loadManifestBytes(bundledEntries, bundled);
    }
    System.out.println("ResourceDatabase:LocalResource");
    for (Iterator iter = localEntries.iterator(); iter.hasNext();) {
      ResourceEntry entry = (ResourceEntry) iter.next();
      System.out.println("  " + entry.path + "," + entry.revision);
    }
  }

  /**
   * Stores caller-supplied bytes for a path in the remote list. The file is written before the
   * manifest records it.
   */
  public void writeLocal(String path, byte[] bytes, int start, int length)
      throws IOException {
    synchronized (this) {
      ResourceEntry bundledEntry = null;
      // Each miss resets the variable to null and a match exits by break, so after the loop it is
      // the match or null.
      for (Iterator iter = bundledEntries.iterator(); iter.hasNext();) {
        bundledEntry = (ResourceEntry) iter.next();
        if (bundledEntry.path.equals(path)) {
          break;
        }
        bundledEntry = null;
      }
      if (bundledEntry != null) {
        ResourceEntry localEntry = null;
        for (Iterator iter = localEntries.iterator(); iter.hasNext();) {
          localEntry = (ResourceEntry) iter.next();
          if (localEntry.path.equals(path)) {
            break;
          }
          localEntry = null;
        }
        // An equal revision means the cached copy is current, so nothing is written; the bytes
        // themselves are not compared.
        if (localEntry != null && localEntry.revision == bundledEntry.revision) {
          return;
        }
        String localPath = localRoot + File.separatorChar + path;
        File file = new File(localPath);
        File dir = file.getParentFile();
        dir.mkdirs();
        FileOutputStream outputStream = new FileOutputStream(file);
        try {
          outputStream.write(bytes, start, length);
        } finally {
          outputStream.close();
        }
        // Replacing the old entry with the remote one leaves a single entry for this path carrying
        // the remote revision.
        if (localEntry != null) {
          localEntries.remove(localEntry);
        }
        localEntries.add(bundledEntry);
        ResourceEntry.writeManifest(manifestPath, localEntries);
      }
    }
  }

  public byte[] loadResource(String path) throws IOException {
    synchronized (this) {
      String localPath = localRoot + File.separatorChar + path;
      ResourceEntry localEntry = null;
      for (Iterator iter = localEntries.iterator(); iter.hasNext();) {
        localEntry = (ResourceEntry) iter.next();
        if (localEntry.path.equals(path)) {
          break;
        }
        localEntry = null;
      }
      ResourceEntry bundledEntry = null;
      for (Iterator iter = bundledEntries.iterator(); iter.hasNext();) {
        bundledEntry = (ResourceEntry) iter.next();
        if (bundledEntry.path.equals(path)) {
          break;
        }
        bundledEntry = null;
      }
      // With both entries, current means equal revisions, e.g. local 3 and remote 4 is stale and
      // forces a download. With only a local entry, it depends on the file existing.
      boolean isActual = localEntry != null && bundledEntry != null ? localEntry.revision == bundledEntry.revision
          : localEntry != null ? new File(localPath).exists() : false;
      byte[] data = null;
      if (bundledEntry == null) {
        // not listed in the remote manifest
      } else if (isActual) {
        File file = new File(localPath);
        // If the entry is current but the file is gone, null is returned without downloading.
        if (file.exists()) {
          DataInputStream inputStream = new DataInputStream(
              new FileInputStream(localPath));
          try {
            data = new byte[(int) file.length()];
            inputStream.readFully(data, 0, data.length);
          } finally {
            inputStream.close();
          }
        }
      } else {
        data = HttpDownloader.downloadBytes(version, bundledRoot + path);
        // A failed download returns null and leaves both the file and the manifest untouched.
        if (data == null) {
          return null;
        }
        File file = new File(localPath);
        File dir = file.getParentFile();
        dir.mkdirs();
        FileOutputStream outputStream = new FileOutputStream(file);
        try {
          outputStream.write(data, 0, data.length);
        } finally {
          outputStream.close();
        }
        if (bundledEntry != null) {
          if (localEntry != null) {
            localEntries.remove(localEntry);
          }
          localEntries.add(bundledEntry);
          ResourceEntry.writeManifest(manifestPath, localEntries);
        }
      }
      return data;
    }
  }

  /**
   * Reads from disk only and never downloads. It returns data only when the exact remote entry,
   * matched on path and revision through equals, is in the local list and the file exists. For
   * example, remote revision 4 against local revision 3 gives null.
   */
  public byte[] readLocalResource(String path) throws IOException {
    synchronized (this) {
      ResourceEntry bundledEntry = null;
      for (Iterator iter = bundledEntries.iterator(); iter.hasNext();) {
        bundledEntry = (ResourceEntry) iter.next();
        if (bundledEntry.path.equals(path)) {
          break;
        }
        bundledEntry = null;
      }
      byte[] data = null;
      if (bundledEntry != null && localEntries.contains(bundledEntry)) {
        String localPath = localRoot + File.separatorChar + path;
        File file = new File(localPath);
        if (file.exists()) {
          DataInputStream inputStream = new DataInputStream(
              new FileInputStream(localPath));
          try {
            data = new byte[(int) file.length()];
            inputStream.readFully(data, 0, data.length);
          } finally {
            inputStream.close();
          }
        }
      }
      return data;
    }
  }
}

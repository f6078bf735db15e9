/*
 * One (path, revision) row of a resource manifest, plus helpers that read and write manifests as
 * text: a header line, then one comma-separated path and revision per entry. Readers replace a
 * list's contents. Equality compares both path and revision, which ResourceDatabase relies on for
 * contains and remove.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Iterator;
import java.util.List;

class ResourceEntry {
  public ResourceEntry(String $path, int $revision) {
    path = $path;
    revision = $revision;
  }

  /**
   * Creates the parent directories, then overwrites the file in the platform charset with the
   * header and each entry in list order.
   */
  public static void writeManifest(String binDir, List entries) throws IOException {
    File file = new File(binDir);
    File dir = file.getParentFile();
    dir.mkdirs();
    OutputStreamWriter writer = new OutputStreamWriter(
        new FileOutputStream(file));
    try {
      writer.write("Path,Revision\n");
      for (Iterator iter = entries.iterator(); iter.hasNext();) {
        ResourceEntry entry = (ResourceEntry) iter.next();
        writer.write(entry.path + "," + entry.revision + "\n");
      }
    } finally {
      writer.close();
    }
  }

  public static void readEntries(List entries, InputStream inputStream)
      throws IOException {
    BufferedReader reader = new BufferedReader(
        new InputStreamReader(inputStream));
    // Cleared first, so the list reflects only this stream; a failure partway leaves the entries
    // read so far.
    entries.clear();
    // The first line is skipped unconditionally as the header.
    reader.readLine();
    while (true) {
      String line = reader.readLine();
      if (line == null) {
        break;
      }
      // Lines with fewer than two fields are skipped, extra fields are ignored, and a non-numeric
      // revision throws NumberFormatException; e.g. a/b.png , 3 becomes path a/b.png with revision
      // 3.
      String[] split = line.split(",");
      if (split.length < 2) {
        continue;
      }
      entries.add(new ResourceEntry(split[0].trim(), Integer
          .parseInt(split[1].trim())));
    }
  }

  public static void loadManifest(List entries, String binDir) throws IOException {
    File file = new File(binDir);
    // A missing file counts as an empty manifest rather than an error.
    if (!file.exists()) {
      entries.clear();
      return;
    }
    FileInputStream inputStream = new FileInputStream(file);
    try {
      readEntries(entries, inputStream);
    } finally {
      inputStream.close();
    }
  }

  public static void loadManifestBytes(List entries, byte[] in) throws IOException {
    ByteArrayInputStream inputStream = new ByteArrayInputStream(in);
    try {
      readEntries(entries, inputStream);
    } finally {
      inputStream.close();
    }
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null || !(obj instanceof ResourceEntry)) {
      return false;
    }
    ResourceEntry entry = (ResourceEntry) obj;
    return path.equals(entry.path) && revision == entry.revision;
  }

  public String path;

  public int revision;
}

package unnamed;

/**
 * The game's data archive under the name some screens use; every accessor gives the default
 * Archive.
 */
public class ArchiveFile {
    public static Archive instance = Archive.getDefault();

    public static Archive instance() { return Archive.getDefault(); }
    public static Archive getArchive() { return Archive.getDefault(); }
    public static Archive getDefault() { return Archive.getDefault(); }
    public static Archive open() { return Archive.getDefault(); }
}

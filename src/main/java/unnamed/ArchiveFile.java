package unnamed;

/**
 * The game's data archive under the name some screens use: the default Archive.
 */
public class ArchiveFile {
    public static Archive instance = Archive.getDefault();
}

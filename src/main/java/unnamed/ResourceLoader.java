package unnamed;

/**
 * Opens the archives the field reads. Every map's data ship in the game's one Archive, so each
 * way of opening gives that archive (a downloaded store is read through it as well).
 */
public class ResourceLoader {
    public static final ResourceLoader instance = new ResourceLoader();

    public Archive load(Archive archive) {
        return archive != null ? archive : Archive.getDefault();
    }

    public Archive open(String name) {
        return Archive.getDefault();
    }

    public Archive wrap(ResourceStore store) {
        return Archive.getDefault();
    }

    public Archive openCached(int[] cacheSizes, byte[] data, int offset, String name) {
        return Archive.getDefault();
    }

    public Archive openArchive(int id, String path, int offset, String name) {
        return Archive.getDefault();
    }
}

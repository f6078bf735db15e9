package unnamed;

import java.io.File;

/**
 * A sound kept in a file, with its length in milliseconds and its loop regions (start, group,
 * looped, most repeats).
 */
public class MediaSourceHolder extends MediaSource {
    private final File file;
    private final int length;
    private final int[] starts;
    private final int[] groups;
    private final boolean[] looped;
    private final int[] maxRepeats;

    public MediaSourceHolder(File file, int length) {
        this(file, length, new int[0], new int[0], new boolean[0], new int[0]);
    }

    public MediaSourceHolder(File file, int length, int[] starts, int[] groups, boolean[] looped, int[] maxRepeats) {
        this.file = file;
        this.length = length;
        this.starts = starts;
        this.groups = groups;
        this.looped = looped;
        this.maxRepeats = maxRepeats;
    }

    public File getFile() {
        return this.file;
    }

    public int getLength() {
        return this.length;
    }

    @Override
    public boolean isValid() {
        return this.file != null && this.file.isFile();
    }

    public int getRegionCount() {
        return this.starts.length;
    }

    public void fillRegions(int[] starts, int[] groups, boolean[] looped, int[] maxRepeats) {
        System.arraycopy(this.starts, 0, starts, 0, this.starts.length);
        System.arraycopy(this.groups, 0, groups, 0, this.groups.length);
        System.arraycopy(this.looped, 0, looped, 0, this.looped.length);
        System.arraycopy(this.maxRepeats, 0, maxRepeats, 0, this.maxRepeats.length);
    }
}

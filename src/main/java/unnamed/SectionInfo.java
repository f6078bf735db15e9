package unnamed;

/**
 * One section of an indexed list: its letter, the position of its first item and how many items
 * it holds.
 */
public final class SectionInfo {
	public char label;
	public int start;
	public int count;

	SectionInfo(char label, int start) {
		this.label = label;
		this.start = start;
	}
}

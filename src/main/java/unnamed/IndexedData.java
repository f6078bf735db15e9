package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Items sorted by the pinyin of their labels and cut into sections by first letter ('#' for a
 * label that does not start with a letter). setFiltered shows a subset; reset shows all again.
 */
public final class IndexedData {
	private Object[] items;
	private final LabelProvider labeler;
	private String[] phonetics;
	private SectionInfo[] sections;
	private Object[] shown;
	private int[] shownIndices;

	public IndexedData(Object[] items, LabelProvider labeler) {
		this.items = items;
		this.labeler = labeler;
	}

	/** Spells every label and sorts the items by that spelling. */
	public void build() {
		if (items == null) {
			return;
		}
		final int n = items.length;
		final String[] spelled = new String[n];
		Integer[] order = new Integer[n];
		for (int i = 0; i < n; i++) {
			String label = labeler.label(items[i]);
			spelled[i] = label == null ? "" : PinyinUtil.toPinyin(null, label);
			order[i] = i;
		}
		Arrays.sort(order, new Comparator<Integer>() {
			public int compare(Integer a, Integer b) {
				// '#' sorts after 'Z'
				int byLetter = sortKey(spelled[a]) - sortKey(spelled[b]);
				return byLetter != 0 ? byLetter : spelled[a].compareTo(spelled[b]);
			}
		});
		Object[] sorted = (Object[]) java.lang.reflect.Array.newInstance(
				items.getClass().getComponentType(), n);
		phonetics = new String[n];
		for (int i = 0; i < n; i++) {
			sorted[i] = items[order[i]];
			phonetics[i] = spelled[order[i]];
		}
		items = sorted;
		reset();
	}

	private static int sortKey(String spelled) {
		char c = sectionOf(spelled);
		return c == '#' ? 'Z' + 1 : c;
	}

	private static char sectionOf(String spelled) {
		char c = spelled.length() == 0 ? '#' : spelled.charAt(0);
		return c >= 'A' && c <= 'Z' ? c : '#';
	}

	/** Cuts the sorted items into sections; build must have run. */
	public void buildSections() {
		List<SectionInfo> list = new ArrayList<SectionInfo>();
		SectionInfo current = null;
		for (int i = 0; phonetics != null && i < phonetics.length; i++) {
			char c = sectionOf(phonetics[i]);
			if (current == null || current.label != c) {
				current = new SectionInfo(c, i);
				list.add(current);
			}
			current.count++;
		}
		sections = list.toArray(new SectionInfo[list.size()]);
	}

	public void reset() {
		shown = items;
		shownIndices = null;
	}

	public void setFiltered(Object[] matches, int[] indices) {
		shown = matches;
		shownIndices = indices;
	}

	public int getCount() {
		return shown == null ? 0 : shown.length;
	}

	public Object getItem(int position) {
		return shown != null && position >= 0 && position < shown.length ? shown[position] : null;
	}

	public Object[] getItems() {
		return shown;
	}

	public String[] getPhonetics() {
		return phonetics;
	}

	public LabelProvider getLabelProvider() {
		return labeler;
	}

	public SectionInfo[] getSections() {
		return sections;
	}

	/** The section letter of the item shown at the position. */
	public String getLabel(int position) {
		int index = shownIndices == null ? position : shownIndices[position];
		return String.valueOf(sectionOf(phonetics[index]));
	}
}

package unnamed;

import java.util.Vector;

/**
 * Cleans chat text: words of the archive's list "ui/txt/ng_words.txt" (one a line) are starred
 * out, and normalize turns line breaks and tabs into spaces and trims the ends. A valid name or
 * message is not empty and holds none of the words.
 */
public class TextFilter {
	public static final TextFilter instance = new TextFilter();
	private String[] words;

	private String[] words() {
		if (this.words == null) {
			Vector list = new Vector();
			String[] lines = Archive.getDefault().readLines("ui/txt/ng_words.txt");
			for (int i = 0; i < lines.length; i++) {
				if (lines[i].trim().length() > 0) {
					list.addElement(lines[i].trim());
				}
			}
			this.words = new String[list.size()];
			list.copyInto(this.words);
		}
		return this.words;
	}

	/** The text with each listed word replaced by as many '*'. */
	public String apply(String text) {
		if (text == null) {
			return null;
		}
		String[] list = words();
		for (int i = 0; i < list.length; i++) {
			StringBuffer stars = new StringBuffer();
			for (int n = 0; n < list[i].length(); n++) {
				stars.append('*');
			}
			text = text.replace(list[i], stars.toString());
		}
		return text;
	}

	public static String filter(String text) {
		return instance.apply(text);
	}

	/** Not empty and free of listed words. */
	public static boolean isValid(String text) {
		return text != null && normalize(text).length() > 0 && instance.apply(text).equals(text);
	}

	/** Full-width letters, digits and signs become their plain ASCII forms. */
	public String convert(String text) {
		StringBuffer out = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			out.append(c >= '\uFF01' && c <= '\uFF5E' ? (char) (c - 0xFEE0) : c == '\u3000' ? ' ' : c);
		}
		return out.toString();
	}

	/** The text without its <...> tags. */
	public String stripMarkup(String text) {
		return text.replaceAll("<[^>]*>", "");
	}

	public static String normalize(String text) {
		if (text == null) {
			return null;
		}
		return text.replace('\r', ' ').replace('\n', ' ').replace('\t', ' ').trim();
	}
}

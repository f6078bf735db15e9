package unnamed;

import android.content.Context;
import android.icu.text.Transliterator;

/**
 * Spells Chinese text in pinyin: upper-case latin letters without tones or spaces. Text that is
 * already latin comes back upper-cased.
 */
public final class PinyinUtil {
	private static Transliterator transliterator;

	private PinyinUtil() {
	}

	public static synchronized String toPinyin(Context context, String text) {
		if (text == null) {
			return null;
		}
		if (transliterator == null) {
			transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
		}
		return transliterator.transliterate(text).replace(" ", "").toUpperCase();
	}
}

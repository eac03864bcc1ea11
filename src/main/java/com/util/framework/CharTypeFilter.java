package com.util.framework;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets through only the character classes named by the type flags; other typed or pasted
 * characters (emoji, spaces, ...) are dropped.
 * <ul>
 * <li>{@link #CHINESE} 1: Chinese characters (U+4E00..U+9FA5)</li>
 * <li>{@link #LETTER_DIGIT} 2: ASCII letters and digits</li>
 * <li>{@link #ASCII} 4: visible ASCII: letters, digits and symbols</li>
 * </ul>
 * So 3 takes names and search words, 4 passwords, 5 account names. The default is 3.
 */
public class CharTypeFilter implements InputFilter {

	public static final int CHINESE = 1;
	public static final int LETTER_DIGIT = 2;
	public static final int ASCII = 4;

	private final int type;

	public CharTypeFilter() {
		this(CHINESE | LETTER_DIGIT);
	}

	public CharTypeFilter(int type) {
		this.type = type;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		StringBuilder kept = new StringBuilder();
		for (int i = start; i < end; i++) {
			char c = source.charAt(i);
			if (accepts(c)) {
				kept.append(c);
			}
		}
		if (kept.length() == end - start) {
			return null;
		}
		return kept;
	}

	private boolean accepts(char c) {
		if ((type & CHINESE) != 0 && c >= '\u4e00' && c <= '\u9fa5') {
			return true;
		}
		if ((type & LETTER_DIGIT) != 0 && ((c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z'))) {
			return true;
		}
		return (type & ASCII) != 0 && c > ' ' && c < 127;
	}
}

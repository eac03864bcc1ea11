package com.bellaria.util;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Colours the rule prefix and/or suffix around a goods title. The text is built as prefix + title
 * + suffix; callers pass the segment lengths, e.g. prefix "AB" and title "Shoes" give 2 and 5.
 */
public class ColorSpanBuilder {

	private final SpannableString text;

	public ColorSpanBuilder(String text) {
		this.text = new SpannableString(text);
	}

	public SpannableString build() {
		return text;
	}

	/**
	 * Text is prefix + title: colours the first prefixLength characters.
	 */
	public void setPrefixColor(Context context, int prefixLength, int titleLength, @ColorRes int resId) {
		color(context, 0, prefixLength, resId);
	}

	/**
	 * Text is title + suffix: colours the suffixLength characters after the title.
	 */
	public void setSuffixColor(Context context, int suffixLength, int titleLength, @ColorRes int resId) {
		color(context, titleLength, titleLength + suffixLength, resId);
	}

	/**
	 * Text is prefix + title + suffix: colours the prefix and the suffix, not the title.
	 */
	public void setSegmentColor(Context context, int prefixLength, int titleLength, int suffixLength,
			@ColorRes int resId) {
		color(context, 0, prefixLength, resId);
		color(context, prefixLength + titleLength, prefixLength + titleLength + suffixLength, resId);
	}

	private void color(Context context, int start, int end, int resId) {
		text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, resId)), start, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}
}

/*
 * Contract for building a colored SpannableString: callers set character ranges and color
 * resources, which are resolved through a Context, then call build; clear resets the builder for
 * reuse.
 */
package com.bellaria.util;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.text.SpannableString;

public interface SpanStyler {
    public void clear();
    public SpannableString build();
    void setPrefixColor(Context context, int start, int end, @ColorRes int resId);
    void setSuffixColor(Context context, int start, int end, @ColorRes int resId);
    void setColor(Context context, int start, int end, @ColorRes int resId);
    /**
     * In the shopping-cart rows this receives the prefix, title and suffix lengths of the joined
     * text.
     */
    void setSegmentColor(Context context, int start, int middle, int end, @ColorRes int resId);
    public void setRange(int start, int end);
}

package com.bellaria.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Plain support ViewPager under the app's own view package, for layouts that name it there.
 */
public class ViewPager extends android.support.v4.view.ViewPager {

	public ViewPager(Context context) {
		super(context);
	}

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

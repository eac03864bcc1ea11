/*
 * List view that measures to the full height of all its rows, so it can sit inside a scrolling
 * container.
 */
package com.bellaria.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MyListView extends ListView {

	public MyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyListView(Context context) {

		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// 展开全部条目，便于嵌套在滚动视图中
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// Measure-spec sizes use the low 30 bits; MAX_VALUE >> 2 fits there as an AT_MOST bound
		// large enough for ListView to measure every row.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}

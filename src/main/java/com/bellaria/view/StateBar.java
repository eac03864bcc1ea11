package com.bellaria.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Row of page dots under a pager: one dot per page, the dot of the current page drawn with the
 * "selected" drawable and the others with the "normal" one.
 */
public class StateBar extends LinearLayout {

	private int selectedRes;
	private int normalRes;
	private int current;

	public StateBar(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
	}

	public StateBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
	}

	/**
	 * Rebuilds the dots: count dots, the first one selected.
	 *
	 * @param count       number of pages
	 * @param selectedRes drawable of the current page's dot
	 * @param normalRes   drawable of the other dots
	 */
	public void setConfig(int count, int selectedRes, int normalRes) {
		this.selectedRes = selectedRes;
		this.normalRes = normalRes;
		this.current = 0;
		removeAllViews();
		int margin = (int) (3 * getResources().getDisplayMetrics().density + 0.5f);
		for (int i = 0; i < count; i++) {
			ImageView dot = new ImageView(getContext());
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.leftMargin = margin;
			params.rightMargin = margin;
			dot.setImageResource(i == 0 ? selectedRes : normalRes);
			addView(dot, params);
		}
	}

	/**
	 * Marks the dot at position as the current page; a position past the last dot wraps round.
	 */
	public void setCurrent(int position) {
		((ImageView) getChildAt(current)).setImageResource(normalRes);
		current = position % getChildCount();
		((ImageView) getChildAt(current)).setImageResource(selectedRes);
	}
}

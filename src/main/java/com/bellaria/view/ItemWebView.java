/*
 * Web view that keeps touch scrolling for itself, but hands a downward drag to the view two levels
 * up once the page is scrolled to its top. It tracks the vertical scroll position through
 * onScrollChanged.
 */
package com.bellaria.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class ItemWebView extends WebView {

	public float oldY;
	private float oldX;
	private int scrollTop;

	public ItemWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ItemWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ItemWebView(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			getParent().getParent().requestDisallowInterceptTouchEvent(true);
			oldY = event.getY();
			oldX = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:

			float curY = event.getY();

			// deltaY is measured from the press point, since oldY is set only on ACTION_DOWN.
			float deltaY = curY - oldY;
			event.getX();
			// 页面在顶部且向下拉时交给外层处理
			if (deltaY > 0 && scrollTop == 0) {
				getParent().getParent().requestDisallowInterceptTouchEvent(false);
			}
			break;
		case MotionEvent.ACTION_UP:
			getParent().getParent().requestDisallowInterceptTouchEvent(true);
			break;

		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		scrollTop = t;
		super.onScrollChanged(l, t, oldl, oldt);
	}
}

/*
 * Text view whose size comes only from its two setSize variants. Width is scaled by
 * screenWidthRatio, and height is that width times aspectRatio. onMeasure forces those numbers, so
 * the view measures as 0 by 0 until setSize runs.
 */
package com.bellaria.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldebex.activity.R;
import com.bellaria.util.ScreenUtils;

public class MyFitTextView extends TextView {

	private int screenWidth, screenHeight;
	private int displayWidth, displayHeight;
	private float screenWidthRatio, aspectRatio;

	public MyFitTextView(Context context) {
		this(context, null);
	}

	public MyFitTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyFitTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Reads the same two attributes as MyFitImageView, by position, each defaulting to 1.
		TypedArray ta = getContext().obtainStyledAttributes(attrs,
				R.styleable.MyFitImageView);
		screenWidthRatio = ta.getFloat(0, 1);
		aspectRatio = ta.getFloat(1, 1);
		ta.recycle();
		init();
	}

	private void init() {
		screenWidth = ScreenUtils.getScreenWidth(getContext());
		screenHeight = ScreenUtils.getScreenHeight(getContext());
	}

	/**
	 * 应该针对不同的屏幕尺寸做调整,先按宽度适配
	 */
	public void setSize() {
		displayWidth = screenWidth;
		displayHeight = screenHeight;
		displayWidth = (int) (screenWidth * screenWidthRatio);
		displayHeight = (int) (displayWidth * aspectRatio);
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this
				.getLayoutParams();
		params.leftMargin = 0;
		params.topMargin = 0;
		this.setLayoutParams(params);
	}

	public void setSize(int parentWidth,int parentLeftMargin) {
		// E.g. parentWidth 720, margin 20, ratio 0.5, aspect 0.5 gives 350 by 175.
		displayWidth = parentWidth-parentLeftMargin;
		displayWidth = (int) (displayWidth * screenWidthRatio);
		displayHeight = (int) (displayWidth * aspectRatio);
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this
				.getLayoutParams();
		params.leftMargin = 0;
		params.topMargin = 0;
		this.setLayoutParams(params);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 测量视图
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 设置视图的尺寸
		setMeasuredDimension(displayWidth, displayHeight);

	}
}

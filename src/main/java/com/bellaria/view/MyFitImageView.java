/*
 * Image view whose size comes only from the setSize variants. Width is a base width scaled by
 * screenWidthRatio, and height is that width times aspectRatio. onMeasure then forces those
 * numbers whatever the parent allows, so until a setSize call runs the view measures as 0 by 0.
 */
package com.bellaria.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.veldebex.activity.R;
import com.bellaria.util.ScreenUtils;

public class MyFitImageView extends ImageView {
	private final String TAG = "MainActivity";
	private int screenWidth, screenHeight;
	private int displayWidth, displayHeight;
	private float screenWidthRatio, aspectRatio;

	public MyFitImageView(Context context) {
		this(context, null);
	}

	public MyFitImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyFitImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray ta = getContext().obtainStyledAttributes(attrs,
				R.styleable.MyFitImageView);
		// Attributes are read by position 0 and 1 in the styleable, each defaulting to 1, meaning
		// full width and a square.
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
		// E.g. a 1080-pixel screen with ratio 0.5 and aspect 0.75 gives 540 by 405.
		displayWidth = (int) (screenWidth * screenWidthRatio);
		displayHeight = (int) (displayWidth * aspectRatio);
		// The layout params must already be MarginLayoutParams; setting them again requests a
		// layout, so onMeasure applies the new size.
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this
				.getLayoutParams();
		params.leftMargin = 0;
		params.topMargin = 0;
		this.setLayoutParams(params);
	}
	
	public void setSize(int parentWidth,int parentLeftMargin) {
		// Starts from the parent's width less its left margin, e.g. 1000 minus 40 at ratio 1 gives
		// 960.
		displayWidth = parentWidth-parentLeftMargin;
		displayWidth = (int) (displayWidth * screenWidthRatio);
		displayHeight = (int) (displayWidth * aspectRatio);
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this
				.getLayoutParams();
		this.setLayoutParams(params);
	}
	
	public void setSize(int margin) {
		// Starts from the screen width less the given margin.
		displayWidth = screenWidth-margin;
		displayWidth = (int) (displayWidth * screenWidthRatio);
		displayHeight = (int) (displayWidth * aspectRatio);
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this
				.getLayoutParams();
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

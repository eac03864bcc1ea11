/*
 * ListView whose rows slide left to reveal a delete button behind their content. On touch down it
 * finds the row under the finger. It reads the row's second child width as the button width and
 * fixes the first child to the screen width. Moves only record the direction and the distance. On
 * up or cancel, the first child's left margin snaps to 0 or to minus the button width.
 * turnToNormal closes the row from the last touch-down.
 */
package com.bellaria.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;

public class TouchableListView extends ListView {

	private int mScreenWidth;// 屏幕宽度 ,左滑显示删除后，再次手动设置Item的宽度大小
	private int mSrollength;// 滑动的距离
	private int mDirection;// 滑动的方向

	private ViewGroup mPointChild;// 手指按下时所选中Item，即：当前需滑动的对象
	/**
	 * Layout params of the touched row's first child; changing their leftMargin is what shifts the
	 * content over the button.
	 */
	private LinearLayout.LayoutParams mLayoutParams;
	private int mDeleteBtnWidth;// 删除按钮的宽度
	private int mDownX;
	private int mDownY;

	public TouchableListView(Context context, AttributeSet attributeset) {
		this(context, attributeset, 0);
	}

	public TouchableListView(Context context, AttributeSet attributeset,
			int defStyle) {
		super(context, attributeset, defStyle);
		// The screen width is read once, at construction, from the default display.
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
		mScreenWidth = displayMetrics.widthPixels;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		// The action is compared without masking, so pointer actions go to the default branch.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:// 手指按下的情况
			performActionDown(ev);
			break;
		case MotionEvent.ACTION_UP:
			performActionUp();
			break;
		case MotionEvent.ACTION_MOVE:// 手指动的情况
			return performActionMove(ev);
		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture still records its last position and is then snapped like a
			// release.
			boolean handled = performActionMove(ev);
			performActionUp();
			return handled;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void performActionDown(MotionEvent ev) {
		mSrollength = 0;
		mDirection = 0;
		mDownX = (int) ev.getX();
		mDownY = (int) ev.getY();

		// pointToPosition gives an adapter position, and subtracting the first visible position
		// turns it into a child index. Off any row, getChildAt returns null and the gesture is
		// ignored.
		mPointChild = (ViewGroup) getChildAt(pointToPosition(mDownX, mDownY)
				- getFirstVisiblePosition());
		if (mPointChild != null) {
			// The button width comes from its layout params, so it must be a fixed pixel size. A
			// row without a second child gets 0 and stays closed.
			if (null != mPointChild.getChildAt(1)) {
				mDeleteBtnWidth = mPointChild.getChildAt(1).getLayoutParams().width;
			} else {
				mDeleteBtnWidth = 0;
			}
			mLayoutParams = (LinearLayout.LayoutParams) mPointChild
					.getChildAt(0).getLayoutParams();
			// This only changes the params object; it is applied on release by setLayoutParams.
			mLayoutParams.width = mScreenWidth;
		}
	}

	private boolean performActionMove(MotionEvent ev) {
		if (mPointChild != null) {
			int nowX = (int) ev.getX();
			// Leftward drags are capped at the button width. With width 120, moving from x=300 to
			// x=100 gives w1=-200, clamped to -120, so mSrollength is 120.
			if (nowX < mDownX) {
				mDirection = -1;
				int w1 = nowX - mDownX;
				if (-w1 >= mDeleteBtnWidth) {
					w1 = -mDeleteBtnWidth;
				}
				mSrollength = -w1;
			} else if (nowX > mDownX) {
				mDirection = 1;
				mSrollength = nowX - mDownX;
				if (mSrollength >= mDeleteBtnWidth) {
				}
			}
		}
		return super.onTouchEvent(ev);
	}

	private void performActionUp() {
		if (mPointChild != null) {
			if (mDirection == -1) {// 向左滑动的情况
				// With width 120, a 30-pixel left drag is under 40 and closes the row, while 50
				// opens it at leftMargin -120.
				if (mSrollength < (mDeleteBtnWidth / 3)) {
					mLayoutParams.leftMargin = 0;
					mPointChild.getChildAt(0).setLayoutParams(mLayoutParams);
				} else {
					mLayoutParams.leftMargin = -mDeleteBtnWidth;
					mPointChild.getChildAt(0).setLayoutParams(mLayoutParams);
				}
			} else if (mDirection == 1) {
				// A rightward drag of at least a third closes the row. A shorter one sets the open
				// margin, whatever the row's previous state.
				if (mSrollength < (mDeleteBtnWidth / 3)) {
					mLayoutParams.leftMargin = -mDeleteBtnWidth;
					mPointChild.getChildAt(0).setLayoutParams(mLayoutParams);
				} else {
					mLayoutParams.leftMargin = 0;
					mPointChild.getChildAt(0).setLayoutParams(mLayoutParams);
				}
			}
		}
	}

	/**
	 * Needs an earlier touch-down that hit a row; before that, both fields are null.
	 */
	public void turnToNormal() {
		mLayoutParams.leftMargin = 0;
		mPointChild.getChildAt(0).setLayoutParams(mLayoutParams);
	}
}

package com.bellaria.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Two full-size panels stacked vertically: the front panel (first child) and, below it, the
 * details panel (second child). Pulling up at the end of the front panel slides the details up
 * over the whole layout (OPEN); pulling down at the top of the details slides them back (CLOSE).
 * A drag switches only when it covers a fifth of the height, else the panels spring back.
 */
public class SlideDetailsLayout extends ViewGroup {

	public enum Status {
		OPEN, CLOSE
	}

	public interface OnSlideDetailsListener {

		/** The panel has finished sliding to a new status. */
		void onStatucChanged(Status status);

		/** A slide animation has ended, whether the status changed or the panels sprang back. */
		void onScollFinish();
	}

	private static final float SWITCH_PERCENT = 0.2f;
	private static final long DURATION = 300;

	private final int mTouchSlop;
	private View mFrontView;
	private View mBehindView;
	private float mInitMotionX;
	private float mInitMotionY;
	private boolean isFirstShowBehindView = true;

	/** How far the panels are moved up: 0 when closed, minus the height when open. */
	float mSlideOffset;
	Status mStatus = Status.CLOSE;
	OnSlideDetailsListener mOnSlideDetailsListener;

	public SlideDetailsLayout(Context context) {
		this(context, null);
	}

	public SlideDetailsLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mFrontView = getChildAt(0);
		mBehindView = getChildAt(1);
		// The details stay hidden until the panel is opened the first time.
		if (mBehindView != null) {
			mBehindView.setVisibility(INVISIBLE);
		}
	}

	public Status getStatus() {
		return mStatus;
	}

	public void setOnSlideDetailsListener(OnSlideDetailsListener listener) {
		mOnSlideDetailsListener = listener;
	}

	/**
	 * Slides the details up over the front panel, if not open already.
	 *
	 * @param smooth true to animate, false to jump there
	 */
	public void smoothOpen(boolean smooth) {
		if (mStatus != Status.OPEN) {
			mStatus = Status.OPEN;
			checkAndFirstOpenPanel();
			animatorSwitch(mSlideOffset, -getMeasuredHeight(), true, smooth ? DURATION : 0);
		}
	}

	/**
	 * Slides the details back down, if not closed already.
	 *
	 * @param smooth true to animate, false to jump there
	 */
	public void smoothClose(boolean smooth) {
		if (mStatus != Status.CLOSE) {
			mStatus = Status.CLOSE;
			animatorSwitch(mSlideOffset, 0, true, smooth ? DURATION : 0);
		}
	}

	/** Shows the details panel the first time it is opened. */
	void checkAndFirstOpenPanel() {
		if (isFirstShowBehindView) {
			isFirstShowBehindView = false;
			mBehindView.setVisibility(VISIBLE);
		}
	}

	private void animatorSwitch(float start, float end, boolean notify, long duration) {
		ValueAnimator animator = ValueAnimator.ofFloat(start, end);
		animator.setDuration(duration);
		animator.addUpdateListener(new SlideOffsetUpdater(this));
		animator.addListener(new SlideStatusAnimatorListener(this, notify));
		animator.start();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Both panels take the whole size of the layout.
		measureChildren(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		int offset = (int) mSlideOffset;
		if (mFrontView != null) {
			mFrontView.layout(0, offset, width, offset + height);
		}
		if (mBehindView != null) {
			mBehindView.layout(0, height + offset, width, 2 * height + offset);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mInitMotionX = ev.getX();
			mInitMotionY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - mInitMotionX;
			float dy = ev.getY() - mInitMotionY;
			if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
				// Up at the end of the front panel, or down at the top of the details.
				if (mStatus == Status.CLOSE && dy < 0 && !canScrollVertically(mFrontView, 1)) {
					return true;
				}
				if (mStatus == Status.OPEN && dy > 0 && !canScrollVertically(mBehindView, -1)) {
					return true;
				}
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float height = getMeasuredHeight();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mInitMotionY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - mInitMotionY;
			if (mStatus == Status.CLOSE) {
				checkAndFirstOpenPanel();
				mSlideOffset = Math.max(-height, Math.min(0, dy));
			} else {
				mSlideOffset = -height + Math.max(0, Math.min(height, dy));
			}
			requestLayout();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mStatus == Status.CLOSE) {
				if (-mSlideOffset > height * SWITCH_PERCENT) {
					mStatus = Status.OPEN;
					animatorSwitch(mSlideOffset, -height, true, DURATION);
				} else {
					animatorSwitch(mSlideOffset, 0, false, DURATION);
				}
			} else {
				if (height + mSlideOffset > height * SWITCH_PERCENT) {
					mStatus = Status.CLOSE;
					animatorSwitch(mSlideOffset, 0, true, DURATION);
				} else {
					animatorSwitch(mSlideOffset, -height, false, DURATION);
				}
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	/** Whether the view, or a visible view inside it, can still scroll that way. */
	private static boolean canScrollVertically(View view, int direction) {
		if (view.canScrollVertically(direction)) {
			return true;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View child = group.getChildAt(i);
				if (child.getVisibility() == VISIBLE && canScrollVertically(child, direction)) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		SavedState state = new SavedState(super.onSaveInstanceState());
		state.status = mStatus.ordinal();
		return state;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		SavedState savedState = (SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		// An open panel is opened again, without animation, once the layout has its size.
		if (Status.values()[savedState.status] == Status.OPEN) {
			post(new SlideCloseTask(this));
		}
	}

	public static class SavedState extends BaseSavedState {

		public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

		int status;

		SavedState(Parcelable superState) {
			super(superState);
		}

		SavedState(Parcel source) {
			super(source);
			status = source.readInt();
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(status);
		}
	}
}

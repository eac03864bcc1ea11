/*
 * ListView with a pull-down-to-refresh header. The header starts hidden by a negative top padding
 * equal to its measured height, and a drag reveals it at a third of the finger distance.
 * onTouchEvent moves a state machine through DONE, PULL_To_REFRESH, RELEASE_To_REFRESH and
 * REFRESHING, and changeHeaderViewByState redraws the tip text, arrow and padding for each state.
 * Releasing in RELEASE_To_REFRESH calls the RefreshListener, and the owner must then call
 * onRefreshComplete to hide the header.
 */
package com.bellaria.hotel.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.veldebex.activity.R;

public class PullDownListView extends ListView {

	private static final int		PULL_To_REFRESH		= 1;
	private static final int		RELEASE_To_REFRESH	= 0;
	private static final int		REFRESHING			= 2;
	private static final int		DONE				= 3;
	private static final int		LOADING				= 4;

	// pull distance is divided by this before it moves the header
	private static final int		RATIO				= 3;

	private LayoutInflater			inflater;

	private LinearLayout			headerView;
	private TextView				lvHeaderTipsTv;
	private ImageView				lvHeaderArrowIv;

	private Animation				mRotateAnimation;
	/**
	 * True once startY holds the Y of the current gesture. Reset on ACTION_UP.
	 */
	private boolean					isRecored;

	/**
	 * Measured header height in pixels. It is also the pull distance, after dividing by RATIO,
	 * that arms a refresh.
	 */
	private int						headerContentHeight;

	private int						startY;

	private int						state;

	/**
	 * Set when a drag arms a refresh. Cleared on release and when PULL_To_REFRESH is redrawn.
	 */
	private boolean					isBack;

	private RefreshListener			refreshListener;

	/**
	 * When false, touches go straight to the ListView with no header handling.
	 */
	private boolean					isRefreshable;

	public PullDownListView(Context context) {
		super(context);
		init(context);
	}

	public PullDownListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context){
		setCacheColorHint(0);
		inflater = LayoutInflater.from(context);
		headerView = (LinearLayout) inflater.inflate(R.layout.hotel_listview_header, null);
		lvHeaderTipsTv = (TextView) headerView.findViewById(R.id.hotel_lv_Header_tipsTv);
		lvHeaderArrowIv = (ImageView) headerView.findViewById(R.id.hotel_lv_Header_ArrowIv);
		// Measured by hand because the header is not laid out yet, and its height is needed for
		// the hidden padding.
		measureView(headerView);
		headerContentHeight = headerView.getMeasuredHeight();
		// A top padding of minus the full height pushes the header entirely out of view.
		headerView.setPadding(0, -1 * headerContentHeight, 0, 0);
		headerView.invalidate();
		// Not selectable, so the header does not act as a clickable item, yet it stays at position
		// 0, which setSelection(0) scrolls to.
		addHeaderView(headerView, null, false);
		// Two full turns per 1200 ms, repeated until cleared, for the refreshing spinner.
		mRotateAnimation = new RotateAnimation(0f, 720f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		LinearInterpolator lin = new LinearInterpolator();
		mRotateAnimation.setInterpolator(lin);
		mRotateAnimation.setDuration(1200);
		mRotateAnimation.setRepeatCount(Animation.INFINITE);
		mRotateAnimation.setRepeatMode(Animation.RESTART);
		state = DONE;
		isRefreshable = true;
	}

	public boolean onTouchEvent(MotionEvent event) {
		if (isRefreshable) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Only the first DOWN of a gesture records startY.
					if (!isRecored) {
						isRecored = true;
						startY = (int) event.getY();
					}
					break;
				case MotionEvent.ACTION_UP:
					// A release while pulling snaps the header back to hidden. A release past the
					// threshold starts refreshing and notifies the listener.
					if (state != REFRESHING && state != LOADING) {
						if (state == PULL_To_REFRESH) {
							state = DONE;
							changeHeaderViewByState();
						}
						if (state == RELEASE_To_REFRESH) {
							state = REFRESHING;
							changeHeaderViewByState();
							onLvRefresh();
						}
					}
					isRecored = false;
					isBack = false;
					break;
				case MotionEvent.ACTION_MOVE:
					int tempY = (int) event.getY();
					Drawable dot = getResources().getDrawable(coffee.lib.R.drawable.default_ptr_flip);

					Drawable drawableUp = getResources().getDrawable(R.drawable.hotel_refresh_ptr_flip_up);
					// A MOVE with no recorded DOWN starts the gesture here instead.
					if (!isRecored) {
						isRecored = true;
						startY = tempY;
					}
					if (state != REFRESHING && isRecored && state != LOADING) {
						if (state == RELEASE_To_REFRESH) {
							setSelection(0);
							// Example: with a 60 px header, a 150 px drag gives 150/3 = 50 < 60,
							// so the state drops back to PULL_To_REFRESH. Dragging back to or
							// above the start returns to DONE.
							if (((tempY - startY) / RATIO < headerContentHeight) && (tempY - startY) > 0) {
								state = PULL_To_REFRESH;
								changeHeaderViewByState();
							} else if (tempY - startY <= 0) {
								state = DONE;
								changeHeaderViewByState();
							}
						}
						if (state == PULL_To_REFRESH) {
							setSelection(0);
							// Arms once the drag is at least RATIO times the header height, for
							// example 180 px for a 60 px header.
							if ((tempY - startY) / RATIO >= headerContentHeight) {
								lvHeaderArrowIv.setImageDrawable(drawableUp);
								state = RELEASE_To_REFRESH;
								isBack = true;
								changeHeaderViewByState();
							} else if (tempY - startY <= 0) {
								state = DONE;
								changeHeaderViewByState();
							} else {
								lvHeaderArrowIv.setImageDrawable(dot);
							}
						}
						// Any downward drag from rest starts pulling.
						if (state == DONE && tempY - startY > 0) {
							state = PULL_To_REFRESH;
							changeHeaderViewByState();
						}

						if (state == PULL_To_REFRESH) {
							// Example: a 90 px drag on a 60 px header gives a padding of -60 + 30
							// = -30, so half the header shows.
							headerView.setPadding(0, -1 * headerContentHeight + (tempY - startY) / RATIO, 0, 0);
						}

						if (state == RELEASE_To_REFRESH) {
							// Past the threshold the padding becomes positive and the header
							// slides lower. Example: a 210 px drag on a 60 px header gives 70 - 60
							// = 10.
							headerView.setPadding(0, (tempY - startY) / RATIO - headerContentHeight, 0, 0);
						}
					}

					break;
			}
		}
		// The event is always passed on, so normal scrolling and item clicks keep working.
		return super.onTouchEvent(event);
	}

	private void changeHeaderViewByState() {
		switch (state) {
			case PULL_To_REFRESH:
				lvHeaderTipsTv.setVisibility(View.VISIBLE);
				if (isBack) {
					isBack = false;
					lvHeaderTipsTv.setText("下拉刷新");
				} else {
					lvHeaderTipsTv.setText("下拉刷新");
				}
				break;

			case RELEASE_To_REFRESH:
				lvHeaderTipsTv.setVisibility(View.VISIBLE);
				lvHeaderTipsTv.setText("松开刷新");

				break;

			case REFRESHING:
				// Zero padding keeps the header fully visible while the refresh runs.
				headerView.setPadding(0, 0, 0, 0);
				lvHeaderArrowIv.setVisibility(View.VISIBLE);

				lvHeaderArrowIv.clearAnimation();
				Drawable dot = getResources().getDrawable(R.drawable.default_ptr_rotate);
				lvHeaderArrowIv.setImageDrawable(dot);
				lvHeaderArrowIv.startAnimation(mRotateAnimation);

				lvHeaderTipsTv.setText("正在刷新...");
				break;

			case DONE:
				headerView.setPadding(0, -1 * headerContentHeight, 0, 0);
				lvHeaderArrowIv.clearAnimation();
				lvHeaderArrowIv.setImageDrawable(null);
				lvHeaderTipsTv.setText("下拉刷新");
				break;
		}
	}

	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		// Only the height matters here. A positive layout height is measured exactly; otherwise
		// the header picks its own height unconstrained.
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);

	}

	public void setonRefreshListener(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public void setIsRefreshable(boolean isRefreshable) {
		this.isRefreshable = isRefreshable;
	}

	public interface RefreshListener {
		public void onRefresh();
	}

	/**
	 * Called by the owner when refresh work ends, including replies that arrive while no refresh
	 * runs. It hides the header and stops the spinner.
	 */
	public void onRefreshComplete() {
		state = DONE;
		changeHeaderViewByState();
	}

	private void onLvRefresh() {
		// With no listener set, the refreshing header stays visible until onRefreshComplete is
		// called.
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}
}

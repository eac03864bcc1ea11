// Stand-in for the zoomable image view of the app's copy of PhotoView (com.photoview.PhotoView):
// an ImageView whose image fits the view and can be zoomed (pinch, 1x-4x; a double tap toggles
// 1x/2x) and, when zoomed, dragged.
package com.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {
	private static final float MAX_SCALE = 4f;

	private final Matrix zoom = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;
	private float scale = 1f;

	public PhotoView(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
				scale *= factor;
				zoom.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				apply();
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				float factor = scale > 1f ? 1f / scale : 2f;
				scale *= factor;
				zoom.postScale(factor, factor, e.getX(), e.getY());
				apply();
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				if (scale <= 1f) {
					return false;
				}
				zoom.postTranslate(-dx, -dy);
				apply();
				return true;
			}
		});
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		apply();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		zoom.reset();
		scale = 1f;
		apply();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		if (scale > 1f) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return true;
	}

	/** Fits the image into the view, then applies the zoom, keeping the image over the view. */
	private void apply() {
		Drawable d = getDrawable();
		if (d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		Matrix m = new Matrix();
		m.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
				new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		m.postConcat(zoom);
		RectF bounds = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		m.mapRect(bounds);
		float dx = 0, dy = 0;
		if (bounds.width() <= getWidth()) {
			dx = (getWidth() - bounds.width()) / 2 - bounds.left;
		} else if (bounds.left > 0) {
			dx = -bounds.left;
		} else if (bounds.right < getWidth()) {
			dx = getWidth() - bounds.right;
		}
		if (bounds.height() <= getHeight()) {
			dy = (getHeight() - bounds.height()) / 2 - bounds.top;
		} else if (bounds.top > 0) {
			dy = -bounds.top;
		} else if (bounds.bottom < getHeight()) {
			dy = getHeight() - bounds.bottom;
		}
		zoom.postTranslate(dx, dy);
		m.postTranslate(dx, dy);
		setImageMatrix(m);
	}
}

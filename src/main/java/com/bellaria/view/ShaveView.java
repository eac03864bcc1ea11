package com.bellaria.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Scratch card: a grey layer over a text (the prize). Rubbing the layer with a finger wipes it
 * away; once half of it is gone the whole layer opens and the open callback is told.
 */
public class ShaveView extends View {

	/** Told when the layer has been scratched open. */
	public interface ShaveOpenCallback {
		void onShaveOpen();
	}

	private static final int COVER_COLOR = Color.rgb(0xC0, 0xC0, 0xC0);

	/** Size the layer takes when set (> 0); else the view's own size. */
	public int initWidth;
	public int initHeght;
	/** True once the layer has been scratched open. */
	public boolean isShaveOpen;

	private final Paint mErasePaint = new Paint();
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path mPath = new Path();
	private Bitmap mCover;
	private Canvas mCoverCanvas;
	private String mBackgroundText;
	private ShaveOpenCallback mShaveOpenCallback;
	private float mLastX;
	private float mLastY;

	public ShaveView(Context context) {
		this(context, null);
	}

	public ShaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mErasePaint.setAntiAlias(true);
		mErasePaint.setStyle(Paint.Style.STROKE);
		mErasePaint.setStrokeCap(Paint.Cap.ROUND);
		mErasePaint.setStrokeJoin(Paint.Join.ROUND);
		mErasePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
				getResources().getDisplayMetrics()));
		mErasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		mTextPaint.setColor(Color.RED);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
				getResources().getDisplayMetrics()));
	}

	public void setShaveOpenCallback(ShaveOpenCallback callback) {
		mShaveOpenCallback = callback;
	}

	/** The text under the layer. */
	public void setBackgroundText(String text) {
		mBackgroundText = text;
		invalidate();
	}

	/**
	 * Covers the card with a fresh, whole layer of initWidth x initHeght (or the view's size when
	 * those are not set).
	 *
	 * @throws IllegalArgumentException when the size is still 0 (view not laid out yet)
	 */
	public void init() {
		int width = initWidth > 0 ? initWidth : getWidth();
		int height = initHeght > 0 ? initHeght : getHeight();
		mCover = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		mCoverCanvas = new Canvas(mCover);
		mCoverCanvas.drawColor(COVER_COLOR);
		mPath.reset();
		isShaveOpen = false;
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (initWidth > 0 && initHeght > 0) {
			setMeasuredDimension(initWidth, initHeght);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mBackgroundText != null) {
			float baseline = getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
			canvas.drawText(mBackgroundText, getWidth() / 2f, baseline, mTextPaint);
		}
		if (!isShaveOpen && mCover != null) {
			canvas.drawBitmap(mCover, 0, 0, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (isShaveOpen || mCover == null) {
			return super.onTouchEvent(event);
		}
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mPath.moveTo(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			mPath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
			mCoverCanvas.drawPath(mPath, mErasePaint);
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			if (getClearedPercent() >= 50) {
				isShaveOpen = true;
				invalidate();
				mShaveOpenCallback.onShaveOpen();
			}
			break;
		}
		mLastX = x;
		mLastY = y;
		return true;
	}

	/** Share of the layer wiped away, in percent, counted on every fourth pixel each way. */
	private int getClearedPercent() {
		int width = mCover.getWidth();
		int height = mCover.getHeight();
		int total = 0;
		int cleared = 0;
		for (int x = 0; x < width; x += 4) {
			for (int y = 0; y < height; y += 4) {
				total++;
				if (mCover.getPixel(x, y) == Color.TRANSPARENT) {
					cleared++;
				}
			}
		}
		return cleared * 100 / total;
	}
}

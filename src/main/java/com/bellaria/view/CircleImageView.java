/*
 * An ImageView that draws a white disc and then clips its image to a slightly smaller circle
 * inside it, so the picture appears round with a thin white rim.
 */
package com.bellaria.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Region;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleImageView extends ImageView{
	
	Paint paint;

	Path path;
	
	public CircleImageView(Context context) {
		super(context);
		init();
	}

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public void init(){
		mPaintFlagsDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setColor(Color.WHITE);

	}

	public PaintFlagsDrawFilter mPaintFlagsDrawFilter = null;
	@Override
	protected void onDraw(Canvas canvas) {
		// Worked example for a 100×100 view: w = h = 97, so the clip circle has radius 48.5 around
		// (48.5, 48.5) and the white disc drawn below has radius 50.
		float w = getMeasuredWidth() -3.0F;
		float h = getMeasuredHeight() -3.0F;
		// The clip path is built once from the first measured size and then reused, so it does not
		// follow later size changes.
		if(path == null) {
			path = new Path();
			path.addCircle(w / 2.0f, h / 2.0f, (float)(Math.min(w / 2.0f, h / 2.0)), Path.Direction.CCW);
			path.close();
		}

		canvas.drawCircle(w/2.0F,h/2.0F,Math.min(w/2.0F, h/2.0F)+1.5F,paint);

		// Saving before clipping and restoring to the earlier count keeps the circular clip from
		// affecting anything drawn after this view.
		int saved = canvas.getSaveCount();
		canvas.save();
		canvas.setDrawFilter(mPaintFlagsDrawFilter);
		canvas.clipPath(path);
		canvas.setDrawFilter(mPaintFlagsDrawFilter);
		canvas.drawColor(Color.WHITE);
		super.onDraw(canvas);
		canvas.restoreToCount(saved);
	}

}

package com.bellaria.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

/**
 * Joins share pictures into one image.
 */
public class BitmapUtils {

	/**
	 * An ARGB_8888 copy of a decoded picture, ready to be drawn into a merged one.
	 */
	public static Bitmap prepare(Bitmap bitmap) {
		return bitmap.copy(Bitmap.Config.ARGB_8888, true);
	}

	/**
	 * Draws second after first, below it for layout 0 and to its right for any other layout, on
	 * a white background as large as both.
	 */
	public static Bitmap merge(int layoutMode, Bitmap first, Bitmap second) {
		int width;
		int height;
		if (layoutMode == 0) {
			width = Math.max(first.getWidth(), second.getWidth());
			height = first.getHeight() + second.getHeight();
		} else {
			width = first.getWidth() + second.getWidth();
			height = Math.max(first.getHeight(), second.getHeight());
		}
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawColor(Color.WHITE);
		canvas.drawBitmap(first, 0, 0, null);
		if (layoutMode == 0) {
			canvas.drawBitmap(second, 0, first.getHeight(), null);
		} else {
			canvas.drawBitmap(second, first.getWidth(), 0, null);
		}
		return result;
	}
}

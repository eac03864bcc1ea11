package com.util.image;

import android.graphics.Bitmap;

/**
 * One picture to fetch through ImageLoader.getInstance().load; the listener gets the bitmap.
 */
public class ImageRequest {

	private final String url;
	private final Listener<Bitmap> listener;

	public ImageRequest(String url, Listener<Bitmap> listener) {
		this.url = url;
		this.listener = listener;
	}

	public String getUrl() {
		return url;
	}

	public Listener<Bitmap> getListener() {
		return listener;
	}
}

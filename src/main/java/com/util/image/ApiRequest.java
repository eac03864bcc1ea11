package com.util.image;

import android.graphics.Bitmap;

import com.util.http.ResponseListener;

/**
 * A picture fetch whose result goes to a ResponseListener: onResponse gets the Bitmap, or null
 * when it could not be loaded. Queued like any ImageRequest with ImageLoader.getInstance().load.
 */
public class ApiRequest extends ImageRequest {

	public ApiRequest(String url, final ResponseListener listener) {
		super(url, new Listener<Bitmap>() {
			@Override
			public void onComplete(int stateCode, Bitmap response, String msg) {
				listener.onResponse(response);
			}
		});
	}
}

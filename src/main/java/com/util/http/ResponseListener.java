package com.util.http;

/**
 * Receives the result of one request. A legacy ApiRequest that carries a listener hands its JSON
 * text to handle (see MessageDispatcher); an image request hands its Bitmap to onResponse.
 */
public abstract class ResponseListener {

	public abstract void onResponse(Object result);

	/**
	 * Called by MessageDispatcher in place of its local handling. Passes the result on to
	 * onResponse; the request is available to subclasses that need its params.
	 */
	public void handle(Object result, ApiRequest request) {
		onResponse(result);
	}
}

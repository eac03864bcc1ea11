package com.util.image;

/**
 * Told, on the main thread, how a request ended: the state code (the HTTP status, or -1 when no
 * answer came), the result (null on failure) and an error text (null on success).
 */
public interface Listener<T> {
	void onComplete(int stateCode, T response, String msg);
}

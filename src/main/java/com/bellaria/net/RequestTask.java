package com.bellaria.net;

import android.app.Activity;
import android.os.Handler;

import java.util.HashMap;

/**
 * One request of a screen, answered to the screen's own Handler only (see RequestManager). The
 * params must hold "method".
 */
public class RequestTask {
	final Activity activity;
	final int what;
	final HashMap<String, String> params;
	final Handler handler;
	/** Shows a loading dialog on the activity while the request runs. */
	public boolean showLoading;
	/** The request is sent only while a user is logged in. */
	public boolean authRequired;
	/**
	 * The answer arrives as a bean instead of JSON text: the bean class is the one named by the
	 * string resource whose id is what.
	 */
	public boolean parseResult;

	public RequestTask(Activity activity, int what, HashMap<String, String> params, Handler handler) {
		this.activity = activity;
		this.what = what;
		this.params = params;
		this.handler = handler;
	}
}

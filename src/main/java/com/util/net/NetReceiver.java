package com.util.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import coffee.frame.App;

/**
 * Static network state. Once registered for connectivity broadcasts, the receiver keeps the
 * network seen at the last broadcast; until the first one arrives, the ConnectivityManager of
 * App.getInstance() is asked directly.
 */
public class NetReceiver extends BroadcastReceiver {
	private static boolean received;
	private static NetworkInfo lastInfo;

	@Override
	public void onReceive(Context context, Intent intent) {
		lastInfo = activeNetwork(context);
		received = true;
	}

	public static boolean isNetworkAvailable() {
		NetworkInfo info = received ? lastInfo : activeNetwork(App.getInstance());
		return info != null && info.isAvailable();
	}

	public static boolean isConnected() {
		NetworkInfo info = received ? lastInfo : activeNetwork(App.getInstance());
		return info != null && info.isConnected();
	}

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo();
	}
}

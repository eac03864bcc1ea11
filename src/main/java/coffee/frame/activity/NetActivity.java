/*
 * Reports whether the device has an active network that is connected; the activity serves only to
 * reach the connectivity service.
 */
package coffee.frame.activity;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络检查.
 */
public class NetActivity {

	/**
	 * Whether the device has a network connection now.
	 */
	public static boolean check(Activity activity) {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network gives null, which counts as offline.
		return info != null && info.isConnected();
	}
}

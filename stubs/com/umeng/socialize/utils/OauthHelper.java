// Stand-in for the Umeng social SDK's OauthHelper (com.umeng.socialize.utils.OauthHelper). The
// authorisations the stand-in UMSocialService grants are kept in the app's preferences file
// PREFS, one boolean per platform.
package com.umeng.socialize.utils;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class OauthHelper {
	/** Preferences file of the authorised platforms; UMSocialService writes it. */
	public static final String PREFS = "umeng_socialize_oauth";

	public static boolean isAuthenticated(Context context, SHARE_MEDIA platform) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(platform.name(), false);
	}
}

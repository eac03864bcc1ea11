/*
 * String and navigation helpers. openUrl fills ${userId} and ${userName} from the stored user
 * info. A URL that still contains $token goes through an asynchronous token request handled by
 * TokenCallback; any other URL has its leftover ${...} placeholders stripped and is opened in
 * HomeWebviewActivity straight away.
 */
package com.bellaria.util;

import android.content.Intent;
import android.view.View;

import coffee.frame.App;
import coffee.frame.Config;

import com.bellaria.activity.HomeWebviewActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.user.UserPrefs;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlHelper {
	/**
	 * Example: source "a[b]c", start "[", end "]" gives "b". With no end after the start marker it
	 * returns the rest of the string, and with no start marker it returns "".
	 */
	public static String substringBetween(String source, String start, String end) {
			String result = "";
			int startPos = source.indexOf(start);
			if (startPos != -1) {
				int endPos = source.indexOf(end, startPos + start.length());
				if (endPos != -1) {
					result = source.substring(startPos + start.length(), endPos);
				} else {
					result = source.substring(start.length() + startPos);
				}
			}
			return result;
	}
	
	public static  boolean isNullOrEmpty(String input){
		if(input==null || input.length()<=0){
			return true;
		}
		return false;
		
	}
	
	public static void openUrl(View v, String url, String type, App app) {
		// Each placeholder is replaced only when present, and the null checks keep a null URL away
		// from contains.
		if (url != null && url.contains("${userId}")) {
			url = url.replace("${userId}", UserPrefs.getUserInfo(app).getUserId());
		}
		if (url != null && url.contains("${userName}")) {
			url = url.replace("${userName}", UserPrefs.getUserInfo(app).getUserName());
		}

		// A null URL returns without opening anything.
		if (url == null) {
			return;
		}
		// "$token" has no braces, so PLACEHOLDER_PATTERN never matches it; it is handled only by
		// the token request.
		if (url.contains("$token")) {
			requestTokenAndOpen(v, url, type, app);
		} else {
			String clickImageUrl = stripPlaceholders(url);
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("clickImageUrl", clickImageUrl);
			intent.putExtra("type", type);
			intent.setClass(app, HomeWebviewActivity.class);
			app.startActivity(intent);
		}
	}

	/**
	 * Matches ${name} where name is one or more word characters, for example ${userId}.
	 */
	private static Pattern PLACEHOLDER_PATTERN = Pattern.compile("\\$\\{(\\w+)\\}");

	static String stripPlaceholders(String text) {
		Matcher matcher = PLACEHOLDER_PATTERN.matcher(text);
		StringBuffer sb = new StringBuffer();
		while (matcher.find()) {
			// Each match is replaced with nothing, so "x${a}y${b}" becomes "xy".
			matcher.appendReplacement(sb, "");
		}
		matcher.appendTail(sb);
		return sb.toString();
	}

	private static void requestTokenAndOpen(View v, String url, String type, App app) {
		if (v != null) {
			// The view stays unclickable until TokenCallback re-enables it, so repeated taps
			// cannot start more requests meanwhile.
			v.setClickable(false);
		}

		UserInfoBean userInfoBean = UserPrefs.getUserInfo(app);
		Map<String, String> params = ApiClient.getInstance().getUserInfoByName(userInfoBean.getUserName(), app);
		// The request runs asynchronously against the configured domain with the parameters
		// encoded by ParamEncoder, and TokenCallback receives the response.
		ApiFactory.createApi(Config.getInstance(app).getDOMAIN())
				.getPhoneMethod("1036", ParamEncoder.encode(params))
				.enqueue(new TokenCallback(v, url, type, app));
	}

}

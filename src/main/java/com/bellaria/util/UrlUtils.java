package com.bellaria.util;

public class UrlUtils {

	/**
	 * Adds userId as a query parameter: after "&" when the URL already has a query string, after
	 * "?" otherwise.
	 */
	public static String appendUserId(String url, String userId) {
		if (url.contains("?")) {
			return url + "&userId=" + userId;
		}
		return url + "?userId=" + userId;
	}
}

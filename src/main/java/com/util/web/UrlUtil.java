package com.util.web;

public class UrlUtil {

	/**
	 * The server gives links without a scheme ("//host/path"); those get "http:" in front. Any
	 * other text is returned as it is.
	 */
	public static String formatUrl(String url) {
		if (url != null && url.startsWith("//")) {
			return "http:" + url;
		}
		return url;
	}
}

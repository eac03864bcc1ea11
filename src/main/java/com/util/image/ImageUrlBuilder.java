package com.util.image;

import coffee.frame.App;
import coffee.frame.Config;

/**
 * Full picture URLs from the paths the server gives, which are relative to the image server.
 */
public class ImageUrlBuilder {

	/**
	 * The image server address (Config.getImgSrever) followed by path.
	 */
	public static String build(String path) {
		return Config.getInstance(App.getInstance()).getImgSrever() + path;
	}
}

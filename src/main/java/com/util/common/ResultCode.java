package com.util.common;

/**
 * Text shown for a failed "ret" code of the back end. The app holds no message per code, so every
 * failure code gets the app's general failure text.
 */
public class ResultCode {

	public static String getMessage(String code) {
		return "操作失败，请稍后重试";
	}
}

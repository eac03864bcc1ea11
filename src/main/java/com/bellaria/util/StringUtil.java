/*
 * Treats null, "" and the literal text "null" as empty, delegating the plain check to the utdid
 * StringUtils.isEmpty.
 */
package com.bellaria.util;

import com.ta.utdid2.android.utils.StringUtils;

public class StringUtil {
	/**
	 * 判断str是否为空，null或者"null"都算是空
	 */
	public static boolean isEmptyOrNullString(String str){
		return StringUtils.isEmpty(str) || "null".equals(str);
	}

	/**
	 * 判断str是否为空
	 */
	public static boolean isEmpty(String str){
		return StringUtils.isEmpty(str);
	}
}

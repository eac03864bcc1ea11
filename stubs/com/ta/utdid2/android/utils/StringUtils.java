// Stand-in for StringUtils of Alibaba's UTDID library (com.ta.utdid2.android.utils.StringUtils),
// which came bundled in the Alipay/Umeng jars.
package com.ta.utdid2.android.utils;

public class StringUtils {

	/** True when str is null or has no characters. */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}

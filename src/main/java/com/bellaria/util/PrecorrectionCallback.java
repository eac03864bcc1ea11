/*
 * Notified with the parsed prepared-verify response when its ret equals 1000.
 */
package com.bellaria.util;

import com.bellaria.activity.bean.VerifyGetBean;

public interface PrecorrectionCallback {
	void getPrecorrection(VerifyGetBean verifyBean);
}

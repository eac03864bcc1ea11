/*
 * Holds the return code that a payment result must carry to count as success.
 */
package com.bellaria.lianlianpay;

/**
 * 接口参数类
 */
public final class Constants {

	public static final String RET_CODE_SUCCESS = "0000";
}

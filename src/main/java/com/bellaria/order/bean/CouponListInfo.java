package com.bellaria.order.bean;

/**
 * Coupon row. Face value and minimum spend are plain ints, and the expiry stays as the server's
 * string.
 */
public class CouponListInfo {
	//优惠券编号
	public String serial;
	//面值
	public int value;
	//过期时间
	public String expireDateTime;
	//使用优惠券需要的最低面值
	public int needValue;
	//状态
	public int status;
}

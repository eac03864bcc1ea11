package com.bellaria.activity.bean;

import java.io.Serializable;

/**
 * A coupon that a promotion page hands back to checkout (extra "coupons"); its fields are read there.
 */
public class BalanceCouponBean implements Serializable {
}

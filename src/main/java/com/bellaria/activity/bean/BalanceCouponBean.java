package com.bellaria.activity.bean;

// SKELETON-G
public class BalanceCouponBean implements java.io.Serializable {
}

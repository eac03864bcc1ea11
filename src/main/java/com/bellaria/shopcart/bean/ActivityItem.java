package com.bellaria.shopcart.bean;

// SKELETON-G
public class ActivityItem implements java.io.Serializable {
}

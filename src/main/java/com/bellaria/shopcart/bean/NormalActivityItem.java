package com.bellaria.shopcart.bean;

// SKELETON-G
public class NormalActivityItem implements java.io.Serializable {
}

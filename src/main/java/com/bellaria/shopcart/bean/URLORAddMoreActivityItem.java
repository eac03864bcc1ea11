package com.bellaria.shopcart.bean;

// SKELETON-G
public class URLORAddMoreActivityItem implements java.io.Serializable {
}

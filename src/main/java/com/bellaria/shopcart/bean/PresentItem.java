package com.bellaria.shopcart.bean;

// SKELETON-G
public class PresentItem implements java.io.Serializable {
}

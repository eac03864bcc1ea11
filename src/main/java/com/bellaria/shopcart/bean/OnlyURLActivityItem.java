package com.bellaria.shopcart.bean;

// SKELETON-G
public class OnlyURLActivityItem implements java.io.Serializable {
}

package com.bellaria.shopcart.bean;

// SKELETON-G
public class CartItem implements java.io.Serializable {
}

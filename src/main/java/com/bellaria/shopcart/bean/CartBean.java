package com.bellaria.shopcart.bean;

// SKELETON-G
public class CartBean implements java.io.Serializable {
}

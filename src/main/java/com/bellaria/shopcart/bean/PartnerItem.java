package com.bellaria.shopcart.bean;

// SKELETON-G
public class PartnerItem implements java.io.Serializable {
}

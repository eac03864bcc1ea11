package com.bellaria.activity.bean;

// SKELETON-G
public class ErrorGoodsAddressBean implements java.io.Serializable {
}

package com.bellaria.activity.bean;

// SKELETON-G
public class BuyOpenShopGoodBindingInfo implements java.io.Serializable {
}

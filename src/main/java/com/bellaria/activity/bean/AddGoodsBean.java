package com.bellaria.activity.bean;

// SKELETON-G
public class AddGoodsBean implements java.io.Serializable {
}

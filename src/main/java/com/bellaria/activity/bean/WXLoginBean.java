package com.bellaria.activity.bean;

// SKELETON-G
public class WXLoginBean implements java.io.Serializable {
}

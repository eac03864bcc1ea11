package com.bellaria.activity.bean;

// SKELETON-G
public class PayModeBean implements java.io.Serializable {
}

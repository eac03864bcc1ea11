package com.bellaria.activity.bean;

// SKELETON-G
public class FiltrationBean implements java.io.Serializable {
}

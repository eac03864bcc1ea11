package com.bellaria.activity.bean;

// SKELETON-G
public class QQLoginBean implements java.io.Serializable {
}

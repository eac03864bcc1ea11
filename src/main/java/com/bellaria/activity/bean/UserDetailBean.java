package com.bellaria.activity.bean;

// SKELETON-G
public class UserDetailBean implements java.io.Serializable {
}

package com.bellaria.activity.bean;

// SKELETON-G
public class ForgetPasswordBean implements java.io.Serializable {
}

package com.bellaria.activity.bean;

// SKELETON-G
public class GuaguaAwardBean implements java.io.Serializable {
}

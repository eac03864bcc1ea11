package com.bellaria.activity.bean;

// SKELETON-G
public class HomeGuaGuaPageBean implements java.io.Serializable {
}

package com.bellaria.activity.bean;

// SKELETON-G
public class PayResult implements java.io.Serializable {
}

package com.bellaria.activity.bean;

// SKELETON-G
public class ColumnItem implements java.io.Serializable {
}

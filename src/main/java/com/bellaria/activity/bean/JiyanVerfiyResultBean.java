package com.bellaria.activity.bean;

// SKELETON-G
public class JiyanVerfiyResultBean implements java.io.Serializable {
}

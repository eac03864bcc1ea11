package com.bellaria.activity.bean;

// SKELETON-G
public class ConsultListBean implements java.io.Serializable {
	public static class ConsultBean implements java.io.Serializable {
	}
}

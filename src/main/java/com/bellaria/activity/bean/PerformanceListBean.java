package com.bellaria.activity.bean;

// SKELETON-G
public class PerformanceListBean implements java.io.Serializable {
	public static class Performance implements java.io.Serializable {
	}
}

package com.bellaria.activity.bean;

// SKELETON-G
public class CommunityListBean implements java.io.Serializable {
	public static class CommunityBean implements java.io.Serializable {
	}
}

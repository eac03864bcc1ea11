package com.bellaria.activity.bean;

// SKELETON-G
public class MemberAdvBean implements java.io.Serializable {
}

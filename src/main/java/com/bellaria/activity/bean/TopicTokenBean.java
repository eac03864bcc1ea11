package com.bellaria.activity.bean;

// SKELETON-G
public class TopicTokenBean implements java.io.Serializable {
}

package com.bellaria.activity.bean;

// SKELETON-G
public class ChannelGoodsBean implements java.io.Serializable {
}

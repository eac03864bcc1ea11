/*
 * Plain data holder for one product entry. Every field is public with no accessors, and prices,
 * points and counts are stored as strings rather than numbers.
 */
package com.bellaria.order.bean;

public class ProductListInfo {
	//商品编号
	public String pro_id;
	public String pro_title;
	public String pro_desc;
	public String pro_img;
	//购买商品数量
	public String pro_buyAmount;
	public int isCommon;
	//是否支持委托代购
	public int isAttorney;
	//委托代购编号
	public int attorneyNum;
	public String pubshType;
	//积分
	public String pro_point;
	//市场价格
	public String pro_marketPrice;
	//现售价格
	public String pro_price;
	//成交量
	public String pro_sellCount;
	public String storeUrl;
	public String shareUrl;
}

/*
 * The outer class is empty; the nested ProductSaleBean holds six public Strings with no logic.
 */
package com.bellaria.bean;

public class MemberAgentProductSaleBean {
	public static class ProductSaleBean {
		public String productTitle;
		public String picPath;
		public String weekFames;
		public String totalFames;
		public String weekPoints;
		public String totalPoints;
	}
}

/*
 * Plain holder for a list of agent products and a store URL. Every field is public and is a String
 * or a list, there are no accessors or logic, and neither type implements Serializable.
 */
package com.bellaria.bean;

import java.util.List;

public class AgentProductListBean {
	public List<AgentProductInfoBean> proList;
	public String storeUrl;

	public static class AgentProductInfoBean {
		public String articleId;
		public String articleTitle;
		public String price;
		public String mPrice;
		public String picPath;
		public String url;
		public String shareUrl;
		public String pubshType;
		public String isAttorney;
		public String sellCount;
		public String canBuyAmount;
	}
}

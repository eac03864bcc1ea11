package com.bellaria.shopcart.bean;

/**
 * Cart row for products that belong to no activity: the plain row of ActivityItem.
 */
public class NormalActivityItem extends ActivityItem {

	public NormalActivityItem(ActivityItem item) {
		super(item);
	}
}

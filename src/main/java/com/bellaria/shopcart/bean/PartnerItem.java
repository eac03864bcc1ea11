package com.bellaria.shopcart.bean;

import java.util.ArrayList;

/**
 * The cart lines of one partner (seller), grouped by activity.
 */
public class PartnerItem {
	private ArrayList<ActivityItem> activityItems;

	public ArrayList<ActivityItem> getActivityItems() {
		return activityItems;
	}
}

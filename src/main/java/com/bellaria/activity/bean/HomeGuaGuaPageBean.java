/*
 * Page data: the user's points, the rule text, the user's prize text and the list of prizes, of
 * which each prize keeps only its name.
 */
package com.bellaria.activity.bean;

import java.util.List;

public class HomeGuaGuaPageBean {
	private String userPoint;
	private String rule;
	private String userPrize;
	private List<Prize> prizeList;

	public String getUserPoint() {
		return userPoint;
	}

	public String getRule() {
		return rule;
	}

	public String getUserPrize() {
		return userPrize;
	}

	public List<Prize> getPrizeList() {
		return prizeList;
	}

	public static class Prize {
		private String name;

		public String getName() {
			return name;
		}
	}
}

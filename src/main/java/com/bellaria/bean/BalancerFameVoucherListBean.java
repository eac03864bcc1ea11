/*
 * Read-only wrapper around a list of usable fame vouchers. Its fields are private with getters
 * only, so in source they can be filled only by reflection or Java deserialization.
 */
package com.bellaria.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BalancerFameVoucherListBean implements Serializable {
	private ArrayList<CanUserFame> can_use_fameList;

	public ArrayList<CanUserFame> getCan_use_fameList() {
		return can_use_fameList;
	}

	public static class CanUserFame implements Serializable {
		private String title;
		private String state;
		private String expireTime;
		/**
		 * Kept as a String, like expireTime; nothing here parses either value.
		 */
		private String multiple;

		public String getTitle() {
			return title;
		}

		public String getState() {
			return state;
		}

		public String getExpireTime() {
			return expireTime;
		}

		public String getMultiple() {
			return multiple;
		}
	}
}

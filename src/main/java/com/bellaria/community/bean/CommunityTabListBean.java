/*
 * Holds the community tabs; CommunityFragment makes one content page per tab from its id, and the
 * tab's name titles that page.
 */
package com.bellaria.community.bean;

import java.util.List;

public class CommunityTabListBean {
	private List<CommunityTab> communityTabs;

	public List<CommunityTab> getCommunityTabs() {
		return communityTabs;
	}

	public static class CommunityTab {
		private String id;
		private String name;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}
	}
}

package com.bellaria.memberclub.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的团队 (method 1017): one page of the members the user recommended, and the kinds of member
 * the list can be narrowed to.
 */
public class TeamListBean implements Serializable {
	private List<TeamTabType> tabTypes;
	private List<TeamBean> teamList;
	private int currentPage;
	private int totalPages;

	public List<TeamTabType> getTabTypes() {
		return tabTypes;
	}

	public List<TeamBean> getTeamList() {
		return teamList;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public int getTotalPages() {
		return totalPages;
	}

	/** One member of the team. */
	public static class TeamBean implements Serializable {
		private String headImage;
		private String nickName;
		private String loginId;
		private String shopLevel;
		private String shopInvitationCode;
		private boolean temporaryReferee;

		public String getHeadImage() {
			return headImage;
		}

		public String getNickName() {
			return nickName;
		}

		public String getLoginId() {
			return loginId;
		}

		public String getShopLevel() {
			return shopLevel;
		}

		public String getShopInvitationCode() {
			return shopInvitationCode;
		}

		/** The user is only this member's temporary recommender. */
		public boolean isTemporaryReferee() {
			return temporaryReferee;
		}
	}

	/** A kind of member the list can show. */
	public static class TeamTabType implements Serializable {
		private String type;
		private String name;

		public String getType() {
			return type;
		}

		public String getName() {
			return name;
		}
	}
}

/*
 * A public list of fame tickets, each holding five private Strings. Three of them have upper-case
 * names and are read through getTITLE, getEXPIRETIME and getMULTIPLE. Neither type is
 * Serializable.
 */
package com.bellaria.bean;

import java.util.ArrayList;

public class MemberFameVoucherListBean {
	public ArrayList<UserFameTicket> userFameTickets;

	public static class UserFameTicket {
		private String TITLE;
		private String EXPIRETIME;
		private String MULTIPLE;
		private String remark;
		private String ticketState;

		public String getTITLE() {
			return TITLE;
		}

		public String getEXPIRETIME() {
			return EXPIRETIME;
		}

		public String getMULTIPLE() {
			return MULTIPLE;
		}

		public String getRemark() {
			return remark;
		}

		public String getTicketState() {
			return ticketState;
		}
	}
}

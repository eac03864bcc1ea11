/*
 * Read-only search page data: an information text and a list of advlist entries, each with an
 * image URL, a title and a click image URL.
 */
package com.bellaria.ticket.bean;

import java.util.List;

public class TicketSearchBean {
	private String information;
	private List<advlist> advlist;

	public String getInformation() {
		return information;
	}

	public List<advlist> getAdvlist() {
		return advlist;
	}

	public static class advlist {
		private String imgUrl;
		private String title;
		private String clickImageUrl;

		public String getImgUrl() {
			return imgUrl;
		}

		public String getTitle() {
			return title;
		}

		public String getClickImageUrl() {
			return clickImageUrl;
		}
	}
}

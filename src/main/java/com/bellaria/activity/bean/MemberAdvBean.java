/*
 * Read-only member advertisement: title, text, the address it opens, its image, and a share
 * address kept apart from advUrl.
 */
package com.bellaria.activity.bean;

public class MemberAdvBean {
	private String title;
	private String content;
	private String advUrl;
	private String image;
	private String shareUrl;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getAdvUrl() {
		return advUrl;
	}

	public String getImage() {
		return image;
	}

	public String getShareUrl() {
		return shareUrl;
	}
}

package com.bellaria.upgrade;

public class UpgradeBean {
	private String content;
	private String enforce;
	/** Full address of the release package; the server gives it only for a newer release. */
	private String url;

	public String getContent() {
		return content;
	}

	public String getEnforce() {
		return enforce;
	}

	public String getUrl() {
		return url;
	}
}

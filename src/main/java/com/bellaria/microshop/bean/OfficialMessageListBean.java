package com.bellaria.microshop.bean;

import java.io.Serializable;

/**
 * One official message; its fields are read by the message list adapter: the article's title,
 * cover, time (ms), its page address, and the official account that sent it.
 */
public class OfficialMessageListBean implements Serializable {
	private String messageId;
	private String title;
	private String imageUrl;
	private long time;
	private String url;
	private String userCode;
	private boolean official;

	public String getMessageId() {
		return messageId;
	}

	public String getTitle() {
		return title;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public long getTime() {
		return time;
	}

	public String getUrl() {
		return url;
	}

	public String getUserCode() {
		return userCode;
	}

	public boolean isOfficial() {
		return official;
	}
}

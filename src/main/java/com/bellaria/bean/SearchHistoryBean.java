package com.bellaria.bean;

import java.io.Serializable;

/**
 * One saved search: the keywords and the kind of search they were typed into.
 */
public class SearchHistoryBean implements Serializable {
	private String keywords;
	private int type;

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Two entries are the same search when keywords and type match, so saving a search again
	 * replaces the earlier entry.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof SearchHistoryBean)) {
			return false;
		}
		SearchHistoryBean other = (SearchHistoryBean) o;
		return type == other.type
				&& (keywords == null ? other.keywords == null : keywords.equals(other.keywords));
	}

	@Override
	public int hashCode() {
		return 31 * (keywords == null ? 0 : keywords.hashCode()) + type;
	}
}

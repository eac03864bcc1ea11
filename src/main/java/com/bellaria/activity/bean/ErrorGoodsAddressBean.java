/*
 * Read-only picture, title and link of one entry; Serializable, so it can go into an Intent as an
 * extra.
 */
package com.bellaria.activity.bean;

import java.io.Serializable;

public class ErrorGoodsAddressBean implements Serializable {
	private String pic;
	private String title;
	private String link;

	public String getPic() {
		return pic;
	}

	public String getTitle() {
		return title;
	}

	public String getLink() {
		return link;
	}
}

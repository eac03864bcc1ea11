/*
 * One filter category for a list: its id, its name and its values, with getCategoryValues handing
 * out the array itself.
 */
package com.bellaria.activity.bean;

public class FiltrationBean {
	private String categoryId;
	private String categoryName;
	private String[] categoryValues;

	public String getCategoryId() {
		return categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public String[] getCategoryValues() {
		return categoryValues;
	}
}

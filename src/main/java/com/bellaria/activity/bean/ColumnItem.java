/*
 * Read-only pair of a column's numeric id and its display name.
 */
package com.bellaria.activity.bean;

public class ColumnItem {
	private int columnId;
	private String name;

	public int getColumnId() {
		return columnId;
	}

	public String getName() {
		return name;
	}
}

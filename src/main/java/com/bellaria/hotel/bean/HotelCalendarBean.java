package com.bellaria.hotel.bean;

/**
 * One row of the hotel date picker: a month title (titleItem set), the week-day header
 * (weekItem set), or a week of seven day cells in items (cells past the month's end stay null).
 */
public class HotelCalendarBean {
	private String titleItem;
	private String weekItem;
	private Item[] items = new Item[7];

	public String getTitleItem() {
		return titleItem;
	}

	public void setTitleItem(String titleItem) {
		this.titleItem = titleItem;
	}

	public String getWeekItem() {
		return weekItem;
	}

	public void setWeekItem(String weekItem) {
		this.weekItem = weekItem;
	}

	public Item[] getItems() {
		return items;
	}

	/** One day cell: the day-of-month text (null for a leading blank cell) and its time in ms. */
	public class Item {
		private String date;
		private long fullDate;

		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public long getFullDate() {
			return fullDate;
		}

		public void setFullDate(long fullDate) {
			this.fullDate = fullDate;
		}
	}
}

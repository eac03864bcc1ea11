package com.bellaria.ticket.bean;

import java.util.Date;

/**
 * One row of the flight date picker: a month title (titleItem set), the week-day header
 * (weekItem set), or a week of seven day cells in items (cells past the month's end stay null).
 */
public class TicketCalendarBean {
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

	/** One day cell: the day-of-month text (null for a leading blank cell), its day and the lowest price. */
	public class Item {
		private String date;
		private Date day;
		private String price;

		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public Date getDay() {
			return day;
		}

		public void setDay(Date day) {
			this.day = day;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}
	}
}

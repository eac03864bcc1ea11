package com.bellaria.ticket.bean;

import com.bellaria.hotel.bean.HotelCalendarBean;

import java.util.Date;

/**
 * One row of the flight date picker, like the hotel one (month title, week-day header or a week
 * of seven day cells); its day cells hold the day and the lowest price.
 */
public class TicketCalendarBean extends HotelCalendarBean {
	private Item[] items = new Item[7];

	@Override
	public Item[] getItems() {
		return items;
	}

	/** One day cell: the day-of-month text (null for a leading blank cell), its day and the lowest price. */
	public class Item extends HotelCalendarBean.Item {
		private Date day;
		private String price;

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

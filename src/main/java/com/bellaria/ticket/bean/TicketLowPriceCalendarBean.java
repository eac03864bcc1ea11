/*
 * Read-only pair of a calendar date and its lowest price, kept as text.
 */
package com.bellaria.ticket.bean;

public class TicketLowPriceCalendarBean {
	/** yyyy-MM-dd */
	private String date;
	private String price;

	public String getDate() {
		return date;
	}

	public String getPrice() {
		return price;
	}
}

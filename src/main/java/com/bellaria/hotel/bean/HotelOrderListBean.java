/*
 * Model of a list of hotel orders, each with its hotel, dates, counts, guest and state. status is
 * the only field with a setter, so a screen can mark an order's new state in place without
 * reloading the list.
 */
package com.bellaria.hotel.bean;

import java.util.List;

public class HotelOrderListBean {
	private List<HotelOrderBean> orderList;

	public List<HotelOrderBean> getOrderList() {
		return orderList;
	}

	public static class HotelOrderBean {
		private String id;
		private String hotelId;
		private String hotelName;
		private String hotelAddress;
		private String aliascode;
		private String orderState;
		/** 1 can be cancelled; 0 or 100 can be booked again */
		private int status;
		private String price;
		/**
		 * arrivalDate and departureDate are public, unlike the other fields, so code can read or
		 * write them directly as well as through their getters.
		 */
		public String arrivalDate;
		public String departureDate;
		/**
		 * dayCount and roomCount are stored counts; nothing here derives dayCount from the two
		 * dates.
		 */
		private int dayCount;
		private int roomCount;
		private String roomDesc;
		private String people;
		private String liveMan;
		private String phone;
		/** "-1" when not yet reviewed */
		private String remarkState;

		public String getId() {
			return id;
		}

		public String getHotelId() {
			return hotelId;
		}

		public String getHotelName() {
			return hotelName;
		}

		public String getHotelAddress() {
			return hotelAddress;
		}

		public String getAliascode() {
			return aliascode;
		}

		public String getOrderState() {
			return orderState;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public String getPrice() {
			return price;
		}

		public String getArrivalDate() {
			return arrivalDate;
		}

		public String getDepartureDate() {
			return departureDate;
		}

		public int getDayCount() {
			return dayCount;
		}

		public int getRoomCount() {
			return roomCount;
		}

		public String getRoomDesc() {
			return roomDesc;
		}

		public String getPeople() {
			return people;
		}

		public String getLiveMan() {
			return liveMan;
		}

		public String getPhone() {
			return phone;
		}

		public String getRemarkState() {
			return remarkState;
		}
	}
}

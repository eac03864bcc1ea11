/*
 * Holds the flight search reply that TicketResultHandler parses with JsonParser2: departure and
 * arrival codes, the flights, and lowest prices for days around the search. There are only
 * getters, so the fields are set only by parsing. AirFightInformation is Serializable so one
 * flight can go as an intent extra to the booking form, which reads its names, times and fees.
 */
package com.bellaria.ticket.bean;

import java.io.Serializable;
import java.util.List;

public class TicketFlightListBean {
	private String depCode;
	private String arrCode;
	private List<AirFightInformation> flightList;
	/**
	 * TicketResultHandler uses the first three entries as the previous, chosen and next day's
	 * lowest price.
	 */
	private List<LowPrice> lowPrices;

	public String getDepCode() {
		return depCode;
	}

	public String getArrCode() {
		return arrCode;
	}

	public List<AirFightInformation> getFlightList() {
		return flightList;
	}

	public List<LowPrice> getLowPrices() {
		return lowPrices;
	}

	/**
	 * Serializable because TicketFormActivity receives it through
	 * getSerializableExtra("flightBean").
	 */
	public static class AirFightInformation implements Serializable {
		private String flightNo;
		private String airCompany;
		private String airImgUrl;
		private String planeModel;
		private String startTime;
		private String endTime;
		private String flyTime;
		private String depName;
		private String depCompany;
		private String departTerm;
		private String arrName;
		private String arrCompany;
		private String arrivalTerm;
		/**
		 * Kept as strings; TicketFormActivity parses buildFee and oilFee and counts an unparsable
		 * value as 0. An adult pays both, a child only the oil fee.
		 */
		private String buildFee;
		private String oilFee;
		private String lowCabinPrice;
		/** the day searched, yyyy-MM-dd */
		private String startDate;

		public String getFlightNo() {
			return flightNo;
		}

		public String getAirCompany() {
			return airCompany;
		}

		public String getAirImgUrl() {
			return airImgUrl;
		}

		public String getPlaneModel() {
			return planeModel;
		}

		public String getStartTime() {
			return startTime;
		}

		public String getEndTime() {
			return endTime;
		}

		public String getFlyTime() {
			return flyTime;
		}

		public String getDepName() {
			return depName;
		}

		public String getDepCompany() {
			return depCompany;
		}

		public String getDepartTerm() {
			return departTerm;
		}

		public String getArrName() {
			return arrName;
		}

		public String getArrCompany() {
			return arrCompany;
		}

		public String getArrivalTerm() {
			return arrivalTerm;
		}

		public String getBuildFee() {
			return buildFee;
		}

		public String getOilFee() {
			return oilFee;
		}

		public String getLowCabinPrice() {
			return lowCabinPrice;
		}

		public String getStartDate() {
			return startDate;
		}
	}

	/**
	 * Price is a string shown after the ¥ sign without parsing.
	 */
	public static class LowPrice {
		private String price;

		public String getPrice() {
			return price;
		}
	}
}

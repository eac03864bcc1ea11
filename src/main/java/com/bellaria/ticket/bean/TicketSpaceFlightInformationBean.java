/*
 * The cabins of one flight, with every cabin value kept as text. The class and its nested Cabins
 * both implement Serializable, so the cabins can be serialized along with it.
 */
package com.bellaria.ticket.bean;

import java.io.Serializable;
import java.util.List;

public class TicketSpaceFlightInformationBean implements Serializable {
	private List<Cabins> cabins;

	public List<Cabins> getCabins() {
		return cabins;
	}

	public static class Cabins implements Serializable {
		private String cabinName;
		/**
		 * Price and discount are text, so parse them before comparing.
		 */
		private String cabinPrice;
		private String cabinDisCount;
		/** tickets left; "0" sold out, "" unknown */
		private String cabinSales;
		/** booking notes, "" when none */
		private String policy;

		public String getCabinName() {
			return cabinName;
		}

		public String getCabinPrice() {
			return cabinPrice;
		}

		public String getCabinDisCount() {
			return cabinDisCount;
		}

		public String getCabinSales() {
			return cabinSales;
		}

		public String getPolicy() {
			return policy;
		}
	}
}

/*
 * Holds one ticket order as read-only data: its state, amounts, route, flight, contact person, a
 * list of passengers and a list of ApplyBean entries with their own amounts. Nearly every value is
 * text; only the passengers' pType and insuranceCount are ints. Nothing in the class assigns a
 * field, so all values come from outside it, and a caller has to parse any amount before doing
 * arithmetic with it.
 */
package com.bellaria.ticket.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable together with both nested classes, because Java serialization of an
 * order also writes every element held in passengerList and applies.
 */
public class TicketOrderInfoBean implements Serializable {
	private String aliasCode;
	private String createtime;
	private String stateid;
	private String orderState;
	/**
	 * The amounts from here through orderAmt, and passengerCount below, are Strings, so parse them
	 * (for example with BigDecimal) before adding or comparing them.
	 */
	private String totalprice;
	private String needPayAmt;
	private String retainAmt;
	private String orderAmt;
	private String passengerCount;
	private String depcode;
	private String arrcode;
	private String depPort;
	private String arrPort;
	private String pDepDate;
	private String pArrDate;
	private String airCompany;
	private String airImgUrl;
	private String flightno;
	private String planeModel;
	private String linkMan;
	private String linkPhone;
	/**
	 * Neither list has an initialiser, so each stays null until something outside the class fills
	 * it; check for null before iterating.
	 */
	private List<PassengerBean> passengerList;
	private List<ApplyBean> applies;

	public String getAliasCode() {
		return aliasCode;
	}

	public String getCreatetime() {
		return createtime;
	}

	public String getStateid() {
		return stateid;
	}

	public String getOrderState() {
		return orderState;
	}

	public String getTotalprice() {
		return totalprice;
	}

	public String getNeedPayAmt() {
		return needPayAmt;
	}

	public String getRetainAmt() {
		return retainAmt;
	}

	public String getOrderAmt() {
		return orderAmt;
	}

	public String getPassengerCount() {
		return passengerCount;
	}

	public String getDepcode() {
		return depcode;
	}

	public String getArrcode() {
		return arrcode;
	}

	public String getDepPort() {
		return depPort;
	}

	public String getArrPort() {
		return arrPort;
	}

	public String getPDepDate() {
		return pDepDate;
	}

	public String getPArrDate() {
		return pArrDate;
	}

	public String getAirCompany() {
		return airCompany;
	}

	public String getAirImgUrl() {
		return airImgUrl;
	}

	public String getFlightno() {
		return flightno;
	}

	public String getPlaneModel() {
		return planeModel;
	}

	public String getLinkMan() {
		return linkMan;
	}

	public String getLinkPhone() {
		return linkPhone;
	}

	public List<PassengerBean> getPassengerList() {
		return passengerList;
	}

	public List<ApplyBean> getApplies() {
		return applies;
	}

	/**
	 * One passenger of the order. pType is an int code, but cardType is text here, unlike in
	 * TicketPassengerBean, where both are ints.
	 */
	public static class PassengerBean implements Serializable {
		private String pname;
		private int pType;
		private String cardType;
		private String cardNo;
		private String ticketNo;
		private String pgState;
		private String pInState;
		private int insuranceCount;

		public String getPname() {
			return pname;
		}

		public int getPType() {
			return pType;
		}

		public String getCardType() {
			return cardType;
		}

		public String getCardNo() {
			return cardNo;
		}

		public String getTicketNo() {
			return ticketNo;
		}

		public String getPgState() {
			return pgState;
		}

		public String getPInState() {
			return pInState;
		}

		public int getInsuranceCount() {
			return insuranceCount;
		}
	}

	/**
	 * One entry of the order's applies list, with its state, the passenger names as a single
	 * string, and its fees and refund total, all as text.
	 */
	public static class ApplyBean implements Serializable {
		private String applyType;
		private String applyTime;
		private String applyState;
		private String passengerNames;
		private String realAmt;
		private String poundage;
		private String insuranceFee;
		private String totalRefund;

		public String getApplyType() {
			return applyType;
		}

		public String getApplyTime() {
			return applyTime;
		}

		public String getApplyState() {
			return applyState;
		}

		public String getPassengerNames() {
			return passengerNames;
		}

		public String getRealAmt() {
			return realAmt;
		}

		public String getPoundage() {
			return poundage;
		}

		public String getInsuranceFee() {
			return insuranceFee;
		}

		public String getTotalRefund() {
			return totalRefund;
		}
	}
}

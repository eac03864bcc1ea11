/*
 * Passenger record used when choosing travellers for an order. The type, card type, insurance
 * amount and select flag can be changed; the id, name and card number are read-only.
 */
package com.bellaria.ticket.bean;

import java.io.Serializable;

public class TicketPassengerBean implements Serializable {
	/**
	 * Not assigned in this class, so it stays 0 until it is filled from outside.
	 */
	private int pid;
	private String pname;
	/** 1 adult, 2 child */
	private int ptype;
	/** 0 ID card, 1 passport, 2 military card, 3 Taiwan compatriot card */
	private int cardType;
	private String cardNo;
	private int insuranceAmount;
	/** 1 when picked for this order */
	private int select;

	public int getPid() {
		return pid;
	}

	public String getPname() {
		return pname;
	}

	public int getPtype() {
		return ptype;
	}

	public void setPtype(int ptype) {
		this.ptype = ptype;
	}

	public int getCardType() {
		return cardType;
	}

	public void setCardType(int cardType) {
		this.cardType = cardType;
	}

	public String getCardNo() {
		return cardNo;
	}

	public int getInsuranceAmount() {
		return insuranceAmount;
	}

	public void setInsuranceAmount(int insuranceAmount) {
		this.insuranceAmount = insuranceAmount;
	}

	public int getSelect() {
		return select;
	}

	/**
	 * Any int is accepted; nothing here limits the value to 0 or 1.
	 */
	public void setSelect(int select) {
		this.select = select;
	}
}

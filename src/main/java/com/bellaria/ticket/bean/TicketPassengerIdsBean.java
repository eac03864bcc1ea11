/*
 * Mutable pair of a passenger id and its insurance value, both kept as text.
 */
package com.bellaria.ticket.bean;

public class TicketPassengerIdsBean {
	private String pid;
	private String insurance;

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getInsurance() {
		return insurance;
	}

	public void setInsurance(String insurance) {
		this.insurance = insurance;
	}
}

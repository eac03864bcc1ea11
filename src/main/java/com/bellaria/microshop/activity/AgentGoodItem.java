/*
 * Pairs a copy of an agent good, holding only its id and agented flag, with a list position that
 * can be changed later.
 */
package com.bellaria.microshop.activity;

import com.bellaria.microshop.bean.AgentGood;

public class AgentGoodItem {
	private AgentGood good = new AgentGood();
	private int position;

	public AgentGoodItem(AgentGood good, int position) {
		this.good.setId(good.getId());
		this.good.setAgented(good.isAgented());
		this.position = position;
	}

	public AgentGood getGood() {
		return good;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

}

/*
 * A goods item with its product code and a flag for whether it is agented. Only id and agented
 * have setters, so productCode can be read but not changed through this class.
 */
package com.bellaria.microshop.bean;

import java.io.Serializable;

public class AgentGood implements Serializable {
	private int id;
	private String productCode;
	private boolean agented;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getProductCode() {
		return productCode;
	}

	public boolean isAgented() {
		return agented;
	}

	public void setAgented(boolean agented) {
		this.agented = agented;
	}
}

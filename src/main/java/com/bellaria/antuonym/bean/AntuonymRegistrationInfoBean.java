/*
 * Holds one real-name record (the document type, name and ID number), read through getters.
 * Serializable, so it can be passed whole in an Intent or Bundle.
 */
package com.bellaria.antuonym.bean;

import java.io.Serializable;

public class AntuonymRegistrationInfoBean implements Serializable {
	private int type;
	private String realName;
	private String identityNum;

	public int getType() {
		return type;
	}

	public String getRealName() {
		return realName;
	}

	public String getIdentityNum() {
		return identityNum;
	}
}

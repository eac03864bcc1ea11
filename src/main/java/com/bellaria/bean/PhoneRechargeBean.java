/*
 * Serves only as an outer class for PhoneNumBean, a phone number paired with its carrier type.
 */
package com.bellaria.bean;

public class PhoneRechargeBean {
	public static class PhoneNumBean {
		private String mobilenum;
		private String isptype;

		public String getMobilenum() {
			return mobilenum;
		}

		public String getIsptype() {
			return isptype;
		}
	}
}

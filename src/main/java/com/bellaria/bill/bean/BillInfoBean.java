/*
 * Holds the user's invoice data: a value-added invoice qualification, plus BillCommons entries
 * that pair a saved company title with its id.
 */
package com.bellaria.bill.bean;

public class BillInfoBean {
	private BillQualificationBean fapiaoQualification;

	public BillQualificationBean getFapiaoQualification() {
		return fapiaoQualification;
	}

	public static class BillCommons {
		private int fid;
		private String companyName;

		public int getFid() {
			return fid;
		}

		public String getCompanyName() {
			return companyName;
		}
	}
}

package com.bellaria.lianlianpay.bean;

/**
 * Bank cards bound through LianLian, as the pay server's bank list answers them.
 */
public class LianlianBankListBean {

	/**
	 * One bound card; its holder's name and id number show as the user's certification.
	 */
	public static class BankBean {
		private String presonName;
		private String personId;

		public String getPresonName() {
			return presonName;
		}

		public String getPersonId() {
			return personId;
		}
	}
}

package com.bellaria.microshop.bean;

import java.io.Serializable;

/**
 * Has no members of its own and only holds BankCard. BankCard is a Serializable bank card record
 * with an id, card number, bank name, bank picture and phone number, all kept as text.
 */
public class WalletBean {

	public static class BankCard implements Serializable {
		private String id;
		private String bankNo;
		private String bankName;
		private String bankImg;
		private String phoneNumber;

		public String getId() {
			return id;
		}

		public String getBankNo() {
			return bankNo;
		}

		public String getBankName() {
			return bankName;
		}

		public String getBankImg() {
			return bankImg;
		}

		public String getPhoneNumber() {
			return phoneNumber;
		}
	}
}

/*
 * Builds the unsigned order parameter string for the mobile payment SDK as key="value" pairs
 * joined by "&": the partner, seller, order number, subject, body and amount, followed by fixed
 * service settings. getSignType returns the signature-type pair separately.
 */
package com.bellaria.util;

public class AlipayOrderBuilder {
	private static AlipayOrderBuilder instance = null;

	private AlipayOrderBuilder() {
	}

	/**
	 * Creates the single instance lazily on the first call and returns the same object afterwards.
	 */
	public static AlipayOrderBuilder getInstance() {
		if (instance == null) {
			instance = new AlipayOrderBuilder();
		}
		return instance;
	}

	/**
	 * Pairs are written in a fixed order; for example, orderId "42" and price "9.90" yield
	 * ...&out_trade_no="42"...&total_fee="9.90"....
	 */
	public String buildOrderInfo(String trade_subject, String trade_description,String price, String orderId) {
		StringBuilder sb = new StringBuilder();

		sb.append("partner=" + "\"" + PARTNER + "\"");
		sb.append("&seller_id=" + "\"" + SELLER_ID + "\"");
		sb.append("&out_trade_no=" + "\"" + orderId + "\"");
		sb.append("&subject=" + "\"" + trade_subject + "\"");
		sb.append("&body=" + "\"" + trade_description + "\"");
		sb.append("&total_fee=" + "\"" + price + "\"");
		sb.append("&notify_url=" + "\""
				+ "http://203.0.113.10/ZFBPhoneApp/ansyCallBack.do" + "\"");
		sb.append("&service=\"mobile.securitypay.pay\"");
		sb.append("&payment_type=\"1\"");
		sb.append("&_input_charset=\"utf-8\"");
		sb.append("&it_b_pay=\"3d\"");
		sb.append("&return_url=\"http://203.0.113.10/\"");

		return sb.toString();
	}

	public String getSignType() {
		return "sign_type=\"RSA\"";
	}

	private static final String PARTNER = "YOUR_PARTNER_ID";
	// 商户收款账号
	private static final String SELLER_ID = "onlinepay@shop.example";
}

/*
 * Three public String balances, with no logic or parsing.
 */
package com.bellaria.bean;

public class MemberEMoneyInfoBean {
	public String userMoney;
	public String freezeMoney;
	public String shopMoney;
}

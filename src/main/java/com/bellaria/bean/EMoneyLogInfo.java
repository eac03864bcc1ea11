/*
 * One money log entry, held as six public Strings with no logic.
 */
package com.bellaria.bean;

public class EMoneyLogInfo {
	public String transactionId;
	public String applyTime;
	public String changeAmount;
	public String direction;
	public String transactionState;
	public String typestring;
}

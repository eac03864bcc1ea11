package com.bellaria.activity.bean;

/**
 * The result text the Alipay client hands back, in the form
 * resultStatus={9000};memo={...};result={...}. "9000" means paid.
 */
public class PayResult {
	private String resultStatus;

	public PayResult(String rawResult) {
		for (String part : rawResult.split(";")) {
			if (part.startsWith("resultStatus")) {
				resultStatus = valueOf(part, "resultStatus");
			}
		}
	}

	/** The text between the braces after key= in part, e.g. "9000" for resultStatus={9000}. */
	private String valueOf(String part, String key) {
		String prefix = key + "={";
		return part.substring(part.indexOf(prefix) + prefix.length(), part.lastIndexOf("}"));
	}

	public String getResultStatus() {
		return resultStatus;
	}
}

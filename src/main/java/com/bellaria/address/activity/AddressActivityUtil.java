package com.bellaria.address.activity;

/**
 * Text helpers for the address and after-service screens.
 */
public class AddressActivityUtil {

	/**
	 * The state line of an after-service application. The app holds no names for the state
	 * codes, so the state is shown as the server sent it; an empty state stays empty.
	 */
	public static class AddressStateFormatter {

		public static String format(String state) {
			return state;
		}
	}
}

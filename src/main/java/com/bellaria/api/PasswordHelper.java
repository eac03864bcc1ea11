/*
 * Builds the two password parameters. Each is a double hash of the password, salted and mixed with
 * the timestamp, then Base64-encoded with no line breaks.
 */
package com.bellaria.api;

import android.util.Base64;

import com.util.tools.HashUtil;

import java.util.HashMap;
import java.util.Map;

public class PasswordHelper {
	
	public static Map<String, String> buildPasswordParams(String password, long timestamp) {
		Map<String, String> params = new HashMap<String, String>();

		String psw1 = HashUtil.hash(HashUtil.hash(password, true) + "YOUR_SALT_1" + timestamp, false);
		// Differs from psw1 only in that the password is salted before the inner hash.
		String psw2 = HashUtil.hash(HashUtil.hash(password + "YOUR_SALT_2", true) + "YOUR_SALT_1" + timestamp, false);
		String p1 = Base64.encodeToString(psw1.getBytes(), Base64.NO_WRAP);
		String p2 = Base64.encodeToString(psw2.getBytes(), Base64.NO_WRAP);
		
		params.put("password1", p1);
		params.put("password2", p2);
		
		return params;
	}
}

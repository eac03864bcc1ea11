package com.bellaria.api;

import coffee.frame.App;

import com.util.tools.HashUtil;

import java.util.Map;
import java.util.TreeMap;

/**
 * Password digests and the signature of request params, both through HashUtil as the existing
 * PasswordHelper uses it.
 */
public class PasswordEncryptor {
	private static PasswordEncryptor instance;

	public static synchronized PasswordEncryptor getInstance() {
		if (instance == null) {
			instance = new PasswordEncryptor();
		}
		return instance;
	}

	private PasswordEncryptor() {
	}

	/**
	 * The digest sent in place of a password, the same first step PasswordHelper takes.
	 */
	public String encrypt(String pwd, App app) {
		return HashUtil.hash(pwd, true);
	}

	/**
	 * Adds "sign" to the map in place: the digest of every param as key=value, sorted by key and
	 * joined by "&". Params added after signing are not covered.
	 */
	public void sign(Map<String, String> params, App app) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(e.getKey()).append('=').append(e.getValue());
		}
		params.put("sign", HashUtil.hash(sb.toString(), false));
	}
}

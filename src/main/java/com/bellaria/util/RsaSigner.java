/*
 * Signs text with SHA1withRSA using a Base64-encoded PKCS#8 private key and returns the signature
 * as Base64. Any failure, such as a malformed key, is printed and yields null, so callers must
 * check for null.
 */
package com.bellaria.util;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class RsaSigner {
	private static final String ALGORITHM = "RSA";
	private static final String SIGNATURE_ALGORITHM = "SHA1WithRSA";
	private static final String CHARSET = "UTF-8";
		public static String sign(String content, String privateKey) {
			try {
				PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(
						Base64Util.decode(privateKey));
				KeyFactory keyf = KeyFactory.getInstance(ALGORITHM);
				PrivateKey priKey = keyf.generatePrivate(priPKCS8);
				java.security.Signature signature = java.security.Signature
						.getInstance(SIGNATURE_ALGORITHM);
				signature.initSign(priKey);
				// The text is signed as UTF-8 bytes, so the verifier must encode it the same way
				// for non-ASCII text to verify.
				signature.update(content.getBytes(CHARSET));
				byte[] signed = signature.sign();
				return Base64Util.encode(signed);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
}

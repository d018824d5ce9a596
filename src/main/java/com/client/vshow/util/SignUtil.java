/*
 * Hashes text with MD5 and returns 32 lower-case hex characters, or logs and returns null if
 * anything fails, including a null src.
 */
package com.client.vshow.util;

import java.security.MessageDigest;

public class SignUtil {

	/** The MD5 digest of the UTF-8 text, as lower-case hex. */
	public static String sign(String src) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(src.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// The mask keeps each byte in 0..255, so each byte prints as exactly two digits;
				// byte -1 gives ff.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			Logger.error(e);
			return null;
		}
	}
}

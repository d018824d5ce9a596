/*
 * Tests text for being null or holding only characters that trim removes.
 */
package com.payment.utils;

public class StringUtils {
	/** True for null, "" and text of whitespace only. */
	public static boolean isBlank(String str) {
		// trim strips only characters up to U+0020, so text of non-breaking spaces alone counts as
		// not blank.
		return str == null || str.trim().length() == 0;
	}
}

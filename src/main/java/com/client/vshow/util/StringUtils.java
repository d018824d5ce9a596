/*
 * String helpers for blank checks, form encoding of request values, and a width measure that
 * counts ASCII letters and digits as one unit and everything else as two, used to shorten text
 * with an ellipsis.
 */
package com.client.vshow.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

	public static Map<String, Object> toMap(Object object) {
		// Casting a non-Map object throws ClassCastException here; the key and value types are not
		// checked.
		return (Map<String, Object>) object;
	}

	public static boolean isBlank(String str) {
		// Unlike isEmpty, whitespace-only input such as "  " counts as blank.
		return ((str == null) || (str.trim().length() == 0));
	}

	public static boolean isEmpty(String chars) {
		return (chars == null) || (chars.length() == 0);
	}

	/**
	 * Form-encodes a request parameter's value, so that spaces, "&", "=", "+" and non-ASCII text
	 * arrive whole.
	 */
	public static String urlEncodeIfNeeded(String value) {
		if (!isEmpty(value)) {
			try {
				// URLEncoder applies form encoding, so "a b&c" becomes "a+b%26c"; null and "" skip
				// this and are returned unchanged.
				return URLEncoder.encode(value, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new RuntimeException("UnsupportedEncodingException occurred. ", e);
			}
		}
		return value;
	}

	/**
	 * Counts latin letters and digits as width 1, every other char as width 2.
	 * 
	 * @param s
	 * @return int
	 */
	public static int getDisplayWidth(String s) {
		int length = s.length();
		int cntLength = 0;
		for (int i = 0; i < length; i++) {
			char indexChar = s.charAt(i);
			// Only ASCII A-Z, a-z and 0-9 count as 1; spaces, punctuation and accented letters
			// count as 2, so "Ab-" measures 4.
			if ((indexChar >= 'A' && indexChar <= 'Z') || (indexChar >= 'a' && indexChar <= 'z')) {
				cntLength++;
			} else if (indexChar >= '0' && indexChar <= '9') {
				cntLength++;
			} else {
				cntLength += 2;
			}
		}
		return cntLength;
	}

	/**
	 * Cuts the string once its display width reaches 20 and appends "...".
	 * 
	 * @param s
	 * @return String
	 */
	public static String truncate(String s) {
		int length = s.length();
		StringBuffer sbName = new StringBuffer();
		// The counter starts at 1, so 19 letters bring it to 20 and the result is those 19 letters
		// plus "..."; the char that crosses the limit is kept, and shorter strings come back
		// unchanged with no "...".
		int cntLength = 1;
		for (int i = 0; i < length; i++) {
			char indexChar = s.charAt(i);
			if ((indexChar >= 'A' && indexChar <= 'Z') || (indexChar >= 'a' && indexChar <= 'z')) {
				cntLength++;
			} else if (indexChar >= '0' && indexChar <= '9') {
				cntLength++;
			} else {
				cntLength += 2;
			}
			sbName.append(indexChar);
			if (cntLength >= 20) {
				sbName.append("...");
				break;
			}
		}
		return sbName.toString();
	}

	/**
	 * @param content
	 * @return boolean
	 */
	public static boolean hasWhitespace(String content) {
		Pattern pattern = Pattern.compile("[\\s]+");
		Matcher matcher = pattern.matcher(content);
		boolean hasSpace = false;
		// A single match is enough; the loop only keeps setting the flag to true.
		while (matcher.find()) {
			hasSpace = true;
		}
		return hasSpace;
	}
}

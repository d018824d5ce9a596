/*
 * Moves every character by the fixed distance from '0' to 'a' (49), forward or back, and keeps the
 * length.
 */
package com.client.vshow.util;

/**
 * The character shift the request sign uses: digits '0'..'9' become 'a'..'j'. With reverse set
 * it shifts back.
 */
public class TextHelper {

	private static final int SHIFT = 'a' - '0';

	public static String encode(String text, boolean reverse) {
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			// Every character moves, not only digits: '5' becomes 'f', and with reverse 'f'
			// becomes '5'.
			sb.append((char) (text.charAt(i) + (reverse ? -SHIFT : SHIFT)));
		}
		return sb.toString();
	}
}

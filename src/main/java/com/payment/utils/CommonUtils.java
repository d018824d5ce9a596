/*
 * Builds 21-digit order ids from 17 digits of the current time plus a 4-digit counter.
 */
package com.payment.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CommonUtils {
	private static int sequence;

	/**
	 * A new order id on each call: the time to the millisecond and a rolling sequence number.
	 */
	public static synchronized String getOrderId() {
		// The counter runs 0001, 0002, … and wraps from 9999 to 0000; synchronized stops two
		// threads taking the same number.
		sequence = (sequence + 1) % 10000;
		return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date())
				+ String.format("%04d", sequence);
	}
}

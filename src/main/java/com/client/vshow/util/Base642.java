package com.client.vshow.util;

import android.util.Base64;

public class Base642 {

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}

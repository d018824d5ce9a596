/*
 * Works through the process-wide CookieManager. A null cookie removes every cookie, not only the
 * site's, with no completion callback.
 */
package com.client.vshow.ui.web;

import android.webkit.CookieManager;

import com.client.vshow.Constants;

/**
 * The web views' cookie for the app's site; null clears the cookies (logout).
 */
public class CookieHelper {

	public static void setCookie(String cookie) {
		CookieManager manager = CookieManager.getInstance();
		if (cookie == null) {
			manager.removeAllCookies(null);
		} else {
			manager.setCookie(Constants.API_URL, cookie);
		}
	}
}

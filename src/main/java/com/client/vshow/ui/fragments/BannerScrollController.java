/*
 * Single-callback contract; the int code alone tells the events apart.
 */
package com.client.vshow.ui.fragments;

/**
 * Told by BannerFragment what the banner does: 1 ads shown, 2 touch down or move, 3 touch up.
 */
public interface BannerScrollController {
	void onFragmentEvent(Object o, int code);
}

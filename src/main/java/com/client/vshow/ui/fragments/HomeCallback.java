/*
 * Single-method callback that lets a screen ask its owner to reload its content.
 */
package com.client.vshow.ui.fragments;

public interface HomeCallback {
	void reload();
}

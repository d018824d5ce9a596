/*
 * Callback contract for handing a login fragment's result object back with an integer type code.
 */
package com.client.vshow.ui.fragments;

/**
 * Result of a login fragment; type 1 is the Facebook login with a Boolean result.
 */
public interface LoginListener {
	void onFragmentResult(Object result, int type);
}

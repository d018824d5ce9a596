/*
 * Callback through which a fragment reports a click, identified by an int id, with any number of
 * extra arguments.
 */
package com.client.vshow.ui.fragments;

public interface FragmentClickListener {
	void onFragmentClick(int id, Object... object);
}

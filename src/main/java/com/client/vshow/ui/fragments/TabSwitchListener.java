/*
 * Callback told the index of the tab that has just become current.
 */
package com.client.vshow.ui.fragments;

public interface TabSwitchListener {
	void onTabSwitched(int index);
}

/*
 * Receives a prop's type and row position from its action button.
 */
package com.client.vshow.ui.adapters;

public interface PropActionListener {
	
	public void onPropAction(final String propType, final int position);
}

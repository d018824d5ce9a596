/*
 * Declares the callback fired when a gift card's use button is clicked.
 */
package com.client.vshow.ui.adapters;

public interface CardSelectListener {
	
	void onCardSelected(int position, String cardId, String userId);
	
}

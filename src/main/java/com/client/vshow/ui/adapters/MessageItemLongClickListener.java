/*
 * Long-press handler that records the row index on the adapter, then opens its delete popup.
 */
package com.client.vshow.ui.adapters;

import android.view.View;

class MessageItemLongClickListener implements View.OnLongClickListener {
	final MessageAdapter adapter;
	private final int position;
	

	public MessageItemLongClickListener(MessageAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public boolean onLongClick(View v) {
		adapter.selectedPosition = position;
		adapter.showPopupForLongClick(v);
		// Returning true consumes the event, so no ordinary click follows the long press.
		return true;
	}
}

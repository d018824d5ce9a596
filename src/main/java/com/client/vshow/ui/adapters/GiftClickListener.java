/*
 * Click handler for one gift row's button. It posts OPR_GET_THIRD_GIFT_CARD to the adapter's
 * handler, with the row position as arg1 and 0 as arg2.
 */
package com.client.vshow.ui.adapters;

import android.view.View;

import com.client.vshow.vo.OperationType;

class GiftClickListener implements View.OnClickListener {
	private final int position;
	final ThirdGiftAdapter adapter;

	GiftClickListener(ThirdGiftAdapter adapter, int pos) {
		this.adapter = adapter;
		position = pos;
	}

	public void onClick(View v) {
		adapter.handler.obtainMessage(OperationType.OPR_GET_THIRD_GIFT_CARD, position, 0).sendToTarget();
	}
	
}
